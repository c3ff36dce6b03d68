/*
 * Runs the startup screen. It shows a splash picture, gets the user's agreement, then moves
 * through network and cache steps, each sent as a message code on one Handler, until it opens
 * TabMainActivity and finishes. The config request from onCreate leads to 10060, and each step
 * after that posts the next code: IP lookup, recommend lists, image prefetch, style list, an
 * optional ad with a countdown, and finally 10040. Network callbacks write the shared fields (the
 * two lists, adMax, haveNew, splashModel) and later steps read them, so the order of codes
 * matters. When conf_video is still 0, 10040 plays a raw-resource video first and launches only on
 * its end or error. A separate loop on code 8 connects through ServiceMgr and then starts the
 * account login.
 */
package com.priterel.music.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.tv.service.ServiceMgr;
import cn.zenrevik.tv.service.remote.downloader.kw.LogInOutCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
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
import com.priterel.music.http.HttpCallback;
import com.priterel.music.http.HttpClient;
import com.priterel.music.model.HomeChoicnessModel;
import com.priterel.music.model.LoadSplashModel;
import com.priterel.music.model.NewMVRecModel;
import com.priterel.music.utils.BitmapUtils;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.GetAD;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.UrlCache;
import com.priterel.music.utils.getImageCacheAsyncTask;
import com.priterel.music.view.MyDefaultLoadControl;
import com.priterel.music.view.UserAgreeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    public ImageView splashImage;
    public ImageView channelLogo;
    public TextView adText;
    public TextView timeText;

    public PlayerView playerView;
    public SimpleExoPlayer player;
    public DataSource.Factory dataSourceFactory;
    public DefaultTrackSelector trackSelector;
    public MediaSource mediaSource;

    public String TAG = "SplashActivity";

    /**
     * Set just before TabMainActivity is started; it also keeps the ad picture from being applied
     * and the video from being rebuilt after that point.
     */
    public boolean mainLaunched = false;
    /**
     * Seconds left on the ad countdown; tickRunnable lowers it by one per second and hands off at
     * 0.
     */
    public int countdown = 5;
    /**
     * Ad switch taken from the recommend data: only "1" routes the chain to loadSplashAd, and any
     * other value goes straight to 10040.
     */
    public String adMax = "0";
    /**
     * Stored as conf_record_dur; the recommend paths replace it with the server value, or "45"
     * when that value is null.
     */
    public String recordDuration="30";
    /**
     * Parsed splash config; stays null when the config reply is not 200, and then 10050 keeps the
     * built-in picture.
     */
    public LoadSplashModel splashModel;
    public ArrayList<HomeChoicnessModel.ChoicenessBean> firstList;
    public ArrayList<HomeChoicnessModel.ChoicenessBean> secondList;
    public Gson gson;
    /**
     * Ad picture URL set by loadSplashAd just before it sends 10001.
     */
    public String adInfo;
    /**
     * Value of the launch URI's "from" parameter; 0 when it is absent or not a number, and passed
     * on only when non-zero.
     */
    public int deepLinkFrom;
    /**
     * 1 when the style list came fresh from the network, 0 when a cached copy was used; handed to
     * TabMainActivity as havenew.
     */
    public int haveNew;
    /**
     * True once the first-run video has begun, so the lifecycle methods know to rebuild the player
     * after releasing it.
     */
    private boolean videoStarted;

    /**
     * The Handler is created on the main thread, so every case runs there; each case either posts
     * the next code itself or starts async work whose callback posts it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    // retry until the music service is connected, then log in
                    if (!MyApplication.getInstance().serviceConnected) {
                        // Clearing queued retries first means each pass leaves exactly one pending
                        // 8 after the send below.
                        handler.removeMessages(8);
                        // Drops the old connection before trying again; the new connect is skipped
                        // while another app's activity is on top, but the retry is still scheduled
                        // 2.2 s later.
                        ServiceMgr.disconnect();
                        if (!isOtherAppOnTop(SplashActivity.this)) {
                            ServiceMgr.connect(null);
                        }
                        handler.sendEmptyMessageDelayed(8, 2200);
                    } else {
                        // Ends the loop; the login starts only once the connected flag is set.
                        handler.removeMessages(8);
                        initAccount();
                    }
                    break;
                case 10001:
                    // Glide loads the ad picture asynchronously with the application context and
                    // swaps it into splashImage when ready; the mainLaunched check keeps it off a
                    // screen that has already handed over.
                    if (adInfo != null) {
                        if (SplashActivity.this != null && !mainLaunched) {
                            Glide.with(getApplicationContext()).load(adInfo).into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    splashImage.setImageDrawable(resource);
                                }
                            });
                        }
                    }
                    // The countdown text and ad label appear together, and the first tick runs one
                    // second later.
                    timeText.setVisibility(View.VISIBLE);
                    adText.setVisibility(View.VISIBLE);
                    handler.postDelayed(tickRunnable, 1000);
                    break;
                case 10002:
                    // A failed ad request skips the countdown and goes straight to the launch
                    // step.
                    handler.sendEmptyMessage(10040);
                    break;
                case 10010:
                    // Prefetches each picture of both lists into the image cache, keyed by list
                    // prefix and index: for i = 3 the first list uses "a03" and its layer picture
                    // "ac03", the second list "b03". Layer pictures are fetched only when the
                    // string is non-empty.
                    if (firstList != null && firstList.size() > 0) {
                        for (int i = 0; i < firstList.size(); i++) {
                            getImageCacheAsyncTask asyntaskimg = new getImageCacheAsyncTask(getApplicationContext(), "a0" + i);
                            asyntaskimg.execute(firstList.get(i).v_pic_url);
                            if (!firstList.get(i).v_pic_layer.isEmpty()) {
                                getImageCacheAsyncTask asyntaskimg1 = new getImageCacheAsyncTask(getApplicationContext(), "ac0" + i);
                                asyntaskimg1.execute(firstList.get(i).v_pic_layer);
                            }
                        }
                    }
                    if (secondList != null && secondList.size() > 0) {
                        for (int i = 0; i < secondList.size(); i++) {
                            getImageCacheAsyncTask asyntaskimg = new getImageCacheAsyncTask(getApplicationContext(), "b0" + i);
                            asyntaskimg.execute(secondList.get(i).v_pic_url);
                        }
                    }
                    // The style step follows after 2 s and does not wait for the prefetch tasks to
                    // finish.
                    handler.sendEmptyMessageDelayed(10020, 2000);
                    break;
                case 10020:
                    // An expire of 0 means loadVinylStyle has never saved one, so the network is
                    // used directly.
                    int expire = (Integer) SharedPreferencesUtil.get("homenewmvexpire", 0);
                    if(expire!=0) {
                        // Reads the style list that loadVinylStyle saved, passing the stored
                        // expire; a null result falls back to the network.
                        final String strResult = UrlCache.getCache(getApplicationContext(), "http://api.app.example/index/vinylstyle", expire);
                        // Persists the ad switch on this cache path too, as loadRecommend does on
                        // the network path.
                        SharedPreferencesUtil.put("conf_load_ad", adMax);
                        if (strResult != null) {
                            haveNew = 0;
                            if(adMax.equals("1")){
                                handler.sendEmptyMessage(10030);
                            }else {
                                // Cache hit with no ad: the launch follows after 1 s.
                                handler.sendEmptyMessageDelayed(10040, 1000);
                            }
                        } else {
                            loadVinylStyle();
                        }
                    }else{
                        loadVinylStyle();
                    }
                    break;
                case 10030:
                    loadSplashAd();
                    break;
                case 10040:
                    // conf_video is 0 only until this case first runs, so the video plays once
                    // until the preference is cleared. Its end or error sends 10040 again, which
                    // then takes the launch branch.
                    int sp_conf = (int) SharedPreferencesUtil.get("conf_video", 0);
                    if (sp_conf == 0) {
                        SharedPreferencesUtil.put("conf_video", 1);//定为第一次运行
                        videoStarted = true;
                        playerView.setVisibility(View.VISIBLE);
                        initPlayer();
                    } else {
                        // 10040 can arrive from the countdown, video end or error, ad failure or
                        // the cache path; mainLaunched makes sure TabMainActivity is started and this
                        // activity finished only once.
                        if (!mainLaunched) {
                            mainLaunched = true;
                            Intent intent = new Intent();
                            intent.setClass(SplashActivity.this, TabMainActivity.class);
                            // havenew is always passed; fromdeeplink is added only when a non-zero
                            // value was parsed.
                            intent.putExtra("havenew", haveNew);
                            if(deepLinkFrom!=0) {
                                intent.putExtra("fromdeeplink", deepLinkFrom);
                            }
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                case 10050:
                    if (splashModel != null) {
                        // Only a res_id of 0 selects the downloaded picture; any other value keeps
                        // the random built-in one.
                        if(splashModel.data.res_id==0) {
                            // a000 is the name saveSplashImage downloads to, so a file found here
                            // was saved on an earlier launch.
                            String filepath = FileUtils.getFileDir(getApplicationContext()) + "/a000";
                            if (FileUtils.exists(filepath)) {
                                final File file = new File(filepath);
                                final String md5 = FileUtils.getMd5(file);
                                // The file is shown only when its MD5 equals the config value.
                                // Otherwise it is downloaded again, and the new file can appear
                                // only on a later launch, because the download callbacks set
                                // nothing.
                                if (md5.equals(splashModel.data.md5)) {
                                    Bitmap bitmap = BitmapUtils.decodeFile(filepath);
                                    splashImage.setImageBitmap(bitmap);
                                    channelLogo.setVisibility(View.VISIBLE);
                                    channelLogo.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.dangbeilogo));
                                } else {
                                    saveSplashImage(splashModel.data.pic);
                                }
                            } else {
                                saveSplashImage(splashModel.data.pic);
                            }
                        }
                    }
                    // The IP fetch, and everything after it, runs whether or not a splash config
                    // was parsed.
                    fetchIp();
                    break;
                case 10060:
                    // A stored 1 means the user already agreed. Otherwise the dialog is shown, and
                    // the chain continues only when it reports 1; any other result sends nothing.
                    int isFirstRun = (int) SharedPreferencesUtil.get("agreedialog", 0);
                    if(isFirstRun==1){
                        handler.sendEmptyMessage(10050);
                    }else {
                        new UserAgreeDialog(SplashActivity.this, new UserAgreeDialog.UserCallBack() {
                            @Override
                            public void onResult(int result) {
                                if (result == 1) {
                                    handler.sendEmptyMessage(10050);
                                }
                            }
                        }).show();
                    }
            }
        }
    };

    /**
     * Only two callbacks act: the end of playback and a playback error each send 10040, which by
     * then takes the launch branch because conf_video was already set.
     */
    public class PlayerEventListener implements Player.EventListener {

        private PlayerEventListener() {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_ENDED:
                    handler.sendEmptyMessage(10040);
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            error.printStackTrace();
            handler.sendEmptyMessage(10040);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            player.getPlaybackError();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }
    }

    /**
     * Runs on the handler once per second. With countdown starting at 5, the ticks show 04, 03,
     * 02, 01 and 00, and the fifth tick, about 5 s after 10001, sends 10040 instead of re-posting
     * itself.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            timeText.setText("正在为您定制音乐大厅.. 0"+countdown+"秒");
            if(countdown==0) {
                handler.removeCallbacks(this);
                handler.sendEmptyMessage(10040);
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Sets up the views and starts two independent chains: the splash config request that drives
     * the numbered steps, and the code 8 connection loop, which first runs 2 s later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // This one Gson instance, with HTML escaping off, serves every parse in the class.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        playerView = (PlayerView) findViewById(R.id.playview_splash);
        timeText = (TextView) findViewById(R.id.tv_time);
        timeText.setVisibility(View.INVISIBLE);
        channelLogo = (ImageView) findViewById(R.id.iv_dangbei);
        adText = (TextView) findViewById(R.id.tv_ad_text);
        adText.setVisibility(View.INVISIBLE);
        splashImage = (ImageView) findViewById(R.id.iv_splash);
        // Math.random() lies in [0, 1), so the cast gives 0 to 5, one per built-in picture; for
        // example 0.55 × 6 = 3.3 becomes 3 and shows splash4.
        int random = (int) (Math.random() * 6);
        switch (random) {
            case 0:
                splashImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.splash1));
                break;
            case 1:
                splashImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.splash2));
                break;
            case 2:
                splashImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.splash3));
                break;
            case 3:
                splashImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.splash4));
                break;
            case 4:
                splashImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.splash5));
                break;
            case 5:
                splashImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.splash6));
                break;
        }
        channelLogo.setVisibility(View.VISIBLE);
        channelLogo.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.dangbeilogo));
        // Only starts the request; its reply posts 10060 later.
        loadSplashConfig();
        try {
            // A launch URI with from=3 sets deepLinkFrom to 3. A missing parameter gives null and
            // a non-number fails to parse; both throw, and the catch leaves deepLinkFrom at 0.
            Uri uri = getIntent().getData();
            if (uri != null) {
                //可以获取到传递过来的参数以及对应的值
                String id = uri.getQueryParameter("from");
                deepLinkFrom = Integer.parseInt(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first connect is skipped while another app's activity is on top; the code 8 loop
        // keeps retrying.
        if (!isOtherAppOnTop(this)) {
            ServiceMgr.connect(null);
        }
        handler.sendEmptyMessageDelayed(8, 2000);
    }

    /**
     * Clearing every callback and message stops the countdown, the connection retry and any queued
     * step, so none of them runs against a destroyed activity.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        try {
            // The view lets go of the splash bitmap before it is recycled, once the screen is gone.
            // If the view holds a drawable that is not a BitmapDrawable (such as one set by Glide),
            // the cast throws, and the catch still lets super.onDestroy() run.
            BitmapDrawable bd = (BitmapDrawable) splashImage.getDrawable();
            if(bd!=null) {
                Bitmap bitmap = bd.getBitmap();
                splashImage.setImageDrawable(null);
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Returning false for Back without calling super keeps the default Back handling in super from
     * running, so Back does not leave the splash.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On API 24 and up the player is resumed in onStart and released in onStop, and below that in
     * onResume and onPause. Each start is thus matched by one release, following ExoPlayer's usual
     * lifecycle split for multi-window.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            resumePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23) {
            resumePlayer();
        }
    }

    /**
     * Acts only while the first-run video is running and nothing has been launched. Because
     * releasePlayer nulled player, initPlayer builds a new one and the video starts again from the
     * beginning.
     */
    private void resumePlayer() {
        if (videoStarted && !mainLaunched) {
            initPlayer();
            playerView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
        super.onPause();
    }

    /**
     * Removing code 8 here stops the connection retries while the screen is hidden, and onStart
     * does not restart them.
     */
    @Override
    public void onStop() {
        try {
            handler.removeMessages(8);
            if (Util.SDK_INT > 23) {
                if (playerView != null) {
                    playerView.onPause();
                }
                releasePlayer();
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * 获取开机动画的json配置
     */
    public void loadSplashConfig() {
        // Any reply sends 10060, so the agreement step and the chain after it run even without a
        // config; a non-200 code just leaves splashModel null.
        try {
            final RequestParams params = new RequestParams(getApplicationContext());
            OKUtils.getInstance().request("http://api.app.example/index/splash", params, new OKUtils.Func1() {
                @Override
                public void onResponse(HttpResult result) {
                    if (result.getCode() == 200) {
                        splashModel = gson.fromJson(result.getData().toString(), LoadSplashModel.class);
                    }
                    handler.sendEmptyMessage(10060);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取ip地址
     */
    public void fetchIp() {
        // The IP text is stored on the application before the recommend step starts; the chain
        // goes on only from this callback.
        OKUtils.getInstance().requestText("http://api.app.example/getip", "0", new OKUtils.FuncAD() {
            @Override
            public void onResponse(String result) {
                MyApplication.getInstance().setIp(result);
                restoreCachedRecommend();
            }
        });
    }

    /**
     * Requests one 1280 × 720 ad for slot "1001". A picture URL leads to 10001 and the countdown,
     * a request result other than 200 leads to 10002 and an immediate launch, and the show result
     * is ignored.
     */
    public final void loadSplashAd() {
        GetAD.getInstance().init(this);
        GetAD.getInstance().loadAd("1001", 1280, 720, new GetAD.CallBackListener() {
            @Override
            public void onSuccess(String picUrl) {
                adInfo = picUrl;
                handler.sendEmptyMessage(10001);
            }

            @Override
            public void onRequestResult(int err_code) {
                if (err_code != 200) {
                    handler.sendEmptyMessage(10002);
                }
            }

            @Override
            public void onShowResult(int err_code) {

            }
        });
    }

    /**
     * Does nothing when a player already exists, so repeated calls from 10040 and the lifecycle
     * methods never stack players.
     */
    public final void initPlayer() {
        if (player == null) {
            // 1. 创建一个默认的 TrackSelector
            trackSelector = new DefaultTrackSelector();
            player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(),
                    new DefaultRenderersFactory(getApplicationContext()), trackSelector, new MyDefaultLoadControl());
            playerView.setPlayer(player);
            // RESIZE_MODE_FILL stretches the video over the whole view, ignoring its aspect ratio.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            // 为player设置监听
            player.addListener(new PlayerEventListener());
            // 4. 创建要播放的资源
            dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "MyApplication"));
            // The media is an app raw resource addressed by its numeric ID and read through
            // DefaultDataSourceFactory.
            Uri uri = Uri.parse("rawresource:///2131492866");
            mediaSource = new ExtractorMediaSource.Factory(
                    dataSourceFactory).createMediaSource(uri);
            // playWhenReady is set right after prepare, so playback begins as soon as enough is
            // buffered.
            player.prepare(mediaSource);
            // 开始播放
            player.setPlayWhenReady(true);
        }
    }

    /**
     * 资源释放
     */
    public void releasePlayer() {
        // Nulling player lets initPlayer build a fresh one later, and a second call here does
        // nothing.
        if (player != null) {
            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
    }

    /**
     * On a 200 reply that parses, stores the lists, ad switch, expire and duration, saves the raw
     * reply under the key restoreCachedRecommend reads, and starts the prefetch at once. A non-200
     * reply shows the server message and still sends 10010, where null lists simply skip the
     * prefetch.
     */
    public void loadRecommend() {
        try {
            final RequestParams params = new RequestParams(getApplicationContext());
            OKUtils.getInstance().request("https://api.app.example/index/recommend", params, new OKUtils.Func1() {
                @Override
                public void onResponse(HttpResult result) {
                    if (result.getCode() == 200) {
                        HomeChoicnessModel choicenessModel = gson.fromJson(result.getData().toString(), HomeChoicnessModel.class);
                        if (choicenessModel != null) {
                            firstList = choicenessModel.data.onelist;
                            secondList = choicenessModel.data.twolist;
                            // The expire goes to choiexpire, which restoreCachedRecommend checks
                            // before it uses this cache on a later launch.
                            int expire_second = choicenessModel.expire;
                            adMax = choicenessModel.data.admax;
                            SharedPreferencesUtil.put("choiexpire", expire_second);
                            SharedPreferencesUtil.put("conf_load_ad", adMax);
                            if(choicenessModel.data.duration!=null) {
                                recordDuration = choicenessModel.data.duration;
                            }else{
                                recordDuration="45";
                            }
                            SharedPreferencesUtil.put("conf_record_dur", recordDuration);
                            UrlCache.saveCache(getApplicationContext(), result.getData().toString(), "http://api.app.example/index/recommendvip");
                            handler.sendEmptyMessage(10010);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(10010);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A 200 reply that parses sets haveNew to 1 and saves the expire and the raw reply under the
     * key 10020 reads; a non-200 reply shows the message instead. In both cases adMax, set by the
     * recommend step, chooses between the ad (10030) and the launch (10040).
     */
    public void loadVinylStyle() {
        try {
            final RequestParams params = new RequestParams(getApplicationContext());
            OKUtils.getInstance().request("http://api.app.example/index/vinylstyle", params, new OKUtils.Func1() {
                @Override
                public void onResponse(HttpResult result) {
                    if (result.getCode() == 200) {
                        NewMVRecModel listModel = gson.fromJson(result.getData().toString(), NewMVRecModel.class);
                        if (listModel != null) {
                            haveNew = 1;
                            SharedPreferencesUtil.put("homenewmvexpire", listModel.expire);
                            UrlCache.saveCache(getApplicationContext(), result.getData().toString(), "http://api.app.example/index/vinylstyle");
                            if (adMax.equals("1")) {
                                handler.sendEmptyMessage(10030);
                            } else {
                                handler.sendEmptyMessage(10040);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        if (adMax.equals("1")) {
                            handler.sendEmptyMessage(10030);
                        } else {
                            handler.sendEmptyMessage(10040);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from fetchIp's callback, so the IP is stored before the recommend data is
     * loaded.
     */
    public final void restoreCachedRecommend() {
        // An expire of 0 or a null or empty cache result loads from the network. A cache hit fills the
        // lists and adMax, then starts image prefetch 1 s later.
        int exp = (int) SharedPreferencesUtil.get("choiexpire", 0);
        if(exp!=0) {
            String strResult = UrlCache.getCache(getApplicationContext(), "http://api.app.example/index/recommendvip", exp);
            if (strResult != null && !strResult.isEmpty()) {
                if (!(strResult.isEmpty())) {
                    HomeChoicnessModel choicenessModel = gson.fromJson(strResult, HomeChoicnessModel.class);
                    if (choicenessModel != null) {
                        firstList = choicenessModel.data.onelist;
                        secondList = choicenessModel.data.twolist;
                        // A failure inside this block resets the duration to "45", and the
                        // prefetch below is still scheduled.
                        try {
                            if (choicenessModel.data.admax != null) {
                                adMax = choicenessModel.data.admax;
                            } else {
                                adMax = "0";
                            }
                            if(choicenessModel.data.duration!=null) {
                                recordDuration = choicenessModel.data.duration;
                            }else{
                                recordDuration="45";
                            }
                            SharedPreferencesUtil.put("conf_record_dur", recordDuration);
                        }catch (Exception e){
                            recordDuration="45";
                        }
                        handler.sendEmptyMessageDelayed(10010, 1000);
                    }
                }
            } else {
                loadRecommend();
            }
        }else{
            loadRecommend();
        }
    }

    /**
     * Downloads the picture into the app file directory as a000, the file 10050 checks by MD5.
     * Every callback is empty, so nothing is shown or retried on this launch.
     */
    public final void saveSplashImage(String url) {
        HttpClient.download(url, FileUtils.getFileDir(getApplicationContext()).getPath(), "a000", new HttpCallback<File>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File resObject) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    //判断当前系统顶端的activity是不是本应用
    public static boolean isOtherAppOnTop(Context ctx) {
        // Looks only at the most recent task: true when its top activity belongs to another
        // package, false when it is this app or the list is empty.
        String packageName = ctx.getPackageName();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (!taskList.isEmpty() && !taskList.get(0).topActivity.getPackageName().equals(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Acts only while the login flag is unset. The callback is registered before kwInit starts the
     * login; only error 0 sets the flag, and any other result leaves it unset.
     */
    public void initAccount() {
        if (!MyApplication.getInstance().kwLoggedIn) {
            HifiModMgr.getUserInfoMgr().setLogInOutCallBack(new LogInOutCallBack() {
                @Override
                public void LogInResult(int error) {
                    if (error == 0) {
                        MyApplication.getInstance().setKwLoggedIn(true);//login ok
                    }
                }

                @Override
                public void LogOutResult(int error) {

                }
            });
            // The device ID is read once with the activity and once with the application context,
            // and the two readings fill the first two arguments.
            HifiModMgr.getUserInfoMgr().kwInit(DeviceUtils.getDeviceId(this), DeviceUtils.getDeviceId(getApplicationContext()),
                    DeviceUtils.getDeviceModel(), "tv", "");
        }
    }
}
