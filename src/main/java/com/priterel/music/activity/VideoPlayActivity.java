/*
 * Full-screen player screen for a remote-controlled TV: it takes a video URL, title and id from
 * the launching intent, or from a deep link's query, saves them to history and plays them with a
 * SimpleExoPlayer. A related-video playlist comes from UrlCache or the network. Remote keys drive
 * play and pause, 3-second seeks, a side menu (playlist, collect, definition, version) and a
 * two-press exit. Network and ad callbacks post integer-coded messages to the handler, which does
 * the view and player work on the main thread. When the "conf_load_ad" preference is "1", a
 * preroll ad plays first, and the STATE_ENDED branch of PlayerEventListener picks what follows
 * from autoPlayAfterAd, adPlaying and the "fullplaymode" preference. The player is built in
 * onStart or onResume and released in onStop or onPause, depending on the API level.
 */
package com.priterel.music.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.FullVideoRecModel;
import com.priterel.music.model.VideoDefModel;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.GetAD;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.NetImageLoader;
import com.priterel.music.utils.NetSpeed;
import com.priterel.music.utils.NetSpeedTimer;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SaveHistoryUtil;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.StringUtils;
import com.priterel.music.utils.ToastUtil;
import com.priterel.music.utils.ToastUtils;
import com.priterel.music.utils.UrlCache;
import com.priterel.music.view.MyDefaultLoadControl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayActivity extends AppCompatActivity implements PlaybackPreparer, View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Id of the video now playing; the collect, definition, playlist and play-record requests all
     * send it, and it is replaced whenever another playlist entry starts.
     */
    public String videoId;
    /**
     * Playback position in ms taken just before a definition switch; message 846238 seeks back to
     * it once the new stream is prepared.
     */
    public long resumePosition;
    /**
     * Set the first time an ad ends in play mode 2, so that first ad end plays playPath and later
     * ad ends call playNext.
     */
    public boolean playbackRestarted;
    /**
     * Built with HTML escaping disabled; parses the playlist and definition responses.
     */
    public Gson gson;
    public String title;
    /**
     * The "vposition" extra, passed unchanged to every uploadPlayRecord call.
     */
    public String position;
    /**
     * URL of the video as launched, replaced by a deep link's "videourl"; play modes 0 and 1, ad
     * failures, error recovery and player rebuilds all fall back to it.
     */
    public String playPath;
    public String poster;
    public FrameLayout playContent;
    public TextView titleView;
    public TextView durationView;
    public ImageView pauseButton;
    public SeekBar progressBar;
    public RecyclerViewTV playlistView;
    public MVListAdapter playlistAdapter;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    /**
     * URL of the playlist entry that was chosen or advanced to; playPath is not changed when it is
     * set.
     */
    public String currentUrl;
    /**
     * Replaced as a whole by each parsed playlist; the adapter reads this field directly, so a
     * 1000 message must follow every replacement.
     */
    public ArrayList<FullVideoRecModel.MVdata> playlist = new ArrayList<>();
    /**
     * Created the first time initializePlayer builds a player and kept through releasePlayer;
     * onStart and onResume treat a non-null value as "already built once", which lets them rebuild
     * even when ads are enabled.
     */
    public DataSource.Factory dataSourceFactory;
    public DefaultTrackSelector trackSelector;
    public MediaSource mediaSource;
    /**
     * Time of the previous back press that showed the exit toast; a second press within 2000 ms
     * leaves.
     */
    public long lastBackTime;
    /**
     * Stays 0 until an entry is picked, so for a launched video playNext first moves to index 1.
     */
    public int playlistIndex = 0; //当前播放位置
    /**
     * Only a deep link's "home" parameter sets it; at "1" the exit opens TabMainActivity instead
     * of uploading a play record.
     */
    public String fromHome = "0";  //是否从深度连接跳转来的标志
    public int definition = 1;      //  1 480  2: 720 3:1080
    /**
     * "tvcache" preference: 0 builds the player with MyDefaultLoadControl, any other value with
     * DefaultLoadControl.
     */
    public int tvCache;
    /**
     * "scale" preference: 1 stretches the video to fill the view, any other value fits it.
     */
    public int scaleMode;
    /**
     * Image URL from the pause-ad callback; message 10001 loads it into pauseAdImage.
     */
    public String pauseAdUrl = "";
    /**
     * Set when a playlist entry is clicked with ads enabled, so the ad callbacks reuse the player
     * and STATE_ENDED plays currentUrl after the ad instead of following the play mode;
     * STATE_ENDED clears it.
     */
    public boolean autoPlayAfterAd;
    /**
     * Copy of the "conf_load_ad" preference, read again on each ENTER press that could show a
     * pause ad.
     */
    public String adConfig = "0";

    //后背菜单相关初始化
    public FrameLayout menuContent;
    public LinearLayout playlistButton;
    public LinearLayout collectButton;
    public ImageView playlistIcon;
    public ImageView collectIcon;
    public LinearLayout versionButton;
    public TextView versionView;

    public ImageView defIcon;   //清晰度按钮
    public ImageView loginIcon;  //未登录icon
    public ImageView vipIcon;    //未开通vip icon

    //收藏的相关初始化
    public FrameLayout collectContent;
    public LinearLayout collectClickButton;
    public LinearLayout uncollectButton;
    public ImageView collectClickIcon;
    public ImageView uncollectIcon;
    public TextView collectText;
    public TextView uncollectText;

    //清晰度菜单相关的的初始化
    public FrameLayout defContent;
    public ImageView defNormalIcon;
    public ImageView defMidIcon;
    public ImageView defMaxIcon;
    public LinearLayout defNormalButton;
    public LinearLayout defMidButton;
    public LinearLayout defMaxButton;
    public LinearLayout defButton;

    public String pageName = "VideoPlayActivity";
    /**
     * Collect state as last reported by the server; onClick sends a collect only while it is false
     * and an uncollect only while it is true.
     */
    public boolean collected;
    /**
     * Shared by every menu button; starting it on a newly focused view takes it off the view that
     * had it.
     */
    public Animation scaleAnimation;
    /**
     * Slides the menu panels in from half their width to the left.
     */
    public Animation translateAnimation;

    //广告相关的初始化
    public TextView adCountdownView;
    public FrameLayout pauseAdLayout;
    public ImageView pauseAdImage;
    /**
     * Seconds of ad left, set by the ad's onDuration callback and lowered by one each second by
     * adCountdownTask.
     */
    public int adCountdown;
    /**
     * Runs only while the player buffers; READY, onPause and onStop stop it and drop the
     * reference.
     */
    public NetSpeedTimer netSpeedTimer;
    public TextView netSpeedView;

    //快进快退相关的初始化
    public long seekTarget = 0;
    /**
     * Wall-clock time of the last seek key press, used to tell a new seek from a repeat.
     */
    public long lastSeekTime = 0;

    //片头广告
    public String prerollUrl = "";
    /**
     * True while an ad plays: ENTER, DOWN, LEFT and RIGHT are then ignored, the countdown shows,
     * and STATE_ENDED treats the ending as an ad's.
     */
    public boolean adPlaying;

    /**
     * Sets up the window, reads the intent, binds views and listeners, may start the ad request,
     * applies a deep link, saves history and fills the playlist. Callbacks that post to the
     * handler during this method are handled only after it returns, because the handler runs on
     * this same main thread, so a deep-link playPath is already in place when message 21002 reads
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake and hides the status bar for the whole time this window shows.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        BaseActivity.getInstance().addActivity(this);

        //缩放动画
        scaleAnimation = new ScaleAnimation(1.0f, 1.04f, 1.0f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Grows the view by 4% around its centre over 150 ms and, through fillAfter, stays
        // enlarged until clearAnimation.
        scaleAnimation.setDuration(150);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);

        //平移动画
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // Slides in from half the view's width to the left over 500 ms and stays at the end
        // position.
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);

        // Both preferences are read as ints, with 0 when unset; they take effect only when
        // initializePlayer builds a new player.
        tvCache = (int) SharedPreferencesUtil.get("tvcache", 0);
        scaleMode = (int) SharedPreferencesUtil.get("scale", 0);
        gson = new GsonBuilder().disableHtmlEscaping().create();
        playPath = getIntent().getStringExtra("playpath");
        title = getIntent().getStringExtra("title");
        videoId = getIntent().getStringExtra("vid");
        position = getIntent().getStringExtra("vposition");
        poster = getIntent().getStringExtra("poster");
        getIntent().getIntExtra("artmvpos", 0);

        //初始化界面控件，集合等
        playerView = findViewById(R.id.playview);
        netSpeedView = findViewById(R.id.tv_netspeed);
        playContent = findViewById(R.id.fl_play_content);
        titleView = findViewById(R.id.fl_play_title);
        durationView = findViewById(R.id.fl_play_duration);
        pauseButton = findViewById(R.id.fl_play_pause);
        progressBar = findViewById(R.id.fl_play_seekbar);
        playlistView = findViewById(R.id.fl_play_recylist);
        adCountdownView = findViewById(R.id.txt_preroll_ad);
        pauseAdLayout = findViewById(R.id.layout_pause_ad);
        // The pause ad stays hidden until message 10001 shows it.
        pauseAdLayout.setVisibility(View.GONE);
        pauseAdImage = findViewById(R.id.img_pause_ad);
        titleView.setText(title);

        //后背的菜单相关的控件
        menuContent = findViewById(R.id.fl_menu_content);
        playlistButton = findViewById(R.id.ll_full_playlist);
        collectButton = findViewById(R.id.ll_collect);
        playlistIcon = findViewById(R.id.iv_full_playlist);
        collectIcon = findViewById(R.id.iv_full_collect);
        versionButton = findViewById(R.id.ll_version);
        versionView = findViewById(R.id.tv_version);
        defIcon = findViewById(R.id.iv_def_def);
        loginIcon = findViewById(R.id.iv_def_loginm);
        vipIcon = findViewById(R.id.iv_def_vipm);


        //获取当前应用的版本信息
        String packageName = this.getPackageName();
        // The version row shows the installed versionName, or "1.0.0" if the package info can't be
        // read.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            versionView.setText("版本:" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionView.setText("版本:1.0.0");
            e.printStackTrace();
        }

        //收藏相关的控件
        collectContent = findViewById(R.id.fl_collect_content);
        collectClickButton = findViewById(R.id.ll_collect_click);
        uncollectButton = findViewById(R.id.ll_uncollect);
        collectClickIcon = findViewById(R.id.iv_collect_click);
        uncollectIcon = findViewById(R.id.iv_uncollect_click);

        //清晰度相关的控件
        defNormalIcon = findViewById(R.id.iv_def_nor);
        defMidIcon = findViewById(R.id.iv_def_mid);
        defMaxIcon = findViewById(R.id.iv_def_max);

        collectText = findViewById(R.id.tv_collect_click);
        uncollectText = findViewById(R.id.tv_uncollect_click);
        defContent = findViewById(R.id.fl_def_click);
        defNormalButton = findViewById(R.id.ll_def_nor);
        defMidButton = findViewById(R.id.ll_def_mid);
        defMaxButton = findViewById(R.id.ll_def_max);
        defButton = findViewById(R.id.ll_def);

        //设置按钮的点击事件
        playlistButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        collectClickButton.setOnClickListener(this);
        uncollectButton.setOnClickListener(this);
        versionButton.setOnClickListener(this);
        defButton.setOnClickListener(this);
        defNormalButton.setOnClickListener(this);
        defMidButton.setOnClickListener(this);
        defMaxButton.setOnClickListener(this);

        //为按钮添加焦点切换事件
        playlistButton.setOnFocusChangeListener(this);
        collectButton.setOnFocusChangeListener(this);
        collectClickButton.setOnFocusChangeListener(this);
        uncollectButton.setOnFocusChangeListener(this);
        versionButton.setOnFocusChangeListener(this);
        defNormalButton.setOnFocusChangeListener(this);
        defMidButton.setOnFocusChangeListener(this);
        defMaxButton.setOnFocusChangeListener(this);
        defButton.setOnFocusChangeListener(this);

        String conf = (String) SharedPreferencesUtil.get("conf_load_ad", "0");
        // With ads enabled the player is first built for the ad, from the ad callback; onStart and
        // onResume only rebuild it after it has been released.
        if (conf != null && conf.equals("1")) {  //加载片头广告
            // false marks a first ad, so a successful callback sends 21001 and builds the player
            // around the ad URL.
            loadPrerollAd(false);
        }

        //接受深度链接传递过来的参数
        try {
            // Deep-link query values replace the ones from the extras; a missing parameter leaves
            // the field null.
            Uri data = getIntent().getData();
            if (data != null) {
                String host = data.getHost();
                String path = data.getPath();
                String query = data.getQuery();
                String msg = "host = " + host + " path = " + path + " query = " + query;
                playPath = data.getQueryParameter("videourl");
                videoId = data.getQueryParameter("videoid");
                fromHome = data.getQueryParameter("home");
                title = data.getQueryParameter("title");
                titleView.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //记录历史播放记录
        SaveHistoryUtil.save(videoId, playPath, title);

        //RecyclerView初始化
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        // Entries scroll horizontally, and the RecyclerView itself takes no focus, leaving focus
        // to the item views.
        playlistView.setLayoutManager(layoutManager);
        playlistAdapter = new MVListAdapter();
        playlistView.setAdapter(playlistAdapter);
        playlistView.setFocusable(false);

        //请求数据接口，更新播放列表数据
        int expire = (int) SharedPreferencesUtil.get("fullrecexpire", 0);
        // "fullrecexpire" is saved from the last network playlist; at 0 the cache is never read,
        // and a cache miss or a null result also goes to the network.
        if (expire != 0) {
            String cacheData = UrlCache.getCache(getApplicationContext(), "http://backend.example/playlist/" + videoId, expire);
            if (cacheData != null) {
                FullVideoRecModel fullVideoRecModel = gson.fromJson(cacheData, FullVideoRecModel.class);
                if (fullVideoRecModel != null) {
                    // A cached playlist is used as is, with no network request; message 1000
                    // redraws the list.
                    playlist = fullVideoRecModel.data.datalist;
                    handler.sendEmptyMessage(1000);
                }
            } else {
                loadPlaylist();
            }
        } else {
            loadPlaylist();
        }
    }

    /**
     * Ticks once per second while an ad plays. It always reposts itself, so only removeCallbacks
     * in the buffering state or the handler clear in onDestroy stop it. With adCountdown 5, the
     * label shows 4 after the first second, then 3, 2 and 1, and then the plain label once the
     * count reaches 0.
     */
    public Runnable adCountdownTask = new Runnable() {
        @Override
        public void run() {
            // 广告倒计时
            adCountdown--;
            // The count keeps falling past 0; only the text changes once it is no longer positive.
            if (adCountdown > 0) {
                adCountdownView.setText("广告" + adCountdown + "秒");
            } else {
                adCountdownView.setText("广告");
            }
            handler.postDelayed(this, 1000);
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        // All main-thread view and player work goes through these integer codes, so callbacks from
        // other threads only send a message. Missing codes fall through to default.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the paused-state overlay with play icon and time, and hides the playlist.
                case 1:
                    //播放器界面可见
                    playContent.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    durationView.setVisibility(View.VISIBLE);
                    playlistView.setVisibility(View.GONE);
                    break;
                // Hides the whole overlay; seeks and playlist clicks post it 2 s later, and a new
                // seek removes the pending one so the overlay stays while keys repeat.
                case 2:
                    playContent.setVisibility(View.GONE);
                    playlistView.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.GONE);
                    durationView.setVisibility(View.GONE);
                    break;
                // Refreshes time and progress every 500 ms. The loop stops by itself while the
                // duration is 0, and pausing or seeking removes it; READY and resume start it
                // again.
                case 3: // UpdateTime
                    //更新播放时间，进度条等
                    if (player == null) return;
                    int currTime = (int) player.getCurrentPosition();
                    int allTime = (int) player.getDuration();
                    String totalTime = StringUtils.formatTime(currTime) + "/" + StringUtils.formatTime(allTime);
                    durationView.setText(totalTime);
                    if (allTime != 0) {
                        progressBar.setMax(allTime);
                        progressBar.setProgress(currTime);
                        handler.sendEmptyMessageDelayed(3, 500);
                    }
                    break;
                // Shows seekTarget instead of the real position, removes the pending 6 and posts a
                // new one, so the real seek runs 2 s after the last repeat. From 60000 ms, three
                // quick RIGHT presses seek to 63000, raise the target to 66000 and 69000, and 2 s
                // later seek to 69000.
                case 5: // 连续快进快退时只更新进度显示
                    if (player != null) {
                        handler.removeMessages(6);
                        int allTime2 = (int) player.getDuration();
                        if ((int) seekTarget < allTime2) {
                            String totalTime2 = StringUtils.formatTime((int) seekTarget) + "/" + StringUtils.formatTime(allTime2);
                            durationView.setText(totalTime2);
                        }
                        if (allTime2 != 0) {
                            progressBar.setMax(allTime2);
                            progressBar.setProgress((int) seekTarget);
                        }
                        handler.sendEmptyMessageDelayed(6, 2000);
                    }
                    break;
                case 6: // 跳转到累计的目标位置
                    if (player != null) {
                        player.seekTo(seekTarget);
                    }
                    break;
                // Redraws the list after the playlist field has been replaced.
                case 1000: // DataUpdate
                    playlistAdapter.notifyDataSetChanged();
                    break;
                // NetSpeedTimer is given this handler in showNetSpeed; the speed arrives here as a
                // ready-made string in msg.obj.
                case 101010:     //显示网速
                    String speed = (String) msg.obj;
                    netSpeedView.setText(speed);
                    break;
                // Stream URL from switchDefinition's callback; it replaces the current source on
                // the same player and resumes at the position saved before the switch.
                case 846238:
                    if (player == null) break;
                    Uri uri = Uri.parse((String) msg.obj);
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                    player.prepare(mediaSource);
                    player.seekTo(resumePosition);
                    player.setPlayWhenReady(true);
                    break;
                // Glide skips its memory cache and keeps the source on disk; the layout is shown
                // even if no URL was set.
                case 10001:
                    if (pauseAdUrl != null) {
                        Glide.with(VideoPlayActivity.this).load(pauseAdUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(pauseAdImage);
                    }
                    pauseAdLayout.setVisibility(View.VISIBLE);
                    break;
                case 10002:
                    pauseAdLayout.setVisibility(View.GONE);
                    break;
                // First ad: initializePlayer builds the player around prerollUrl. initializePlayer
                // does nothing when a player already exists.
                case 21001:
                    initializePlayer(prerollUrl);
                    break;
                // The ad request failed, so the launched video is played instead of an ad.
                case 21002:
                    initializePlayer(playPath);
                    break;
                // Ads started after playback has begun (21003 at a video's end, 21004 after a
                // playlist click) reuse the current player instead of building one.
                case 21003:
                case 21004:
                    if (player != null) {
                        // Marking the ad here sends its STATE_ENDED into the ad branches of
                        // PlayerEventListener.
                        adPlaying = true;
                        // Ad URLs ending in "mp4" are prepared as files, others as HLS, on the existing player.
                        String vType = new StringBuffer(prerollUrl).substring(prerollUrl.length() - 3, prerollUrl.length());
                        if (vType.equals("mp4")) {
                            Uri adUri = Uri.parse(prerollUrl);
                            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(adUri);
                            player.prepare(mediaSource);
                            player.setPlayWhenReady(true);
                        } else {
                            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(prerollUrl));
                            player.prepare(mediaSource);
                            player.setPlayWhenReady(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Focus styling for the menu buttons: on focus each scales up, comes to the front and takes
     * the focused background; on losing focus the animation is cleared and the normal background
     * returns. The playlist, collect and definition buttons also swap their icons, and the 720 and
     * 1080 rows show a login or VIP hint icon only while focused.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int vid = view.getId();
        switch (vid) {
            case R.id.ll_full_playlist:   // 播放列表菜单
                if (hasFocus == true) {
                    playlistIcon.setImageDrawable(getResources().getDrawable(R.drawable.list_focus));
                    playlistButton.startAnimation(scaleAnimation);
                    playlistButton.bringToFront();
                    playlistButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    playlistIcon.setImageDrawable(getResources().getDrawable(R.drawable.list_unfocus));
                    playlistButton.clearAnimation();
                    playlistButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_collect:  // 收藏菜单
                if (hasFocus == true) {
                    collectIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.collect_small_normal));
                    collectButton.startAnimation(scaleAnimation);
                    collectButton.bringToFront();
                    collectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    collectIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.collect_small_unfocus));
                    collectButton.clearAnimation();
                    collectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_collect_click:
                if (hasFocus == true) {
                    collectClickButton.startAnimation(scaleAnimation);
                    collectClickButton.bringToFront();
                    collectClickButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    collectClickButton.clearAnimation();
                    collectClickButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_uncollect:
                if (hasFocus == true) {
                    uncollectButton.startAnimation(scaleAnimation);
                    uncollectButton.bringToFront();
                    uncollectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    uncollectButton.clearAnimation();
                    uncollectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_version:
                if (hasFocus == true) {
                    versionButton.startAnimation(scaleAnimation);
                    versionButton.bringToFront();
                    versionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    versionButton.clearAnimation();
                    versionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_def_nor:
                if (hasFocus == true) {
                    defNormalButton.startAnimation(scaleAnimation);
                    defNormalButton.bringToFront();
                    defNormalButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    defNormalButton.clearAnimation();
                    defNormalButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_def_mid:
                if (hasFocus == true) {
                    loginIcon.setVisibility(View.VISIBLE);
                    defMidButton.startAnimation(scaleAnimation);
                    defMidButton.bringToFront();
                    defMidButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    loginIcon.setVisibility(View.GONE);
                    defMidButton.clearAnimation();
                    defMidButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_def_max:
                if (hasFocus == true) {
                    vipIcon.setVisibility(View.VISIBLE);
                    defMaxButton.startAnimation(scaleAnimation);
                    defMaxButton.bringToFront();
                    defMaxButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    vipIcon.setVisibility(View.GONE);
                    defMaxButton.clearAnimation();
                    defMaxButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_def:
                if (hasFocus == true) {
                    defButton.startAnimation(scaleAnimation);
                    defButton.bringToFront();
                    defButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                    defIcon.setImageDrawable(getResources().getDrawable(R.drawable.def_focus));
                } else {
                    defButton.clearAnimation();
                    defButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                    defIcon.setImageDrawable(getResources().getDrawable(R.drawable.def_normal));
                }
                break;
        }
    }

    /**
     * Menu actions: the playlist, collect and definition rows close the main menu and open their
     * panel; the collect and definition choices check login and VIP state before acting.
     */
    @Override
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            // Closes the menu and shows the overlay with the playlist, where LEFT and RIGHT then
            // move through entries.
            case R.id.ll_full_playlist:  //点击播放列表按钮
                //展开播放列表
                menuContent.clearAnimation();
                menuContent.setVisibility(View.GONE);
                playContent.setVisibility(View.VISIBLE);
                playlistView.setVisibility(View.VISIBLE);
                break;
            // Opens the collect panel with the slide animation and focuses its collect row so the
            // remote lands there.
            case R.id.ll_collect:      //收藏的菜单事件
                menuContent.clearAnimation();
                menuContent.setVisibility(View.GONE);
                collectContent.startAnimation(translateAnimation);
                uncollectIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.uncollect_samll));
                collectContent.setVisibility(View.VISIBLE);
                collectClickButton.requestFocus();
                break;
            case R.id.ll_collect_click:     //添加收藏事件
                // A userId of "0" opens UserLoginActivity with a "from" tag naming the action, and
                // nothing is sent.
                if (MyApplication.getInstance().userId.equals("0")) {
                    Intent intent = new Intent();
                    intent.putExtra("from", "videoplayactcol");
                    intent.setClass(getApplicationContext(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    collectClickIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.collcet_small));
                    uncollectIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.uncollect_samll));
                    // The icons switch before the reply; the request goes out only while the video
                    // is not marked collected, and its callback sets the final state.
                    if (!collected) {
                        requestCollect("1");
                    }
                }
                break;
            case R.id.ll_uncollect:    //取消收藏事件
                if (MyApplication.getInstance().userId.equals("0")) {
                    Intent intent = new Intent();
                    intent.putExtra("from", "videoplayactuncol");
                    intent.setClass(getApplicationContext(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // An uncollect goes out only while the video is marked collected.
                    if (collected) {
                        requestCollect("0");
                    }
                }
                break;
            case R.id.ll_version:     //设置按钮点击的事件
                menuContent.clearAnimation();
                menuContent.setVisibility(View.GONE);
                break;
            case R.id.ll_def_nor:   //清晰度为标清的菜单事件
                // Choosing the current definition does nothing. Otherwise the position is taken
                // before the request so message 846238 resumes there, and the icons change at
                // once, not on the reply.
                if (definition != 1) {
                    MobclickAgent.onEvent(getApplicationContext(), "MENU_480");
                    definition = 1;
                    // player must be non-null here, as getCurrentPosition is called on it without
                    // a check.
                    resumePosition = player.getCurrentPosition();
                    switchDefinition(videoId, "1");
                    Toast.makeText(this, "正在努力缓冲中~", Toast.LENGTH_LONG).show();
                    updateDefinitionIcons(definition);
                }
                break;
            case R.id.ll_def_mid:   //清晰度为高清的菜单事件
                if (definition != 2) {
                    // 720 needs a logged-in user; 1080 below also needs getVipState() to be 1,
                    // else VipActivity opens.
                    if (MyApplication.getInstance().userId.equals("0")) {
                        Intent intent = new Intent();
                        intent.putExtra("from", "videoplayactmid");
                        intent.setClass(getApplicationContext(), UserLoginActivity.class);
                        startActivity(intent);
                    } else {
                        MobclickAgent.onEvent(getApplicationContext(), "MENU_720");
                        definition = 2;
                        resumePosition = player.getCurrentPosition();
                        switchDefinition(videoId, "2");
                        Toast.makeText(this, "正在努力缓冲中~", Toast.LENGTH_LONG).show();
                        updateDefinitionIcons(definition);
                    }
                }
                break;
            case R.id.ll_def_max:    //清晰度为超清的菜单事件
                if (definition != 3) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        Intent intent = new Intent();
                        intent.putExtra("from", "videoplayactunmax");
                        intent.setClass(getApplicationContext(), UserLoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (MyApplication.getInstance().getVipState() == 1) {
                            MobclickAgent.onEvent(getApplicationContext(), "MENU_1080");
                            definition = 3;
                            resumePosition = player.getCurrentPosition();
                            switchDefinition(videoId, "3");
                            Toast.makeText(this, "正在努力缓冲中~", Toast.LENGTH_LONG).show();
                            updateDefinitionIcons(definition);
                        } else {
                            startActivity(new Intent(this, VipActivity.class));
                        }
                    }

                }
                break;
            // Opens the definition panel, focuses the 480 row and marks the current definition.
            case R.id.ll_def:        //点击进入清晰度选择
                menuContent.clearAnimation();
                menuContent.setVisibility(View.GONE);
                defContent.startAnimation(translateAnimation);
                defContent.setVisibility(View.VISIBLE);
                defNormalButton.requestFocus();
                updateDefinitionIcons(definition);
                break;
        }
    }

    /**
     * 根据当前清晰度更新清晰度菜单的选中图标
     */
    public final void updateDefinitionIcons(int def) {
        // Marks the row for def (1, 2 or 3) as selected and the other two as not; any other value
        // leaves all icons as they were.
        switch (def) {
            case 1:
                defNormalIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collcet_small));
                defMidIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                defMaxIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                break;
            case 2:
                defNormalIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                defMidIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collcet_small));
                defMaxIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                break;
            case 3:
                defNormalIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                defMidIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                defMaxIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collcet_small));
                break;
        }
    }

    /**
     * 收藏和取消收藏的接口请求数据
     */
    public void requestCollect(String act) {
        // act "1" collects, "0" uncollects and "-1" fetches the state, all posted to the same
        // endpoint. For "-1", a 200 reply is shown as collected and any other code as not
        // collected. A collect by a user whose vipFlag is not 1 opens VipActivity and returns
        // without posting.
        try {
            RequestParams requestParam = new RequestParams(getApplicationContext());
            requestParam.getParams().addProperty("userid", MyApplication.getInstance().userId);
            requestParam.getParams().addProperty("v_id", videoId);
            requestParam.getParams().addProperty("act", act);

            if (act.equals("1")) {
                requestParam.getParams().addProperty("title", title);
                requestParam.getParams().addProperty("pic", poster);
                MobclickAgent.onEvent(this, "BTN_FAV_MV ");
                // The analytics event is logged before this check, so it counts attempts by
                // non-VIP users too.
                if (MyApplication.getInstance().vipFlag != 1) {
                    startActivity(new Intent(this, VipActivity.class));
                    Toast.makeText(getApplicationContext(), "云视听音乐会员 才可以收藏该曲目~", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            OKUtils.getInstance().post("http://backend.example/collection", requestParam, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    // Every non-200 reply, for any act, resets the panel and collected to "not
                    // collected".
                    if (result.getCode() == 200) {
                        switch (act) {
                            case "1"://当前是收藏状态,更新UI显示
                                collectText.setText(" 已  收  藏");
                                uncollectText.setText("取消收藏");
                                collected = true;
                                collectClickIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collcet_small));
                                uncollectIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                                ToastUtil toastCollectNew = new ToastUtil(getApplicationContext(), R.layout.mytoast_collect_layout, "收藏 成功", 1);
                                toastCollectNew.showLongAt(1000);
                                break;
                            case "0"://当前是未收藏的状态
                                collectText.setText("收         藏");
                                uncollectText.setText("取消收藏");
                                collected = false;
                                collectClickIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                                uncollectIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collcet_small));
                                ToastUtil toastUnColl = new ToastUtil(getApplicationContext(), R.layout.mytoast_collect_layout, "已取消收藏", 1);
                                toastUnColl.showLongAt(1000);
                                break;
                            case "-1": //自动获取频道收藏状态
                                collected = true;
                                collectText.setText(" 已  收  藏");
                                uncollectText.setText("取消收藏");
                                collectClickIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collcet_small));
                                uncollectIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                                break;
                        }
                    } else {
                        //请求失败时按未收藏显示
                        collectText.setText("收        藏");
                        uncollectText.setText("取消收藏");
                        collectClickIcon.setImageDrawable(getResources().getDrawable(R.drawable.uncollect_samll));
                        uncollectIcon.setImageDrawable(getResources().getDrawable(R.drawable.uncollect_samll));
                        collected = false;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the video id and definition; on a 200 reply the v_url of the parsed VideoDefModel goes
     * to the handler as 846238, which swaps the stream there. Any other reply, or an exception
     * while building the request, leaves the current stream playing.
     */
    public void switchDefinition(String vid, String def) {
        try {
            RequestParams requestParam = new RequestParams(getApplicationContext());
            requestParam.getParams().addProperty("vid", vid);
            requestParam.getParams().addProperty("def", def);
            OKUtils.getInstance().post("http://backend.example/switch/definition", requestParam, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    if (result.getCode() == 200) {
                        VideoDefModel videoDefModel = gson.fromJson(result.getData().toString(), VideoDefModel.class);
                        if (videoDefModel != null) {
                            String vod_url = videoDefModel.data.v_url;
                            Message message = new Message();
                            message.obj = vod_url;
                            message.what = 846238;
                            handler.sendMessage(message);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remote keys; branches that return true consume the key, the rest fall through to
     * super.onKeyDown. While an ad plays, ENTER, LEFT and RIGHT are swallowed, as is DOWN after it
     * hides the pause ad.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //播放或者退出播放
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // ENTER toggles play and pause. Pausing with ads enabled also requests a pause ad;
            // pressing ENTER again while that ad shows hides it and resumes.
            if (adPlaying) {
                return true;
            }
            if (pauseAdLayout.getVisibility() == View.VISIBLE) {
                pauseAdLayout.setVisibility(View.GONE);
            } else {
                adConfig = SharedPreferencesUtil.get("conf_load_ad", "0").toString();
                if (adConfig != null && adConfig.equals("1")) {
                    loadPauseAd();
                }
            }
            togglePlayPause();
        }
        //暂停广告
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // DOWN hides any pause ad, resumes playback if paused, and opens the playlist row
            // unless a menu panel is showing; it is not consumed.
            if (pauseAdLayout.getVisibility() == View.VISIBLE) {
                pauseAdLayout.setVisibility(View.GONE);
            }
            if (adPlaying) {
                return true;
            }
            if (menuContent.getVisibility() != View.VISIBLE && collectContent.getVisibility() != View.VISIBLE && defContent.getVisibility() != View.VISIBLE) {
                if (player != null && !player.getPlayWhenReady()) {
                    player.setPlayWhenReady(true);
                }
                playContent.setVisibility(View.VISIBLE);
                playlistView.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                durationView.setVisibility(View.GONE);
            }
        }
        //退出当前音乐播放
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //1: 如果暂停广告在显示，退出暂停广告
            if (pauseAdLayout.getVisibility() == View.VISIBLE) {
                // BACK peels one layer per press, in this order: pause ad (which also resumes
                // playback), main menu, collect panel, definition panel, playlist. Closing a panel
                // reopens the main menu with its first row focused.
                pauseAdLayout.setVisibility(View.GONE);
                togglePlayPause();
                return true;
            }
            //2：如果后背菜单在显示，先隐藏当前菜单；
            if (menuContent.getVisibility() == View.VISIBLE) {
                menuContent.clearAnimation();
                menuContent.setVisibility(View.GONE);
                return true;
            }
            if (collectContent.getVisibility() == View.VISIBLE) {  //如果收藏上级的菜单在显示，则退回到上一级
                collectContent.clearAnimation();
                collectContent.setVisibility(View.GONE);
                menuContent.setVisibility(View.VISIBLE);
                menuContent.startAnimation(translateAnimation);
                playlistButton.requestFocus();
                return true;
            }
            if (defContent.getVisibility() == View.VISIBLE) {  //如果清晰度上级菜单在显示，则退回到上一级
                defContent.clearAnimation();
                defContent.setVisibility(View.GONE);
                menuContent.setVisibility(View.VISIBLE);
                menuContent.startAnimation(translateAnimation);
                playlistButton.requestFocus();
                return true;
            }
            //2：如果播放列表在显示，则先隐藏当前播放列表
            if (playlistView.getVisibility() == View.VISIBLE) {
                playlistView.setVisibility(View.GONE);
                playContent.setVisibility(View.GONE);
                return true;
            }

            //3: 退出当前视频的播放
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                // The first press, or one more than 2000 ms after the last toast, only warns; a
                // second press within 2000 ms releases the player and leaves.
                ToastUtils.show("再按一次退出当前MV");
                lastBackTime = System.currentTimeMillis();
                return true;
            } else {
                // For a deep link with home "1" the app's main tab opens; otherwise a play record
                // with position and duration in ms is uploaded when both are positive and the key
                // goes on to super.onKeyDown.
                if (player != null) {
                    long duration = player.getDuration();
                    long ctime = player.getCurrentPosition();
                    releasePlayer();
                    if ("1".equals(fromHome)) {
                        fromHome = "0";
                        Intent intent = new Intent(this, TabMainActivity.class);
                        intent.putExtra("fromdeeplink", 1);
                        startActivity(intent);
                        finish();
                        return true;
                    } else {
                        if (duration > 0 && ctime > 0) {
                            OKUtils.getInstance().uploadPlayRecord(getApplicationContext(), videoId, ctime + "", duration + "", "", "", position, title);
                        }
                    }
                }
            }
        }
        //列表选择
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // LEFT and RIGHT seek 3 s only when no menu or playlist is open; with the playlist
            // open they move focus through its entries, and with the main or collect menu open
            // they are swallowed.
            if (adPlaying) {
                return true;
            }
            if (menuContent.getVisibility() == View.VISIBLE || collectContent.getVisibility() == View.VISIBLE) {
                return true;
            }
            if (playlistView.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            pauseButton.setImageDrawable(getResources().getDrawable(R.drawable.fl_playicon_pause));
            handler.sendEmptyMessage(1);
            seekBackward();
        }
        //列表选择
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (adPlaying) {
                return true;
            }
            if (menuContent.getVisibility() == View.VISIBLE || collectContent.getVisibility() == View.VISIBLE) {
                return true;
            }
            if (playlistView.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            pauseButton.setImageDrawable(getResources().getDrawable(R.drawable.fl_playicon_pause));
            handler.sendEmptyMessage(1);
            seekForward();
        }
        // MENU opens the main menu with the slide and focuses the playlist row unless a menu or
        // panel is already open; it is always consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (menuContent.getVisibility() == View.VISIBLE || collectContent.getVisibility() == View.VISIBLE || defContent.getVisibility() == View.VISIBLE) {

            } else {
                menuContent.setVisibility(View.VISIBLE);
                menuContent.startAnimation(translateAnimation);
                playlistButton.requestFocus();
            }
            return true;
        }
        // HOME finishes this screen and then calls exitApp on the application object.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            finish();
            MyApplication.getInstance().exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Flips playback based on getPlayWhenReady; with no player it does nothing.
     */
    public final void togglePlayPause() {
        if (player != null) {
            // Pausing shows the overlay with a one-time snapshot of position and duration and
            // stops the 500 ms time updates; resuming hides the overlay and any pause ad and
            // restarts the updates after 500 ms.
            if (player.getPlayWhenReady()) {
                //显示暂停和播放进度
                MobclickAgent.onEvent(this, "BTN_PLAY_MV_PAUSE");
                playContent.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                durationView.setVisibility(View.VISIBLE);
                playlistView.setVisibility(View.GONE);
                int currTime = (int) player.getCurrentPosition();
                int allTime = (int) player.getDuration();
                String totalTime = StringUtils.formatTime(currTime) + "/" + StringUtils.formatTime(allTime);
                durationView.setText(totalTime);
                pauseButton.setImageDrawable(getResources().getDrawable(R.drawable.fl_playicon_play));
                player.setPlayWhenReady(false);
                handler.removeMessages(3);
            } else {
                //收起暂停和播放进度
                playContent.setVisibility(View.GONE);
                pauseButton.setImageDrawable(getResources().getDrawable(R.drawable.fl_playicon_pause));
                player.setPlayWhenReady(true);
                pauseAdLayout.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(3, 500);
            }
        }
    }

    /**
     * Seeks 3000 ms forward. A press more than 1000 ms after the last one seeks at once from the
     * real position; a quicker press only adds 3000 to seekTarget and lets message 5 delay the
     * seek. The overlay hides 2 s after the last press.
     */
    public void seekForward() {
        if (player != null) {
            handler.removeMessages(2);
            handler.removeMessages(3);
            long position = player.getCurrentPosition() + 3000;
            long now = System.currentTimeMillis();
            if (now - lastSeekTime > 1000) {
                lastSeekTime = now;
                seekTarget = position;
                player.seekTo(position);
            } else {
                seekTarget += 3000;
                lastSeekTime = now;
                handler.sendEmptyMessage(5);
            }
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    /**
     * Same as seekForward but 3000 ms back, starting from the real position or lowering seekTarget
     * on quick repeats.
     */
    public void seekBackward() {
        if (player != null) {
            handler.removeMessages(3);
            handler.removeMessages(2);
            long position = player.getCurrentPosition() - 3000;
            long now = System.currentTimeMillis();
            if (now - lastSeekTime > 1000) {
                lastSeekTime = now;
                seekTarget = position;
                player.seekTo(position);
            } else {
                seekTarget -= 3000;
                lastSeekTime = now;
                handler.sendEmptyMessage(5);
            }
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    /**
     * 重新请求相关歌单接口
     */
    public void loadPlaylist() {
        // Fetches the playlist for the current videoId. A 200 reply replaces the playlist, stores
        // the reply's expire value for the next onCreate, caches the raw reply under the playlist
        // URL and redraws the list; other replies change nothing.
        try {
            RequestParams requestParams = new RequestParams(this);
            OKUtils.getInstance().post("http://backend.example/playlist/" + videoId, requestParams, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    if (result.getCode() == 200) {
                        FullVideoRecModel fullVideoRecModel = gson.fromJson(result.getData().toString(), FullVideoRecModel.class);
                        if (fullVideoRecModel != null) {
                            playlist = fullVideoRecModel.data.datalist;
                            SharedPreferencesUtil.put("fullrecexpire", fullVideoRecModel.expire);
                            UrlCache.saveCache(getApplicationContext(), result.getData().toString(), "http://backend.example/playlist/" + videoId);
                            handler.sendEmptyMessage(1000);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载暂停广告
     */
    public final void loadPauseAd() {
        // Requests an image ad with the arguments shown; success sends 10001 to show it and a
        // non-200 response sends 10002 to hide the layout.
        GetAD.getInstance().init(this);
        GetAD.getInstance().loadImageAd("1003", 400, 300, new GetAD.CallBackListener() {
            @Override
            public void onSuccess(String strUrl) {
                pauseAdUrl = strUrl;
                handler.sendEmptyMessage(10001);
            }

            @Override
            public void onResponse(int code) {
                if (code != 200) {
                    handler.sendEmptyMessage(10002);
                }
            }

            @Override
            public void onDuration(int duration) {
            }
        });
    }

    /**
     * On API levels above 23 the player's life follows onStart and onStop, so it stays alive while
     * the screen is visible but not focused.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            if (playPath != null && !playPath.isEmpty()) {
                String conf = (String) SharedPreferencesUtil.get("conf_load_ad", "0");
                // With ads enabled ("1") the first player is built by the preroll ad callback instead,
                // for the ad URL or, when the ad fails, for playPath; once released it is rebuilt here.
                if ((conf != null && conf.equals("0")) || dataSourceFactory != null) {
                    initializePlayer(playPath);
                }
            }
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    /**
     * Refreshes the collect state on every resume. On API levels of 23 or below, the player
     * follows onResume and onPause, under the same ad rule as onStart; above 23 with a player
     * already built it returns early.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        if ((!MyApplication.getInstance().userId.equals("0"))) {
            requestCollect("-1");
        } else {
            collectClickIcon.setImageDrawable(getResources().getDrawable(R.drawable.uncollect_samll));
        }
        if (Util.SDK_INT > 23 && player != null) {
            return;
        }
        if (playPath != null && !playPath.isEmpty()) {
            String conf = (String) SharedPreferencesUtil.get("conf_load_ad", "0");
            if ((conf != null && conf.equals("0")) || dataSourceFactory != null) {
                initializePlayer(playPath);
            }
        }
        if (playerView != null) {
            playerView.onResume();
        }
    }

    /**
     * Releases the player here only on API levels of 23 or below, pairing with the build in
     * onResume; the speed timer stops on every level.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
        if (netSpeedTimer != null) {
            netSpeedTimer.stop();   //关闭网速显示
            netSpeedTimer = null;
        }
    }

    /**
     * Releases the player here only on API levels above 23, pairing with onStart;
     * dataSourceFactory survives, so the next onStart rebuilds from playPath.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (netSpeedTimer != null) {
            netSpeedTimer.stop();   //关闭网速显示
            netSpeedTimer = null;
        }
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * Drops every pending message and posted runnable, adCountdownTask included, and clears the
     * overlay views before the activity goes.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        BaseActivity.getInstance().removeActivity(this);
        handler.removeCallbacksAndMessages(null);
        playerView.getOverlayFrameLayout().removeAllViews();
        super.onDestroy();
    }

    /**
     * Shows the playlist field; it holds no copy, so the list reflects whatever list was last
     * assigned.
     */
    public class MVListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Inflates with the application context, not the activity.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_playlist_item, parent, false);
            return new ViewHolder_PlayList(view);
        }

        /**
         * Binds title and screenshot and wires the click and focus listeners for one entry;
         * position is captured per bind.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            ((ViewHolder_PlayList) holder).titleText.setText(playlist.get(position).v_name);
            NetImageLoader.with(VideoPlayActivity.this).load(playlist.get(position).v_screen_shot).into(((ViewHolder_PlayList) holder).posterImage);
            ((ViewHolder_PlayList) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks do nothing while there is no player. Picking the playing video only
                    // shows a toast.
                    if (player != null) {
                        handler.removeMessages(2);
                        if (videoId.equals(playlist.get(position).v_id)) {
                            Toast.makeText(VideoPlayActivity.this, "当前正在播放该曲目", Toast.LENGTH_SHORT).show();
                        } else {
                            // Before switching, a record of how far the old video got is uploaded
                            // when both numbers are positive.
                            long duration = player.getDuration();
                            long ctime = player.getCurrentPosition();
                            if (duration > 0 && ctime > 0) {
                                // VideoPlayActivity.this.position is the "vposition" field, not
                                // the adapter position shadowing it here.
                                OKUtils.getInstance().uploadPlayRecord(VideoPlayActivity.this, videoId, ctime + "", duration + "", "", "", VideoPlayActivity.this.position, title);
                            }
                            videoId = playlist.get(position).v_id;
                            playlistIndex = position;
                            title = playlist.get(playlistIndex).v_name;
                            currentUrl = playlist.get(position).v_url;
                            // With ads enabled the entry plays only after the ad, through
                            // autoPlayAfterAd and STATE_ENDED, which then also sets the title,
                            // collect state and history. With ads disabled it is prepared as HLS
                            // right away.
                            String conf = (String) SharedPreferencesUtil.get("conf_load_ad", "0");
                            if (conf != null) {
                                if (conf.equals("1")) {
                                    autoPlayAfterAd = true;
                                    loadPrerollAd(false);
                                } else {
                                    definition = 1;
                                    Uri vodUri = Uri.parse(currentUrl);
                                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(vodUri);
                                    titleView.setText(playlist.get(position).v_name);
                                    player.prepare(mediaSource);
                                    player.setPlayWhenReady(true);
                                    if (MyApplication.getInstance().userId.equals("0")) {
                                        collectClickIcon.setImageDrawable(getResources().getDrawable(R.drawable.uncollect_samll));
                                    } else {
                                        requestCollect("-1");
                                    }
                                    //重新保存最新播放历史记录
                                    SaveHistoryUtil.save(playlist.get(position).v_id, currentUrl, playlist.get(position).v_name);
                                }
                            }
                            // Hides the overlay and playlist 2 s after the switch.
                            handler.sendEmptyMessageDelayed(2, 2000);
                        }
                    }
                }
            });
            ((ViewHolder_PlayList) holder).rootLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The focused entry gets the highlighted background and a selected title;
                    // losing focus undoes both.
                    if (hasFocus) {
                        ((ViewHolder_PlayList) holder).rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
                        ((ViewHolder_PlayList) holder).titleText.setSelected(true);

                    } else {
                        ((ViewHolder_PlayList) holder).rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                        ((ViewHolder_PlayList) holder).titleText.setSelected(false);

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return playlist.size();
        }

        /**
         * Holds the root, poster and title views of one playlist item.
         */
        public class ViewHolder_PlayList extends RecyclerView.ViewHolder {
            public ImageView posterImage;
            public TextView titleText;
            public RelativeLayout rootLayout;

            public ViewHolder_PlayList(View view) {
                super(view);
                rootLayout = view.findViewById(R.id.videoplay_item_root);
                posterImage = view.findViewById(R.id.videoplay_item_post);
                titleText = view.findViewById(R.id.fragmv_item_title);
            }
        }
    }

    /**
     * 开始播放云端URL
     */
    public final void initializePlayer(String url) {
        // The last three characters of url pick the source type, so url must be non-null and at
        // least three characters long. A URL ending ".m3u8" gives "3u8".
        String vType = new StringBuffer(url).substring(url.length() - 3, url.length());
        // Builds only when no player exists; otherwise the call changes nothing, which is why
        // messages 21001 and 21002 do nothing on a built player.
        if (player == null) {
            trackSelector = new DefaultTrackSelector();
            // Preferences read in onCreate choose the load control and resize mode.
            if (tvCache == 0) {
                player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), new DefaultRenderersFactory(getApplicationContext()), trackSelector, new MyDefaultLoadControl());
            } else {
                player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), new DefaultRenderersFactory(getApplicationContext()), trackSelector, new DefaultLoadControl());
            }
            playerView.setPlayer(player);
            Uri uri = Uri.parse(url);
            if (scaleMode == 1) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            } else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            }

            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(true);
            // Kept across releases and reused by every later media source, including definition
            // switches, playlist clicks and ad playback.
            dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "MyApplication"));
            if (vType == null) {
                this.finish();
                return;
            }
            // Any URL ending in "mp4" is taken as an ad and sets adPlaying; all others are
            // prepared as HLS with adPlaying false. setPlaybackPreparer lets PlayerView's retry
            // call preparePlayback.
            if (vType.equals("mp4")) {
                adPlaying = true;
                mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                player.prepare(mediaSource);
                playerView.setPlaybackPreparer(this);
            } else if (vType.equals("3u8")) {
                adPlaying = false;
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                player.prepare(mediaSource);
                playerView.setPlaybackPreparer(this);
            } else {
                adPlaying = false;
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                player.prepare(mediaSource);
                playerView.setPlaybackPreparer(this);
            }

        }

    }

    /**
     * 关闭播放
     */
    public void releasePlayer() {
        // Releases the player and drops the player, source and selector, but keeps
        // dataSourceFactory, which onStart and onResume test before rebuilding.
        if (player != null) {
            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
    }

    /**
     * 开启网速显示
     */
    public void showNetSpeed() {
        // Any running timer is stopped before a new one starts, so only one reports at a time; it
        // posts its readings to this handler as message 101010.
        netSpeedView.setVisibility(View.VISIBLE);
        if (netSpeedTimer != null) {
            netSpeedTimer.stop();
        }
        netSpeedTimer = new NetSpeedTimer(getApplicationContext(), new NetSpeed(), handler).setDelay(100).setPeriod(1000);
        netSpeedTimer.start();
    }

    /**
     * 播放列表中下一条的操作事件
     */
    public final void playNext() {
        // An empty playlist has no next entry.
        if (playlist.isEmpty()) {
            return;
        }
        // Each new entry starts at definition 1. This uses player and dataSourceFactory directly,
        // so it must run only after initializePlayer has built them.
        definition = 1;
        // playlistIndex is the playing entry; the one after it plays. Outside the range 0 to
        // size-2 it wraps to the first entry. With five entries and playlistIndex 4, the first
        // entry plays and the index becomes 0.
        if (playlistIndex >= 0 && playlistIndex < playlist.size() - 1) {
            // Only the in-range branch uploads a record for the entry that ended, with the
            // duration sent as both position and duration.
            long duration = player.getDuration();
            if (duration > 0) {
                OKUtils.getInstance().uploadPlayRecord(this, videoId, duration + "", duration + "", "", "", position, title);
            }
            playlistIndex++;
            currentUrl = playlist.get(playlistIndex).v_url;
            videoId = playlist.get(playlistIndex).v_id;
            Uri vodUri = Uri.parse(currentUrl);
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(vodUri);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            title = playlist.get(playlistIndex).v_name;
            titleView.setText(playlist.get(playlistIndex).v_name);
        } else {
            playlistIndex = 0;
            currentUrl = playlist.get(playlistIndex).v_url;
            videoId = playlist.get(playlistIndex).v_id;
            title = playlist.get(playlistIndex).v_name;
            Uri vodUri = Uri.parse(currentUrl);
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(vodUri);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            titleView.setText(playlist.get(playlistIndex).v_name);
        }
        //重新保存最新播放历史记录
        SaveHistoryUtil.save(playlist.get(playlistIndex).v_id, playlist.get(playlistIndex).v_url, playlist.get(playlistIndex).v_name);
        // The list scrolls to the new entry, and the collect state is fetched for the new videoId.
        playlistView.scrollToPosition(playlistIndex);
        if (MyApplication.getInstance().userId.equals("0")) {
            collectClickIcon.setImageDrawable(getResources().getDrawable(R.drawable.uncollect_samll));
        } else {
            requestCollect("-1");
        }
    }

    /**
     * Watches playback state. The private constructor still lets the outer class create instances:
     * initializePlayer registers one, and the ad-failure path calls a fresh one's
     * onPlayerStateChanged directly to reuse the STATE_ENDED logic.
     */
    public class PlayerEventListener implements Player.EventListener {

        private PlayerEventListener() {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        /**
         * Buffering pauses the ad countdown and starts the speed display; READY stops the display,
         * restarts time updates and resumes the countdown; ENDED decides what plays next.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady,
                                         int playbackState) {
            switch (playbackState) {
                // During an ad the countdown label stays but its ticking is removed; outside ads
                // the label hides.
                case Player.STATE_BUFFERING:
                    if (adPlaying) {
                        adCountdownView.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(adCountdownTask);
                    } else {
                        adCountdownView.setVisibility(View.INVISIBLE);
                    }
                    showNetSpeed();   //显示网速
                    break;
                // The countdown task is posted again after 1 s, so it resumes after each buffering
                // pause.
                case Player.STATE_READY:
                    netSpeedView.setVisibility(View.INVISIBLE);
                    if (netSpeedTimer != null) {
                        netSpeedTimer.stop();
                        netSpeedTimer = null;
                    }
                    handler.sendEmptyMessageDelayed(3, 500);
                    if (adPlaying) {
                        handler.postDelayed(adCountdownTask, 1000);
                        adCountdownView.setVisibility(View.VISIBLE);
                    } else {
                        adCountdownView.setVisibility(View.INVISIBLE);
                    }
                    break;
                // Three paths: the ad before a chosen playlist entry ended; otherwise the
                // "fullplaymode" preference decides what follows an ad or a video.
                case Player.STATE_ENDED:
                    // Plays the entry chosen in the playlist click, now that its ad has finished.
                    if (autoPlayAfterAd) {
                        definition = 1;
                        autoPlayAfterAd = false;
                        adCountdownView.setVisibility(View.INVISIBLE);
                        adPlaying = false;
                        Uri videoUri = Uri.parse(currentUrl);
                        titleView.setText(playlist.get(playlistIndex).v_name);
                        mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
                        player.prepare(mediaSource);
                        player.setPlayWhenReady(true);
                        if (MyApplication.getInstance().userId.equals("0")) {
                            collectClickIcon.setImageDrawable(getResources().getDrawable(R.drawable.uncollect_samll));
                        } else {
                            requestCollect("-1");
                        }
                        //重新保存最新播放历史记录
                        SaveHistoryUtil.save(playlist.get(playlistIndex).v_id, currentUrl, playlist.get(playlistIndex).v_name);
                    } else {
                        int mode = (int) SharedPreferencesUtil.get("fullplaymode", 0);
                        // Mode 0: an ad's end starts playPath, and a video's end uploads a
                        // full-length record and closes the screen.
                        if (mode == 0) {
                            if (adPlaying) {
                                adPlaying = false;
                                adCountdownView.setVisibility(View.INVISIBLE);
                                String videoUrl = playPath;
                                Uri videoUri = Uri.parse(videoUrl);
                                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
                                player.prepare(mediaSource);
                                player.setPlayWhenReady(true);
                            } else {
                                long duration = player.getDuration();
                                if (duration > 0) {
                                    OKUtils.getInstance().uploadPlayRecord(getApplicationContext(), videoId, duration + "", duration + "", "", "", position, title);
                                }
                                finish();
                            }
                        } else if (mode == 1) {
                            // Mode 1: every ending, ad or video, starts playPath again, so the
                            // launched video repeats.
                            if (adPlaying) {
                                adPlaying = false;
                            }
                            definition = 1;
                            String videoUrl = playPath;
                            Uri videoUri = Uri.parse(videoUrl);
                            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
                            player.prepare(mediaSource);
                            player.setPlayWhenReady(true);
                        } else if (mode == 2) {       //播放下一个
                            // Mode 2 plays on through the playlist. Traced with ads enabled: the
                            // first ad ends and playPath plays; that video ends and
                            // loadPrerollAd(true) plays another ad; that ad ends with
                            // playbackRestarted already set, so playNext runs.
                            if (adPlaying) {
                                adPlaying = false;
                                if (!playbackRestarted) {
                                    playbackRestarted = true;
                                    String videoUrl = playPath;
                                    Uri videoUri = Uri.parse(videoUrl);
                                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
                                    player.prepare(mediaSource);
                                    player.setPlayWhenReady(true);
                                } else {
                                    playNext();
                                }
                            } else {
                                // After a video in mode 2, with ads enabled another ad plays first
                                // (message 21003) and its end arrives back here; with ads disabled
                                // the next entry plays at once. A null preference does neither.
                                String conf = (String) SharedPreferencesUtil.get("conf_load_ad", "0");
                                if (conf != null) {
                                    if (conf.equals("1")) {
                                        loadPrerollAd(true);
                                    } else {
                                        playNext();
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int i) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

        }

        /**
         * Only behind-live-window errors rebuild the player from playPath; every error is printed.
         */
        @Override
        public void onPlayerError(ExoPlaybackException e) {
            if (isBehindLiveWindow(e)) {    // Re-initialize player at the live edge.
                if (playPath != null && !playPath.isEmpty()) {
                    releasePlayer();
                    initializePlayer(playPath);
                }
            }
            e.printStackTrace();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPositionDiscontinuity(int i) {
            player.getPlaybackError();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object o, int i) {

        }

        @Override
        public void onSeekProcessed() {

        }
    }

    /**
     * True only for a source error whose cause chain contains a BehindLiveWindowException; the
     * loop walks getCause until null.
     */
    public static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Called through PlayerView's retry. An existing player and source are prepared again;
     * otherwise a player is built from playPath.
     */
    @Override
    public void preparePlayback() {
        if (player != null && mediaSource != null) {
            player.prepare(mediaSource);
        } else if (playPath != null && !playPath.isEmpty()) {
            initializePlayer(playPath);
        }
    }

    /**
     * 加载片头广告
     */
    public final void loadPrerollAd(final boolean auto) {
        // auto is true only when a video ended in play mode 2. autoPlayAfterAd marks an ad for a
        // chosen playlist entry.
        GetAD.getInstance().init(this);
        GetAD.getInstance().loadVideoAd("1002", 1280, 720, new GetAD.CallBackListener() {
            @Override
            public void onSuccess(String strUrl) {
                prerollUrl = strUrl;
                // Picks the handler message: 21004 or 21003 play the ad on the existing player,
                // while 21001 builds the player around it for the first ad.
                if (autoPlayAfterAd) {
                    handler.sendEmptyMessage(21004);
                } else {
                    if (auto) {
                        handler.sendEmptyMessage(21003);
                    } else {
                        handler.sendEmptyMessage(21001);
                    }
                }
            }

            // Sets the countdown seconds that adCountdownTask shows.
            @Override
            public void onDuration(int duration) {  //广告倒计时时长
                adCountdown = duration;
            }

            @Override
            public void onResponse(int code) {
                // Any reply other than 200 goes on without an ad: the chosen or next entry, or
                // playPath.
                if (code != 200) {  //getAd error 处理
                    // Playlist-click and play-on cases need an existing player, so they run on the
                    // main thread through handler.post and stop if the player is gone; the first
                    // ad instead sends 21002, which builds the player for playPath.
                    if (autoPlayAfterAd || auto) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (player == null) return;
                                if (autoPlayAfterAd) {
                                    // Feeds STATE_ENDED to a new listener so the chosen entry
                                    // plays just as if its ad had ended.
                                    new PlayerEventListener().onPlayerStateChanged(true, Player.STATE_ENDED);
                                } else {
                                    playNext();
                                }
                            }
                        });
                    } else {
                        handler.sendEmptyMessage(21002);
                    }
                }
            }
        });
    }


}
