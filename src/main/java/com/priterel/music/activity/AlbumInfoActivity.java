/*
 * Shows the tracks for one album or artist id taken from the launching intent as a focus-driven TV
 * list, and starts playback of one clicked row or of the whole list. Pages of results come from a
 * local cache keyed by page and id when a stored expire value is nonzero, and from the network
 * otherwise. Both loaders fill searchSongs, set totalPage and move currentPage forward; the
 * adapter and the row-selection listener read all three. Rows are handled by their style field:
 * "mv" rows open VideoPlayActivity, "mp3" rows feed AudioPlayer and open SongPlayActivity, and
 * "vinyl" rows post a '#'-joined MsgEvent 700. Resume and player callbacks rebind the rows so
 * their focus and playing styles follow the player, then move focus to the first row after a short
 * delay.
 */
package com.priterel.music.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.FullVideoRecModel;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.model.SearchAllMusicModel;
import com.priterel.music.model.SongListModel;
import com.priterel.music.model.SongModel;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.service.OnPlayerEventListener;
import com.priterel.music.service.Preferences;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.FastBlurUtil;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.StringUtils;
import com.priterel.music.utils.UrlCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:歌手单曲列表Activity
 */
public class AlbumInfoActivity extends BaseActivity implements OnPlayerEventListener {
    /**
     * tag
     */
    public String tag = "AlbumInfoActivity";
    /**
     * 背景图片
     */
    public ImageView bkgImage;
    /**
     * 左侧背景图片
     */
    public ImageView leftBkgImage;
    /**
     * 左侧专辑图片
     */
    public ImageView coverImage;
    /**
     * 专辑名称
     */
    public TextView nameText;
    /**
     * 歌单列表
     */
    public RecyclerViewTV songRecycler;
    /**
     * 适配器
     */
    public SearchMusicAdapter adapter;
    /**
     * 传入的ID
     */
    public String albumId;
    /**
     * 专辑名称
     */
    public String title;
    /**
     * 专辑封面
     */
    public String headUrl;
    /**
     * 搜索到的结果列表
     */
    public ArrayList<SearchAllMusicModel.SearchSongDetail> searchSongs = new ArrayList<>();
    /**
     * gson解析对象
     */
    public Gson gson;
    /**
     * 总页数
     */
    public int totalPage = 0;
    /**
     * 已经加载到第几页
     */
    public int currentPage = 1;
    /**
     * 歌手ID
     */
    public String artistId = "0";
    /**
     * 所有歌曲列表
     */
    public List<SongListModel.SongListItem> playlist = new ArrayList<>();
    /**
     * 所有MV列表
     */
    public ArrayList<FullVideoRecModel.MVdata> mvPlaylist = new ArrayList<>();
    /**
     * 播放全部文本
     */
    public TextView playAllText;

