/*
 * Shows a remote-control screen of nine fixed vinyl-style tiles above a six-column grid of
 * recommended items, and routes focus, D-pad keys and clicks between them. The grid's list comes
 * from a cached response in onCreateView when a stored expiry is set and the cache still answers,
 * otherwise from fetchMvList; either path replaces mvList and sends message 1000 so the handler
 * refreshes the adapter. The focus listeners write focusedView and selectedPosition, and onKeyDown
 * reads them to block, shake or redirect moves at the grid's edges. Tile clicks open the vinyl
 * choice screen or login, and grid clicks go through openMvItem, which picks a target from the
 * item's intent type.
 */
package com.priterel.music.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.SearchActivity;
import com.priterel.music.activity.SongListActivity;
import com.priterel.music.activity.SongPlayActivity;
import com.priterel.music.activity.TabMainActivity;
import com.priterel.music.activity.TopicMVActivity;
import com.priterel.music.activity.UserLoginActivity;
import com.priterel.music.activity.VideoPlayActivity;
import com.priterel.music.activity.VinyChoiceActivity;
import com.priterel.music.activity.VipActivity;
import com.priterel.music.activity.WebActivity;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.model.NewMVRecModel;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.UrlCache;
import com.priterel.music.view.AnimationHelper;
import com.priterel.music.view.MyMVRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is itself the focus and click listener for all nine tiles, so onFocusChange and
 * onClick tell them apart by view id. onKeyDown returns true when it has acted on a key itself (a
 * shake or a redirect) and false otherwise.
 */
public class MVFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, IFragmentBase {

    public TabMainActivity tabActivity;
    public ScrollView scrollView;
    public FrameLayout classicalLayout, balladsLayout, chineseLayout, jazzLayout, bluesLayout,
            soundtrackLayout, rockLayout, hiphopLayout, popLayout;
    public ImageView classicalImage, balladsImage, chineseImage, jazzImage, bluesImage,
            soundtrackImage, rockImage, hiphopImage, popImage;
    /**
     * Starts empty, so the grid shows nothing until a load. Loads swap in a new list reference
     * rather than adding to this one, and the adapter and the key logic always read whichever list
     * is current.
     */
    public ArrayList<NewMVRecModel.MVRecObj> mvList = new ArrayList<>();
    /**
     * Only the "11" and "12" intent types in openMvItem set it. onActivityResult ignores every
     * result while it is null.
     */
    public String pendingArg;// 暂存待播放的内容ID，登录返回后使用
    public MVListAdapter listAdapter;
    public RecyclerViewTV recyclerView;
    /**
     * -1 means no grid item is selected. The RecyclerViewTV listener sets it, and an item losing
     * focus resets it to -1. With -1, the "% 6" tests in onKeyDown give -1 in Java, not 0, so no
     * column rule fires.
     */
    public int selectedPosition = -1;
    public Gson gson;
    /**
     * Last tile or grid item to gain focus, or null after the last blur. onKeyDown uses it to
     * choose which view to shake.
     */
    public View focusedView;
    /**
     * One animation instance is shared by every tile and grid item; starting it on a new view
     * restarts it there.
     */
    public Animation scaleAnimation;


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    listAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so the analytics agent measures time on this page.
        MobclickAgent.onPageStart("MVFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MVFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. In between, onEventBusEvent receives
        // posted MsgEvent objects, including the 903 event this fragment posts itself.
        EventBus.getDefault().register(this);
        // Used only to parse NewMVRecModel from cached or freshly fetched JSON.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        // The cast assumes the host is a TabMainActivity; any other host throws ClassCastException
        // here.
        tabActivity = (TabMainActivity) getActivity();

        // Scales from 1.0 to 1.05 on both axes, pivoting on the view's own centre (0.5, 0.5
        // relative to self).
        scaleAnimation = new ScaleAnimation(1, 1.05f, 1, 1.05f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);

        // fillAfter keeps the view at 1.05 after the 150 ms run until clearAnimation is called on
        // blur.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_newmv, container,
                false);

        // Read again because onCreateView can run again after onCreate, for example when the view
        // is recreated.
        tabActivity = (TabMainActivity) getActivity();
        scrollView = ((ScrollView) view.findViewById(R.id.sl_newmv));

