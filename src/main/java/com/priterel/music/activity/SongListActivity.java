/*
 * Shows one song list as pages of ten tracks in a ViewPager, with a mini player bar, single-line
 * lyrics and play-all and collect buttons, in a full-screen window that keeps the screen on.
 * onCreate reads the list type and id from the intent or a deep link, then either parses a cached
 * JSON copy or posts to the song API. Both paths set the topic name, items and page count and send
 * message 1000, whose handler builds one SongListFragment per page. The activity listens to
 * AudioPlayer from onResume until onDestroy and refreshes the bar, lyrics and progress from its
 * callbacks. Collection state is read and changed through toggleCollect.
 */
package com.priterel.music.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.fragment.SongListFragment;
import com.priterel.music.http.HttpCallback;
import com.priterel.music.http.HttpClient;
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
import com.priterel.music.utils.ToastUtil;
import com.priterel.music.utils.UrlCache;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.wcy.lrcview.LrcView;

/**
 * @Description: 歌曲列表界面
 */
public class SongListActivity extends FragmentActivity implements OnPlayerEventListener {
    /**
     * Deep-link origin flag read from the "home" query parameter; "1" makes Back open
     * TabMainActivity instead of just finishing. It can become null when a deep link has no "home"
     * parameter, which onKeyDown checks for.
     */
    private String fromHome="0";
    private ViewPager songsViewPager;
    private TextView pageIndicator;
    private TextView titleText;
    private LinearLayout playAllLayout;
    private LinearLayout collectLayout;

    private ImageView playAllIcon;
    private ImageView collectIcon;
    /**
     * Mirrors the server's collection state for this list; it is set only from toggleCollect
     * results and decides whether a click removes ("0") or adds ("1").
     */
    private boolean collected;
    private String headerPicUrl;
    private String posterUrl;
    /**
     * Remote lyric path of the current song; loadLyric derives the local file name from it.
     */
    private String lrcPath;
    private String songName;
    private String topicName;

    private String songType;
    private String songListId;
    /**
     * Number of ten-item pages, computed from songItems.size() rounded up, so 23 items give 3
     * pages, 20 give 2 and 0 give 0.
     */
    private int pageCount;

    private static String TAG = "SongListActivity";

    /**
     * Full track list shared by the play-all button, which hands it to AudioPlayer, and the page
     * count; each SongListFragment is built from type, id and page index, not from this list.
     */
    private ArrayList<SongListModel.SongListItem> songItems;

    private ImageView rootBackground;
    private ImageView playControlIcon;
    private TextView playControlDuration;
    private TextView faultTitle;

    private TextView playControlTitle;
    private ImageView controlPlayButton;
    private ImageView controlPeriButton;
    private ImageView controlNextButton;
    private ImageView prevButton;

    private ImageView nextButton;
    private ImageView controlCircle;
    private LrcView lrcView;

    private ProgressBar loadingProgress;
    /**
     * Last playback position received in onProgress, in the same units the player reports for
     * getDuration.
     */
    private int position;
    private int duration;
    private ProgressBar playControlSeekBar;

    private RelativeLayout controlRoot;

