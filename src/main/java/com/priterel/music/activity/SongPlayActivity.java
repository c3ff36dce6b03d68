/*
 * Runs the full-screen playback screen for one song on a D-pad device. It reads the requested song
 * from intent extras or a deep-link URI, has the shared AudioPlayer play or resume it, and mirrors
 * player state in the controls, progress bar, spinning disc, backdrop and lyrics. AudioPlayer
 * calls back through onSongChanged and onProgress; a song change posts message 1000, whose handler
 * labels the song and runs loadCover and loadLrc. The same handler hides the control bar after a
 * delay and steps a background slideshow. Key handlers move focus, show or hide the bar and open a
 * seek dialog on a long press.
 */
package com.priterel.music.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.priterel.music.http.HttpCallback;
import com.priterel.music.http.HttpClient;
import com.priterel.music.model.PlayModeEnum;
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
import com.priterel.music.view.MyImageView;
import com.priterel.music.view.PlayFastDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.wcy.lrcview.LrcView;

/**
 *
 *   播放页界面展示  播放列表的逻辑都在AudioPlayer   所有通过AudioPlayer进行播放 歌词同步等操作
 *
 */
public class SongPlayActivity extends AppCompatActivity implements View.OnFocusChangeListener,View.OnClickListener,OnPlayerEventListener {


    /**
     * Views looked up in initView. bkgImage carries the blurred backdrop or the slideshow picture,
     * posterImage the rotating disc art, and playControlIv the small header cover in the control
     * bar.
     */
    public MyImageView bkgImage;
    public ImageView posterImage;
    public MyImageView posterBlurImage;
    public ImageView cirBkgImage;
    public ImageView playControlIv;
    public ImageView playIcon;
    public ImageView periIcon;
    public ImageView nextIcon;
    public ImageView circleIcon;
    public ImageView collectIcon;

    /**
     * Built in onCreate with HTML escaping turned off, so parsed song details and cached response
     * text keep characters such as < and > as they are.
     */
    public Gson gson;
    public LrcView lrcView;
    public LrcView lrcViewSingleLine;
    /**
     * Spins posterImage once every 60,000 ms with no end. loadCover starts it, the play toggles
     * pause and resume it, and onPause cancels it.
     */
    public ObjectAnimator rotateAnimator;
    public ProgressBar progressBar;
    public TextView durationText;
    public TextView playControlText;
    public TextView songNameText;
    public TextView faultTitleText;
    /**
     * Container of the control bar. Message 7 slides it out and hides it; showControls and
     * handleKeyAction bring it back.
     */
    public View includeView;


    /**
     * Details of the song on screen, filled from onSongChanged or from the values stored on
     * MyApplication. When bkgPics has entries, the slideshow is used instead of the disc.
     */
    public String songName;
    public String headerPic;
    public String circlePic;
    /**
     * Track length and current position in milliseconds, refreshed by onProgress, the key handlers
     * and the resume paths.
     */
    public int duration;
    /**
     * Screen-side play flag that picks between the play and pause drawables. It is flipped before
     * togglePlay is called and is set from the player's state only on resume.
     */
    public boolean isPlaying = true;
    public String lrcUrl;
    public String songId;
    public int position;
    public String[] bkgPics;
    /**
     * Playlist index requested by the intent. onResume and the detail loaders compare it with
     * playingIndex to decide whether the song already loaded is the one asked for.
     */
    public int songPosition;
    public Animation hideAnimation;
    /**
     * Mirrors whether the stored play mode is SINGLE, so onFocusChange can pick the right circle
     * drawable without reading preferences.
     */
    public boolean loopSingle;
    /**
     * Deep-link "home" value. initData may set it to null when the URI lacks that parameter. BACK
     * treats "1" as a request to open TabMainActivity and "2" as a plain finish.
     */
    public String homeFlag = "0";
    /**
     * 0 means songPosition is played from the playlist already held by AudioPlayer. Any other
     * value makes onResume build a one-song playlist from intentSongId through restoreSong. onStop
     * resets it to 0.
     */
    public int fromType = 0;
    /**
     * Next slot of bkgPics for message 3001; it wraps to 0 once it reaches the array length.
     */
    public int slideIndex = 0;
    /**
     * False while the control bar is hidden. onClick ignores every click then, and handleKeyAction
     * uses it to choose between showing and hiding the bar.
     */
    public boolean controlsVisible=true;
    public int nextIndex;
    /**
     * A new dialog is built on each qualifying long press; onDestroy dismisses it if it is still
     * showing.
     */
    public PlayFastDialog fastDialog;
    /**
     * Favourite state of songId as last reported by collectSong. It picks the drawable in
     * onFocusChange and the action sent when the collect button is clicked.
     */
    public boolean isCollected;
    public SongModel songModel;
    public List<SongListModel.SongListItem> songList;
    /**
     * Player index captured in initData, so it still names the song that was loaded when this
     * screen opened.
     */
    public int playingIndex;
    /**
     * Allows one next-song toast per track. onProgress clears it when it shows the toast, and
     * onSongChanged sets it again.
     */
    public boolean nextToastPending=true;
    /**
     * Set once message 1000 has shown a song. Until then, a key press on visible controls does not
     * hide them at once.
     */
    public boolean songLoaded=false;
    /**
     * Set just before the login screen opens, so onPause keeps the slideshow, ring message and
     * rotation running. onResume clears it.
     */
    public boolean returningFromLogin=false;
    /**
     * Song id from the intent extra or the deep link. It is compared with MyApplication's current
     * song id to detect a song that is already loaded.
     */
    public String intentSongId;

