/*
 * Shows the user's collected songs in a focusable TV grid, fetched page by page from a server, and
 * lets the user play one song or the whole list through the shared AudioPlayer. onResume resets
 * paging and loads page 1; scrolling near the end of what is loaded asks for the next page. Each
 * successful response updates collects and rebuilds playList from all of collects in the same
 * order, so a grid position indexes both lists alike. The fragment listens for song changes so the
 * adapter can redraw the playing title colour.
 */
package com.priterel.music.fragment;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.MyCollectActivity;
import com.priterel.music.activity.SongPlayActivity;
import com.priterel.music.model.CollectMp3Model;
import com.priterel.music.model.SongListModel;
import com.priterel.music.model.SongModel;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.service.OnPlayerEventListener;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.LogRecorder;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.view.TvFocusGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Collectmp3Fragment extends Fragment implements OnPlayerEventListener {

    private String logTag = "Collectmp3Fragment";

    private View rootView;
    private TvFocusGridView gridView;
    private TextView emptyText;
    private ImageView emptyImage;
    private Gson gson;
    /**
     * Page count reported by the last successful response; more pages are requested only while it
     * is greater than currentPage.
     */
    private int totalPage = 0;
    /**
     * Count of successful page loads since the last onResume, not the page number sent; it is
     * incremented on every 200 response, first page included.
     */
    private int currentPage = 0;
    /**
     * Guards against requesting the next page twice while one load is in flight; it is reset in
     * the callback only for load-more calls.
     */
    private boolean loadingMore = false;
    /**
     * Raw collected entries backing the adapter; a first-page load replaces this reference and
     * later pages append to it.
     */
    private ArrayList<CollectMp3Model.CollectMp3> collects = new ArrayList<CollectMp3Model.CollectMp3>();
    /**
     * Rebuilt from collects after every successful load and handed to AudioPlayer as the playlist,
     * so its indices match grid positions.
     */
    private List<SongListModel.SongListItem> playList = new ArrayList<>();
    private CollectMp3Adapter adapter;
    private ProgressBar progressBar;
    private LinearLayout playAllLayout;
    private ImageView iconImage;
    private String playingSid;//正在播放的歌曲ID
    /**
     * Last item view reported by the selection listener, re-highlighted when the grid itself
     * regains focus.
     */
    private View selectedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once here and used in the load callback to map the response data onto
        // CollectMp3Model.
        gson = new GsonBuilder().disableHtmlEscaping().create();//禁止转义
        //初始化播放信息
        if (AudioPlayer.getInstance().isPlaying()) {
            // Only read while something is playing; getView compares it with each entry's s_id to
            // pick the playing colour.
            playingSid = (String) SharedPreferencesUtil.getData("currplayingpos", "0");
        } else {
            // Set to -1 when idle so the getView comparisons pick the playing colour for no row.
            playingSid = "-1";
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.fragment_collectmp3, null);
        // Registers this fragment so onSongChanged can refresh the playing highlight.
        AudioPlayer.getInstance().addOnPlayEventListener(this);
        gridView = (TvFocusGridView) rootView.findViewById(R.id.collectmp3_gv_id);
        emptyText = (TextView) rootView.findViewById(R.id.tv_nocollect);
        emptyImage = (ImageView) rootView.findViewById(R.id.iv_nocollect);
        playAllLayout = (LinearLayout) rootView.findViewById(R.id.ll_slist_playall);
        iconImage = (ImageView) rootView.findViewById(R.id.iv_slist_icon);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_collect);

        // The default selector is transparent; item highlighting is done instead by swapping
        // backgrounds in the focus listeners below.
        gridView.setSelector(R.color.trans);
        adapter = new CollectMp3Adapter();
        gridView.setAdapter(adapter);


        // Swaps both the row background and the icon between focused and normal drawables as the
        // play-all row gains or loses focus.
        playAllLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    playAllLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
                    iconImage.setBackgroundResource(R.drawable.playall_focus);
                } else {
                    playAllLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                    iconImage.setBackgroundResource(R.drawable.playall_normal);
                }
            }
        });
        //添加gridview item焦点改边监听事件
        gridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus returns to the grid, the last selected item gets the focused
                // background back, and loses it again when focus leaves.
                if (hasFocus) {
                    if (selectedView != null) {
                        selectedView.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
                    }
                } else if (selectedView != null) {
                    selectedView.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                }
            }
        });
        //添加全部播放监听事件
        playAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before replacing the queue, reports a play record for the current track with its
                // position and duration; any failure there is only printed, so play-all still goes
                // on.
                AudioPlayer.getInstance().init(Collectmp3Fragment.this.getActivity());
                MobclickAgent.onEvent(getContext(), "BTN_PLAY_MP3_ALL");
                try {
                    if (AudioPlayer.getInstance() != null && AudioPlayer.getInstance().getPlaylist() != null) {
                        int index = AudioPlayer.getInstance().getCurrentIndex();
                        OKUtils.getInstance().uploadPlayRecord(MyApplication.getInstance(), AudioPlayer.getInstance().getPlaylist().get(index).s_id
                                , (AudioPlayer.getInstance().getCurrentPosition2())+""
                                ,(AudioPlayer.getInstance().getPlayer().getDuration())+""
                                ,AudioPlayer.getInstance().getPlaylist().get(index).s_name , "songplay");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The playlist is replaced even when playList is empty; playback starts only when
                // it has at least one entry.
                AudioPlayer.getInstance().setPlaylist(playList);
                if (playList != null && playList.size() > 0) {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        int index = AudioPlayer.getInstance().getCurrentIndex();
                        // If either song id is null the click ends here, without changing the
                        // playing animation.
                        if (playList.get(0).s_id == null || MyApplication.getInstance().getCurrentSongId() == null) {
                            return;
                        }
                        // Already playing the first song of this list at index 0, so restarting it
                        // is skipped; this early return also leaves the animation untouched.
                        if (index == 0 && playList.get(0).s_id.equals(MyApplication.getInstance().getCurrentSongId())) {
                            return;
                        }
                        AudioPlayer.getInstance().playAt(0);
                    } else {
                        AudioPlayer.getInstance().playAt(0);
                    }
                }

                ((MyCollectActivity) getActivity()).setSlistGifVisible(true);
            }
        });

        // Per-item highlight: the focused row's root frame gets the focused background and the row
        // that loses focus gets the normal one.
        gridView.setOnItemFocusSelectListener(new TvFocusGridView.onItemFocusSelectedListener() {
            @Override
            public void onItemFocused(View view, int position) {
                view.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
            }

            @Override
            public void onItemUnfocused(View view, int position) {
                view.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
            }
        });
        //添加gridview item选中事件监听
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passes the selection to the grid's own handling first, then records the view for
                // the grid focus listener.
                gridView.handleItemSelected(parent, view, position, id);
                //设置当前选中vew
                selectedView = view;

                // Positions 0, 3, 6, … send left focus from the grid to the fl_1 view.
                if (position % 3 == 0 || position == 0) {
                    parent.setNextFocusLeftId(R.id.fl_1);
                }
                //加载更多
                if (position > currentPage * 10) {
                    int nextPage = currentPage + 1;
                    if (totalPage > currentPage && !loadingMore) {
                        loadingMore = true;
                        loadCollects(nextPage, true);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //添加点击歌曲播放
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyCollectActivity activity = (MyCollectActivity) getActivity();
                //判断是否下架
                if (collects.get(position).s_pub.equals("1")) {
                    AudioPlayer.getInstance().setPlaylist(playList);
                    Intent intent = new Intent();
                    intent.setClass(Collectmp3Fragment.this.getActivity(), SongPlayActivity.class);
                    // playList is indexed with the grid position, which holds because playList is
                    // built from collects in the same order.
                    intent.putExtra("sid", playList.get(position).s_id);
                    intent.putExtra("sname", playList.get(position).s_name);
                    intent.putExtra("sposition", position);
                    startActivity(intent);
                    //更新正在播放信息
                    SharedPreferencesUtil.putData("currplayingpos", playList.get(position).s_id);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), "歌曲已下架", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //重置分页信息
        totalPage = 0;
        currentPage = 0;
        // Both counters go back to 0 before page 1 is requested with moreCollect false, so each
        // resume replaces the list instead of appending to it.
        loadCollects(1 ,false);
        MobclickAgent.onPageStart("Collectmp3Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Collectmp3Fragment");
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView so the player stops calling back into a
        // fragment whose views are gone.
        AudioPlayer.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /**
     * 获取收藏列表数据
     */
    public void loadCollects(final int page , final boolean moreCollect) {
        try {
            // Sends the user id and the requested page as strings; a thrown exception while
            // building or posting is only printed.
            RequestParams params = new RequestParams(getContext());
            params.getParams().addProperty("userid", MyApplication.getInstance().userId);
            params.getParams().addProperty("page", page+"");
            OKUtils.getInstance().post("http://api.music.example/getmp3collects", params, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    // The progress bar is hidden on every response, whether it succeeded or not.
                    progressBar.setVisibility(View.GONE);
                    if (moreCollect) {
                        // Only a load-more call clears the flag, since only the selection listener
                        // sets it.
                        loadingMore = false;
                    }
                    if (result.getCode() == 200) {
                        emptyText.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.GONE);
                        CollectMp3Model mp3ListModel = gson.fromJson(result.getData().toString(), CollectMp3Model.class);
                        // Incremented on each successful response, whatever page was asked for, so
                        // it counts pages loaded since the last reset.
                        currentPage = currentPage + 1;
                        totalPage = mp3ListModel.totalpage;
                        if(!moreCollect){
                            // Page 1 replaces the list reference outright, so nothing from before
                            // this resume stays in it.
                            collects = mp3ListModel.data.mp3list;
                        }else{
                            collects.addAll(mp3ListModel.data.mp3list);
                            LogRecorder.getInstance().log(logTag, "getCollectMp3 getDatas --more--->" + result.getData().toString());
                        }

                        //放到Song类 用于当前播放列表
                        playList = new ArrayList<>();
                        // playList is rebuilt from all of collects, loaded pages included,
                        // carrying only s_id and s_name for each entry.
                        for (CollectMp3Model.CollectMp3 collect : collects) {
                            SongListModel.SongListItem tmpSong = new SongListModel.SongListItem();
                            tmpSong.s_id = collect.s_id;
                            tmpSong.s_name = collect.s_name;
                            playList.add(tmpSong);
                        }
                        playAllLayout.setVisibility(View.VISIBLE);
                    } else if (!moreCollect) {
                        // A non-200 result for the first page clears both lists and shows the
                        // empty state; a failed later page keeps the pages already loaded.
                        playList.clear();
                        collects.clear();
                        playAllLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.VISIBLE);
                        emptyImage.setImageBitmap(FileUtils.readBitmap(getContext(), R.drawable.nocollects));
                    }
                    // Runs after every response, so the grid also reflects the cleared lists after
                    // a failed first page.
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSongChanged(SongModel song) {
        //更新播放状态
        playingSid = (String) SharedPreferencesUtil.getData("currplayingpos", "0");
        String changeMessage = logTag + " onChange --->" + playingSid;
        adapter.notifyDataSetChanged();
        String doneMessage = logTag + "mAdapter.notifyDataSetChanged() over";
    }

    public void onPlayStateChanged(int state) {
    }

    @Override
    public void onProgress(int duration) {
    }

    public void onPlayModeChanged() {
    }

    public void onPlayError() {

    }

    @Override
    public void onPlayed() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    /**
     * 设置item adapter
     */
    public class CollectMp3Adapter extends BaseAdapter {

        /**
         * Row count follows collects, which the load callback may replace or extend before each
         * notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return collects.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the entry; callers look entries up in
            // collects by index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A fresh row gets its holder and falls through to the full bind below, which also
            // sets the title tag read on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.collect_mp3_item, null);
                FrameLayout rootLayout = (FrameLayout) convertView.findViewById(R.id.collect_mp3_root);
                holder.title = (TextView) convertView.findViewById(R.id.collect_mp3_title);
                holder.pic = (ImageView) convertView.findViewById(R.id.iv_collect_mp3_pic);
                convertView.setTag(holder);
            } else {
                // A reused row first gets its colours reset for the new entry; if its title tag
                // already equals this entry's s_name, it returns early and skips the cover reload
                // and title update.
                holder = (ViewHolder) convertView.getTag();
                //加入重置颜色代码
                if (collects.get(position).s_pub.equals("1")) {
                    holder.pic.setColorFilter(null);
                    if (playingSid.equals(collects.get(position).s_id)) {
                        //当前播放的加色
                        holder.title.setTextColor(getResources().getColor(R.color.playing));
                        //显示动画
                        //更新UI效果
                        ((MyCollectActivity) getActivity()).setSlistGifVisible(true);
                    } else {
                        holder.title.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter fileter = new ColorMatrixColorFilter(matrix);
                    holder.pic.setColorFilter(fileter);
                    holder.title.setTextColor(getResources().getColor(R.color.recordsinger));
                }
                //判断重用Title是否相同
                if (((String) holder.title.getTag()).equals(collects.get(position).s_name)) {
                    return convertView;
                }
            }
            //加载封面图
            String s_name = collects.get(position).s_name;
            // Loads the cover with a placeholder, skipping Glide's memory cache and caching only
            // the source data on disk.
            Glide.with(Collectmp3Fragment.this).load(collects.get(position).s_pic).placeholder(R.drawable.collect_defult).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.pic);
            // Entries with s_pub "1" show the picture in full colour, and the entry whose s_id
            // equals playingSid also turns on the activity's playing animation.
            if (collects.get(position).s_pub.equals("1")) {
                holder.pic.setColorFilter(null);
                if (playingSid.equals(collects.get(position).s_id)) {
                    //当前播放的加色
                    holder.title.setTextColor(getResources().getColor(R.color.playing));
                    //显示动画
                    //更新UI效果
                    ((MyCollectActivity) getActivity()).setSlistGifVisible(true);
                } else {
                    holder.title.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                // Any other s_pub value greys the picture with saturation 0 and gives the title
                // the recordsinger colour.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter fileter = new ColorMatrixColorFilter(matrix);
                holder.pic.setColorFilter(fileter);
                holder.title.setTextColor(getResources().getColor(R.color.recordsinger));
            }

            holder.title.setText(s_name);
            // The tag stores the bound name so a later reuse of this row can tell whether the
            // cover must be loaded again.
            holder.title.setTag(collects.get(position).s_name);
            return convertView;
        }

        /**
         * Holds the title and cover views of one row, stored as the row's tag so a reused row
         * skips the view lookups.
         */
        public class ViewHolder {
            public TextView title;
            public ImageView pic;
        }
    }

}
