/*
 * Shows one page of up to ten songs from a song list in two vertical columns: the first five rows
 * on the left and the rest on the right. onCreateView fills the lists from cached JSON when an
 * expire value was stored for the category and list key, and otherwise calls loadSongList, which
 * fetches, pages and caches the same JSON. Which row is highlighted comes from the
 * "currplayingpos" preference and the isPlaying flag, which the AudioPlayer listener callbacks
 * keep up to date. A row click posts a MsgEvent so other pages refresh, gives the full list to
 * AudioPlayer and opens SongPlayActivity. EventBus registration in onCreate and the player
 * listener added in onCreateView are both undone in onDestroy.
 */
package com.priterel.music.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.SongPlayActivity;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.model.SongListModel;
import com.priterel.music.model.SongModel;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.service.OnPlayerEventListener;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.UrlCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class SongListFragment extends Fragment implements IFragmentBase, OnPlayerEventListener {
    /**
     * Zero-based page number among pages of ten songs; row numbers, the "sposition" extra and the
     * MsgEvent filter are all computed from it.
     */
    private int pageIndex;
    /**
     * Together with listId this forms both the request path and the cache key
     * "slist<categoryId>_<listId>".
     */
    private String categoryId;
    private String listId;
    private View rootView;
    private RecyclerView leftRecycler;
    private RecyclerView rightRecycler;
    private SongsAdapter leftAdapter;
    private SongsRightAdapter rightAdapter;
    private Gson gson;
    /**
     * The whole parsed list; a click hands it to AudioPlayer as the playlist, so "sposition"
     * indexes into it.
     */
    private ArrayList<SongListModel.SongListItem> allSongs = new ArrayList<>();
    /**
     * A subList view of allSongs covering this page.
     */
    private List<SongListModel.SongListItem> pageSongs = new ArrayList<>();
    /**
     * The first five songs of the page; getItemCount reads this field directly, so reassigning it
     * and then notifying is what refreshes the column.
     */
    private List<SongListModel.SongListItem> leftSongs = new ArrayList<>();
    /**
     * Songs six to ten of the page, shown by the right adapter; empty when the page has five songs
     * or fewer.
     */
    private List<SongListModel.SongListItem> rightSongs = new ArrayList<>();
    /**
     * s_id of the current song, read from the "currplayingpos" preference with "0" as default;
     * each bind reads it again.
     */
    private String playingSongId;
    /**
     * Set from AudioPlayer when the view is created and then by the player callbacks; on the
     * current song's row it picks the animated icon over the stop icon.
     */
    private boolean isPlaying = false;//是否在播放


    /**
     * Used when the system recreates the fragment; onCreate then restores the fields from the
     * arguments Bundle.
     */
    public SongListFragment() {
    }

    /**
     * The fields are also stored in the arguments Bundle, so a fragment the system recreates
     * through the empty constructor reads them back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public SongListFragment(int pos, String categoryId, String listId) {
        this.pageIndex = pos;
        this.categoryId = categoryId;
        this.listId = listId;
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putString("categoryId", categoryId);
        args.putString("listId", listId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when "pos" is missing, so a fragment without arguments shows page 0.
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("pos");
            categoryId = getArguments().getString("categoryId");
            listId = getArguments().getString("listId");
        }
        // Subscribes onEventBusEvent; the matching unregister is in onDestroy, so a destroyed
        // fragment gets no more events.
        EventBus.getDefault().register(this);
        // The one parser for both the cached JSON and the network JSON.
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes the listener added in onCreateView, so callbacks stop reaching adapters of a
        // destroyed view.
        AudioPlayer.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing started in onResume.
        MobclickAgent.onPageEnd("SongListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SongListFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment container attaches the returned view.
        rootView = View.inflate(getContext(), R.layout.frag_songlist, null);
        // Starts the onSongChanged, onPlayed and onPaused callbacks that refresh both columns.
        AudioPlayer.getInstance().addListener(this);
        leftRecycler = rootView.findViewById(R.id.recy_song);
        rightRecycler = rootView.findViewById(R.id.recy_song2);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        leftRecycler.setLayoutManager(manager);
        rightRecycler.setLayoutManager(manager2);
        // The RecyclerViews themselves take no focus, leaving focus to the row layouts, whose
        // focus listeners draw the highlight.
        leftRecycler.setFocusable(false);
        rightRecycler.setFocusable(false);
        leftAdapter = new SongsAdapter();
        rightAdapter = new SongsRightAdapter();
        leftRecycler.setAdapter(leftAdapter);
        rightRecycler.setAdapter(rightAdapter);
        // Read before the lists fill so the first bind already knows which row to highlight.
        playingSongId = (String) SharedPreferencesUtil.getParam("currplayingpos", "0");
        // loadSongList stores this value under the same key; the default 0 means nothing was saved
        // yet, so the list comes from the network.
        int expire = (int) SharedPreferencesUtil.getParam("slist" + categoryId + "_" + listId, 0);
        if (0 != expire) {
            // The stored expire value goes to the cache lookup; a null or empty result falls back
            // to the network.
            String json = UrlCache.getCache(getContext(), "slist" + categoryId + "_" + listId, expire);
            if (null != json && !json.isEmpty()) {
                SongListModel list = gson.fromJson(json, SongListModel.class);
                if (null != list) {
                    allSongs = list.data.datalist;
                    // Pages hold ten songs each. With 23 songs, singleCount is 3 and allPageCount
                    // is 2, so pages 0 and 1 take 10 songs and page 2 takes songs 20 to 22.
                    // With songs in the list, pageIndex must be within the page count, or subList
                    // throws IndexOutOfBoundsException. An empty list takes no songs and leaves the
                    // page empty.
                    int singleCount = allSongs.size() % 10;
                    int allPageCount = allSongs.size() / 10;
                    if (singleCount != 0) {
                        if (allPageCount != 0) {
                            if (allPageCount == pageIndex) {
                                pageSongs = allSongs.subList(pageIndex * 10, pageIndex * 10 + singleCount);
                            } else {
                                pageSongs = allSongs.subList(pageIndex * 10, pageIndex * 10 + 10);
                            }
                        } else {
                            pageSongs = allSongs.subList(pageIndex * 10, pageIndex * 10 + singleCount);
                        }
                    } else if (allPageCount != 0) {
                        pageSongs = allSongs.subList(pageIndex * 10, pageIndex * 10 + 10);
                    }
                    // Splits the page into columns. With 8 songs, left gets indexes 0 to 4 and
                    // right gets 5 to 7. With 5 or fewer, everything goes left and the right
                    // column is emptied.
                    if (pageSongs.size() > 5) {
                        leftSongs = pageSongs.subList(0, 5);
                        rightSongs = pageSongs.subList(5, pageSongs.size());
                        leftAdapter.notifyDataSetChanged();
                        rightAdapter.notifyDataSetChanged();
                    } else {
                        leftSongs.clear();
                        rightSongs.clear();
                        leftSongs.addAll(pageSongs);
                        leftAdapter.notifyDataSetChanged();
                        rightAdapter.notifyDataSetChanged();
                    }
                } else {
                    loadSongList();
                }
            } else {
                loadSongList();
            }
        } else {
            loadSongList();
        }
        // A snapshot of the player state; the callbacks only report changes made after the
        // listener was added.
        if (AudioPlayer.getInstance().isPlaying()) {
            isPlaying = true;
        } else {
            isPlaying = false;
        }
        return rootView;
    }

    /**
     * Requests the list asynchronously. On a 200 response the callback parses it, pages and splits
     * it exactly as onCreateView does for cached JSON, then saves the expire value and the raw
     * JSON so the next onCreateView can read the cache. A non-200 code or a null parse leaves the
     * lists and the cache unchanged. Exceptions thrown while setting up the request are printed
     * and not rethrown.
     */
    public void loadSongList() {
        try {
            RequestParams map = new RequestParams(getContext());
            OKUtils.getInstance().request("http://api.music.example/songs/" + categoryId + "/" + listId, map, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    // Any other code is ignored, so the page keeps what it showed before.
                    if (result.getCode() == 200) {
                        SongListModel list = gson.fromJson(result.getData().toString(), SongListModel.class);
                        if (null != list) {
                            allSongs = list.data.datalist;
                            // Same ten-per-page rule as the cache path: with 17 songs, page 0
                            // takes indexes 0 to 9 and page 1 takes 10 to 16.
                            int singleCount = allSongs.size() % 10;
                            int allPageCount = allSongs.size() / 10;
                            if (singleCount != 0) {
                                if (allPageCount != 0) {
                                    if (allPageCount == pageIndex) {
                                        pageSongs = allSongs.subList(pageIndex * 10, pageIndex * 10 + singleCount);
                                    } else {
                                        pageSongs = allSongs.subList(pageIndex * 10, pageIndex * 10 + 10);
                                    }
                                } else {
                                    pageSongs = allSongs.subList(pageIndex * 10, pageIndex * 10 + singleCount);
                                }
                            } else if (allPageCount != 0) {
                                pageSongs = allSongs.subList(pageIndex * 10, pageIndex * 10 + 10);
                            }
                            if (pageSongs.size() > 5) {
                                leftSongs = pageSongs.subList(0, 5);
                                rightSongs = pageSongs.subList(5, pageSongs.size());
                                leftAdapter.notifyDataSetChanged();
                                rightAdapter.notifyDataSetChanged();
                            } else {
                                leftSongs.clear();
                                rightSongs.clear();
                                leftSongs.addAll(pageSongs);
                                leftAdapter.notifyDataSetChanged();
                                rightAdapter.notifyDataSetChanged();
                            }
                            // A nonzero expire makes the next onCreateView try the cache; a value
                            // of 0 sends it back to the network.
                            int expire = list.expire;
                            SharedPreferencesUtil.setParam("slist" + categoryId + "_" + listId, expire);
                            // The same data string that was parsed above is saved, so the cached
                            // path parses identical JSON.
                            UrlCache.saveCache(getContext(), result.getData().toString(), "slist" + categoryId + "_" + listId);
                            leftAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every registered page gets the MsgEvent that a row click posts, the sender included. Other
     * pages rebind their left column so the previously playing song loses its highlight there. The
     * sender skips this because its click handler already refreshes both of its adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent msgEvent) {
        if (msgEvent.getEventType() != pageIndex) {
            leftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * A new song counts as playing; both columns rebind, and each bind reads the current id from
     * preferences again.
     */
    @Override
    public void onSongChanged(SongModel song) {
        isPlaying = true;
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayed() {
        isPlaying = true;
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * The current song's row now shows the stop icon instead of the animated icon.
     */
    @Override
    public void onPaused() {
        isPlaying = false;
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBufferingUpdate(int duration) {

    }

    /**
     * Left column adapter over leftSongs, which holds positions 0 to 4 of the page.
     */
    public class SongsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return leftSongs.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached; RecyclerView attaches the row itself.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.frag_songlist_item, parent, false);
            return new ViewHolder_Song(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Read again here because a click on any page writes the preference, and rows must
            // reflect that when they rebind.
            playingSongId = (String) SharedPreferencesUtil.getParam("currplayingpos", "0");
            ViewHolder_Song vh = (ViewHolder_Song) holder;
            // The integer sum is computed before the string join. Page 2, position 3 gives
            // 2*10+3+1 = 24.
            vh.numberText.setText(pageIndex * 10 + position + 1 + "");
            vh.nameText.setText(leftSongs.get(position).s_name);
            vh.singerText.setText(leftSongs.get(position).s_singer);
            if (leftSongs.get(position).s_id.equals(playingSongId)) {
                vh.nameText.setTextColor(getResources().getColor(R.color.playing));
                vh.singerText.setTextColor(getResources().getColor(R.color.playing));
                vh.pauseIcon.setVisibility(View.GONE);
                vh.numberText.setVisibility(View.GONE);
                // The playing row keeps its colors and hides its number; isPlaying picks between
                // the animated icon and the stop icon.
                if (isPlaying) {
                    vh.playingGif.setVisibility(View.VISIBLE);
                    vh.stopIcon.setVisibility(View.GONE);
                } else {
                    vh.playingGif.setVisibility(View.GONE);
                    vh.stopIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // Holders are recycled, so every field the playing branch changes is reset here;
                // otherwise a reused row would keep the playing style.
                vh.nameText.setTextColor(getResources().getColor(R.color.white));
                vh.singerText.setTextColor(getResources().getColor(R.color.white));
                vh.pauseIcon.setVisibility(View.GONE);
                vh.playingGif.setVisibility(View.GONE);
                vh.stopIcon.setVisibility(View.GONE);
                vh.numberText.setVisibility(View.VISIBLE);
            }
            // A focused row gets the highlighted background and hides its number, and shows the
            // pause icon unless it is the current song. On losing focus the normal background
            // returns, and the number comes back only on rows that are not the current song. The
            // comparison uses the playingSongId field as last read by any bind.
            vh.rootLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (leftSongs.get(position).s_id.equals(playingSongId)) {
                            ((ViewHolder_Song) holder).rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
                            ((ViewHolder_Song) holder).numberText.setVisibility(View.GONE);
                            ((ViewHolder_Song) holder).pauseIcon.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder_Song) holder).rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
                            ((ViewHolder_Song) holder).numberText.setVisibility(View.GONE);
                            ((ViewHolder_Song) holder).pauseIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (leftSongs.get(position).s_id.equals(playingSongId)) {
                            ((ViewHolder_Song) holder).rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                            ((ViewHolder_Song) holder).numberText.setVisibility(View.GONE);
                            ((ViewHolder_Song) holder).pauseIcon.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder_Song) holder).rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                            ((ViewHolder_Song) holder).numberText.setVisibility(View.VISIBLE);
                            ((ViewHolder_Song) holder).pauseIcon.setVisibility(View.GONE);
                        }
                    }
                }
            });
            vh.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged in the receiving pages only schedules a rebind, so by
                    // the time their rows bind, the preference write further down in this handler
                    // has stored the new id.
                    MsgEvent msgEvent = new MsgEvent(pageIndex);
                    EventBus.getDefault().post(msgEvent);
                    try {
                        // When something is playing, the current item's id, position, duration and
                        // name are uploaded before switching. Any exception is printed, and the
                        // click carries on.
                        if (null != AudioPlayer.getInstance() && null != AudioPlayer.getInstance().getPlaylist() && AudioPlayer.getInstance().isPlaying()) {
                            int pos = AudioPlayer.getInstance().getCurrentIndex();
                            OKUtils.getInstance().uploadPlayRecord(MyApplication.getInstance(), AudioPlayer.getInstance().getPlaylist().get(pos).s_id, AudioPlayer.getInstance().getCurrentPosition2() + "", AudioPlayer.getInstance().getPlayer().getDuration() + "", AudioPlayer.getInstance().getPlaylist().get(pos).s_name, "songplay");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The whole list, not just the page, so the index passed below points into it.
                    // Page 1, position 2 gives sposition 12.
                    AudioPlayer.getInstance().setPlaylist(allSongs);
                    Intent intent = new Intent();
                    intent.setClass(getContext(), SongPlayActivity.class);
                    intent.putExtra("sid", leftSongs.get(position).s_id);
                    intent.putExtra("sname", leftSongs.get(position).s_name);
                    intent.putExtra("sposition", pageIndex * 10 + position);
                    startActivity(intent);
                    // Every later bind on every page reads this id to choose the highlighted row.
                    SharedPreferencesUtil.setParam("currplayingpos", leftSongs.get(position).s_id);
                    // Styles the clicked row at once, then rebinds both columns so the previous
                    // song's row loses its highlight.
                    vh.nameText.setTextColor(getResources().getColor(R.color.playing));
                    vh.singerText.setTextColor(getResources().getColor(R.color.playing));
                    vh.pauseIcon.setVisibility(View.GONE);
                    vh.playingGif.setVisibility(View.VISIBLE);
                    vh.numberText.setVisibility(View.GONE);
                    notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Holds the row views of frag_songlist_item, looked up once per holder.
         */
        public class ViewHolder_Song extends RecyclerView.ViewHolder {

            public TextView numberText;
            public TextView nameText;
            public TextView singerText;
            public ImageView pauseIcon;
            public ImageView playingGif;
            public ImageView stopIcon;
            public LinearLayout rootLayout;

            public ViewHolder_Song(View itemView) {
                super(itemView);
                rootLayout = itemView.findViewById(R.id.rl_root);
                pauseIcon = itemView.findViewById(R.id.iv_slistpause);
                playingGif = itemView.findViewById(R.id.iv_slistgif);
                numberText = itemView.findViewById(R.id.tv_slist_num);
                nameText = itemView.findViewById(R.id.tv_slist_name);
                singerText = itemView.findViewById(R.id.tv_slist_singer);
                stopIcon = itemView.findViewById(R.id.iv_sliststop);
            }
        }
    }

    /**
     * Right column adapter over rightSongs, which holds positions 5 to 9 of the page; it works
     * like the left adapter with an offset of 5.
     */
    public class SongsRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rightSongs.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.frag_songlist_item, parent, false);
            return new ViewHolder_Song(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            playingSongId = (String) SharedPreferencesUtil.getParam("currplayingpos", "0");
            ViewHolder_Song vh = (ViewHolder_Song) holder;
            // Page 0, position 0 gives 0+5+0+1 = 6, so numbering continues from the left column.
            vh.numberText.setText(pageIndex * 10 + 5 + position + 1 + "");
            vh.nameText.setText(rightSongs.get(position).s_name);
            vh.singerText.setText(rightSongs.get(position).s_singer);
            // Same playing-row rule as the left column; isPlaying again picks between the animated
            // icon and the stop icon.
            if (rightSongs.get(position).s_id.equals(playingSongId)) {
                vh.nameText.setTextColor(getResources().getColor(R.color.playing));
                vh.singerText.setTextColor(getResources().getColor(R.color.playing));
                vh.pauseIcon.setVisibility(View.GONE);
                vh.numberText.setVisibility(View.GONE);
                vh.playingGif.setVisibility(View.VISIBLE);
                if (isPlaying) {
                    vh.playingGif.setVisibility(View.VISIBLE);
                    vh.stopIcon.setVisibility(View.GONE);
                } else {
                    vh.playingGif.setVisibility(View.GONE);
                    vh.stopIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // Resets a recycled holder to the plain style, as in the left column.
                vh.nameText.setTextColor(getResources().getColor(R.color.white));
                vh.singerText.setTextColor(getResources().getColor(R.color.white));
                vh.pauseIcon.setVisibility(View.GONE);
                vh.stopIcon.setVisibility(View.GONE);
                vh.playingGif.setVisibility(View.GONE);
                vh.numberText.setVisibility(View.VISIBLE);
            }
            // Same focus styling as the left column, checked against rightSongs.
            vh.rootLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (rightSongs.get(position).s_id.equals(playingSongId)) {
                            ((ViewHolder_Song) holder).rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
                            ((ViewHolder_Song) holder).numberText.setVisibility(View.GONE);
                            ((ViewHolder_Song) holder).pauseIcon.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder_Song) holder).rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
                            ((ViewHolder_Song) holder).numberText.setVisibility(View.GONE);
                            ((ViewHolder_Song) holder).pauseIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (rightSongs.get(position).s_id.equals(playingSongId)) {
                            ((ViewHolder_Song) holder).rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                            ((ViewHolder_Song) holder).numberText.setVisibility(View.GONE);
                            ((ViewHolder_Song) holder).pauseIcon.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder_Song) holder).rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                            ((ViewHolder_Song) holder).numberText.setVisibility(View.VISIBLE);
                            ((ViewHolder_Song) holder).pauseIcon.setVisibility(View.GONE);
                        }
                    }
                }
            });
            vh.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MsgEvent msgEvent = new MsgEvent(pageIndex);
                    EventBus.getDefault().post(msgEvent);
                    try {
                        // Uploads the play record of the current item before switching, as in the
                        // left column; exceptions are printed and ignored.
                        if (null != AudioPlayer.getInstance() && null != AudioPlayer.getInstance().getPlaylist() && AudioPlayer.getInstance().isPlaying()) {
                            int pos = AudioPlayer.getInstance().getCurrentIndex();
                            OKUtils.getInstance().uploadPlayRecord(MyApplication.getInstance(), AudioPlayer.getInstance().getPlaylist().get(pos).s_id, AudioPlayer.getInstance().getCurrentPosition2() + "", AudioPlayer.getInstance().getPlayer().getDuration() + "", AudioPlayer.getInstance().getPlaylist().get(pos).s_name, "songplay");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AudioPlayer.getInstance().setPlaylist(allSongs);
                    Intent intent = new Intent();
                    intent.setClass(getContext(), SongPlayActivity.class);
                    intent.putExtra("sid", rightSongs.get(position).s_id);
                    intent.putExtra("sname", rightSongs.get(position).s_name);
                    // The offset of 5 maps into allSongs: page 1, position 2 gives 10+2+5 = 17.
                    intent.putExtra("sposition", pageIndex * 10 + position + 5);
                    startActivity(intent);
                    SharedPreferencesUtil.setParam("currplayingpos", rightSongs.get(position).s_id);
                    vh.nameText.setTextColor(getResources().getColor(R.color.playing));
                    vh.singerText.setTextColor(getResources().getColor(R.color.playing));
                    vh.pauseIcon.setVisibility(View.GONE);
                    vh.playingGif.setVisibility(View.VISIBLE);
                    vh.numberText.setVisibility(View.GONE);
                    // Rebinds this column and the left one so only the newly clicked song stays
                    // highlighted.
                    notifyDataSetChanged();
                    leftAdapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * The same row layout lookups as the left adapter's holder; each adapter casts to its own
         * holder class.
         */
        public class ViewHolder_Song extends RecyclerView.ViewHolder {

            public TextView numberText;
            public TextView nameText;
            public TextView singerText;
            public ImageView pauseIcon;
            public ImageView playingGif;
            public ImageView stopIcon;
            public LinearLayout rootLayout;

            public ViewHolder_Song(View itemView) {
                super(itemView);
                rootLayout = itemView.findViewById(R.id.rl_root);
                pauseIcon = itemView.findViewById(R.id.iv_slistpause);
                playingGif = itemView.findViewById(R.id.iv_slistgif);
                numberText = itemView.findViewById(R.id.tv_slist_num);
                nameText = itemView.findViewById(R.id.tv_slist_name);
                singerText = itemView.findViewById(R.id.tv_slist_singer);
                stopIcon = itemView.findViewById(R.id.iv_sliststop);
            }
        }
    }

}