    /**
     * Keeps the screen on and full screen, and initialises AudioPlayer with this activity. It then
     * runs initView, initListener and initData in that order, because the listeners and the
     * play-mode icon below need the views to exist first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AudioPlayer.getInstance().init(this);
        //控制栏隐藏动画
        hideAnimation = new TranslateAnimation(Animation.ABSOLUTE, 1f, Animation
                .ABSOLUTE, 1f, Animation.ABSOLUTE, 1f, Animation.ABSOLUTE, 200f);
        // The translation moves the bar from y 1 to y 200 in absolute pixels. A 200 ms run with
        // fill-after keeps it at the end spot instead of snapping back.
        hideAnimation.setDuration(200L);
        hideAnimation.setFillAfter(true);
        hideAnimation.setFillBefore(false);
        setContentView(R.layout.activity_song_play);
        // Adds this activity to BaseActivity's list; onDestroy removes it again.
        BaseActivity.getInstance().addActivity(SongPlayActivity.this);
        gson = new GsonBuilder().disableHtmlEscaping().create();
        initView();
        initListener();
        initData();
        // Only SINGLE and LOOP are handled here. For each, loopSingle and the circle icon are set
        // to match the stored mode.
        PlayModeEnum playModeEnum = PlayModeEnum.valueOf(Preferences.getPlayMode());
        switch (playModeEnum){
            case SINGLE:
                loopSingle = true;
                circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.mp3single_normal));
                break;
            case LOOP:
                loopSingle = false;
                circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.mp3circle_normal));
                break;
        }
    }


    /**
     * Dismisses a showing seek dialog so its window does not outlive the activity. It then frees
     * the two backdrop bitmaps, drops pending handler work, and unregisters from BaseActivity and
     * the player before the base class runs.
     */
    @Override
    public void onDestroy() {
        if (fastDialog!=null&&fastDialog.isShowing()){
            fastDialog.dismiss();
        }
        // recycleImage casts to BitmapDrawable, which throws when the view holds another drawable
        // type. The catch lets teardown continue.
        try {
            recycleImage(bkgImage);
            recycleImage(posterBlurImage);
        }catch (Exception e){
            e.printStackTrace();
        }
        // A null token removes every message and callback, so 7, 3000 and 3001 cannot touch the
        // views after destruction.
        handler.removeCallbacksAndMessages(null);
        BaseActivity.getInstance().removeActivity(SongPlayActivity.this);
        AudioPlayer.getInstance().removeListener(this);
        System.gc();
        super.onDestroy();
    }

    /**
     * Every control reports focus changes to onFocusChange, which swaps its drawable, and clicks
     * to onClick.
     */
    private void initListener() {
        playIcon.setOnFocusChangeListener(this);
        periIcon.setOnFocusChangeListener(this);
        nextIcon.setOnFocusChangeListener(this);
        circleIcon.setOnFocusChangeListener(this);
        collectIcon.setOnFocusChangeListener(this);
        circleIcon.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        periIcon.setOnClickListener(this);
        nextIcon.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page statistics end here and start again in onResume.
        MobclickAgent.onPageEnd("SongPlayActivity");
        // When the pause comes from opening the login screen, nothing is stopped, so the screen
        // looks unchanged on return. Otherwise the ring and slideshow messages are dropped and the
        // rotation is cancelled; loadCover restarts them after the next message 1000.
        if (!returningFromLogin) {
            handler.removeMessages(3000);
            handler.removeMessages(3001);
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
        }
    }


    /**
     * Finds every view and forces the controls visible and the single-line lyric view hidden. It
     * registers this activity as a player listener and builds the disc animator without starting
     * it.
     */
    private void initView() {
        bkgImage = (MyImageView) findViewById(R.id.iv_bkg);
        posterImage = (ImageView) findViewById(R.id.iv_poster);
        posterBlurImage = (MyImageView) findViewById(R.id.iv_poster_booslink);
        cirBkgImage = (ImageView) findViewById(R.id.iv_cirbkg);
        playControlIv = (ImageView) findViewById(R.id.play_control_iv);
        playIcon = (ImageView) findViewById(R.id.control_play);
        periIcon = (ImageView) findViewById(R.id.control_peri);
        nextIcon = (ImageView) findViewById(R.id.control_next);
        circleIcon = (ImageView) findViewById(R.id.control_circle);
        circleIcon.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.paly_control_seekbar);
        durationText = (TextView) findViewById(R.id.play_control_duration);
        playControlText = (TextView) findViewById(R.id.play_control_tv);
        lrcView = (LrcView) findViewById(R.id.lrc_view);
        lrcViewSingleLine = (LrcView) findViewById(R.id.lrc_view_sigleline);
        songNameText = (TextView) findViewById(R.id.tv_songname);
        includeView = findViewById(R.id.include_view);
        collectIcon = (ImageView) findViewById(R.id.iv_songplay_collect);
        collectIcon.setVisibility(View.VISIBLE);
        faultTitleText = (TextView) findViewById(R.id.tv_fault_title);
        faultTitleText.setVisibility(View.GONE);
        lrcView.setLabel("云视听音乐");
        playIcon.setVisibility(View.VISIBLE);
        periIcon.setVisibility(View.VISIBLE);
        nextIcon.setVisibility(View.VISIBLE);
        lrcViewSingleLine.setVisibility(View.GONE);
        AudioPlayer.getInstance().addListener(this);
        rotateAnimator = ObjectAnimator.ofFloat(posterImage, "rotation", 0f, 360f);
        rotateAnimator.setDuration(60000L);
        // -1 is ValueAnimator.INFINITE. With RESTART and a linear interpolator, the disc turns at
        // a constant speed without end.
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * True while a left or right key is held, so onKeyUp swallows its release.
     */
    public boolean longPressed=false;
    /**
     * Long-press seeking is offered only for tracks longer than 10,000 ms and shorter than
     * 10,800,000 ms, which is 3 hours.
     */
    public int maxFastSeekDuration = 10800000;
    public int minFastSeekDuration = 10000;
    /**
     * Milliseconds the control bar stays up after it was last shown before message 7 hides it.
     */
    public int hideDelay = 6000;
    /**
     * This is delivered because onKeyDown calls startTracking on the first press. Right opens the
     * seek dialog with updateHint(true), left with updateHint(false), each given the player's
     * current position and duration. Example: a 240,000 ms track at 30,000 ms opens a dialog for
     * 30,000 of 240,000. Tracks outside the seek range get no dialog, but the key is still
     * consumed.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            longPressed = true;
            duration=AudioPlayer.getInstance().getPlayer().getDuration();
            position=AudioPlayer.getInstance().getPlayer().getCurrentPosition();
            if (duration!=0&&duration>minFastSeekDuration&&duration<maxFastSeekDuration){
                fastDialog = new PlayFastDialog(SongPlayActivity.this,position,duration);
                if (!fastDialog.isShowing()) {
                    fastDialog.show();
                }
                fastDialog.updateHint(true);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            longPressed = true;
            duration=AudioPlayer.getInstance().getPlayer().getDuration();
            position=AudioPlayer.getInstance().getPlayer().getCurrentPosition();
            if (duration!=0&&duration>minFastSeekDuration&&duration<maxFastSeekDuration){
                fastDialog = new PlayFastDialog(SongPlayActivity.this,position,duration);
                if (!fastDialog.isShowing()){
                    fastDialog.show();
                }
                fastDialog.updateHint(false);
            }
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Called by PlayFastDialog once its seek is done: the long press that opened it is over.
     */
    public void setFastSeeking(boolean fastSeeking) {
        // onKeyUp reads this flag to decide whether to swallow the release of the held arrow key.
        longPressed = fastSeeking;
    }