    /**
     * The window flags, views, adapter and intent extras are set up before the first page load,
     * because the loaders call adapter and scheduleScrollToTop as soon as data is parsed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_album_info);
        // HTML escaping is turned off for this Gson instance, which parses both the network
        // responses and the cached JSON into SearchAllMusicModel.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        // Registration is undone in onDestroy; the empty @Subscribe method further down gives this
        // class the subscriber method that register needs.
        EventBus.getDefault().register(this);
        //找到各种组件
        bkgImage = (ImageView) findViewById(R.id.albuminfo_bkg);
        leftBkgImage = (ImageView) findViewById(R.id.albuminfo_leftbkg);
        coverImage = (ImageView) findViewById(R.id.albuminfo_cover);
        nameText = (TextView) findViewById(R.id.albuminfo_name);
        songRecycler = (RecyclerViewTV) findViewById(R.id.albuminfo_list);
        playAllText = (TextView) findViewById(R.id.albuminfo_playall);
        AudioPlayer.getInstance().init(this);
        //设置列表布局
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 1);
        // A grid with a span count of 1 lays the rows out as a single vertical column.
        songRecycler.setLayoutManager(mGridLayoutManager);
        // The list itself does not take focus, so D-pad focus lands on each row's itemLayout.
        songRecycler.setFocusable(false);
        // With no item animator, the full refreshes and the range inserts done by the loaders show
        // their rows without animation.
        songRecycler.setItemAnimator(null);
        //播放全部默认为播放按钮
        Drawable playImg = getResources().getDrawable(R.drawable.albuminfo_play_normal);
        // setCompoundDrawables draws a drawable at its own bounds, so these bounds show the icon
        // at half its intrinsic width and height.
        playImg.setBounds(0, 0, playImg.getIntrinsicWidth() / 2, playImg.getIntrinsicHeight() / 2);
        playAllText.setCompoundDrawables(playImg, null, null, null);
        adapter = new SearchMusicAdapter();
        // Stable ids are on, and getItemId returns the position, so each row's id equals its
        // index.
        adapter.setHasStableIds(true);
        songRecycler.setAdapter(adapter);
        /**
         * 查询方式
         * 先查询本地缓存，如果本地有缓存数据则直接取缓存数据即可，
         * 如果本地无缓存则进行网络请求，在请求成功之后将数据放入到本地缓存中去
         */
        albumId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        headUrl = getIntent().getStringExtra("head");
        // Loads the first page in replace mode. The intent's "id" is passed as the artist id,
        // which builds both the request URL and the cache key.
        loadSongPage(albumId, 1, false);
        //加载专辑封面，加载完成后延迟显示左侧背景
        Glide.with(this).load(headUrl).skipMemoryCache(true).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide; leftBkgImage is not made
                // visible on this path.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Shows the left background one second after the cover is ready.
                coverImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        leftBkgImage.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                // Returning false lets Glide still place the drawable into coverImage.
                return false;
            }
        }).into(coverImage);
        nameText.setText(title);
        leftBkgImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.albuminfo_left_bkg));
        // headUrl must be non-null here, since contains is called on it. Covers whose URL contains
        // "default_head" get a plain background color instead of a blurred copy.
        if (headUrl.contains("default_head")) {
            bkgImage.setBackgroundColor(getResources().getColor(R.color.bkgcolor));
        } else {
            Glide.with(this).load(headUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Shrinks the cover to 80% before blurring. A 500x500 cover becomes a 400x400
                    // bitmap through createBitmap with this matrix, and that bitmap is passed to
                    // FastBlurUtil.doBlur with 80 and false.
                    Matrix matrix = new Matrix();
                    matrix.setScale(0.8f, 0.8f);
                    try {
                        Bitmap blurmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        blurmap = FastBlurUtil.doBlur(blurmap, 80, false);
                        bkgImage.setImageBitmap(blurmap);
                    } catch (Exception er) {
                        // If scaling or blurring throws, bkgImage keeps whatever it showed before.
                        er.printStackTrace();
                    }
                }
            });
        }
        //播放按钮图标
        Drawable playIcon = getResources().getDrawable(R.drawable.albuminfo_play_normal);
        playIcon.setBounds(0, 0, playIcon.getIntrinsicWidth() / 2, playIcon.getIntrinsicHeight() / 2);
        // Runs each time D-pad selection lands on a row. It sets that row's focus targets and
        // triggers loading of the next page.
        songRecycler.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
                // Pressing left from any row moves focus to the view with id tv_resultartist. Row
                // 0 also sends up-presses there.
                child.itemView.setNextFocusLeftId(R.id.tv_resultartist);
                if (position == 0) {
                    child.itemView.setNextFocusUpId(R.id.tv_resultartist);
                }
                // Each loaded page moves currentPage one past it. After page 1, currentPage is 2,
                // so selecting row 20 or later requests page 2 as an append, and that call raises
                // currentPage to 3 at once; later selections then wait for row 30. With totalPage
                // 3, pages 2 and 3 load, and currentPage 4 stops further requests.
                if (position >= (currentPage * 10) && totalPage >= currentPage) {
                    loadSongPage(albumId, currentPage, true);
                }
            }
        });
        // Restyles the play-all button as it gains or loses focus.
        playAllText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The same icon is passed for both states, so only the background resource changes
                // with focus.
                setButtonFocusStyle(playAllText, hasFocus, R.drawable.albuminfo_play_normal, R.drawable.albuminfo_play_normal);
            }
        });
        // Play all. The style of the first row picks the branch, and only rows with that same
        // style are gathered; the three style checks compare the same string, so at most one
        // branch runs.
        playAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getApplicationContext(), "BTN_PLAY_ALL");
                // Nothing happens on a null or empty list.
                if (searchSongs == null) {
                    return;
                }
                if (searchSongs.size() == 0) {
                    return;
                }
                if (searchSongs.get(0).style.equals("mv")) { //MV播放全部逻辑
                    mvPlaylist.clear();
                    // Only "mv" rows are copied into the MV list. Their mid, name and mvurl become
                    // v_id, v_name and v_url.
                    for (int i = 0; i < searchSongs.size(); i++) {
                        if (searchSongs.get(i).style.equals("mv")) {
                            FullVideoRecModel.MVdata mvdata = new FullVideoRecModel.MVdata();
                            mvdata.v_id = searchSongs.get(i).mid;
                            mvdata.v_name = searchSongs.get(i).name;
                            mvdata.v_url = searchSongs.get(i).mvurl;
                            mvPlaylist.add(mvdata);
                        }
                    }
                    // The whole MV list goes to MyApplication before the player activity starts;
                    // audio is paused and a MsgEvent 903 is posted first.
                    MyApplication.getInstance().setMvList(mvPlaylist);
                    AudioPlayer.getInstance().pause();
                    MsgEvent event = new MsgEvent(903);
                    EventBus.getDefault().post(event);
                    Intent intent = new Intent();
                    // Playback starts at the first row, with artmvpos 0 and the same extras that
                    // startPlaybackForType sends for type "1".
                    intent.putExtra("vid", searchSongs.get(0).mid);
                    intent.putExtra("title", searchSongs.get(0).name);
                    intent.putExtra("playpath", searchSongs.get(0).mvurl);
                    intent.putExtra("poster", "searchrec");
                    intent.putExtra("vposition", "search");
                    intent.putExtra("artmvpos", 0);
                    intent.setClass(AlbumInfoActivity.this, VideoPlayActivity.class);
                    startActivity(intent);
                }
                // Builds a playlist from every "mp3" row, in list order, for the audio player.
                if (searchSongs.get(0).style.equals("mp3")) { //播放全部按钮的逻辑
                    playlist.clear();
                    MsgEvent event = new MsgEvent(903);
                    EventBus.getDefault().post(event);
                    try {
                        for (int i = 0; i < searchSongs.size(); i++) {
                            if (searchSongs.get(i).style.equals("mp3")) {
                                SongListModel.SongListItem song = new SongListModel.SongListItem();
                                song.s_id = searchSongs.get(i).mid;
                                song.s_name = searchSongs.get(i).name;
                                song.s_singer = searchSongs.get(i).artist;
                                playlist.add(song);
                            }
                        }
                        //判断当前歌曲是否播放，是的话获取当前播放时间点等资料上传
                        if (AudioPlayer.getInstance() != null && AudioPlayer.getInstance().getPlaylist() != null && AudioPlayer.getInstance().isPlaying()) {
                            int position = AudioPlayer.getInstance().getCurrentIndex();
                            // Before the playlist is replaced, the song that is playing reports
                            // its id, current position, duration and name through uploadPlayRecord
                            // with the "songplay" tag.
                            OKUtils.getInstance().uploadPlayRecord(MyApplication.getInstance(), AudioPlayer.getInstance().getPlaylist().get(position).s_id, AudioPlayer.getInstance().getCurrentPosition2() + "", AudioPlayer.getInstance().getPlayer().getDuration() + "", AudioPlayer.getInstance().getPlaylist().get(position).s_name, "songplay");
                        }
                        Preferences.setPlayMode(0);
                        if (playlist != null && playlist.size() > 0) {
                            // The new playlist is set before the playing check below, so
                            // getCurrentIndex is read against the new list.
                            AudioPlayer.getInstance().setPlaylist(playlist);
                            if (AudioPlayer.getInstance().isPlaying()) {
                                int currPosition = AudioPlayer.getInstance().getCurrentIndex();
                                // If either id is null, the click ends here: the new playlist
                                // stays set and playAt is not called.
                                if (playlist.get(0).s_id == null || MyApplication.getInstance().getCurrentSongId() == null)
                                    return;
                                // Playback restarts at index 0 unless the player is already at
                                // index 0 on the same song id. Example: index 2 restarts; index 0
                                // with a different id restarts; index 0 with the same id keeps
                                // playing.
                                if (currPosition != 0
                                        || !playlist.get(0).s_id.equals(MyApplication.getInstance().getCurrentSongId())) {
                                    //播放全部的话，压根必须从0过来播放
                                    AudioPlayer.getInstance().playAt(0);
                                }
                            } else {
                                // When nothing is playing, the new list starts from its first
                                // song.
                                AudioPlayer.getInstance().playAt(0);
                            }
                        }
                    } catch (Exception er) {
                        // Any exception while building or starting the playlist is printed and the
                        // click ends there.
                        er.printStackTrace();
                    }
                }
                // Vinyl play-all sends only the first row. It posts the event directly, with no
                // network check, pause or finish, unlike a vinyl row click.
                if (searchSongs.get(0).style.equals("vinyl")) {
                    String nam = StringUtils.escape(searchSongs.get(0).name, '#');
                    // Field order: mid, name escaped for '#', filesize, samplerate, aid,
                    // albumname, the literal text "null" (string concatenation of a null), artist.
                    // The vinyl row click builds the same order.
                    String viny = searchSongs.get(0).mid + "#" + nam + "#" + searchSongs.get(0).filesize + "#" + searchSongs.get(0).samplerate
                            + "#" + searchSongs.get(0).aid + "#" + searchSongs.get(0).albumname + "#" + null + "#" + searchSongs.get(0).artist;
                    MsgEvent event = new MsgEvent(700, viny);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * Undoes the EventBus registration from onCreate and the player listener added in onResume,
     * then empties the loaded rows.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        AudioPlayer.getInstance().removeListener(this);
        searchSongs.clear();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses go straight to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This activity receives player callbacks while it is shown; the listener is removed in
        // onDestroy.
        AudioPlayer.getInstance().addListener(this);
        if (adapter != null) {
            // Rebinding lets the playing-row styles catch up with any song change made elsewhere.
            adapter.notifyDataSetChanged();
            scheduleScrollToTop();
        }
        // The button takes focus now. The row-0 focus scheduled above runs 100 ms later and moves
        // focus to row 0 if that row's holder is laid out; if not, the button keeps focus.
        playAllText.requestFocus();
    }

    @Override
    public void onSongChanged(SongModel song) {
        // A song change rebinds every row so the playing indicator and colors move to the new
        // song, then refocuses row 0.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            scheduleScrollToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent msg) {
    }

    @Override
    public void onProgress(int time) {

    }

    public void onDurationUpdate(int duration) {

    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPlayed() {
        // Same refresh as onSongChanged, so the row that starts playing gets the playing style.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            scheduleScrollToTop();
        }
    }

    @Override
    public void onPaused() {

    }

    /**
     * 描述:搜索列表适配器
     */
    public class SearchMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            // Every row uses one layout, whatever the view type.
            itemView = LayoutInflater.from(AlbumInfoActivity.this).inflate(R.layout.activity_artmusic_item, parent, false);
            return new ViewHolder_Search(itemView);
        }

        /**
         * 让指定位置的ITEM获得焦点并显示聚焦样式
         */
        public void focusItem(int position) {
            // findViewHolderForAdapterPosition gives null for a row that is not laid out. In that
            // case nothing is focused or restyled.
            RecyclerView.ViewHolder holder = songRecycler.findViewHolderForAdapterPosition(position);
            if (holder != null && holder instanceof ViewHolder_Search) {
                ViewHolder_Search viewHolder = (ViewHolder_Search) holder;
                viewHolder.itemLayout.requestFocus();
                updateItemState(viewHolder, position, true);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Fills the three texts from the row at this position and applies the unfocused style.
            // The click and focus listeners below keep this position.
            ViewHolder_Search viewHolder = (ViewHolder_Search) holder;
            viewHolder.nameText.setText(searchSongs.get(position).name);
            viewHolder.artistText.setText(searchSongs.get(position).artist);
            viewHolder.albumText.setText(searchSongs.get(position).albumname);
            updateItemState(viewHolder, position, false);
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MV row: pauses audio, posts 903, and opens the video player for this row.
                    // startPlaybackForType repeats the pause and the 903 post once its network
                    // check passes.
                    if (searchSongs.get(position).style.equals("mv")) { //点击的是MV的话跳转到MV播放界面
                        AudioPlayer.getInstance().pause();
                        MsgEvent event = new MsgEvent(903);
                        EventBus.getDefault().post(event);
                        startPlaybackForType(searchSongs.get(position).mid, "1", searchSongs.get(position).mvurl, searchSongs.get(position).name);
                    }
                    if (searchSongs.get(position).style.equals("mp3")) {

                        MsgEvent event = new MsgEvent(903);
                        EventBus.getDefault().post(event);
                        // The clicked song becomes a one-item list, so only this song is queued.
                        List<SongListModel.SongListItem> tempSongList = new ArrayList<>();
                        try {
                            SongListModel.SongListItem song = new SongListModel.SongListItem();
                            song.s_id = searchSongs.get(position).mid;
                            song.s_name = searchSongs.get(position).name;
                            song.s_singer = searchSongs.get(position).artist;
                            tempSongList.add(song);
                            //判断当前歌曲是否播放，是的话获取当前播放时间点等资料上传
                            if (AudioPlayer.getInstance() != null && AudioPlayer.getInstance().getPlaylist() != null && AudioPlayer.getInstance().isPlaying()) {
                                int currentIndex = AudioPlayer.getInstance().getCurrentIndex();
                                OKUtils.getInstance().uploadPlayRecord(MyApplication.getInstance(), AudioPlayer.getInstance().getPlaylist().get(currentIndex).s_id, AudioPlayer.getInstance().getCurrentPosition2() + "", AudioPlayer.getInstance().getPlayer().getDuration() + "", AudioPlayer.getInstance().getPlaylist().get(currentIndex).s_name, "songplay");
                            }
                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                        //设置更新URL为保存的lrc地址，如：searchlrc + KEY-ID.lrc即可
                        SharedPreferencesUtil.put("currplayingpos", "s0");
                        // Example: mid "123" gives the update URL "searchlrc123.lrc". The "s0"
                        // just stored is overwritten with "0" by startPlaybackForType once its
                        // network check passes; on a network error it stays "s0".
                        MyApplication.getInstance().setUpdateUrl("searchlrc" + searchSongs.get(position).mid + ".lrc");
                        // The player receives the one-song list built for the clicked row.
                        AudioPlayer.getInstance().setPlaylist(tempSongList);
                        // For type "6", the third argument becomes the "sid" extra, so the song's
                        // mid is passed both as mediaId and in that slot.
                        startPlaybackForType(searchSongs.get(position).mid, "6", searchSongs.get(position).mid, searchSongs.get(position).name);
                    }
                    // Vinyl row: audio is paused, a '#'-joined description of the row is built,
                    // and type "12" posts it and closes this activity.
                    if (searchSongs.get(position).style.equals("vinyl")) { //点击的是黑胶
                        try {
                            AudioPlayer.getInstance().pause();
                            String Song_ID;
                            String Song_Name;
                            String Album_ID;
                            String Song_Album;
                            String Song_Singer;
                            String Song_Time;
                            String Sverson;
                            String viny;
                            // Returns when the stored position is past the end of the current
                            // list.
                            if(searchSongs.size() <= position) return;
                            Song_ID = "" + searchSongs.get(position).mid;
                            Song_Name = searchSongs.get(position).name;
                            Album_ID = searchSongs.get(position).aid;
                            Song_Album = searchSongs.get(position).albumname;
                            Song_Singer = searchSongs.get(position).artist;
                            Song_Time = searchSongs.get(position).filesize;
                            Sverson = searchSongs.get(position).samplerate;
                            viny = Song_ID + "#" + StringUtils.escape(Song_Name, '#') + "#" + Song_Time + "#" + Sverson
                                    + "#" + Album_ID + "#" + Song_Album + "#" + null + "#" + Song_Singer;
                            // Song_Time holds filesize and Sverson holds samplerate, so the field
                            // order matches the string built by vinyl play-all.
                            startPlaybackForType(Song_ID, "12", viny, Song_Name);
                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                    }
                }
            });
            viewHolder.itemLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Restyles the row each time it gains or loses focus.
                    updateItemState((ViewHolder_Search) holder, position, b);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Both loaders swap or grow searchSongs, so the count always follows the current list.
            return searchSongs.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, which makes stable ids match row indexes.
            return position;
        }

        /**
         * 描述:定义适配器中的ViewHolder
         */
        public class ViewHolder_Search extends RecyclerView.ViewHolder {
            public RelativeLayout itemLayout; //ITEM整个布局
            public TextView nameText; //歌曲名Text
            public TextView artistText; //歌手名Text
            public TextView albumText; //专辑名Text
            public ImageView iconImage; //类型ICON
            public ImageView freeImage; //免费ICON
            public ImageView playingIcon;
            public ImageView playingGif;

            /**
             * Every view reference is looked up once per holder and reused when the holder is
             * rebound.
             */
            public ViewHolder_Search(View itemView) {
                super(itemView);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.act_allmusic_item);
                nameText = (TextView) itemView.findViewById(R.id.allmusic_item_name);
                artistText = (TextView) itemView.findViewById(R.id.allmusic_item_artist);
                albumText = (TextView) itemView.findViewById(R.id.allmusic_item_album);
                iconImage = (ImageView) itemView.findViewById(R.id.allmusic_item_icon);
                freeImage = (ImageView) itemView.findViewById(R.id.allmusic_item_free);
                playingIcon = (ImageView) itemView.findViewById(R.id.albuminfo_playing_icon);
                playingGif = (ImageView) itemView.findViewById(R.id.albuminfo_playinggif);
            }
        }
    }

    /**
     * 延迟让第一个ITEM获得焦点
     */
    public void scheduleScrollToTop() {
        // The Handler posts to the looper of the calling thread. After 100 ms, which gives a fresh
        // bind time to lay out row 0, it focuses and restyles that row.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.focusItem(0);
            }
        }, 100);
    }

    /**
     * 更新当前焦点ITEM的资料
     * 聚焦的ITEM字体加粗，加背景等，非聚焦状态则反之
     *
     * @param holder        ViewHolder复用池
     * @param pos           当前ITEM序号
     * @param isItemFocused 是否当前聚焦在点击的ITEM上
     */
    public final void updateItemState(SearchMusicAdapter.ViewHolder_Search holder, final int pos, boolean isItemFocused) {
        // The row's style chooses the type icon and the free icon. Rows with any other style keep
        // the icon visibility left by their previous bind.
        if (searchSongs.get(pos).style.equals("mv")) {
            holder.playingIcon.setVisibility(View.INVISIBLE);
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.freeImage.setVisibility(View.GONE);
            holder.iconImage.setBackground(getResources().getDrawable(isItemFocused ? R.drawable.mv_music_focus : R.drawable.mv_music_normal));
        }
        if (searchSongs.get(pos).style.equals("mp3")) {
            holder.playingIcon.setVisibility(View.INVISIBLE);
            holder.iconImage.setVisibility(View.GONE);
            holder.freeImage.setVisibility(View.GONE);
        }
        if (searchSongs.get(pos).style.equals("vinyl")) {
            holder.playingIcon.setVisibility(View.INVISIBLE);
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.iconImage.setBackground(getResources().getDrawable(isItemFocused ? R.drawable.viny_music_focus : R.drawable.viny_music_normal));
            // A vinyl row with an empty aid shows the free icon.
            if (StringUtils.isEmpty(searchSongs.get(pos).aid)) {
                holder.freeImage.setVisibility(View.VISIBLE);
                holder.freeImage.setBackground(getResources().getDrawable(R.drawable.freesearch));
            } else {
                holder.freeImage.setVisibility(View.GONE);
            }
        }
        Bitmap bitmap;
        // The focused row shows the play icon bitmap. A null bitmap clears it on an unfocused row.
        bitmap = isItemFocused ? FileUtils.readBitmap(this, R.drawable.mv_music_play) : null;
        holder.playingIcon.setImageBitmap(bitmap);
        Drawable bkg;
        bkg = isItemFocused ? getResources().getDrawable(R.drawable.shape_albuminfo_item_focus) : null;
        // A null drawable removes the focus background from an unfocused row.
        holder.itemLayout.setBackgroundDrawable(bkg);
        holder.nameText.setSelected(isItemFocused);
        holder.nameText.setTypeface(isItemFocused ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.artistText.setTypeface(isItemFocused ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.albumText.setTypeface(isItemFocused ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // A row counts as playing when its mid equals the vinyl song id or the current song id
        // from MyApplication; both getters must return non-null, since equals is called on them.
        // Both branches set playingIcon visibility, so that choice replaces any set in the style
        // blocks above.
        if (MyApplication.getInstance().getVinylSongId().equals(searchSongs.get(pos).mid)
                || MyApplication.getInstance().getCurrentSongId().equals(searchSongs.get(pos).mid)) { //处于播放状态的ITEM，文字使用playing颜色
            holder.playingGif.setVisibility(View.VISIBLE);
            holder.playingIcon.setVisibility(View.INVISIBLE);
            // Playing rows keep the playing color and the animated indicator whether they are
            // focused or not.
            holder.nameText.setTextColor(getResources().getColor(R.color.playing));
            holder.albumText.setTextColor(getResources().getColor(R.color.playing));
            holder.artistText.setTextColor(getResources().getColor(R.color.playing));
        } else { //其他ITEM，聚焦时文字呈白色
            holder.playingGif.setVisibility(View.GONE);
            // Non-playing rows show the play icon and white text only while focused, and 70%-white
            // text otherwise.
            holder.playingIcon.setVisibility(isItemFocused ? View.VISIBLE : View.INVISIBLE);
            holder.nameText.setTextColor(isItemFocused ? Color.WHITE : getResources().getColor(R.color.seventywhite));
            holder.albumText.setTextColor(isItemFocused ? Color.WHITE : getResources().getColor(R.color.seventywhite));
            holder.artistText.setTextColor(isItemFocused ? Color.WHITE : getResources().getColor(R.color.seventywhite));
        }
    }

    /**
     * 描述:按钮获得或失去焦点时，更改焦点样式
     *
     * @param labelText 按钮文本
     * @param isFocus   是否获得焦点
     * @param rid_f     聚焦时的图标
     * @param rid_n     未聚焦时的图标
     */
    public void setButtonFocusStyle(TextView labelText, boolean isFocus, int rid_f, int rid_n) {
        // Focus chooses between the _f and _n button backgrounds and between the two icon ids. The
        // text color is the same in both states.
        if (isFocus) {
            labelText.setBackgroundResource(R.drawable.shape_albuminfo_button_f);
            Drawable playImg = getResources().getDrawable(rid_f);
            // Half-size bounds, as for the initial play-all icon, so the icon size stays the same
            // across focus changes.
            playImg.setBounds(0, 0, playImg.getIntrinsicWidth() / 2, playImg.getIntrinsicHeight() / 2);
            labelText.setCompoundDrawables(playImg, null, null, null);
            labelText.setTextColor(getResources().getColor(R.color.hometext));
        } else {
            labelText.setBackgroundResource(R.drawable.shape_albuminfo_button_n);
            Drawable playImg = getResources().getDrawable(rid_n);
            playImg.setBounds(0, 0, playImg.getIntrinsicWidth() / 2, playImg.getIntrinsicHeight() / 2);
            labelText.setCompoundDrawables(playImg, null, null, null);
            labelText.setTextColor(getResources().getColor(R.color.hometext));
        }
    }

    /**
     * 查询网络资源
     *
     * @param isMore 是否向下移动加载更多
     */
    public void loadFromNetwork(final String artist_id, final int page, final boolean isMore) {
        // The page counter moves forward before the request is sent, so repeated selection events
        // for the same row do not start the same page twice while it is loading. A response with
        // another code, or a thrown exception, moves the counter back so the page can be retried.
        currentPage += 1;
        try {
            RequestParams params = new RequestParams(getApplicationContext());
            // The requested page goes into the request body, and the artist id goes into the URL
            // path.
            params.getParams().addProperty("page", page);
            OKUtils.getInstance().request("http://api.music.example/searchartistmusic/" + artist_id, params, new OKUtils.Func1() {
                @Override
                public void onResponse(HttpResult responseInfo) {
                    String logText = "getArtistMusicDatas: 歌手id:" + artist_id + " 第 " + page + " 页 数据： " + responseInfo.getData().toString();
                    // Only code 200 is parsed; any other code undoes the early page increment.
                    if (responseInfo.getCode() == 200) {
                        SearchAllMusicModel model = gson.fromJson(responseInfo.getData().toString(), SearchAllMusicModel.class);
                        if (model != null) {
                            // totalPage from every response bounds paging in the selection
                            // listener.
                            totalPage = model.totalpage;
                            // Page 1 (isMore false) replaces both searchSongs and the
                            // application's search results. Later pages append the same datalist
                            // to both.
                            if (!isMore) {
                                searchSongs = model.data.datalist;
                                MyApplication.getInstance().setSearchResults(model.data.datalist);
                            } else {
                                searchSongs.addAll(model.data.datalist);
                                MyApplication.getInstance().getSearchResults().addAll(model.data.datalist);
                            }
                            //存入缓存时间
                            SharedPreferencesUtil.put("artistinfomusics", model.expire);
                            // The expire value is kept under one key shared by all ids and pages,
                            // while the JSON is stored per page and id. Example: page 2 for id
                            // "77" is saved as "page2artistinfomusics77".
                            UrlCache.save(AlbumInfoActivity.this, responseInfo.getData().toString(), "page" + page + "artistinfomusics" + artist_id);
                            // Page 1 refreshes the whole list and moves focus to row 0. Later
                            // pages only announce the inserted range, so the focused row keeps its
                            // focus.
                            if (page == 1) {
                                adapter.notifyDataSetChanged();
                                scheduleScrollToTop();
                            } else {
                                // The range starts at (page - 1) * 30 and runs to the end of the
                                // grown list. Example: page 3 gives a start of 60.
                                adapter.notifyItemRangeInserted((page - 1) * 30, searchSongs.size() - (page - 1) * 30);
                            }
                        }
                    } else {
                        // Undoes the early increment so the same page can be requested again.
                        currentPage -= 1;
                    }
                }
            });
        } catch (Exception er) {
            // A request that throws before a response also undoes the increment.
            currentPage -= 1;
            er.printStackTrace();
        }
    }

    /**
     * Loads one page from the cache when an expire value is stored and the cached JSON for this
     * page and id is non-empty; otherwise it asks the network. Both paths update the same fields
     * and notify the adapter the same way.
     */
    public void loadSongPage(String artist_id, final int page, final boolean isMore) {
        // Zero, the default, means no expire value has been stored yet, so the network is used.
        int cache_time = (int) SharedPreferencesUtil.get("artistinfomusics", 0);
        //如果请求成功并已存入缓存，则直接从缓存中读取后续数据
        if (cache_time != 0) {
            // The stored expire value is passed with this page's key; a null result sends the
            // request to the network.
            String tempJson = UrlCache.load(getApplicationContext(), "page" + page + "artistinfomusics" + artist_id, cache_time);
            //如果清除缓存或已超过缓存时间则重新请求数据
            if (tempJson != null) {
                if (!tempJson.isEmpty()) {
                    // A cache hit advances currentPage just as the network path does, so the
                    // selection listener's threshold moves the same way on both paths.
                    currentPage += 1;
                    SearchAllMusicModel model = gson.fromJson(tempJson, SearchAllMusicModel.class);
                    if (model != null) {
                        totalPage = model.totalpage;
                        // Replace or append, with the same rule as the network path.
                        if (!isMore) {
                            searchSongs = model.data.datalist;
                            MyApplication.getInstance().setSearchResults(searchSongs);
                        } else {
                            searchSongs.addAll(model.data.datalist);
                            MyApplication.getInstance().getSearchResults().addAll(model.data.datalist);
                        }
                        if (page == 1) {
                            adapter.notifyDataSetChanged();
                            scheduleScrollToTop();
                        } else {
                            // Same range rule as the network path: page 2 starts at 30 and runs to
                            // the end of searchSongs.
                            adapter.notifyItemRangeInserted((page - 1) * 30, searchSongs.size() - (page - 1) * 30);
                        }
                    }
                } else {
                    //缓存数据为空则重新请求数据
                    loadFromNetwork(artist_id, page, isMore);
                }
            } else {
                //无缓存数据则请求网络数据
                loadFromNetwork(artist_id, page, isMore);
            }
        } else {
            //首次进入或者过期，则请求新网络数据
            loadFromNetwork(artist_id, page, isMore);
        }
    }

    /**
     * 描述:跳转MV播放,歌曲播放等
     *
     * @param type 1 代表MV 12 代表黑胶 6 代表普通音频播放
     */
    public void startPlaybackForType(String mediaId, String type, String url_address, String media_name) {
        // With no network, a toast is shown and nothing starts, for every type.
        if (DeviceUtils.getNetworkType(this).equals("ACCESS_TYPE_ERROR")) {
            Toast.makeText(this, "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty type does nothing.
        if (!type.isEmpty()) {
            switch (type) {
                // Opens the video player with this media's id, title and play path. Audio is
                // paused and 903 is posted just before the activity starts.
                case "1": //MV播放
                    Intent songplayintent = new Intent();
                    songplayintent.putExtra("vid", mediaId);
                    songplayintent.putExtra("title", media_name);
                    songplayintent.putExtra("playpath", url_address);
                    songplayintent.putExtra("poster", "searchrec");
                    songplayintent.putExtra("vposition", "search");
                    songplayintent.putExtra("artmvpos", 0);
                    AudioPlayer.getInstance().pause();
                    MsgEvent event = new MsgEvent(903);
                    EventBus.getDefault().post(event);
                    songplayintent.setClass(AlbumInfoActivity.this, VideoPlayActivity.class);
                    startActivity(songplayintent);
                    break;
                // Opens the song player with the given address as "sid", from 1 and position 0,
                // and sets "currplayingpos" to "0".
                case "6":
                    Intent intent = new Intent();
                    intent.putExtra("sid", url_address);
                    intent.putExtra("from", 1);
                    intent.putExtra("sposition", 0);
                    SharedPreferencesUtil.put("currplayingpos", "0");
                    intent.setClass(AlbumInfoActivity.this, SongPlayActivity.class);
                    startActivity(intent);
                    break;
                case "12": //黑胶播放，通过事件触发播放
                    // Vinyl playback goes to whatever handles event 700; this activity then
                    // closes.
                    MsgEvent msgevent = new MsgEvent(700, url_address);
                    EventBus.getDefault().post(msgevent);
                    finish();
                    break;
                default:
                    // Any other type code shows the toast and starts nothing.
                    Toast.makeText(this, "您当前使用的版本过低，请到应用市场下载最新版本", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

}