        classicalLayout = (FrameLayout) view
                .findViewById(R.id.fl_classical);
        balladsLayout = (FrameLayout) view.findViewById(R.id.fl_ballads);
        chineseLayout = (FrameLayout) view.findViewById(R.id.fl_chinest);
        jazzLayout = (FrameLayout) view.findViewById(R.id.fl_jazz);
        bluesLayout = (FrameLayout) view.findViewById(R.id.fl_blues);
        soundtrackLayout = (FrameLayout) view.findViewById(R.id.fl_soundtrack);
        rockLayout = (FrameLayout) view.findViewById(R.id.fl_rock);
        hiphopLayout = (FrameLayout) view.findViewById(R.id.fl_hiphop);
        popLayout = (FrameLayout) view.findViewById(R.id.fl_pop);
        // All nine tiles share this fragment as both listeners; onFocusChange and onClick dispatch
        // on the tile's id.
        classicalLayout.setOnFocusChangeListener(this);
        classicalLayout.setOnClickListener(this);
        balladsLayout.setOnFocusChangeListener(this);
        balladsLayout.setOnClickListener(this);
        chineseLayout.setOnFocusChangeListener(this);
        chineseLayout.setOnClickListener(this);
        jazzLayout.setOnFocusChangeListener(this);
        jazzLayout.setOnClickListener(this);
        bluesLayout.setOnFocusChangeListener(this);
        bluesLayout.setOnClickListener(this);
        soundtrackLayout.setOnFocusChangeListener(this);
        soundtrackLayout.setOnClickListener(this);
        rockLayout.setOnFocusChangeListener(this);
        rockLayout.setOnClickListener(this);
        hiphopLayout.setOnFocusChangeListener(this);
        hiphopLayout.setOnClickListener(this);
        popLayout.setOnFocusChangeListener(this);
        popLayout.setOnClickListener(this);

        classicalImage = (ImageView) view.findViewById(R.id.iv_classical);
        balladsImage = (ImageView) view.findViewById(R.id.iv_ballads);
        chineseImage = (ImageView) view.findViewById(R.id.iv_chinese);
        jazzImage = (ImageView) view.findViewById(R.id.iv_jazz);
        bluesImage = (ImageView) view.findViewById(R.id.iv_blues);
        soundtrackImage = (ImageView) view.findViewById(R.id.iv_soundtrack);
        rockImage = (ImageView) view.findViewById(R.id.iv_rock);
        hiphopImage = (ImageView) view.findViewById(R.id.iv_hiphop);
        popImage = (ImageView) view.findViewById(R.id.iv_pop);
        classicalImage.setImageBitmap(FileUtils.readBitmap(tabActivity, R.drawable.classical));
        balladsImage.setImageBitmap(FileUtils.readBitmap(tabActivity, R.drawable.ballads));
        chineseImage.setImageBitmap(FileUtils.readBitmap(tabActivity, R.drawable.chinese));
        jazzImage.setImageBitmap(FileUtils.readBitmap(tabActivity, R.drawable.jazz));
        bluesImage.setImageBitmap(FileUtils.readBitmap(tabActivity, R.drawable.blues));
        soundtrackImage.setImageBitmap(FileUtils.readBitmap(tabActivity, R.drawable.soundtrack));
        rockImage.setImageBitmap(FileUtils.readBitmap(tabActivity, R.drawable.rock));
        hiphopImage.setImageBitmap(FileUtils.readBitmap(tabActivity, R.drawable.hiphop));
        popImage.setImageBitmap(FileUtils.readBitmap(tabActivity, R.drawable.pop));

        recyclerView = (RecyclerViewTV) view.findViewById(R.id.fragnewmv_reclist);
        // The six columns must match the spanCount of 6 in isFirstColumn and isLastRow and the "%
        // 6" arithmetic in onKeyDown. Changing one without the others breaks the edge handling.
        GridLayoutManager manager = new GridLayoutManager(tabActivity, 6);
        recyclerView.setLayoutManager(manager);
        listAdapter = new MVListAdapter();
        recyclerView.setAdapter(listAdapter);
        // The RecyclerView itself takes no focus, so D-pad focus lands on each item's rootLayout,
        // whose listener is set in onBindViewHolder.
        recyclerView.setFocusable(false);

        // Wraps horizontal focus between the jazz and classical tiles: right from jazz goes to
        // classical, and left from classical goes to jazz.
        jazzLayout.setNextFocusRightId(R.id.fl_classical);
        classicalLayout.setNextFocusLeftId(R.id.fl_jazz);