    private ImageView songPlayCollect;
    /**
     * Set when a logged-out user taps collect and the login screen is opened; onResume clears it
     * again.
     */
    private boolean pendingCollect;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The player is initialised before any view wiring because the click and resume handlers
        // below call AudioPlayer.get() directly.
        AudioPlayer.get().init(this);
        setContentView(R.layout.activity_song_list);
        BaseActivity.getInstance().addActivity(this);
        // HTML escaping is disabled so that the response body parses as sent by the server.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        playAllLayout = (LinearLayout) findViewById(R.id.ll_slist_playall);
        collectLayout = (LinearLayout) findViewById(R.id.ll_slist_collect);
        songsViewPager = (ViewPager) findViewById(R.id.songs_viewPager);
        pageIndicator = (TextView) findViewById(R.id.tv_songs_page);
        TextView title1 = (TextView) findViewById(R.id.tv_playall);
        playAllIcon = (ImageView) findViewById(R.id.iv_slist_icon);
        collectIcon = (ImageView) findViewById(R.id.iv_slist_collect);
        titleText = (TextView) findViewById(R.id.tv_songlist_title);
        rootBackground = (ImageView) findViewById(R.id.iv_rootbkg);
        playControlIcon = (ImageView) findViewById(R.id.play_control_iv);
        playControlDuration = (TextView) findViewById(R.id.play_control_duration);
        faultTitle = (TextView) findViewById(R.id.tv_fault_title);
        // The lyric-fault title starts visible and is hidden only after lyrics load through
        // showLyric or a successful download.
        faultTitle.setVisibility(View.VISIBLE);
        playControlTitle = (TextView) findViewById(R.id.play_control_tv);
        controlPlayButton = (ImageView) findViewById(R.id.control_play);
        controlPeriButton = (ImageView) findViewById(R.id.control_peri);
        controlNextButton = (ImageView) findViewById(R.id.control_next);
        loadingProgress = (ProgressBar) findViewById(R.id.pb_slist);
        // The spinner stays visible until the handler has built the pages for message 1000.
        loadingProgress.setVisibility(View.VISIBLE);
        prevButton = (ImageView)findViewById(R.id.iv_slist_pre);
        nextButton = (ImageView)findViewById(R.id.iv_slist_next);
        lrcView = (LrcView) findViewById(R.id.lrc_view_sigleline);
        playControlSeekBar = (ProgressBar) findViewById(R.id.paly_control_seekbar);
        controlCircle = (ImageView) findViewById(R.id.control_circle);
        controlRoot = (RelativeLayout) findViewById(R.id.rl_control_root);
        // The mini player's transport buttons stay hidden on this screen; the whole control bar
        // acts as one focusable button instead.
        controlCircle.setVisibility(View.GONE);
        controlPlayButton.setVisibility(View.GONE);
        controlPeriButton.setVisibility(View.GONE);
        controlNextButton.setVisibility(View.GONE);
        songPlayCollect = (ImageView) findViewById(R.id.iv_songplay_collect);
        songPlayCollect.setVisibility(View.GONE);
        // Intent extras give the defaults; a deep-link Uri, when present, overrides all three and
        // also supplies the "home" flag.
        songType = getIntent().getStringExtra("s_type");
        songListId = getIntent().getStringExtra("s_sid");
        posterUrl = getIntent().getStringExtra("poster");
        try {
            Uri data = getIntent().getData();
            if (null != data) {
                // getQueryParameter returns null for a missing key, so a deep link without a
                // parameter clears a value the extras may have set.
                songType = data.getQueryParameter("s_type");
                songListId = data.getQueryParameter("s_sid");
                posterUrl = data.getQueryParameter("poster");
                fromHome=data.getQueryParameter("home");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The song type is handed to the application object before any request is made.
        MyApplication.getInstance().setUpdateUrl(songType);
        lrcView.setVisibility(View.VISIBLE);
        // A blank label keeps LrcView from showing its empty-lyrics text while nothing is loaded.
        lrcView.setLabel(" ");
        controlRoot.setClickable(true);
        controlRoot.setFocusable(true);
        controlRoot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the bar has focus, its highlighted background replaces the seek bar; losing
                // focus swaps them back.
                if (hasFocus) {
                    controlRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.include_control_focus));
                    playControlSeekBar.setVisibility(View.GONE);
                } else {
                	playControlSeekBar.setVisibility(View.VISIBLE);
                    controlRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.include_control_bkg));
                }

            }
        });
        controlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full player screen is opened only when something is playing or paused; it
                // gets the current song id and the index in the playlist.
                if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isPaused()) {
                    Intent intent = new Intent();
                    intent.setClass(SongListActivity.this, SongPlayActivity.class);
                    intent.putExtra("sid", MyApplication.getInstance().getCurrentSongId());
                    intent.putExtra("sposition", AudioPlayer.get().getCurrentIndex());
                    startActivity(intent);
                }
            }
        });
        playAllLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    playAllLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
                    playAllIcon.setBackgroundResource(R.drawable.playall_focus);
                } else {
                    playAllLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                    playAllIcon.setBackgroundResource(R.drawable.playall_normal);
                }
            }
        });
        collectLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    collectLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
                } else {
                    collectLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                }
            }
        });
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A userId of "0" is treated as logged out, so the click opens the login screen
                // tagged with "slistact" instead of sending a request.
                if (MyApplication.getInstance().userId.equals("0")) {
                    pendingCollect = true;
                    Intent intent = new Intent();
                    intent.putExtra("from", "slistact");
                    intent.setClass(SongListActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else if (collected) {
                    toggleCollect("0");
                } else {
                    toggleCollect("1");
                }
            }
        });
        playAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play mode 0 is forced before the new playlist is installed.
                Preferences.setPlayMode(0);
                MobclickAgent.onEvent(getApplicationContext(), "BTN_PLAY_MP3_ALL");
                // Reports the song being replaced, with its position and duration, before the
                // playlist changes; any failure, such as an empty playlist or a bad index, is
                // caught so that play-all still proceeds.
                try {
                    if(AudioPlayer.get() != null && AudioPlayer.get().getPlaylist()!=null) {
                        if (AudioPlayer.get() != null) {
                            int currentIndex = AudioPlayer.get().getCurrentIndex();
                            if (AudioPlayer.get().getPlaylist() != null) {
                                OKUtils.getInstance().reportPlay(MyApplication.getInstance(),
                                        AudioPlayer.get().getPlaylist().get(currentIndex).s_id,
                                        ""+ AudioPlayer.get().getCurrentPosition2(),
                                        ""+ AudioPlayer.get().getPlayer().getDuration(),
                                        AudioPlayer.get().getPlaylist().get(currentIndex).s_name,
                                        "songplay");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The playlist is replaced even when songItems is null or empty; playback starts
                // only when there is at least one item.
                AudioPlayer.get().setPlaylist(songItems);
                if (songItems != null && songItems.size()>0) {
                    if (AudioPlayer.get().isPlaying()) {
                        int curIndex = AudioPlayer.get().getCurrentIndex();
                        // When the first item or the current song has no id, the comparison below
                        // cannot be made, so the click does nothing more.
                        if (songItems.get(0).s_id == null || MyApplication.getInstance().getCurrentSongId() == null) {
                            return;
                        }
                        // Playback restarts at index 0 unless the player is already on index 0
                        // with the same song id, so a repeat click does not restart the track.
                        if (!(curIndex == 0 && songItems.get(0).s_id.equals(MyApplication.getInstance().getCurrentSongId()))) {
                            AudioPlayer.get().playAt(0);
                        }
                    } else {
                        AudioPlayer.get().playAt(0);
                    }
                }
            }
        });
        // The stored value under "slist<type>_<id>" is the expire value saved by fetchSongList; 0
        // means nothing was cached, so the list is fetched.
        int tag = (int) SharedPreferencesUtil.getData("slist" + songType + "_" + songListId, 0);
        if (tag != 0) {
            // The stored value is passed to UrlCache.readCache along with the key; a null or empty
            // result falls back to a network fetch.
            String cacheStr = UrlCache.readCache(getApplicationContext(), "slist" + songType + "_" + songListId, tag);
            if (cacheStr != null && !cacheStr.isEmpty()) {
                SongListModel songListModel = gson.fromJson(cacheStr, SongListModel.class);
                if (songListModel != null) {
                    topicName = songListModel.data.s_topicname;
                    songItems = songListModel.data.datalist;
                    // Rounds up to whole pages of ten: for 15 items, 15 % 10 = 5 > 0 gives 15 / 10
                    // + 1 = 2 pages.
                    if (songItems.size()%10>0) {
                        pageCount = songItems.size() / 10 + 1;
                    } else {
                        pageCount = songItems.size() / 10;
                    }
                    // UI building goes through the handler, the same way as on the network path,
                    // so both sources end in one place.
                    handler.sendEmptyMessage(1000);
                } else {
                    fetchSongList();
                }
            } else {
                fetchSongList();
            }
        } else {
            fetchSongList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message 1000 so that pages are not built for an activity that is already
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        // Pairs with addListener in onResume so the player stops calling back into this activity.
        AudioPlayer.get().removeListener(this);
        BaseActivity.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home exits the whole application through MyApplication instead of backgrounding it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            MyApplication.getInstance().releaseAndExit();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every Back press reports the list type, id and topic name before the activity
            // leaves.
            OKUtils.getInstance().reportSongList(getApplicationContext(),songType, songListId,topicName);
            if(fromHome!=null){
                // A list opened from a deep link with home=1 returns to TabMainActivity with
                // "fromdeeplink" set and consumes the key; other values finish this activity and
                // still pass the key on to the superclass.
                if(fromHome.equals("1")){
                    fromHome="0";
                    Intent intent = new Intent(SongListActivity.this, TabMainActivity.class);
                    intent.putExtra("fromdeeplink", 1);
                    startActivity(intent);
                    SongListActivity.this.finish();
                    return true;
                }else if(fromHome.equals("2")){
                    fromHome="0";
                    this.finish();
                }else{
                    this.finish();
                }
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same TAG, so the analytics page time
        // covers the visible period.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // A login started from the collect button is not resumed here; the flag is simply reset on
        // return.
        pendingCollect = false;
        // Registered on every resume and removed only in onDestroy.
        AudioPlayer.get().addListener(this);
        // The bar is refreshed from the song that is playing at the moment, because onSongChanged
        // may have fired while this screen was not listening.
        if (AudioPlayer.get().getPlayer() != null && AudioPlayer.get().isPlaying()) {
            MyApplication.getInstance().getCurrentSongId();
            lrcPath = MyApplication.getInstance().getLrcUrl();
            songName = MyApplication.getInstance().getSongName();
            headerPicUrl = MyApplication.getInstance().getHeaderPic();
            // isDestroyed needs API 17, and Glide cannot load into a destroyed activity, so image
            // loading is skipped on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !this.isDestroyed()) {
                Glide.with(SongListActivity.this).load(headerPicUrl).skipMemoryCache(true).placeholder(R.drawable.defult_80).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(playControlIcon);
                // The blurred poster background is drawn only when DeviceUtils reports a memory
                // size above 450.
                if (DeviceUtils.getMemorySize(SongListActivity.this) > 450) {
                    Glide.with(SongListActivity.this).load(posterUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                Matrix m = new Matrix();
                                // The poster is scaled to 80% before blurring with radius 50,
                                // which cuts the number of pixels the blur must process.
                                m.setScale(0.8f, 0.8f);
                                Bitmap scaled = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), m, true);
                                Bitmap fastBlurBitmap0 = FastBlurUtil.doBlur(scaled, 50, false);
                                rootBackground.setImageBitmap(fastBlurBitmap0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            playControlTitle.setText(songName);
            loadLyric();
        }
        // A logged-in user triggers a status query ("-1") that sets the collect icon; a logged-out
        // user always sees the not-collected icon.
        if (!MyApplication.getInstance().userId.equals("0")) {
            toggleCollect("-1");
        } else {
            collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.slist_collect));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Maps the lyric path to a cached file name, then shows the cached copy or downloads it.
     * Example: "/lyrics/song1.lrc" has the name "song1.lrc", splitting on "lrc" gives "song1.",
     * and appending "lrc" restores "song1.lrc".
     */
    public void loadLyric() {
        try {
            // A null lrcPath throws here and is caught by the catch below, leaving the lyric view
            // as it was.
            String[] split = new File(lrcPath.trim()).getName().split("lrc");
            String lrc = split[0];
            lrc = lrc + "lrc";
            // An empty path loads an empty file name, so LrcView shows no lyrics, but the fault
            // title is still hidden.
            if (!lrcPath.isEmpty()) {
                // The lyric file is downloaded only when no copy with the derived name exists in
                // the lyric directory.
                if (!new File(FileUtils.getLrcDir() + lrc).exists() && !TextUtils.isEmpty(lrcPath)) {
                    downloadLyric(lrcPath, lrc);
                } else {
                    showLyric(FileUtils.getLrcDir() + lrc);
                }
            } else {
                showLyric("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the list endpoint built from type and id; on code 200 it fills the same fields as
     * the cache path, saves the body and its expire value under the cache key, and sends message
     * 1000.
     */
    public void fetchSongList() {
        try {
            RequestParams r = new RequestParams(getApplicationContext());
            OKUtils.getInstance().post("http://api.music.example/songs/" + songType + "/" + songListId, r, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    if (result.getCode() == 200) {
                        SongListModel songListModel = gson.fromJson(result.getBody().toString(), SongListModel.class);
                        if (songListModel != null) {
                            int expireTime = 0;
                            topicName = songListModel.data.s_topicname;
                            songItems = songListModel.data.datalist;
                            // Same rounding as the cache path: 30 items give exactly 3 pages, 31
                            // give 4.
                            if(songItems.size()%10>0){
                                pageCount = songItems.size() / 10 + 1;
                            }else{
                                pageCount = songItems.size() / 10;
                            }
                            expireTime = songListModel.expire;
                            // The expire value is stored as the cache tag; an expire of 0 makes
                            // the next onCreate fetch again.
                            SharedPreferencesUtil.putData("slist" + songType + "_" + songListId, expireTime);
                            UrlCache.saveCache(SongListActivity.this, result.getBody().toString(), "slist" + songType + "_" + songListId);
                            handler.sendEmptyMessage(1000);
                        }
                    } else {
                        // Any non-200 code shows the server message and closes the screen, because
                        // there is no list to page through.
                        Toast.makeText(SongListActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        SongListActivity.this.finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a local lyric file and hides the fault title; it is used for both the cached and the
     * empty-path cases.
     */
    private void showLyric(String path) {
        File lrcfile = new File(path);
        lrcView.loadLrc(lrcfile);
        faultTitle.setVisibility(View.GONE);
    }

    /**
     * Downloads the lyric into the lyric directory under the derived name, so the next loadLyric
     * finds it locally.
     */
    private void downloadLyric(String url, String fileName) {
        HttpClient.downloadFile(url,
                FileUtils.getLrcDir(),
                fileName,
                new HttpCallback<File>() {
                    @Override
                    public void onSuccess(File file) {
                        // On success the lyrics show at once; on error the fault title stays
                        // visible and nothing is retried.
                        lrcView.loadLrc(file);
                        faultTitle.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                    }

                    public void onFinish() {
                    }
                });
    }

    @Override
    public void onPlayed() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onSongChanged(SongModel song) {
        String songId = song.data.s_id;
        lrcPath = song.data.s_lrc;
        songName = song.data.s_name;
        headerPicUrl = song.data.s_headerpic;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) {
            // HIGH priority loads the new cover ahead of other Glide requests; skipping the memory
            // cache keeps these images out of RAM.
            Glide.with(SongListActivity.this).load(headerPicUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.defult_80).priority(Priority.HIGH).into(playControlIcon);
        }
        playControlTitle.setText(songName);
        loadLyric();
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onProgress(int progress) {
        try {
            position = progress;
            if (AudioPlayer.get().getPlayer()!=null) {
                duration = AudioPlayer.get().getPlayer().getDuration();
                playControlDuration.setText(StringUtils.formatTime(position) + "/" + StringUtils.formatTime(duration));
                // The seek bar's maximum is set only when the player reports a nonzero duration,
                // so the bar keeps its old range until the duration is known.
                if (duration != 0) {
                    playControlSeekBar.setMax(duration);
                    playControlSeekBar.setProgress(position);
                }
                // Lyrics are scrolled only when a file has been parsed, so songs without lyrics
                // skip this step.
                if (lrcView.hasLrc()) {
                    lrcView.updateTime((long) position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one collection action for this list: "-1" only queries the state, "0" removes it and
     * "1" adds it. The icon and the collected flag change only after a 200 reply.
     */
    public void toggleCollect(final String action) {
        try {
            if (action.equals("1")) {
                // Adding requires vipStatus 1; other users are sent to VipActivity with a toast,
                // and no request is sent.
                if (MyApplication.getInstance().vipStatus != 1) {
                    Intent intent = new Intent(SongListActivity.this, VipActivity.class);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "云视听音乐会员 才可以收藏该曲目~", Toast.LENGTH_SHORT).show();
                    return;
                }
                MobclickAgent.onEvent(getApplicationContext(), "BTN_FAV_ALBUM");
            }
            RequestParams r = new RequestParams(getApplicationContext());
            r.getParams().addProperty("userid", MyApplication.getInstance().userId);
            r.getParams().addProperty("s_tid", songListId);
            r.getParams().addProperty("act", action);
            // The topic name is sent as the title; it is null until the list has loaded from the
            // cache or the network.
            r.getParams().addProperty("title", topicName);
            r.getParams().addProperty("s_type", songType);
            OKUtils.getInstance().post("http://api.music.example/collection", r, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    if (result.getCode() == 200) {
                        switch (action) {
                            // For a query, a 200 reply means this list is already collected.
                            case "-1":
                                collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.slist_collected));
                                collected = true;
                                break;
                            case "0"://删除收藏
                                collected = false;
                                collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.slist_collect));
                                new ToastUtil(SongListActivity.this, R.layout.mytoast_collect_layout, "已取消收藏", Toast.LENGTH_LONG).showLongAt(1000);
                                break;
                            case "1"://收藏
                                collected = true;
                                collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.slist_collected));
                                new ToastUtil(SongListActivity.this, R.layout.mytoast_collect_layout, "收藏 成功", Toast.LENGTH_LONG).showLongAt(1000);
                                break;
                        }
                    } else {
                        // A failed query is treated as not collected; failed add or remove
                        // requests leave the icon and flag unchanged.
                        if (action.equals("-1")) {
                            collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.slist_collect));
                            collected = false;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                List<Fragment> fragments = new ArrayList<>();
                titleText.setText(topicName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!isDestroyed()) {
                        // The poster is loaded only when nothing is playing; otherwise onResume or
                        // onSongChanged keeps the current song's cover and background.
                        if (!AudioPlayer.get().isPlaying()) {
                            Glide.with(SongListActivity.this).load(posterUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).into(playControlIcon);
                            if (DeviceUtils.getMemorySize(SongListActivity.this) > 450) {
                                Glide.with(SongListActivity.this).load(posterUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        Matrix m = new Matrix();
                                        m.setScale(0.8f, 0.8f);
                                        try {
                                            Bitmap scaled = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), m, true);
                                            Bitmap fastBlurBitmap0 = FastBlurUtil.doBlur(scaled, 50, false);
                                            rootBackground.setImageBitmap(fastBlurBitmap0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                // One fragment is built per page index, each given type and id; with pageCount 0
                // the pager is empty, yet the indicator still reads "1/0".
                for (int i = 0; i < pageCount; i++) {
                    fragments.add(new SongListFragment(i, songType, songListId));
                }
                SongsPageAdapter adapter = new SongsPageAdapter(getSupportFragmentManager(), fragments);
                songsViewPager.setAdapter(adapter);
                pageIndicator.setText("1/"+pageCount);
                // The indicator is 1-based: selecting page index 2 of 3 shows "3/3".
                songsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        pageIndicator.setText((position+1)+"/"+pageCount);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // The page arrows and content appear, and the spinner hides, only after the
                // adapter has been set.
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Serves a fixed, prebuilt list of fragments by index, and its count is the list size.
     */
    public class SongsPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> pages;
        public SongsPageAdapter(FragmentManager fm, List<Fragment> pages) {
            super(fm);
            this.pages = pages;
        }
        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
