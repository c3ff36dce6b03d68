/*
 * Shows one album's track list in a sized popup and lets the user mark the album as collected on
 * the server. The constructor takes the album data and an item-click callback; onCreate registers
 * with EventBus and builds the views, and onStart asks the server for the current collection
 * state. Adapter rows report their position to the callback and close the dialog. collect() sends
 * every collection request and writes the result into collected and the collect icon, whose
 * drawable is picked from both collected and collectFocused. Focus moves between rows also show or
 * hide the up and down arrows.
 */
package com.priterel.music.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.UserLoginActivity;
import com.priterel.music.activity.VinyChoiceActivity;
import com.priterel.music.activity.VipActivity;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.model.RecordAlbumInfoModel;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.StringUtils;
import com.priterel.music.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordListDialog extends Dialog {

    public String cover;
    public String albumTitle;
    public String singer;
    public String albumId;
    public ClickCallBack callback;
    public Context context;
    public RecordListAdapter adapter;
    public RecyclerViewTV recyclerView;
    public ImageView upRow;
    public ImageView downArrow;
    /**
     * Tracks whether the collect icon has focus, so that async collect results can pick the
     * focused or the normal drawable.
     */
    public boolean collectFocused;
    /**
     * Current collection state as last reported by the server; it decides whether a click adds or
     * removes the album.
     */
    public boolean collected;
    public ImageView collectIcon;
    public ArrayList<RecordAlbumInfoModel.AlbumInfoData> albums = new ArrayList<>();
    public TextView vinylButton;

    public RecordListDialog(Context context,String albumId,String title,String singer,String cover,
                            ArrayList<RecordAlbumInfoModel.AlbumInfoData> al,ClickCallBack clickCallBack) {
        super(context, R.style.MyDialogTop);
        new GsonBuilder().disableHtmlEscaping().create();
        this.albumTitle = title;
        this.albumId = albumId;
        this.singer = singer;
        this.cover = cover;
        this.context = context;
        // The constructor argument replaces the list created in the field initializer, so the
        // adapter reads the caller's list directly.
        albums = al;
        this.callback = clickCallBack;
    }

    /**
     * Receives the clicked row's position in albums before the dialog dismisses itself.
     */
    public interface ClickCallBack{
        void onItemClick(int position);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onStop, so events reach this dialog only between
        // those two calls.
        EventBus.getDefault().register(this);
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent event){
        switch (event.getEventType()){
            // Event type 600 makes the dialog query the server again and refresh the collect icon.
            case 600:
                collect("-1");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog is shown, so the icon reflects the server state rather than
        // the initial uncollected drawable.
        collect("-1");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.recordlis_layout, null);
        setContentView(view);
        ImageView poster = view.findViewById(R.id.dialog_reclst_post);
        collectIcon = view.findViewById(R.id.iv_rlist_collect);
        TextView title = view.findViewById(R.id.dialog_reclst_title);
        TextView singerText = view.findViewById(R.id.dialog_reclst_singer);
        upRow = view.findViewById(R.id.dialog_up_row);
        downArrow =  view.findViewById(R.id.dialog_up_down);
        vinylButton = view.findViewById(R.id.tv_vinybtn);

        Glide.with(context)
                .load(cover)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(poster);
        // With six or fewer tracks, all rows fit and both arrows stay hidden. With seven or more,
        // only the down arrow starts visible, since the list opens at the top.
        if (albums.size() < 7) {
            upRow.setVisibility(View.INVISIBLE);
            downArrow.setVisibility(View.INVISIBLE);
        } else {
            upRow.setVisibility(View.INVISIBLE);
            downArrow.setVisibility(View.VISIBLE);
        }
        title.setSelected(true);
        title.setText(albumTitle);
        singerText.setText(singer);
        recyclerView = view.findViewById(R.id.dialog_recolist_rv);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // The RecyclerView itself takes no focus, so D-pad focus lands on the item rows; the first
        // row requests focus when it is bound.
        recyclerView.setFocusable(false);
        adapter = new RecordListAdapter();
        recyclerView.setAdapter(adapter);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For a 1920x1080 screen, this gives a width of 1017 and a height of 669, since the int
        // cast truncates 1017.6 and 669.6.
        lp.width = (int) (d.widthPixels*0.53); // 宽度设置为屏幕的0.53
        lp.height = (int) (d.heightPixels*0.62); // 高度设置为屏幕的0.62
        dialogWindow.setAttributes(lp);

            collectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A userId of "0" means no one is logged in, so the click opens the login
                    // screen instead of sending a request.
                    if (MyApplication.getInstance().userId.equals("0")) {
                        context.startActivity(new Intent(context, UserLoginActivity.class));
                    } else {
                        // Toggles the state: a collected album is removed with "0", and an
                        // uncollected one is added with "1".
                        if (collected) {
                            collect("0");
                        } else {
                            collect("1");
                        }
                    }
                }
            });

        collectIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // There are four drawables, one for each pairing of collected and focused, so
                // focus changes must re-read collected.
                if (b) {
                    collectFocused = true;
                    if (collected) {
                        collectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.colled_focus));
                    } else {
                        collectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.uncoll_focus));
                    }
                } else {
                    collectFocused = false;
                    if (collected) {
                        collectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.colled_normal));
                    } else {
                        collectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.uncoll_normal));
                    }
                }
            }
        });
        // Starts in the uncollected, unfocused look, which matches the initial field values until
        // the onStart query answers.
        collectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.uncoll_normal));


        vinylButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    vinylButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_listtiem_bkg));
                    vinylButton.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    vinylButton.setBackgroundDrawable(null);
                    vinylButton.setTextColor(context.getResources().getColor(R.color.dialogrectitle));
                }
            }
        });

        vinylButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("newStyleIndex","0");
                intent.setClass(context, VinyChoiceActivity.class);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Inner, non-static class, because it reads albums, context, the arrows and recyclerView
     * directly from the dialog.
     */
    public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return albums.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_reclist_item, parent, false);
            return new ViewHolder_PlayList(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            ViewHolder_PlayList vh = (ViewHolder_PlayList) holder;
            vh.numberText.setText("" + (position+1));
             vh.titleText.setText(albums.get(position).name);
            // Each album's list must have at least two entries, and both filesize and duration
            // must be integer strings, or binding throws.
            String filesize = albums.get(position).list.get(1).filesize;
            String duration = albums.get(position).list.get(1).duration;
            // The size is divided by 1000 and then by 1024, using integer division. For example, a
            // filesize of "5242880" gives 5242 and then 5, shown as "5 M".
            vh.sizeText.setText("" + (Integer.parseInt(filesize)/1000)/1024 + " M");
            // The duration is multiplied by 1000 before formatting, so "215" is passed as 215000.
            vh.durationText.setText(StringUtils.formatTime(Integer.parseInt(duration)*1000));

            vh.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs inside a try, so an exception thrown there is printed and
                    // the dialog still dismisses.
                    try {
                        callback.onItemClick(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    RecordListDialog.this.dismiss();
                }
            });
            // Row 0 is drawn highlighted and requests focus, so the first track is selected when
            // the list opens.
            if (position == 0) {
                vh.titleText.setSelected(true);
                vh.itemRoot.requestFocus();
                vh.itemRoot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_listtiem_bkg));
                vh.numberText.setTextColor(context.getResources().getColor(R.color.white));
                vh.titleText.setTextColor(context.getResources().getColor(R.color.white));
                vh.playingIcon.setVisibility(View.VISIBLE);
            }

            vh.itemRoot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        vh.itemRoot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_listtiem_bkg));
                        // The track whose mid matches the application's vinyl song id, compared as
                        // a string, keeps the playing colour whether or not it has focus.
                        if (MyApplication.getInstance().getVinylSongId().equals("" + albums.get(position).mid)) {
                            vh.titleText.setTextColor(context.getResources().getColor(R.color.playing));
                        } else {
                            vh.titleText.setTextColor(context.getResources().getColor(R.color.white));
                        }
                        vh.numberText.setTextColor(context.getResources().getColor(R.color.white));
                        vh.sizeText.setTextColor(context.getResources().getColor(R.color.white));
                        vh.durationText.setTextColor(context.getResources().getColor(R.color.white));
                        vh.playingIcon.setVisibility(View.VISIBLE);
                        vh.titleText.setSelected(true);
                        // Arrow logic only applies when there are more than six tracks. Focus on
                        // rows 0 to 3 scrolls back to the top with only the down arrow showing,
                        // and row 4 changes nothing.
                        if (albums.size() > 6) {
                            if (position < 4) {
                                upRow.setVisibility(View.INVISIBLE);
                                downArrow.setVisibility(View.VISIBLE);
                                recyclerView.scrollToPosition(0);
                            }
                            if (position > 4) {
                                upRow.setVisibility(View.VISIBLE);
                                // The down arrow is hidden once fewer than three rows follow the
                                // focused one. For example, with 10 tracks, row 7 gives 10 >= 10
                                // and hides it, while row 6 gives 9 and keeps it.
                                if (position + 3 >= albums.size()) {
                                    downArrow.setVisibility(View.INVISIBLE);
                                } else {
                                    downArrow.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        vh.titleText.setSelected(false);
                        vh.itemRoot.setBackgroundColor(context.getResources().getColor(R.color.trans));
                        vh.numberText.setTextColor(context.getResources().getColor(R.color.dialogrecnum));
                        vh.titleText.setTextColor(context.getResources().getColor(R.color.dialogrectitle));
                        vh.sizeText.setTextColor(context.getResources().getColor(R.color.dialogrectitle));
                        vh.durationText.setTextColor(context.getResources().getColor(R.color.dialogrectitle));
                        vh.playingIcon.setVisibility(View.INVISIBLE);
                        if (MyApplication.getInstance().getVinylSongId().equals("" + albums.get(position).mid)) {
                            vh.titleText.setTextColor(context.getResources().getColor(R.color.playing));
                        } else {
                            vh.titleText.setTextColor(context.getResources().getColor(R.color.dialogrectitle));
                        }
                    }
                }
            });

            // Sets the title colour at bind time, so a recycled holder does not keep the colour
            // from its previous row.
            if (MyApplication.getInstance().getVinylSongId().equals("" + albums.get(position).mid)) {
                vh.titleText.setTextColor(context.getResources().getColor(R.color.playing));
            } else {
                vh.titleText.setTextColor(context.getResources().getColor(R.color.dialogrectitle));
            }
        }

        public class ViewHolder_PlayList extends RecyclerView.ViewHolder {

            public LinearLayout itemRoot;
            public TextView numberText;
            public TextView titleText;
            public TextView sizeText;
            public TextView durationText;
            public ImageView playingIcon;

            public ViewHolder_PlayList(View itemView) {
                super(itemView);
                itemRoot = itemView.findViewById(R.id.dialog_recitem_root);
                numberText = itemView.findViewById(R.id.dialog_recitem_num);
                titleText = itemView.findViewById(R.id.dialog_recitem_title);
                sizeText = itemView.findViewById(R.id.dialog_recitem_size);
                durationText = itemView.findViewById(R.id.dialog_recitem_dur);
                playingIcon = itemView.findViewById(R.id.iv_bit);
                }
            }
        }

    // action: "1" adds to the collection, "0" removes it, "-1" queries the current state
    public void collect(final String action) {
        try {
            // Logged-out users, whose userId is "0", send no request at all; this also covers the
            // "-1" query run from onStart.
            if (MyApplication.getInstance().userId.equals("0") ) {
                return;
            }

            if (action.equals("1")) {
                // Only a vipStatus of 1 may add an album. Others are sent to VipActivity and see a
                // toast, while removing and querying need no membership.
                if (MyApplication.getInstance().vipStatus != 1) {
                    context.startActivity(new Intent(getContext(), VipActivity.class));
                    Toast.makeText(context, "云视听音乐会员 才可以收藏该曲目~", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    MobclickAgent.onEvent(context , "BTN_FAV_ALBUM");
                }
            }
            // The request carries the user, the album id, the title, the action code and the cover
            // URL.
            RequestParams params = new RequestParams(context);
            params.getParams().addProperty("userid", MyApplication.getInstance().userId);
            params.getParams().addProperty("v_aid", albumId);
            params.getParams().addProperty("title", albumTitle);
            params.getParams().addProperty("act", action);
            params.getParams().addProperty("pic", cover);


            OKUtils.getInstance().sendRequest("http://server.example/collection", params, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    // A code of 200 means the action succeeded, or, for a "-1" query, that the
                    // album is already collected.
                    if (result.getCode() == 200) {
                        switch (action) {
                            case "1":
                                collected = true;
                                if (collectFocused) {
                                    collectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.colled_focus));
                                } else {
                                    collectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.colled_normal));
                                }
                                new ToastUtil(context, R.layout.mytoast_collect_layout, "收藏 成功", 1).showLongAt(1000);
                                break;
                            case "0":
                                collected = false;
                                if (collectFocused) {
                                    collectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.uncoll_focus));
                                } else {
                                    collectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.uncoll_normal));
                                }
                                new ToastUtil(context, R.layout.mytoast_collect_layout, "已取消收藏", 1).showLongAt(1000);
                                break;
                            case "-1":
                                if (collectFocused) {
                                    collectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.colled_focus));
                                } else {
                                    collectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.colled_normal));
                                }
                                collected = true;
                                break;
                        }

                    } else if (action.equals("-1")) {
                                if (collectFocused) {
                                    collectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.uncoll_focus));
                                } else {
                                    collectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.uncoll_normal));
                                }
                        collected = false;
                    }
                }
            });
        } catch (Exception e) {
            // Failures, including from the request setup, are only printed, so the icon keeps its
            // last state.
            e.printStackTrace();
        }
    }
        }