    /**
     * Consumes the release of a left or right key that was held, so the end of a long press is not
     * handled as a normal key release, and clears the flag for the next press.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT&&longPressed) {
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT&&longPressed) {
            longPressed = false;
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * With fromType 0 the screen works from the existing playlist. If the player is playing or
     * paused on the requested song, the stored details are shown again through message 1000.
     * Otherwise the player is stopped and playAt(songPosition) starts the requested song, and
     * onSongChanged fills the screen later. Any other fromType reports the current playback and
     * then loads one song through restoreSong. Last, the favourite state is queried for a
     * logged-in user.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart("SongPlayActivity");
        returningFromLogin=false;
        if (fromType==0) {
            if (AudioPlayer.getInstance().isPlaying()) {
                isPlaying=true;
                // Example: opened with sposition 3 and sid "42" while the player is at index 3 on
                // song "42". Nothing restarts, and the details kept on MyApplication are drawn
                // again.
                if (songPosition == playingIndex && intentSongId.equals(MyApplication.getInstance().getCurrentSongId())) {
                    songId = MyApplication.getInstance().getCurrentSongId();
                    lrcUrl = MyApplication.getInstance().getLrcUrl();
                    songName = MyApplication.getInstance().getSongName();
                    headerPic = MyApplication.getInstance().getHeaderPic();
                    bkgPics = MyApplication.getInstance().getBkgPics();
                    circlePic = MyApplication.getInstance().getCirclePic();
                    handler.sendEmptyMessage(1000);
                } else {
                    progressBar.setProgress(0);
                    AudioPlayer.getInstance().stop();
                    AudioPlayer.getInstance().playAt(songPosition);
                }
                playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_pause_focus));
            } else if (AudioPlayer.getInstance().isPaused()) {
                isPlaying=false;
                if (songPosition == playingIndex && intentSongId.equals(MyApplication.getInstance().getCurrentSongId())) {
                    songId = MyApplication.getInstance().getCurrentSongId();
                    lrcUrl = MyApplication.getInstance().getLrcUrl();
                    songName = MyApplication.getInstance().getSongName();
                    headerPic = MyApplication.getInstance().getHeaderPic();
                    bkgPics = MyApplication.getInstance().getBkgPics();
                    circlePic = MyApplication.getInstance().getCirclePic();
                    handler.sendEmptyMessage(1000);
                    // While paused, the time text and progress bar are filled here directly from
                    // the player's position and duration.
                    duration = AudioPlayer.getInstance().getPlayer().getDuration();
                    position = AudioPlayer.getInstance().getPlayer().getCurrentPosition();
                    durationText.setText(StringUtils.formatTime(position) + "/" + StringUtils.formatTime(duration));
                    // A zero duration would set a zero maximum, so the bar is left untouched until
                    // the player reports a length.
                    if (duration != 0) {
                        progressBar.setMax(duration);
                        progressBar.setProgress(position);
                    }
                } else {
                    isPlaying=true;
                    progressBar.setProgress(0);
                    AudioPlayer.getInstance().stop();
                    AudioPlayer.getInstance().playAt(songPosition);
                }
                playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_play_focus));
            } else {
                // The player is neither playing nor paused, so the requested index is started
                // without a stop first.
                isPlaying=true;
                AudioPlayer.getInstance().playAt(songPosition);
                playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_play_focus));
            }
        }else {
            try {
                // Reports how far the playing song got before the deep-linked song replaces it,
                // with position and duration sent as strings. Failures are only logged, so
                // restoreSong below still runs.
                if (AudioPlayer.getInstance() != null && AudioPlayer.getInstance().getPlaylist() != null && AudioPlayer.getInstance().isPlaying()) {
                    int currentIndex = AudioPlayer.getInstance().getCurrentIndex();
                    OKUtils.getInstance().reportPlay(getApplicationContext(), AudioPlayer.getInstance().getPlaylist().get(currentIndex).s_id,
                            AudioPlayer.getInstance().getCurrentPosition2() + "", AudioPlayer.getInstance().getPlayer().getDuration() + "",
                            AudioPlayer.getInstance().getPlaylist().get(currentIndex).s_name, "songplay");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            restoreSong(intentSongId);
        }
        // userId "0" marks that no user is logged in. The "-1" action only queries the favourite
        // state and changes nothing on the server side of the request.
        if (!MyApplication.getInstance().userId.equals("0")){
            collectSong("-1");
        }else {
            collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.s_collect_normal));
        }
        super.onResume();
    }

    /**
     * Reads the song index, source type and song id from intent extras, then lets the query
     * parameters of a deep-link URI override them.
     */
    private void initData() {
        songPosition = getIntent().getIntExtra("sposition", 0);
        fromType = getIntent().getIntExtra("from", 0);
        intentSongId = getIntent().getStringExtra("sid");
        // Captured here, before onResume may call playAt, so it still holds the index that was
        // loaded when the screen opened.
        playingIndex = AudioPlayer.getInstance().getCurrentIndex();
        try {
            Uri data = getIntent().getData();
            if (data!=null) {
                String from = data.getQueryParameter("from");
                String viewid = data.getQueryParameter("sposition");
                // Integer.parseInt throws for a missing or non-numeric value, and the catch keeps
                // whatever was already assigned. Example: a URI without "from" leaves all extras'
                // values in place. A URI that has "from" and "sposition" but no "home" sets
                // homeFlag to null.
                fromType=Integer.parseInt(from);
                songPosition=Integer.parseInt(viewid);
                intentSongId=data.getQueryParameter("sid");
                homeFlag=data.getQueryParameter("home");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Reset so a later onResume, for example after the login or VIP screen, takes the fromType
        // 0 path and does not reload the song through restoreSong.
        fromType = 0;
    }

    /**
     * 加载歌词：本地已有歌词文件则直接加载，否则下载
     */
    public void loadLrc() {
        // The local name is the URL's last path segment up to the first "lrc", with "lrc" added
        // back. Example: a URL ending in /77.lrc gives 77.lrc, which is looked up in
        // FileUtils.getLrcDir(). When the file exists it is loaded; otherwise downloadLrc saves it
        // under that name, so the next visit finds it. Exceptions are only logged, and the lyric
        // view keeps its previous content.
        try {
            File file = new File(lrcUrl.trim());
            String lrc = file.getName().split("lrc")[0]+"lrc";
            if (!lrcUrl.isEmpty()) {
                File file1 = new File(FileUtils.getLrcDir() + lrc);
                if (file1.exists()) {
                    loadLrcFile(FileUtils.getLrcDir() + lrc);
                } else {
                    if (TextUtils.isEmpty(lrcUrl)) {
                        loadLrcFile(FileUtils.getLrcDir() + lrc);
                    } else {
                        downloadLrc(lrcUrl, lrc);
                    }
                }
            }else {
                loadLrcFile("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called from message 1000 for each song. The header cover always loads. Then either the
     * slideshow starts when bkgPics has entries, or the ring image, blurred backdrop and spinning
     * disc are shown from circlePic or from default drawables.
     */
    @SuppressLint("NewApi")
    public final void loadCover() {
        // isDestroyed needs API 17; the check keeps Glide loads from starting for a destroyed
        // activity.
        if (Build.VERSION.SDK_INT>=17&& !isDestroyed()) {
            // The memory cache is skipped and the source image is cached on disk, so each load
            // decodes again from disk or network.
            Glide.with(this).load(headerPic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH)
                    .placeholder(R.drawable.defult_80).into(playControlIv);
            if(bkgPics.length>0){
                //开启轮播图
                posterImage.setVisibility(View.GONE);
                cirBkgImage.setVisibility(View.GONE);
                // Sending 3001 at once shows the first slide now; each run then queues the next.
                handler.sendEmptyMessage(3001);
            }else{
                handler.removeMessages(3001);
                // The ring image and blur are used only when circlePic is set and DeviceUtils
                // reports total memory above 450. Otherwise the default drawables are shown.
                long mem = DeviceUtils.getTotalMemory(getApplicationContext());
                if (!circlePic.isEmpty() && mem > 450) {
                    Glide.with(this).load(circlePic).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            posterImage.setVisibility(View.VISIBLE);
                            posterBlurImage.setVisibility(View.GONE);
                            posterImage.setImageBitmap(resource);
                            Matrix matrix = new Matrix();
                            // The backdrop is blurred from a copy scaled to 80% on each side. A
                            // 500×500 cover becomes a 400×400 bitmap, blurred with radius 50.
                            matrix.setScale(0.8f, 0.8f);
                            try {
                                Bitmap blurBmp = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                Bitmap blurBitmap = FastBlurUtil.doBlur(blurBmp, 50, false);
                                bkgImage.setImageBitmap(blurBitmap);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });
                    // Shows the ring image 500 ms after the load is requested, whether or not the
                    // bitmap has arrived.
                    handler.sendEmptyMessageDelayed(3000, 500);
                } else {
                    cirBkgImage.setVisibility(View.GONE);
                    posterImage.setVisibility(View.VISIBLE);
                    posterBlurImage.setVisibility(View.GONE);
                    posterImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.defult_circle));
                    try {
                        Bitmap iconBitmap = FileUtils.readBitmap(getApplicationContext(), R.drawable.defult_mp3bkg);
                        bkgImage.setImageBitmap(iconBitmap);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The disc restarts from 0 degrees for each song and is paused right away if
                // playback is paused, so it matches the play button.
                if (rotateAnimator != null) {
                    rotateAnimator.start();
                    if (AudioPlayer.getInstance().isPaused()) {
                        rotateAnimator.pause();
                    }
                }
            }
        }
    }


    /**
     * Called on each left or right press. It cancels the pending hide, reveals the bar with focus
     * on play if it was hidden, and schedules a new hide, so the bar stays up 6,000 ms after the
     * last press.
     */
    public void showControls(){
        handler.removeMessages(7);
        if (!controlsVisible){
            controlsVisible=true;
            includeView.setVisibility(View.VISIBLE);
            includeView.clearAnimation();
            playIcon.requestFocus();
        }
        handler.sendEmptyMessageDelayed(7,hideDelay);
    }



    /**
     * In LOOP mode the index advances and wraps: with 5 songs at index 4, the toast names song 0.
     * In any other mode the index is not changed, so the toast names the current song. Nothing is
     * shown without a playlist.
     */
    public void showNextToast() {
        if (AudioPlayer.getInstance().getPlaylist()!=null){
            nextIndex = AudioPlayer.getInstance().getCurrentIndex();
            List<SongListModel.SongListItem> songModelList = AudioPlayer.getInstance().getPlaylist();
            PlayModeEnum mode = PlayModeEnum.valueOf(Preferences.getPlayMode());
            switch (mode) {
                case LOOP:
                    if (nextIndex == songModelList.size() - 1) {
                        nextIndex = 0;
                    } else {
                        nextIndex++;
                    }
                    break;
            }
            String nextSongName = songModelList.get(nextIndex).s_name;
            new ToastUtil(getApplicationContext(), R.layout.mytoast_layout, nextSongName, 0).showLongAt(5000);
        }
    }


    /**
     * Each control swaps between its focused and normal drawables. The play button shows pause art
     * while isPlaying is true. The collect button keeps the collected art regardless of focus once
     * isCollected is true.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()){
            case R.id.control_play:
                if (isPlaying){
                    if (hasFocus){
                        playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_pause_focus));
                    }else {
                        playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_pause_normal));
                    }
                }else {
                    if (hasFocus){
                        playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_play_focus));
                    }else {
                        playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_play_normal));
                    }
                }
                break;
            case R.id.control_circle:
                if (hasFocus){
                    if (!loopSingle) {
                        circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.mp3circle_focus));
                    }else {
                        circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.mp3single_focus));
                    }
                }else {
                    if (!loopSingle) {
                        circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.mp3circle_normal));
                    }else {
                        circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.mp3single_normal));
                    }
                }
                break;
            case R.id.control_peri:
                if (hasFocus){
                    periIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_perio_focus));
                }else {
                    periIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_perio_normal));
                }
                break;
            case R.id.control_next:
                if (hasFocus){
                    nextIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_next_focus));
                }else {
                    nextIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_next_normal));
                }
                break;
            case R.id.iv_songplay_collect:
                if (isCollected){
                    collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.s_collected));
                }else {
                    if (hasFocus) {
                        collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.s_collect_focus));
                    } else {
                        collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.s_collect_normal));
                    }
                }
                break;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        // Clicks are ignored while the control bar is hidden, so no hidden button can act.
        if(!controlsVisible){
            return;
        }
        switch (view.getId()){
            case R.id.control_play:
                // isPlaying and the icon flip first. The disc then follows the player's actual
                // state after togglePlay.
                if (isPlaying) {
                    isPlaying = false;
                    playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_play_focus));
                } else {
                    isPlaying = true;
                    playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_pause_focus));
                }
                AudioPlayer.getInstance().togglePlay();
                if (AudioPlayer.getInstance().isPlaying()) {
                    if (rotateAnimator != null) {
                        rotateAnimator.resume();
                    }
                } else {
                    if (rotateAnimator != null) {
                        rotateAnimator.pause();
                    }
                }
                break;
            case R.id.control_circle:
                togglePlayMode();
                break;
            case R.id.control_peri:
                // Before playPrevious, the leaving song's position and duration are reported. The
                // bar is then zeroed and the text shows 00:00 over the old duration until
                // onProgress reads the new track.
                isPlaying = true;
                playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_pause_normal));
                progressBar.setProgress(0);
                durationText.setText("00:00" + "/" + StringUtils.formatTime(duration));
                OKUtils.getInstance().reportPlay(SongPlayActivity.this, songId, position + "", duration + "", songName, "songplay");
                AudioPlayer.getInstance().playPrevious();
                break;
            case R.id.control_next:
                // The same reset as for previous, without a report; onSongChanged then brings the
                // new details.
                isPlaying = true;
                playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_pause_normal));
                progressBar.setProgress(0);
                durationText.setText("00:00" + "/" + StringUtils.formatTime(duration));
                AudioPlayer.getInstance().playNext();
                break;
            case R.id.iv_songplay_collect:
                // Not logged in. returningFromLogin stops onPause from halting the visuals while
                // the login screen is on top.
                if (MyApplication.getInstance().userId.equals("0")){
                    returningFromLogin=true;
                    Intent login = new Intent();
                    login.putExtra("from","songplayact");
                    login.setClass(SongPlayActivity.this, UserLoginActivity.class);
                    startActivity(login);
                }else {
                    // Logged in. The click sends "0" to remove a favourite or "1" to add one, and
                    // collectSong updates the icon once the server answers.
                    if (isCollected) {
                        collectSong("0");
                    } else {
                        collectSong("1");
                    }
                }
                break;
        }
    }


    /**
     * 切换播放模式
     */
    public final void togglePlayMode() {
        // Swaps LOOP and SINGLE, shows a toast, updates loopSingle and the focused circle icon,
        // and saves the new mode. Any other stored mode is written back unchanged.
        PlayModeEnum curMode = PlayModeEnum.valueOf(Preferences.getPlayMode());
        switch (curMode) {
            case LOOP:
                curMode = PlayModeEnum.SINGLE;
                new ToastUtil(this, R.layout.mytoast_collect_layout, "单曲循环", 1).showLongAt(1000);
                loopSingle=true;
                circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.mp3single_focus));
                break;
            case SINGLE:
                curMode = PlayModeEnum.LOOP;
                new ToastUtil(this, R.layout.mytoast_collect_layout, "列表循环", 1).showLongAt(1000);
                loopSingle=false;
                circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.mp3circle_focus));
                break;
        }
        Preferences.setPlayMode(curMode.value());
    }

    /**
     * Centre and enter pass true and toggle playback the same way the play button does; up and
     * down pass false. A hidden bar is then shown for hideDelay. A visible bar is hidden at once
     * through message 7, but only after a song has been shown.
     */
    @SuppressLint("NewApi")
    public void handleKeyAction(boolean isVisibleOp) {
        if (isVisibleOp) {
            if (isPlaying) {
                isPlaying = false;
                playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_play_focus));
            } else {
                isPlaying = true;
                playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_pause_focus));
            }
            AudioPlayer.getInstance().togglePlay();
            if (AudioPlayer.getInstance().isPlaying()) {
                if (rotateAnimator != null) {
                    rotateAnimator.resume();
                }
            } else {
                if (rotateAnimator != null) {
                    rotateAnimator.pause();
                }
            }
        }
        if(!controlsVisible){
            controlsVisible=true;
            includeView.setVisibility(View.VISIBLE);
            includeView.clearAnimation();
            playIcon.requestFocus();
            handler.sendEmptyMessageDelayed(7,hideDelay);
        }else {
            if (songLoaded) {
                // The pending delayed hide is dropped so message 7 does not run a second time.
                handler.removeMessages(7);
                handler.sendEmptyMessage(7);
            }
        }
    }

    /**
     * On their first down event, left and right start tracking for onKeyLongPress, show the bar
     * and move focus along the row peri, play, next, collect, circle. Repeat events only mark a
     * long press. Both keys are always consumed, so the framework does not move focus by itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getRepeatCount() == 0) {
                event.startTracking();
                longPressed = false;
                showControls();
                if (playIcon.hasFocus()) {
                    nextIcon.requestFocus();
                } else if (periIcon.hasFocus()) {
                    playIcon.requestFocus();
                } else if (nextIcon.hasFocus()) {
                    collectIcon.requestFocus();
                }else if (collectIcon.hasFocus()){
                    circleIcon.requestFocus();
                }
            }else {
                longPressed=true;
            }
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (event.getRepeatCount() == 0) {
                event.startTracking();
                longPressed = false;
                showControls();
                if (playIcon.hasFocus()) {
                    periIcon.requestFocus();
                } else if (circleIcon.hasFocus()) {
                    collectIcon.requestFocus();
                }else if (collectIcon.hasFocus()) {
                    nextIcon.requestFocus();
                }else if (nextIcon.hasFocus()) {
                    playIcon.requestFocus();
                }
            }else {
                longPressed=true;
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            MyApplication.getInstance().releaseAndExit();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            OKUtils.getInstance().reportStop(SongPlayActivity.this, songId, songName);
            if (homeFlag!=null) {
                if (homeFlag.equals("1")) {
                    homeFlag="0";
                    Intent jump = new Intent(SongPlayActivity.this, TabMainActivity.class);
                    jump.putExtra("fromdeeplink", 1);
                    startActivity(jump);
                    this.finish();
                    return true;
                }else if (homeFlag.equals("2")){
                    homeFlag="0";
                    this.finish();
                    return super.onKeyDown(keyCode, event);
                }
            }
            return super.onKeyDown(keyCode, event);
        } else {
            // For up and down only the first down event counts; centre and enter act on every
            // event, including repeats.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount() == 0) {
                handleKeyAction(false);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getRepeatCount() == 0) {
                handleKeyAction(false);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                handleKeyAction(true);
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * AudioPlayer接口回调数据
     *
     */
    @Override
    public void onSongChanged(SongModel music) {
        // Copies the new song's fields, and message 1000 then redraws the name, cover and lyrics
        // on the handler's thread. It also arms the next-song toast again and, for a logged-in
        // user, queries whether this song is a favourite.
        songId = music.data.s_id;
        lrcUrl = music.data.s_lrc;
        String url = music.data.s_url;
        songName=music.data.s_name;
        circlePic=music.data.s_circlepic;
        headerPic=music.data.s_headerpic;
        bkgPics=music.data.s_bkgpic;
        handler.sendEmptyMessage(1000);
        nextToastPending=true;
        if (!MyApplication.getInstance().userId.equals("0")){
            collectSong("-1");
        }
    }


    /**
     * Buffering, played and paused events are not used. The screen follows onSongChanged,
     * onProgress and its own button handling instead.
     */
    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onProgress(int progress) {
        // Called with the player position in milliseconds; it updates the time text, progress bar
        // and lyric highlight. Duration is read again from the player on every call, and any
        // exception is only logged.
        try {
            position = progress;
            if (AudioPlayer.getInstance().getPlayer()!=null) {
                duration = AudioPlayer.getInstance().getPlayer().getDuration();
                durationText.setText(StringUtils.formatTime(position) + "/" + StringUtils.formatTime(duration));
                if (duration!=0) {
                    progressBar.setMax(duration);
                    progressBar.setProgress(position);
                }
                // Lyrics move only when a file is loaded, so songs without lyrics skip the update.
                if (lrcView.hasLrc()) {
                    lrcView.updateTime((long) position);
                }
            }
            // Shows the next-song toast once per track when fewer than 6000 ms remain. With a
            // 240,000 ms track this happens at 234,001 ms. onSongChanged sets the flag again for the
            // next track.
            if (duration-position<6000&&nextToastPending){
                nextToastPending=false;
                showNextToast();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayed() {

    }

    @Override
    public void onPaused() {

    }

    /**
     * 控制栏隐藏、歌曲信息刷新与背景图轮播
     *
     */
    @SuppressLint("HandlerLeak")
    public Handler handler=new Handler(){
        // 1000 shows a song: it marks the song loaded, schedules a hide, sets both name labels,
        // and loads the cover and lyrics. 7 hides the bar. 3000 shows the ring image. 3001 shows
        // the next slide and queues itself again after 18,000 ms.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1000:
                    songLoaded=true;
                    handler.sendEmptyMessageDelayed(7,hideDelay);
                    playControlText.setText(songName);
                    songNameText.setText(songName);
                    loadCover();
                    loadLrc();
                    break;
                case 7:
                    controlsVisible=false;
                    includeView.startAnimation(hideAnimation);
                    includeView.setVisibility(View.GONE);
                    break;
                case 3000:
                    cirBkgImage.setVisibility(View.VISIBLE);
                    cirBkgImage.setImageBitmap(FileUtils.readBitmap(SongPlayActivity.this, R.drawable.songplay_bkg));
                    break;
                case 3001:
                    // An empty array ends the slideshow without queuing another run.
                    if (bkgPics.length<1){
                        return;
                    }
                    // Wraps the index: with 3 pictures the order is 0, 1, 2, 0 and so on.
                    if (slideIndex >= bkgPics.length) {
                        slideIndex = 0;
                    }
                    if (Build.VERSION.SDK_INT>=17&& !isDestroyed()) {
                        Glide.with(SongPlayActivity.this).load(bkgPics[slideIndex]).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade(3000).into(bkgImage);
                    }
                    slideIndex++;
                    // Each slide fades in over 3,000 ms and stays for 18,000 ms before the next
                    // one.
                    handler.sendEmptyMessageDelayed(3001, 18000);
                    break;
            }
        }
    };
    /**
     * 根据完整路径加载本地歌词文件
     *
     * @param source
     */
    public final void loadLrcFile(String source) {
        File file = new File(source);
        lrcView.loadLrc(file);
    }


    /**
     * 请求接口获取单曲列表
     */
    public void fetchSongDetail(final String songid) {
        // Requests details for songid. On code 200 it makes a one-song playlist and resumes or
        // starts it with the same three-way player check as onResume, but at index 0. It then
        // saves the details on MyApplication and stores the raw response with its expire value for
        // restoreSong. Any other code shows the server's message and closes the screen. Errors
        // while building the request are only logged.
        try {
            RequestParams requestParams = new RequestParams(getApplicationContext());
            OKUtils.getInstance().request("http://api.songhost.example/songdetail/" + songid, requestParams, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult o) {
                    if (o.getCode() == 200) {
                        songModel = gson.fromJson(o.getData().toString(), SongModel.class);
                        if (songModel!=null){
                            int expire = songModel.expire;
                            songList = new ArrayList<>();
                            SongListModel.SongListItem modelItem = new SongListModel.SongListItem();
                            // Id "0" stays "0" in the playlist item instead of taking the id the
                            // server returned.
                            if(songid.equals("0")){
                                modelItem.s_id="0";
                            }else {
                                modelItem.s_id = songModel.data.s_id;
                            }
                            modelItem.s_name = songModel.data.s_name;
                            modelItem.s_singer = "";
                            songList.add(modelItem);
                            AudioPlayer.getInstance().setPlaylist(songList);
                            if (AudioPlayer.getInstance().isPlaying()) {
                                isPlaying=true;
                                playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_pause_focus));
                                if (songPosition == playingIndex&& intentSongId.equals(MyApplication.getInstance().getCurrentSongId())) {
                                    songId = MyApplication.getInstance().getCurrentSongId();
                                    lrcUrl = MyApplication.getInstance().getLrcUrl();
                                    songName = MyApplication.getInstance().getSongName();
                                    headerPic = MyApplication.getInstance().getHeaderPic();
                                    bkgPics = MyApplication.getInstance().getBkgPics();
                                    circlePic = MyApplication.getInstance().getCirclePic();
                                    handler.sendEmptyMessage(1000);
                                } else {
                                    progressBar.setProgress(0);
                                    AudioPlayer.getInstance().playAt(0);
                                }
                            } else if (AudioPlayer.getInstance().isPaused()) {
                                playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_play_focus));
                                isPlaying = false;
                                if (songPosition == playingIndex && intentSongId.equals(MyApplication.getInstance().getCurrentSongId())) {
                                    songId = MyApplication.getInstance().getCurrentSongId();
                                    lrcUrl = MyApplication.getInstance().getLrcUrl();
                                    songName = MyApplication.getInstance().getSongName();
                                    headerPic = MyApplication.getInstance().getHeaderPic();
                                    bkgPics = MyApplication.getInstance().getBkgPics();
                                    circlePic = MyApplication.getInstance().getCirclePic();
                                    handler.sendEmptyMessage(1000);
                                    duration = AudioPlayer.getInstance().getPlayer().getDuration();
                                    position = AudioPlayer.getInstance().getPlayer().getCurrentPosition();
                                    durationText.setText(StringUtils.formatTime(position) + "/" + StringUtils.formatTime(duration));
                                    if (duration != 0) {
                                        progressBar.setMax(duration);
                                        progressBar.setProgress(position);
                                    }
                                } else {
                                    isPlaying = true;
                                    playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_pause_focus));
                                    progressBar.setProgress(0);
                                    AudioPlayer.getInstance().playAt(0);
                                }
                            } else {
                                isPlaying = true;
                                AudioPlayer.getInstance().playAt(0);
                            }
                            //保存当前歌曲信息
                            MyApplication.getInstance().setSongId(songModel.data.s_id);
                            MyApplication.getInstance().setSongName(songModel.data.s_name);
                            MyApplication.getInstance().setHeaderPic(songModel.data.s_headerpic);
                            MyApplication.getInstance().setLrcUrl(songModel.data.s_lrc);
                            MyApplication.getInstance().setBkgPics(songModel.data.s_bkgpic);
                            MyApplication.getInstance().setCirclePic(songModel.data.s_circlepic);
                            // The expire value is saved per song id. restoreSong treats a non-zero
                            // value as the sign that a cache entry exists and passes it to
                            // UrlCache.readCache.
                            SharedPreferencesUtil.put("songdetail_" + songid, expire);
                            UrlCache.saveCache(getApplicationContext(), o.getData().toString(), "http://api.songhost.example/songdetail/" + songid);
                        }
                    }else{
                        Toast.makeText(SongPlayActivity.this, o.getMessage(), Toast.LENGTH_SHORT).show();
                        SongPlayActivity.this.finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //优先读取缓存的歌曲详情，没有缓存时请求接口
    public void restoreSong(String songid){
        // Reads the expire value saved by fetchSongDetail; zero means nothing was cached.
        // Otherwise the cached response is read with that value, and a null, empty or null-parsing
        // result falls back to fetchSongDetail. A cache hit repeats fetchSongDetail's playlist and
        // player handling without a request and without rewriting the cache.
        int ex = (int) SharedPreferencesUtil.get("songdetail_" + songid, 0);
        if (ex!=0) {
            String sdc = UrlCache.readCache(getApplicationContext(), "http://api.songhost.example/songdetail/" + songid, ex);
            if (sdc!=null) {
                if (!sdc.isEmpty()) {
                    songModel = gson.fromJson(sdc, SongModel.class);
                    if (songModel != null) {
                        songList = new ArrayList<>();
                        SongListModel.SongListItem modelItem = new SongListModel.SongListItem();
                        if (songid.equals("0")) {
                            modelItem.s_id = "0";
                        } else {
                            modelItem.s_id = songModel.data.s_id;
                        }
                        modelItem.s_name = songModel.data.s_name;
                        modelItem.s_singer = "";
                        songList.add(modelItem);
                        AudioPlayer.getInstance().setPlaylist(songList);
                        if (AudioPlayer.getInstance().isPlaying()) {
                            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_pause_focus));
                            isPlaying = true;
                            if (songPosition == playingIndex&& intentSongId.equals(MyApplication.getInstance().getCurrentSongId())) {
                                songId = MyApplication.getInstance().getCurrentSongId();
                                lrcUrl = MyApplication.getInstance().getLrcUrl();
                                songName = MyApplication.getInstance().getSongName();
                                headerPic = MyApplication.getInstance().getHeaderPic();
                                bkgPics = MyApplication.getInstance().getBkgPics();
                                circlePic = MyApplication.getInstance().getCirclePic();
                                handler.sendEmptyMessage(1000);
                            } else {
                                progressBar.setProgress(0);
                                AudioPlayer.getInstance().playAt(0);
                            }
                        } else if (AudioPlayer.getInstance().isPaused()) {
                            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_play_focus));
                            isPlaying = false;
                            if (songPosition == playingIndex && intentSongId.equals(MyApplication.getInstance().getCurrentSongId())) {
                                songId = MyApplication.getInstance().getCurrentSongId();
                                lrcUrl = MyApplication.getInstance().getLrcUrl();
                                songName = MyApplication.getInstance().getSongName();
                                headerPic = MyApplication.getInstance().getHeaderPic();
                                bkgPics = MyApplication.getInstance().getBkgPics();
                                circlePic = MyApplication.getInstance().getCirclePic();
                                handler.sendEmptyMessage(1000);
                                duration = AudioPlayer.getInstance().getPlayer().getDuration();
                                position = AudioPlayer.getInstance().getPlayer().getCurrentPosition();
                                durationText.setText(StringUtils.formatTime(position) + "/" + StringUtils.formatTime(duration));
                                if (duration != 0) {
                                    progressBar.setMax(duration);
                                    progressBar.setProgress(position);
                                }
                            } else {
                                isPlaying = true;
                                playIcon.setImageDrawable(getResources().getDrawable(R.drawable.contr_pause_focus));
                                progressBar.setProgress(0);
                                AudioPlayer.getInstance().playAt(0);
                            }
                        } else {
                            isPlaying = true;
                            AudioPlayer.getInstance().playAt(0);
                        }
                        //保存当前歌曲信息
                        MyApplication.getInstance().setSongId(songModel.data.s_id);
                        MyApplication.getInstance().setSongName(songModel.data.s_name);
                        MyApplication.getInstance().setHeaderPic(songModel.data.s_headerpic);
                        MyApplication.getInstance().setLrcUrl(songModel.data.s_lrc);
                        MyApplication.getInstance().setBkgPics(songModel.data.s_bkgpic);
                        MyApplication.getInstance().setCirclePic(songModel.data.s_circlepic);
                    } else {
                        fetchSongDetail(songid);
                    }
                }else {
                    fetchSongDetail(songid);
                }
            }else{
                fetchSongDetail(songid);
            }
        }else{
            fetchSongDetail(songid);
        }

    }


    /**
     * 下载歌词数据  统一方式处理
     *
     * @param url
     * @param name
     */
    public final void downloadLrc(String url, final String name) {
        // Saves the file under name in the lyric folder and loads it into the lyric view on
        // success. Start and error are ignored, so a failed download leaves the view as it was.
        HttpClient.downloadFile(url, FileUtils.getLrcDir(), name, new HttpCallback<File>() {
            @Override
            public void onSuccess(final File data) {
                lrcView.loadLrc(data);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }


    /**
     * 收藏(1)、取消收藏(0)、查询收藏状态(-1)
     *
     * @param action
     */
    public void collectSong(final String action) {
        // Sends userid, s_id and act to the collection service. Adding ("1") needs vipStatus 1;
        // otherwise the VIP screen opens with a toast and no request is sent. The title is sent
        // only when adding.
        try {
            RequestParams requestParams = new RequestParams(getApplicationContext());
            requestParams.getParams().addProperty("userid", MyApplication.getInstance().userId);
            requestParams.getParams().addProperty("s_id", songId);
            requestParams.getParams().addProperty("act", action);
            if (action.equals("1")){
                if (MyApplication.getInstance().vipStatus!=1){
                    startActivity(new Intent(SongPlayActivity.this,VipActivity.class));
                    Toast.makeText(getApplicationContext(),"云视听音乐会员 才可以收藏该曲目~",Toast.LENGTH_SHORT).show();
                    return;
                }
                MobclickAgent.onEvent(this, "BTN_FAV_SONG");
                requestParams.getParams().addProperty("title", songName);
            }
            OKUtils.getInstance().request("http://api.songhost.example/collection", requestParams, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult o) {
                    // On code 200, each action sets isCollected and the icon: "1" and "-1" mark
                    // the song collected, and "0" clears it. On other codes, only a "-1" query
                    // clears the state; a failed add or remove leaves it unchanged.
                    if (o.getCode() == 200) {
                        switch (action) {
                            case "1":
                                collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.s_collected));
                                isCollected = true;
                                new ToastUtil(getApplicationContext(), R.layout.mytoast_collect_layout, "收藏 成功", 1).showLongAt(1000);
                                break;
                            case "0":
                                collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.s_collect_normal));
                                isCollected = false;
                                new ToastUtil(getApplicationContext(), R.layout.mytoast_collect_layout, "已取消收藏", 1).showLongAt(1000);
                                break;
                            case "-1":
                                collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.s_collected));
                                isCollected = true;
                        }
                    }else {
                        if (action.equals("-1")){
                            collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.s_collect_normal));
                            isCollected = false;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 回收图片
     *
     * @param imageView 要回收的imageview
     */
    public void recycleImage(ImageView imageView) {
        // The view is emptied before recycle so it never draws a recycled bitmap, and a bitmap
        // that is already recycled is left alone. The cast throws for drawables that are not
        // BitmapDrawable, which onDestroy catches.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
        if (bitmapDrawable!=null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageDrawable(null);
                imageView.setImageBitmap(null);
                imageView.setBackground(null);
                bitmap.recycle();
            }
        }
    }


}