        recyclerView.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
                // Keeps the selected adapter position for onKeyDown and the item focus listener.
                selectedPosition = position;
            }
        });

        // fetchMvList stores the expiry after each successful fetch. The default 0 means none was
        // ever saved, so the code goes straight to the network.
        int newmvExpire = (Integer) SharedPreferencesUtil.getParam("homenewmvexpire", 0);
        if (newmvExpire != 0) {
            // Uses the same URL string as fetchMvList, which is the key UrlCache.saveCache stores
            // under; the two must stay identical. A null result sends control to the network.
            String content = UrlCache.getCache(getContext(), "http://api.mv-service.example/index/vinylstyle", newmvExpire);
            if (content != null) {
                // If parsing gives null, mvList stays as it was and there is no fallback to
                // fetchMvList.
                NewMVRecModel mMVRecModel = gson.fromJson(content, NewMVRecModel.class);
                if (mMVRecModel != null) {
                    mvList = mMVRecModel.data.datalist;
                    handler.sendEmptyMessage(1000);
                }
            } else {
                fetchMvList();
            }
        } else {
            fetchMvList();
        }
        // Screens taller than 720 px get left and right margins of 61 and 57 px; others get 41 and
        // 50 px. These are raw pixels, not dp.
        if (new DeviceUtils.getDisplayPixels(getActivity()).height > 720) {
            RelativeLayout.LayoutParams relPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            relPar.setMargins(61, 0, 57, 0);
            recyclerView.setLayoutParams(relPar);
        } else {
            RelativeLayout.LayoutParams relPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            relPar.setMargins(41, 0, 50, 0);
            recyclerView.setLayoutParams(relPar);
        }
        return view;
    }

    public void fetchMvList() {
        // With no network, nothing is requested and the grid stays as it was.
        if (!DeviceUtils.getNetworkType(getContext()).equals("ACCESS_TYPE_ERROR")) {
            final String url = "http://api.mv-service.example/index/vinylstyle";
            try {
                final RequestParams params = new RequestParams(getContext());
                OKUtils.getInstance().request(url, params, new OKUtils.Func1() {
                    @Override
                    public void onResult(HttpResult httpResult) {
                        // Only code 200 is used; any other code leaves mvList and the cache
                        // untouched.
                        if (httpResult.getCode() == 200) {
                            NewMVRecModel mMVRecModel = gson.fromJson(httpResult.getData().toString(),
                                    NewMVRecModel.class);
                            if (mMVRecModel != null) {
                                // The expiry is saved next to the cached body, so the next
                                // onCreateView can pass it to UrlCache.getCache.
                                int expire = mMVRecModel.expire;
                                mvList = mMVRecModel.data.datalist;
                                SharedPreferencesUtil.setParam("homenewmvexpire", expire);
                                UrlCache.saveCache(getContext(), httpResult.getData().toString(), url);
                                // Sent last, after mvList, the expiry and the cache have all been
                                // updated.
                                handler.sendEmptyMessage(1000);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while building the params or issuing the request are only
                // printed; the grid keeps its current contents.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the outer mvList directly, so the outer code refreshes it by replacing mvList and
     * calling notifyDataSetChanged.
     */
    public class MVListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mvList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 加载并获取一个用于显示的视图
            View v = LayoutInflater.from(getContext()).inflate(R.layout
                    .frag_newmv_item, parent, false);
            ViewHolder_newMVList holder = new ViewHolder_newMVList(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView
                              .ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Guards the get(position) calls below for when a bind runs while the list is empty.
            if (mvList.size() == 0)
                return;
            ViewHolder_newMVList h_mvList = (ViewHolder_newMVList) holder;
            h_mvList.titleView.setText(mvList.get(position).title);
            // The listener captures the bound position and looks the item up in the current mvList
            // only when clicked.
            h_mvList.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMvItem(mvList.get(position).vid,
                            mvList.get(position).intenttype,
                            mvList.get(position).intentvalue,
                            mvList.get(position).title, mvList.get(position).islogin);
                }
            });

            h_mvList.rootLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Calls setTabFocusable(false, 0) on the tab activity while a grid item
                        // holds focus. The Back key later calls it with (true, 1), and tile focus
                        // calls it with (true, 0).
                        tabActivity.setTabFocusable(false, 0);
                        ((ViewHolder_newMVList) holder).rootLayout
                                .setBackgroundDrawable(getResources().getDrawable(R.drawable
                                        .shape_gray_square_bg));
                        ((ViewHolder_newMVList) holder).titleView.setSelected(true);
                        ((ViewHolder_newMVList) holder).rootLayout.bringToFront();
                        ((ViewHolder_newMVList) holder).rootLayout.startAnimation(scaleAnimation);

                        // Uses selectedPosition, not the bound position. For example, 6 % 6 == 0
                        // gives first column, so left focus points to the item itself and the view
                        // stays put. -1 % 6 is -1, so no selection clears the override.
                        if (isFirstColumn(selectedPosition)) {
                            ((ViewHolder_newMVList) holder).rootLayout.setNextFocusLeftId(((ViewHolder_newMVList) holder).rootLayout
                                    .getId());
                        } else {
                            ((ViewHolder_newMVList) holder).rootLayout.setNextFocusLeftId(-1);
                        }
                        // Keeps down focus on the item itself when it is in the last row. For
                        // example, with 14 items, positions 12 and 13 qualify.
                        if (isLastRow(selectedPosition)) {
                            ((ViewHolder_newMVList) holder).rootLayout.setNextFocusDownId(((ViewHolder_newMVList) holder).rootLayout
                                    .getId());
                        } else {
                            ((ViewHolder_newMVList) holder).rootLayout.setNextFocusDownId(-1);
                        }
                        // The last item points right at itself, so right focus stays put;
                        // onKeyDown shakes it.
                        if (position == mvList.size() - 1) {
                            ((ViewHolder_newMVList) holder).rootLayout.setNextFocusRightId(((ViewHolder_newMVList) holder).rootLayout
                                    .getId());
                        } else {
                            ((ViewHolder_newMVList) holder).rootLayout.setNextFocusRightId(-1);
                        }

                        focusedView = ((ViewHolder_newMVList) holder).rootLayout;
                    } else {
                        ((ViewHolder_newMVList) holder).rootLayout
                                .setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                        ((ViewHolder_newMVList) holder).titleView.setSelected(false);
                        ((ViewHolder_newMVList) holder).rootLayout.setNextFocusLeftId(-1);
                        ((ViewHolder_newMVList) holder).rootLayout.setNextFocusDownId(-1);
                        ((ViewHolder_newMVList) holder).rootLayout.clearAnimation();
                        // Both fields are reset on blur, so onKeyDown sees -1 and null after focus
                        // leaves the grid, unless a new focus sets them again.
                        focusedView = null;
                        selectedPosition = -1;
                    }
                }
            });
        }

        /**
         * Finds the holder only when that position is laid out; otherwise it does nothing. The
         * focused background is set at once, and focus is requested 150 ms later.
         */
        public void highlightItem(int position) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder instanceof ViewHolder_newMVList) {
                final ViewHolder_newMVList holderItem = (ViewHolder_newMVList) holder;
                holderItem.rootLayout
                        .setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
                // The new Handler posts on the calling thread's looper, which for key handling is
                // the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holderItem.rootLayout.requestFocus();
                    }
                }, 150);
            }
        }

        public class ViewHolder_newMVList extends RecyclerView.ViewHolder {
            public MyMVRelativeLayout rootLayout;
            public TextView titleView;

            public ViewHolder_newMVList(View itemView) {
                super(itemView);
                rootLayout = (MyMVRelativeLayout) itemView
                        .findViewById(R.id.frag_newmv_root);
                titleView = (TextView) itemView
                        .findViewById(R.id.frag_newmv_text);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent msgEvent) {
        msgEvent.getEventType();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled; every other action returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // While AnimationHelper reports a running shake, down presses are swallowed so
                    // shakes don't stack.
                    if (AnimationHelper.isHorizontalShaking || AnimationHelper.isVerticalShaking) {
                        return true;
                    }
                    if (focusedView != null) {
                        // In the last row, down points at the focused view itself and it shakes.
                        // For example, with 14 items, selectedPosition 12 or 13 does this.
                        if (isLastRow(selectedPosition)) {
                            focusedView.setNextFocusDownId(focusedView.getId());
                            AnimationHelper.shakeVertical(focusedView);
                            return true;
                        } else {
                            // With an empty grid, pressing down from six of the tiles shakes
                            // instead of moving. Rock, jazz and chinese are not in this set.
                            if (mvList.size() == 0
                                    && (focusedView == classicalLayout || focusedView == balladsLayout
                                    || focusedView == popLayout
                                    || focusedView == bluesLayout
                                    || focusedView == hiphopLayout || focusedView == soundtrackLayout)) {
                                AnimationHelper.shakeVertical(focusedView);
                                return true;
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (AnimationHelper.isHorizontalShaking || AnimationHelper.isVerticalShaking) {
                        return true;
                    }
                    // The chinese tile shakes instead of moving left.
                    if (focusedView != null && focusedView == chineseLayout) {
                        AnimationHelper.shakeHorizontal(focusedView);
                        return true;
                    }
                    // Left from the first column jumps to the end of the previous row. For
                    // example, 6 goes to highlightItem(5), and position 0 instead sends focus to
                    // the blues tile after 150 ms. With -1, -1 % 6 == -1, so this block is
                    // skipped.
                    if (selectedPosition % 6 == 0) {
                        if (selectedPosition - 1 >= 0) {
                            listAdapter.highlightItem(selectedPosition - 1);
                        }
                        if (selectedPosition == 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bluesLayout.requestFocus();
                                }
                            }, 150);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // The last item shakes, but the key is not consumed here; handling continues
                    // to the checks below.
                    if (selectedPosition == listAdapter.getItemCount() - 1) {
                        if (focusedView != null) {
                            AnimationHelper.shakeHorizontal(focusedView);
                        }
                    }
                    // Right from the blues tile moves into the grid at item 0 and consumes the
                    // key.
                    if (focusedView != null && focusedView == bluesLayout) {
                        listAdapter.highlightItem(0);
                        return true;
                    }
                    // Right from the last column jumps to the next row's first item. For example,
                    // with 12 items, 5 goes to 6, while 11 fails the "+ 1 < 12" test. Position 0
                    // is excluded by "> 0".
                    if ((selectedPosition > 0)
                            && ((selectedPosition + 1) % 6 == 0)
                            && (selectedPosition + 1 < listAdapter.getItemCount())) {
                        listAdapter
                                .highlightItem(selectedPosition + 1);
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Makes the tabs focusable again with (true, 1) but still returns false, so
                    // the key stays unconsumed.
                    tabActivity.setTabFocusable(true, 1);
                    break;
                case KeyEvent.KEYCODE_MENU:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early unless openMvItem stored an argument for a login-gated type.
        if (pendingArg == null)
            return;
        // Matches the result code against the numbers openMvItem uses as request codes: 10011
        // plays an album and 10012 plays music data. pendingArg is not cleared afterwards.
        switch (resultCode) {
            case 10011:
                tabActivity.playVinylAlbum(pendingArg);
                break;
            case 10012:
                tabActivity.playMusicData(pendingArg);
                break;
        }
    }

    /**
     * 分类按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Each tile sends its own analytics event id, then opens the vinyl choice screen with the
        // style id it hard-codes.
        switch (v.getId()) {
            /**
             * 新碟上架的古典
             */
            case R.id.fl_classical:
                MobclickAgent.onEvent(getActivity(), "CATE_02_01");
                openVinylChoice("1");
                break;
            /**
             * 新碟上架的摇滚
             */
            case R.id.fl_rock:
                MobclickAgent.onEvent(getActivity(), "CATE_01_02");
                openVinylChoice("2");
                break;
            /**
             * 新碟上架的民谣
             */
            case R.id.fl_ballads:
                MobclickAgent.onEvent(getActivity(), "CATE_02_02");
                openVinylChoice("3");
                break;
            case R.id.fl_pop:
                MobclickAgent.onEvent(getActivity(), "CATE_02_04");
                openVinylChoice("4");
                break;
            case R.id.fl_hiphop:
                MobclickAgent.onEvent(getActivity(), "CATE_02_03");
                openVinylChoice("5");
                break;
            /**
             * 新碟上架的蓝调
             */
            case R.id.fl_blues:
                MobclickAgent.onEvent(getActivity(), "CATE_02_06");
                openVinylChoice("6");
                break;
            /**
             * 新碟上架的爵士
             */
            case R.id.fl_jazz:
                MobclickAgent.onEvent(getActivity(), "CATE_01_03");
                openVinylChoice("7");
                break;
            /**
             * 新碟上架的华语
             */
            case R.id.fl_chinest:
                MobclickAgent.onEvent(getActivity(), "CATE_01_01");
                openVinylChoice("100000000");
                break;
            /**
             * 新碟上架的原声
             */
            case R.id.fl_soundtrack:
                MobclickAgent.onEvent(getActivity(), "CATE_02_05");
                openVinylChoice("8");
                break;

            default:
                break;
        }
    }

    /**
     * 跳转至黑胶精选页面
     *
     * @param index 黑胶风格对应的ID
     */
    public final void openVinylChoice(String index) {
        // userId "0" counts as not logged in. That branch opens login with a "from" tag and the
        // style id under "vinychoice". Otherwise VinyChoiceActivity gets the id as
        // "newStyleIndex".
        if (MyApplication.getInstance().userId.equals("0")) {
            Intent intent = new Intent(tabActivity, UserLoginActivity.class);
            intent.putExtra("from", "mvtovinychoice");
            intent.putExtra("vinychoice", index);
            startActivity(intent);
        } else {
            Intent intent = new Intent(tabActivity, VinyChoiceActivity.class);
            intent.putExtra("newStyleIndex", index);
            intent.putExtra("mvtap", "mv");
            startActivity(intent);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both focus gain and loss. Six tiles make the tabs focusable with (true, 0) and
        // scroll to 225 dp; rock, jazz and chinese scroll to the top and leave the tabs alone.
        switch (v.getId()) {
            case R.id.fl_classical:
                tabActivity.setTabFocusable(true, 0);
                // dip2px converts 225 dp to pixels for this display, so the scroll offset matches
                // across densities.
                scrollView.smoothScrollTo(0, DeviceUtils.dip2px(getActivity(), 225));
                setFocusHighlight(hasFocus, classicalLayout);
                break;
            case R.id.fl_rock:
                scrollView.smoothScrollTo(0, 0);
                setFocusHighlight(hasFocus, rockLayout);
                break;
            case R.id.fl_ballads:
                tabActivity.setTabFocusable(true, 0);
                scrollView.smoothScrollTo(0, DeviceUtils.dip2px(getActivity(), 225));
                setFocusHighlight(hasFocus, balladsLayout);
                break;
            case R.id.fl_pop:
                tabActivity.setTabFocusable(true, 0);
                scrollView.smoothScrollTo(0, DeviceUtils.dip2px(getActivity(), 225));
                setFocusHighlight(hasFocus, popLayout);
                break;
            case R.id.fl_hiphop:
                tabActivity.setTabFocusable(true, 0);
                scrollView.smoothScrollTo(0, DeviceUtils.dip2px(getActivity(), 225));
                setFocusHighlight(hasFocus, hiphopLayout);
                break;
            case R.id.fl_blues:
                tabActivity.setTabFocusable(true, 0);
                scrollView.smoothScrollTo(0, DeviceUtils.dip2px(getActivity(), 225));
                setFocusHighlight(hasFocus, bluesLayout);
                break;
            case R.id.fl_jazz:
                scrollView.smoothScrollTo(0, 0);
                setFocusHighlight(hasFocus, jazzLayout);
                break;
            case R.id.fl_chinest:
                scrollView.smoothScrollTo(0, 0);
                setFocusHighlight(hasFocus, chineseLayout);
                break;
            case R.id.fl_soundtrack:
                tabActivity.setTabFocusable(true, 0);
                scrollView.smoothScrollTo(0, DeviceUtils.dip2px(getActivity(), 225));
                setFocusHighlight(hasFocus, soundtrackLayout);
                break;

            default:
                break;
        }
    }

    /**
     * Applies the same focused look the grid items use: gray square background, brought to front,
     * and the shared scale animation.
     */
    public void setFocusHighlight(boolean hasFocus, View view) {
        if (hasFocus) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
            view.bringToFront();
            view.startAnimation(scaleAnimation);
            focusedView = view;
        } else {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
            view.clearAnimation();
            // Clears focusedView on blur so onKeyDown stops acting on a tile that no longer has
            // focus.
            focusedView = null;
        }
    }

    /**
     * 根据推荐位的行为类型跳转
     *
     * @param intenttype    行为类型
     * @param is_need_login 为"1"时需要先登录
     */
    public void openMvItem(String vid, String intenttype, String
            intentvalue, String title,
                                      final String is_need_login) {
        // Checks the network before the type is even read, so no branch runs offline.
        if (DeviceUtils.getNetworkType(getActivity()).equals("ACCESS_TYPE_ERROR")) {
            Toast.makeText(getActivity(), "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty type returns silently, without the unknown-type toast.
        if (intenttype.isEmpty())
            return;
        // Each case fills its extras, then picks UserLoginActivity with "from" set to "choice"
        // plus the type when is_need_login is "1" and userId is "0"; otherwise it picks the real
        // target. The video, topic and web targets first pause AudioPlayer and post MsgEvent(903).
        switch (intenttype) {
            case "1":
                Intent intentVideo = new Intent();
                intentVideo.putExtra("vid", vid);
                intentVideo.putExtra("title", title);
                intentVideo.putExtra("playpath", intentvalue);
                if (is_need_login.equals("1")) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        intentVideo.putExtra("from", "choice1");
                        intentVideo.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        AudioPlayer.getInstance().pause();
                        MsgEvent msgEvent = new MsgEvent(903);
                        EventBus.getDefault().post(msgEvent);
                        intentVideo.setClass(getActivity(), VideoPlayActivity.class);
                    }
                } else {
                    AudioPlayer.getInstance().pause();
                    MsgEvent msgEvent = new MsgEvent(903);
                    EventBus.getDefault().post(msgEvent);
                    intentVideo.setClass(getActivity(), VideoPlayActivity.class);
                }
                startActivity(intentVideo);
                break;
            case "2":
                Intent intentTopicMV = new Intent();
                intentTopicMV.putExtra("title", title);
                intentTopicMV.putExtra("topicmvid", intentvalue);
                intentTopicMV.putExtra("home", "2");
                if (is_need_login.equals("1")) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        intentTopicMV.putExtra("from", "choice2");
                        intentTopicMV.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        AudioPlayer.getInstance().pause();
                        MsgEvent msgEvent = new MsgEvent(903);
                        EventBus.getDefault().post(msgEvent);
                        intentTopicMV.setClass(getActivity(), TopicMVActivity.class);
                    }
                } else {
                    AudioPlayer.getInstance().pause();
                    MsgEvent msgEvent = new MsgEvent(903);
                    EventBus.getDefault().post(msgEvent);
                    intentTopicMV.setClass(getActivity(), TopicMVActivity.class);
                }
                startActivity(intentTopicMV);
                break;
            case "5":
                Intent intentWebView = new Intent();
                intentWebView.putExtra("url", intentvalue);
                if (is_need_login.equals("1")) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        intentWebView.putExtra("from", "choice5");
                        intentWebView.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        AudioPlayer.getInstance().pause();
                        MsgEvent msgEvent = new MsgEvent(903);
                        EventBus.getDefault().post(msgEvent);
                        intentWebView.setClass(getActivity(), WebActivity.class);
                    }
                } else {
                    AudioPlayer.getInstance().pause();
                    MsgEvent msgEvent = new MsgEvent(903);
                    EventBus.getDefault().post(msgEvent);
                    intentWebView.setClass(getActivity(), WebActivity.class);
                }
                startActivity(intentWebView);
                break;
            /**
             * 歌单播放歌曲
             */
            case "6":
                Intent intentPlay = new Intent();
                intentPlay.putExtra("sid", intentvalue);
                // "from" is first put as int 1; the login branch replaces it under the same key
                // with the string "choice6".
                intentPlay.putExtra("from", 1);
                intentPlay.putExtra("sposition", 0);
                if (is_need_login.equals("1")) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        intentPlay.putExtra("from", "choice6");
                        intentPlay.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        // Resets the stored play position to "0", matching sposition 0 in the
                        // intent.
                        SharedPreferencesUtil.setParam("currplayingpos", "0");
                        intentPlay.setClass(getActivity(), SongPlayActivity.class);
                    }
                } else {
                    SharedPreferencesUtil.setParam("currplayingpos", "0");
                    intentPlay.setClass(getActivity(), SongPlayActivity.class);
                }
                startActivity(intentPlay);
                break;
            case "7":
                Intent intentContent = new Intent();
                intentContent.putExtra("s_type", "7");
                intentContent.putExtra("s_sid", intentvalue);
                if (is_need_login.equals("1")) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        intentContent.putExtra("from", "choice7");
                        intentContent.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        intentContent.setClass(getActivity(), SongListActivity.class);
                    }
                } else {
                    intentContent.setClass(getActivity(), SongListActivity.class);
                }
                startActivity(intentContent);
                break;
            case "8":
                Intent intentContent8 = new Intent();
                intentContent8.putExtra("s_type", "8");
                intentContent8.putExtra("s_sid", intentvalue);
                if (is_need_login.equals("1")) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        intentContent8.putExtra("from", "choice8");
                        intentContent8.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        intentContent8.setClass(getActivity(), SongListActivity.class);
                    }
                } else {
                    intentContent8.setClass(getActivity(), SongListActivity.class);
                }
                startActivity(intentContent8);
                break;
            case "9":
                Intent intentContent9 = new Intent();
                intentContent9.putExtra("s_type", "9");
                intentContent9.putExtra("s_sid", intentvalue);
                if (is_need_login.equals("1")) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        intentContent9.putExtra("from", "choice9");
                        intentContent9.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        intentContent9.setClass(getActivity(), SongListActivity.class);
                    }
                } else {
                    intentContent9.setClass(getActivity(), SongListActivity.class);
                }
                startActivity(intentContent9);
                break;
            case "10":
                Intent intentVip = new Intent();
                if (is_need_login.equals("1")) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        intentVip.putExtra("from", "choice10");
                        intentVip.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        intentVip.setClass(getActivity(), VipActivity.class);
                    }
                } else {
                    intentVip.setClass(getActivity(), VipActivity.class);
                }
                startActivity(intentVip);
                break;
            case "11":
                // Saved before branching, so onActivityResult can play it after login returns with
                // 10011.
                pendingArg = intentvalue;
                if (is_need_login.equals("1")) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        Intent intentlogin = new Intent();
                        intentlogin.putExtra("from", "choice11");
                        intentlogin.setClass(getContext(), UserLoginActivity.class);
                        // Started for a result, unlike the other login paths, so the album can
                        // play on return.
                        startActivityForResult(intentlogin, 10011);
                    } else {
                        tabActivity.playVinylAlbum(intentvalue);
                    }
                } else {
                    tabActivity.playVinylAlbum(intentvalue);
                }
                break;
            case "12":
                // Same flow as type "11", but with request code 10012 and playMusicData.
                pendingArg = intentvalue;
                if (is_need_login.equals("1")) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        Intent intentlogin12 = new Intent();
                        intentlogin12.putExtra("from", "choice12");
                        intentlogin12.setClass(getContext(), UserLoginActivity.class);
                        startActivityForResult(intentlogin12, 10012);
                    } else {
                        tabActivity.playMusicData(intentvalue);
                    }
                } else {
                    tabActivity.playMusicData(intentvalue);
                }
                break;
            case "13":
                Intent intentBoutiueList = new Intent();
                if (is_need_login.equals("1")) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        intentBoutiueList.putExtra("from", "choice13");
                        intentBoutiueList.putExtra("newStyleIndex",
                                intentvalue == null || intentvalue.isEmpty() ? "0" : intentvalue);
                        intentBoutiueList.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        intentBoutiueList.putExtra("newStyleIndex",
                                intentvalue == null || intentvalue.isEmpty() ? "0" : intentvalue);
                        intentBoutiueList.setClass(getActivity(), VinyChoiceActivity.class);
                    }
                } else {
                    intentBoutiueList.putExtra("newStyleIndex",
                            intentvalue == null || intentvalue.isEmpty() ? "0" : intentvalue);
                    intentBoutiueList.setClass(getActivity(), VinyChoiceActivity.class);
                }
                startActivity(intentBoutiueList);
                break;
            case "26":
                Intent intentSearch = new Intent();
                if (is_need_login.equals("1")) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        intentSearch.putExtra("from", "choice26");
                        // The login path passes the value unchanged, while the direct path
                        // replaces an empty or null key with "A".
                        intentSearch.putExtra("searchkey", intentvalue);
                        intentSearch.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        intentSearch.putExtra("searchkey", intentvalue == null ||
                                intentvalue.isEmpty() ? "A" : intentvalue);
                        intentSearch.setClass(getActivity(), SearchActivity.class);
                    }
                } else {
                    intentSearch.putExtra("searchkey", intentvalue == null ||
                            intentvalue.isEmpty() ? "A" : intentvalue);
                    intentSearch.setClass(getActivity(), SearchActivity.class);
                }
                startActivity(intentSearch);
                break;
            default:
                // Any type not listed shows a toast asking the user to update the app from the app
                // market.
                Toast.makeText(getActivity(), "您当前使用的版本过低，请到应用市场下载最新版本", Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }

    /**
     * Example: 0, 6 and 12 give true. -1 gives false, because Java's % keeps the sign.
     */
    public boolean isFirstColumn(int pos) {
        int spanCount = 6;
        return pos % spanCount == 0;
    }

    /**
     * Examples: with 12 items, 12 % 6 == 0, so positions 6 to 11 are the last row. With 14 items,
     * 14 % 6 == 2, so any position 12 or above counts. With 0 items, the range is -6 to -1, so -1
     * counts as the last row.
     */
    public boolean isLastRow(int pos) {
        int spanCount = 6;
        int totalCount = mvList.size();
        int lastRowCount;
        if (totalCount % spanCount == 0) {
            lastRowCount = spanCount;
            if (pos <= totalCount - 1 && pos >= totalCount - 1 - lastRowCount + 1)
                return true;
        } else {
            lastRowCount = totalCount % spanCount;
            if (pos >= totalCount - lastRowCount)
                return true;
        }
        return false;
    }
}
