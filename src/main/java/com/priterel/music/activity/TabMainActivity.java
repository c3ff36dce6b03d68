/*
 * Runs the main TV screen: a five-page fragment pager driven by D-pad focus on a row of tab icons,
 * plus a top bar with VIP, login, search and more entries and a now-playing strip. onCreate wires
 * the views, reads deep-link query parameters, starts account SDK init, an update thread and two
 * network requests whose callbacks hand parsed notices to mainHandler, which shows the dialogs.
 * Focus changes and onPageSelected keep the tab icons, the indicator, tabIndex and currentFragment
 * in step with the page, and tabIndex then steers the staged back-key handling. Playback requests
 * from deep links, the notice dialog, search results and EventBus messages end in playMusicData or
 * playVinylAlbum, which switch to the vinyl page before handing data to its fragment. The activity
 * also listens to the audio player to keep the now-playing strip current.
 */
package com.priterel.music.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.tv.service.remote.downloader.kw.AIDLLogInOutCallBackImpl;
import cn.zenrevik.tv.service.remote.downloader.kw.LogInOutCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrilor.sdk.api.FunSdkHelper;
import com.obrilor.sdk.api.GameAccount;
import com.obrilor.sdk.api.UserAccount;
import com.obrilor.sdk.api.callback.IFunInitCallback;
import com.obrilor.sdk.api.callback.IFunLoginCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.fragment.AlbumFragment;
import com.priterel.music.fragment.ArtistFragment;
import com.priterel.music.fragment.ChoicenessFragment;
import com.priterel.music.fragment.IFragmentBase;
import com.priterel.music.fragment.MVFragment;
import com.priterel.music.fragment.VinylFragment;
import com.priterel.music.glide.GlideCatchUtil;
import com.priterel.music.model.MainNoticeModel;
import com.priterel.music.model.MainVipNoticeModel;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.model.SongModel;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.service.OnPlayerEventListener;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.SpUtil;
import com.priterel.music.utils.StringUtils;
import com.priterel.music.utils.TinkerCheckUpdateThread;
import com.priterel.music.view.CustomViewPager;
import com.priterel.music.view.MainNoticeDialog;
import com.priterel.music.view.MainVipNoticeDialog;
import com.priterel.music.view.TabStrip;
import com.priterel.music.view.remindialogInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One object serves as focus, click, player, permission and login-result listener, so onCreate and
 * initHifi register this; onDestroy undoes the EventBus, player and login registrations.
 */
public class TabMainActivity extends FragmentActivity implements View.OnFocusChangeListener, OnPlayerEventListener, EasyPermissions.PermissionCallbacks, View.OnClickListener,LogInOutCallBack {

    public CustomViewPager viewPager;
    /**
     * Pages in pager order: mvFragment, choicenessFragment, albumFragment, artistFragment, then
     * vinylFragment at index 4, which playMusicData and playVinylAlbum rely on when they switch
     * pages.
     */
    public ArrayList fragments;
    public ImageView categoryIcon, recommendIcon, albumIcon, artistIcon,recordIcon ;
    public ImageView loginNormalIcon, loginFocusIcon, searchNormalIcon, searchFocusIcon, moreNormalIcon, moreFocusIcon, vipFocusIcon, vipNormalIcon,lineImage;
    public String logTag = "TabMainActivity";
    /**
     * Fragment that receives forwarded key presses; onPageSelected replaces it with the fragment
     * of the page just selected.
     */
    public IFragmentBase currentFragment;
    public ChoicenessFragment choicenessFragment;
    public AlbumFragment  albumFragment;
    public ArtistFragment artistFragment;
    public VinylFragment vinylFragment;
    public MVFragment mvFragment;
    /**
     * Tab code set by onPageSelected and read by handleBackPress and onResume: page 0 gives 1,
     * page 1 gives 2, page 2 gives 3, page 3 gives 5 and page 4 gives 4, so the codes do not
     * follow page order for the last two pages.
     */
    public int tabIndex = 2;
    /**
     * Time of the last non-back key that passed the 160 ms debounce in onKeyDown.
     */
    public long lastClickTime = 0;
    /**
     * Time the exit toast was last shown; a back press within 2000 ms of it exits the application.
     */
    public long lastBackTime;
    public int currentTab = -1;
    public TabStrip tabStrip;
    public Animation scaleAnim;
    public Animation alphaIn,alphaOut,translateIn;
    public LinearLayout mp3Content,songNameContent;
    public TextView usernameView;
    public ImageView pauseIcon;
    /**
     * Launch source: the fromdeeplink extra, replaced by the URI's from parameter when a URI is
     * present; 1 clears the Glide cache, and 3 opens on the vinyl page and lets message 9 replay
     * deep-link playback.
     */
    public int fromType;
    public ImageView userIcon,bkgImage;
    /**
     * Filled from the userinfo preferences on each resume; userId "0" means no stored login and
     * switches the login entry to its logged-out look.
     */
    public String userId, username, userIconUrl, deadline;
    public RelativeLayout userContent,rootLayout;
    public FunSdkHelper funSdkHelper;
    public TextView songNameView;
    public ImageView playingGifIcon;
    public String playingSongName;
    /**
     * Set by the first buffering update, so the now-playing strip is filled from the application's
     * song name only once per activity.
     */
    public boolean playbackStarted;
    public ImageView vipIcon;
    public View vipHelpView, loginHelpView, moreHelpView,searchView;
    /**
     * Checked once in onCreate; while it is false the VIP, login, more and search click listeners
     * are attached.
     */
    public boolean clickListenersDisabled = false;
    /**
     * Notice fields filled by loadNotice: message 904 reads noticeId, showTimes and noticeImgUrl,
     * and onRemind reads intentType, intentValue, noticeTitle and noticeVid to choose and fill the
     * target screen.
     */
    public String intentType, intentValue, noticeId, noticeTitle, noticeVid, showTimes, noticeImgUrl;
    public ArrayList<String> freeAlbums = new ArrayList<>();
    /**
     * True while the login entry holds focus, or after it was clicked while logged out; onResume
     * uses it to restore the focused or expanded look when the screen returns.
     */
    public boolean loginFocused;
    /**
     * "1" makes notice actions send a logged-out user to the login screen first.
     */
    public String loginRequired = "0";
    /**
     * When set, the next back press is swallowed once instead of running handleBackPress.
     */
    public boolean skipNextBack = false;
    /**
     * Deep-link values; vinylAid and musicId stay "-1" unless the URI supplies them, and
     * playVinylAlbum and playMusicData reset them to "-1" so the delayed replay and later login
     * results do not start the same item twice.
     */
    public String vinyType = "0", vinylAid = "-1", albumId, albumName, artist, musicId = "-1", songName, fileSize, sampleRate,albumFree;

    /**
     * Hands the fixed fragment list to the pager by index; the list is built once in onCreate and
     * never changes size afterwards.
     */
    public class TabPageAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        public TabPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        /**
         * Does nothing instead of calling super, so the pager never detaches a page's fragment
         * when it leaves the offscreen window; pages keep their views once created.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters below: gson must exist before loadNotice because its network callback
        // parses with it, and the content view must be set before any findViewById.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //保持屏幕始终处于打开状态
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Volume keys on this screen change the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        setContentView(R.layout.activity_maintab);
        // Registers in the activity list kept by BaseActivity; onDestroy removes it again.
        BaseActivity.getInstance().addActivity(this);
        // 获取notice json
        loadNotice();
        // Grows the view by 4% around its centre over 150 ms and holds the enlarged state
        // afterwards.
        scaleAnim = new ScaleAnimation(1.0f, 1.04f, 1.0f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(150);
        scaleAnim.setFillAfter(true);
        scaleAnim.setFillBefore(false);
        // Slides a view in from half its own width to the left over 500 ms and holds the end
        // position.
        translateIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateIn.setDuration(500);
        translateIn.setFillAfter(true);
        // alphaIn fades the vinyl background in when page 4 is selected and alphaOut fades it out
        // through fadeOutBackground; both last 600 ms and keep their final opacity.
        alphaIn = new AlphaAnimation(0.0f, 1.0f);
        alphaIn.setDuration(600);
        alphaIn.setFillAfter(true);
        alphaIn.setFillBefore(false);
        alphaOut = new AlphaAnimation(1.0f,0.0f);
        alphaOut.setDuration(600);
        alphaOut.setFillAfter(true);
        alphaOut.setFillBefore(false);
        // 请求权限
        requestStoragePermissions();
        // Subscribes onEventBusEvent for main-thread delivery; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The update thread is started at most once per activity instance.
        if (updateThread == null) {
            updateThread = new TinkerCheckUpdateThread(TabMainActivity.this);
            updateThread.start();
        }
        // 账号SDK：初始化成功后静默登录已保存的账号，否则自动登录
        funSdkHelper = FunSdkHelper.getInstance();
        // The init result arrives in funInitCallback, which then performs the login.
        funSdkHelper.init(this, funInitCallback);
        getIntent().getIntExtra("havenew", 0);
        // A deep-link URI overrides this value; its query parameters fill the vinyl and song
        // fields read later by message 9 and by onActivityResult.
        fromType = getIntent().getIntExtra("fromdeeplink", 0);
        try {

            Uri intentUri = getIntent().getData();
            if (null != intentUri) {
                // If the from parameter is missing or not a number, parseInt throws, the catch
                // below prints it, and none of the remaining parameters are read, so they keep
                // their defaults.
                fromType = Integer.parseInt(intentUri.getQueryParameter("from"));
                vinyType = intentUri.getQueryParameter("vinytype");
                vinylAid = intentUri.getQueryParameter("vinyaid");
                musicId = intentUri.getQueryParameter("mid");
                songName = intentUri.getQueryParameter("songname");
                fileSize = intentUri.getQueryParameter("filesize");
                sampleRate = intentUri.getQueryParameter("samplerate");
                albumId = intentUri.getQueryParameter("aid");
                albumName = intentUri.getQueryParameter("albumname");
                artist = intentUri.getQueryParameter("artist");
                albumFree = intentUri.getQueryParameter("albumfree");
                // albumfree=1 adds the deep-linked vinyl album id to the application's free-album
                // collection.
                if(albumFree!=null&&albumFree.equals("1")){
                    MyApplication.getInstance().getFreeAlbumIds().add(vinylAid);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Launch source 1 empties the Glide cache, skipping the call when the reported size is
        // already "0".
        if (fromType == 1) {
            if (!GlideCatchUtil.getInstance().getCacheSize().equals("0")) {
                GlideCatchUtil.getInstance().clearCache();
            }
        }
        bkgImage = (ImageView) findViewById(R.id.iv_mainbkg);
        lineImage = (ImageView) findViewById(R.id.iv_main_line);
        rootLayout = (RelativeLayout) findViewById(R.id.tabmain_root);
        vipFocusIcon = (ImageView) findViewById(R.id.main_vipfocus);
        vipNormalIcon = (ImageView) findViewById(R.id.main_vipnormal);
        loginFocusIcon = (ImageView) findViewById(R.id.main_loginfocus);
        loginNormalIcon = (ImageView) findViewById(R.id.main_login_normal);
        searchFocusIcon = (ImageView) findViewById(R.id.main_searchfocus);
        searchNormalIcon = (ImageView) findViewById(R.id.main_search_normal);
        moreFocusIcon = (ImageView) findViewById(R.id.main_morefocus);
        moreNormalIcon = (ImageView) findViewById(R.id.main_more);
        vipIcon = (ImageView) findViewById(R.id.iv_vip);
        userContent = (RelativeLayout) findViewById(R.id.fl_usercontent);
        userIcon = (ImageView) findViewById(R.id.iv_usericon);
        usernameView = (TextView) findViewById(R.id.tv_username);
        usernameView.setSelected(true);
        mp3Content = (LinearLayout) findViewById(R.id.ll_mp3_content);
        songNameContent = (LinearLayout) findViewById(R.id.ll_songname_content);
        songNameView = (TextView) findViewById(R.id.tv_songname);
        songNameView.setSelected(true);
        playingGifIcon = (ImageView) findViewById(R.id.iv_maingif);
        pauseIcon = (ImageView) findViewById(R.id.iv_mainpause);
        mp3Content.setOnFocusChangeListener(this);
        // Clicking the now-playing strip does nothing until a song name is known; with vinyl
        // playing it opens the vinyl fragment's playing list, otherwise the song player with the
        // current song id and queue index.
        mp3Content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playingSongName != null) {
                    MobclickAgent.onEvent(getApplicationContext(), "MP3_TOP_BAR");
                    if( MyApplication.getInstance().vinylPlaying){
                        if (vinylFragment != null) {
                            vinylFragment.showPlayingAlbumList();
                        }
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(TabMainActivity.this, SongPlayActivity.class);
                        intent.putExtra("sid", MyApplication.getInstance().getCurrentSongId());
                        intent.putExtra("sposition", AudioPlayer.getInstance().getCurrentIndex());
                        startActivity(intent);
                    }

                }
            }
        });
        // Player events arrive in onPlayed, onPaused, onSongChanged and onBufferingUpdate;
        // onDestroy removes the listener.
        AudioPlayer.getInstance().addListener(this);
        categoryIcon = (ImageView) findViewById(R.id.main_view1);
        recommendIcon = (ImageView) findViewById(R.id.main_view2);
        albumIcon = (ImageView) findViewById(R.id.main_view3);
        recordIcon = (ImageView) findViewById(R.id.main_view4);
        artistIcon = (ImageView) findViewById(R.id.main_tab_artist);
        vipHelpView = (View) findViewById(R.id.main_vip_help);
        loginHelpView = (View) findViewById(R.id.main_login_help);
        moreHelpView = (View) findViewById(R.id.main_more_help);
        searchView = (View)findViewById(R.id.main_search);
        categoryIcon.setOnFocusChangeListener(this);
        recommendIcon.setOnFocusChangeListener(this);
        albumIcon.setOnFocusChangeListener(this);
        recordIcon.setOnFocusChangeListener(this);
        artistIcon.setOnFocusChangeListener(this);
        vipHelpView.setOnFocusChangeListener(this);
        loginHelpView.setOnFocusChangeListener(this);
        moreHelpView.setOnFocusChangeListener(this);
        searchView.setOnFocusChangeListener(this);
        // Explicit D-pad neighbours replace Android's geometric focus search: the chain runs
        // category, recommend, album, artist, record, then the now-playing strip and the VIP,
        // login, search and more entries, with left presses walking back along it.
        recommendIcon.setNextFocusRightId(R.id.main_view3);
        recommendIcon.setNextFocusUpId(R.id.main_view2);
        recommendIcon.setNextFocusLeftId(R.id.main_view1);
        albumIcon.setNextFocusLeftId(R.id.main_view2);
        albumIcon.setNextFocusUpId(R.id.main_view3);
        loginHelpView.setNextFocusLeftId(R.id.main_vip_help);
        searchView.setNextFocusLeftId(R.id.main_login_help);
        moreHelpView.setNextFocusUpId(R.id.main_more_help);
        searchView.setNextFocusUpId(R.id.main_search);
        mp3Content.setNextFocusRightId(R.id.main_vip_help);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        viewPager.setScanScroll(false);
        tabStrip = (TabStrip) findViewById(R.id.tab);
        fragments = new ArrayList<>();
        currentFragment = choicenessFragment;
        moreHelpView.setNextFocusLeftId(R.id.main_search);

        // Creation order fixes the page indices used everywhere below: 0 MV, 1 choiceness, 2
        // album, 3 artist, with the vinyl page appended as 4.
        mvFragment = new MVFragment();
        choicenessFragment = new ChoicenessFragment();
        albumFragment = new AlbumFragment();
        artistFragment =  new ArtistFragment();
        fragments.add(mvFragment);
        fragments.add(choicenessFragment);
        fragments.add(albumFragment);
        fragments.add(artistFragment);
        vipHelpView.setNextFocusLeftId(R.id.ll_mp3_content);

        recordIcon.setVisibility(View.VISIBLE);
        albumIcon.setNextFocusRightId(R.id.main_tab_artist);
        recordIcon.setNextFocusRightId(R.id.ll_mp3_content);
        artistIcon.setNextFocusRightId(R.id.main_view4);
        artistIcon.setNextFocusLeftId(R.id.main_view3);
        // Both branches append the vinyl page, so the list holds five pages either way; a vinyl
        // launch also calls markDeferredUpdate on the fragment and keeps four pages offscreen
        // instead of five.
        if (fromType != 3) {
            vinylFragment = new VinylFragment();
            fragments.add(vinylFragment);
            viewPager.setOffscreenPageLimit(5);
        } else {
            MobclickAgent.onEvent(this.getApplicationContext(), "TAB_VINYL");
            vinylFragment = new VinylFragment();
            vinylFragment.markDeferredUpdate();
            fragments.add(vinylFragment);
            viewPager.setOffscreenPageLimit(4);
        }

        TabPageAdapter mAdapter = new TabPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        // Focus changes on the tab icons call setCurrentItem and so end up here as well; this
        // listener keeps the icons, indicator, tabIndex and currentFragment consistent with the
        // visible page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentTab = positionOffsetPixels;
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indicator offsets per page are 110, 270, 430, 580 and 779 dp; pages 1 and 2 post
                // MsgEvent 200 and page 4 posts 400 to other subscribers; each page logs its own
                // analytics event.
                switch (position) {
                    case 0:
                        viewPager.setScanScroll(false);
                        lineImage.setVisibility(View.VISIBLE);
                        tabIndex = 1;
                        MobclickAgent.onEvent(TabMainActivity.this.getApplicationContext(), "TAB_CATEGORY");
                        tabStrip.moveIndicatorTo(DeviceUtils.dpToPx(TabMainActivity.this, 110));
                        categoryIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.mtvfocus));
                        recommendIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.jingxuannormal));
                        albumIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.zhuanjinormal));
                        recordIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.recordnormal));
                        artistIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.geshou_normal));
                        currentFragment = mvFragment;
                        break;
                    // The category icon is made focusable on page 1 and unfocusable on pages 2 to
                    // 4.
                    case 1:
                        viewPager.setScanScroll(false);
                        categoryIcon.setFocusable(true);
                        lineImage.setVisibility(View.VISIBLE);
                        songNameView.setSelected(true);
                        tabIndex = 2;
                        MobclickAgent.onEvent(getApplicationContext(), "TAB_INDEX");
                        tabStrip.moveIndicatorTo(DeviceUtils.dpToPx(TabMainActivity.this, 270));
                        categoryIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.mtvnormal));
                        recommendIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.jingxuanfocus));
                        albumIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.zhuanjinormal));
                        recordIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.recordnormal));
                        artistIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.geshou_normal));
                        MsgEvent msg200 = new MsgEvent(200);
                        EventBus.getDefault().post(msg200);
                        currentFragment = choicenessFragment;
                        break;
                    case 2:
                        viewPager.setScanScroll(false);
                        categoryIcon.setFocusable(false);
                        lineImage.setVisibility(View.VISIBLE);
                        tabIndex = 3;
                        MobclickAgent.onEvent(getApplicationContext(), "TAB_TOPIC");
                        tabStrip.moveIndicatorTo(DeviceUtils.dpToPx(TabMainActivity.this, 430));
                        categoryIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.mtvnormal));
                        recommendIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.jingxuannormal));
                        albumIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.zhuanjifocus));
                        recordIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.recordnormal));
                        artistIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.geshou_normal));
                        EventBus.getDefault().post(new MsgEvent(200));
                        currentFragment = albumFragment;
                        break;
                    case 3:
                        // Pages 3 and 4 hide the divider line and turn the pager's scan-scroll
                        // mode on; pages 0 to 2 turn it off.
                        viewPager.setScanScroll(true);
                        categoryIcon.setFocusable(false);
                        lineImage.setVisibility(View.GONE);
                        songNameView.setSelected(true);
                        tabIndex = 5;
                        MobclickAgent.onEvent(TabMainActivity.this.getApplicationContext(), "TAB_ARTLIST");
                        tabStrip.moveIndicatorTo(DeviceUtils.dpToPx(TabMainActivity.this, 580));
                        categoryIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.mtvnormal));
                        recommendIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.jingxuannormal));
                        albumIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.zhuanjinormal));
                        recordIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.recordnormal));
                        artistIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.geshou_focus));
                        currentFragment = artistFragment;
                        break;
                    case 4:
                        viewPager.setScanScroll(true);
                        categoryIcon.setFocusable(false);
                        // The vinyl page shows its own background bitmap and fades it in over 600
                        // ms.
                        bkgImage.setVisibility(View.VISIBLE);
                        bkgImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.shafarecordbkg));
                        bkgImage.startAnimation(alphaIn);
                        lineImage.setVisibility(View.GONE);
                        tabIndex = 4;
                        MobclickAgent.onEvent(TabMainActivity.this.getApplicationContext(), "TAB_VINYL");
                        tabStrip.moveIndicatorTo(DeviceUtils.dpToPx(TabMainActivity.this, 779));
                        categoryIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.mtvnormal));
                        recommendIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.jingxuannormal));
                        albumIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.zhuanjinormal));
                        recordIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.recordfocus));
                        artistIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.geshou_normal));
                        MsgEvent msg400 = new MsgEvent(400);
                        EventBus.getDefault().post(msg400);
                        currentFragment = vinylFragment;
                        break;
                }
            }
        });
        // A normal launch opens page 1 with the recommend icon focused; a vinyl launch (fromType
        // 3) sets tabIndex 4, makes the other tab icons focusable, opens page 4 with the record
        // icon focused and shows the vinyl background directly.
        if (fromType != 3) {
            tabStrip.moveIndicatorTo(DeviceUtils.dpToPx(this, 380));
            viewPager.setCurrentItem(1);
            recommendIcon.requestFocus();
            recommendIcon.setFocusableInTouchMode(true);
        } else {
            tabIndex = 4;
            categoryIcon.setFocusable(true);
            recommendIcon.setFocusable(true);
            albumIcon.setFocusable(true);
            artistIcon.setFocusable(true);
            viewPager.setCurrentItem(4);
            MobclickAgent.onEvent(this.getApplicationContext(), "TAB_VINYL");
            recordIcon.requestFocus();
            tabStrip.moveIndicatorTo(DeviceUtils.dpToPx(this, 860));
            bkgImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.shafarecordbkg));
            lineImage.setVisibility(View.GONE);
        }
        if (!clickListenersDisabled) {
            vipHelpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(TabMainActivity.this, "BTN_VIP_VINYL");
                    startActivity(new Intent(TabMainActivity.this, VipActivity.class));
                }
            });
            // Logged out: a vinyl deep link of type music or list opens login for result 10015 or
            // 10016 so onActivityResult can resume the deep-linked song or album; any other case
            // opens plain login. Logged in: opens the user centre with name, icon URL and
            // deadline.
            loginHelpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // userId is assigned in onResume, which runs before the entry can be clicked.
                    if (userId.equals("0")) {
                        loginFocused = true;
                        if (fromType == 3 && vinyType != null) {
                            if (vinyType.equals("music")) {
                                Intent intent = new Intent();
                                intent.putExtra("from", "deepvinmusic");
                                intent.setClass(TabMainActivity.this, UserLoginActivity.class);
                                startActivityForResult(intent, 10015);
                                return;
                            } else if (vinyType.equals("list")) {
                                Intent intent = new Intent();
                                intent.putExtra("from", "deepvinlist");
                                intent.setClass(TabMainActivity.this, UserLoginActivity.class);
                                startActivityForResult(intent, 10016);
                                return;
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("from", "userbutton");
                        intent.setClass(TabMainActivity.this, UserLoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(TabMainActivity.this, UserCenterActivity.class);
                        intent.putExtra("username", username);
                        intent.putExtra("usericon", userIconUrl);
                        intent.putExtra("deadline", deadline);
                        startActivity(intent);
                    }
                }
            });
            moreHelpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(TabMainActivity.this.getApplicationContext(), "BTN_MORE");
                    startActivity(new Intent(TabMainActivity.this, MenuActivity.class));
                }
            });
            // The search screen answers through onActivityResult; a result code of 10013 carries
            // the chosen track in the musicdata extra.
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(TabMainActivity.this.getApplicationContext(), "BTN_SEARCH");
                    Intent searchIntent = new Intent(TabMainActivity.this, SearchActivity.class);
                    startActivityForResult(searchIntent, 10013);
                }
            });
        }
        // With no song name known yet the strip starts dimmed with the pause icon; onPlayed and
        // onBufferingUpdate switch it to the playing look.
        if (playingSongName == null) {
            songNameView.setTextColor(getResources().getColor(R.color.display));
            playingGifIcon.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.VISIBLE);
        } else {
            songNameView.setTextColor(getResources().getColor(R.color.white));
            playingGifIcon.setVisibility(View.VISIBLE);
            pauseIcon.setVisibility(View.GONE);
        }
        vipFocusIcon.setImageBitmap(FileUtils.readBitmap(TabMainActivity.this, R.drawable.main_vipnormal1));
        // Requested after the views exist because the reply ends in message 905, which builds a
        // dialog on this activity.
        loadVipNotice();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10013) {
            // Example: "m1#Title#2048#44100#a9#Album#null#Singer" splits into 8 fields and plays;
            // String.split drops trailing empty fields, so an empty last field yields 7 fields and
            // nothing plays.
            String[] data1 = data.getStringExtra("musicdata").split("#");
            if (data1.length == 8) {
                vinylFragment.playAlbumSong(data1[0], data1[1], data1[2], data1[3], data1[4], data1[5], data1[6], data1[7]);
            }
        }
        if (resultCode == 10015) {
            if (musicId != null && !musicId.equals("-1")) {
                // Rebuilds the eight-field layout the vinyl fragment expects, with the literal
                // text null as the seventh field.
                String musicinfo = musicId + "#" + songName + "#" + fileSize + "#" + sampleRate + "#" + albumId + "#" + albumName + "#null#"
                        + artist;
                playMusicData(musicinfo);
            }
        }
        if (resultCode == 10016) {
            if (vinylAid != null && !vinylAid.equals("-1")) {
                playVinylAlbum(vinylAid);
            }
        }
        if (requestCode == 10011 && resultCode == 10011) {
            playVinylAlbum(intentValue);
        }
        if (requestCode == 10012 && resultCode == 10012) {
            playMusicData(intentValue);
        }
    }

    /**
     * Turns focusability of the category icon on or off; tag 1 also moves focus onto it.
     */
    public void setTabFocusable(boolean focusable, int tag) {
        categoryIcon.setFocusable(focusable);
        if (tag == 1) {
            categoryIcon.requestFocus();
        }
    }

    /**
     * 请求权限
     */
    public final void requestStoragePermissions() {
        // Asks only when any of storage, fine location, coarse location or phone-state permission
        // is missing; the outcome comes back through onRequestPermissionsResult to the
        // EasyPermissions callbacks.
        try {
            final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
            if (!EasyPermissions.hasPermissions(this, permissions)) {
                EasyPermissions.requestPermissions(this, "为了保证应用正常运行，需要申请 存储权限", 0x7b, permissions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Lets EasyPermissions check whether any denied permission was marked never ask again.
        EasyPermissions.somePermissionPermanentlyDenied(this, perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onProgress(int progress) {

    }

    public void onItemSelected(int position) {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * One focus handler for the top bar, the now-playing strip and the tab icons, switched on view
     * id: tab icons select their page on gain and hide the indicator strip on loss, while top-bar
     * entries swap focused and normal icons.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.main_vip_help:
                // The VIP entry keeps the focus image view visible and swaps its bitmap, hiding
                // the normal view; gaining focus on login turns the normal view back on.
                vipFocusIcon.setVisibility(View.VISIBLE);
                vipNormalIcon.setVisibility(View.GONE);
                if (hasFocus) {
                    vipFocusIcon.setImageBitmap(FileUtils.readBitmap(TabMainActivity.this, R.drawable.main_vipfocus));
                } else {
                    vipFocusIcon.setImageBitmap(FileUtils.readBitmap(TabMainActivity.this, R.drawable.main_vipnormal1));
                }
                break;

            case R.id.ll_mp3_content:
                if (hasFocus) {
                    // Clears the last EventBus type so a following up press in onKeyDown does not
                    // jump back to a tab icon.
                    lastEventType = 0;
                    songNameView.setSelected(true);
                    if (playingSongName != null) {
                        // The highlight differs depending on whether any song name is known yet.
                        songNameContent.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_mp3_focus));
                    } else {
                        songNameContent.setBackgroundDrawable(getResources().getDrawable(R.drawable.disabled_focus));
                    }
                } else {
                    songNameContent.setBackground(null);
                }
                break;
            case R.id.main_login_help:
                // Logged out shows the login icon pair; logged in widens the user box to 218 dp
                // with background and name on focus, and shrinks it back to 60 dp without them on
                // loss.
                if (userId.equals("0")) {
                    userContent.setVisibility(View.GONE);
                    if (hasFocus) {
                        vipFocusIcon.setVisibility(View.GONE);
                        vipNormalIcon.setVisibility(View.VISIBLE);
                        loginFocused = true;
                        loginFocusIcon.setVisibility(View.VISIBLE);
                        loginNormalIcon.setVisibility(View.GONE);
                    } else {
                        loginFocused = false;
                        loginFocusIcon.setVisibility(View.GONE);
                        loginNormalIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    loginFocusIcon.setVisibility(View.GONE);
                    loginNormalIcon.setVisibility(View.GONE);
                    userContent.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userContent.getLayoutParams();
                    if (hasFocus) {
                        layoutParams.width = DeviceUtils.dpToPx(this, 218);
                        userContent.setLayoutParams(layoutParams);
                        vipFocusIcon.setVisibility(View.GONE);
                        vipNormalIcon.setVisibility(View.VISIBLE);
                        loginFocused = true;
                        userContent.setBackground(getResources().getDrawable(R.drawable.main_tab_userbkg));
                        usernameView.setVisibility(View.VISIBLE);
                    } else {
                        loginFocused = false;
                        userContent.setBackground(null);
                        usernameView.setVisibility(View.GONE);
                        layoutParams.width = DeviceUtils.dpToPx(this, 60);
                        userContent.setLayoutParams(layoutParams);
                    }
                }
                break;

            case R.id.main_search:
                if (hasFocus) {
                    searchFocusIcon.setVisibility(View.VISIBLE);
                    searchNormalIcon.setVisibility(View.GONE);
                } else {
                    searchFocusIcon.setVisibility(View.GONE);
                    searchNormalIcon.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.main_more_help:
                if (hasFocus) {
                    moreFocusIcon.setVisibility(View.VISIBLE);
                    moreNormalIcon.setVisibility(View.GONE);
                } else {
                    moreFocusIcon.setVisibility(View.GONE);
                    moreNormalIcon.setVisibility(View.VISIBLE);
                }
                break;
            // Tab icons map to pages as view1 to 0, view2 to 1, view3 to 2, the artist icon to 3
            // and view4 to 4; the bitmaps set here are set again by onPageSelected.
            case R.id.main_view1:
                if (hasFocus) {
                    tabStrip.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(0);
                    categoryIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.mtvfocus));
                    recommendIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.jingxuannormal));
                    albumIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.zhuanjinormal));
                    recordIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.recordnormal));
                    artistIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.geshou_normal));

                } else {
                    tabStrip.setVisibility(View.GONE);
                }
                break;
            case R.id.main_view2:
                if (hasFocus) {
                    tabStrip.setVisibility(View.VISIBLE);
                    // The featured page clips children to the root bounds; the artist page turns
                    // clipping off again.
                    rootLayout.setClipToPadding(true);
                    rootLayout.setClipChildren(true);
                    viewPager.setCurrentItem(1);
                    categoryIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.mtvnormal));
                    recommendIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.jingxuanfocus));
                    albumIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.zhuanjinormal));
                    recordIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.recordnormal));
                    artistIcon.setImageBitmap(FileUtils.readBitmap(this,R.drawable.geshou_normal));

                } else {
                    tabStrip.setVisibility(View.GONE);
                }
                break;
            case R.id.main_view3:
                if (hasFocus) {
                    tabStrip.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(2);
                    categoryIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.mtvnormal));
                    recommendIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.jingxuannormal));
                    albumIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.zhuanjifocus));
                    recordIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.recordnormal));
                    artistIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.geshou_normal));
                } else {
                    tabStrip.setVisibility(View.GONE);
                }
                break;

            case R.id.main_view4:
                if (hasFocus) {
                    tabStrip.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(4);
                    categoryIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.mtvnormal));
                    recommendIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.jingxuannormal));
                    albumIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.zhuanjinormal));
                    recordIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.recordfocus));
                    artistIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.geshou_normal));
                } else {
                    tabStrip.setVisibility(View.GONE);
                }
                break;
            case R.id.main_tab_artist:
                if (hasFocus) {
                    tabStrip.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(3);
                    rootLayout.setClipToPadding(false);
                    rootLayout.setClipChildren(false);
                    categoryIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.mtvnormal));
                    recommendIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.jingxuannormal));
                    albumIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.zhuanjinormal));
                    recordIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.recordnormal));
                    artistIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.geshou_focus));
                } else {
                    tabStrip.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreate and initHifi; the login callback is cleared
        // only while the shared AIDL holder still points at this instance, so a registration made
        // by another object stays in place.
        EventBus.getDefault().unregister(this);
        BaseActivity.getInstance().removeActivity(this);
        AudioPlayer.getInstance().removeListener(this);
        if (AIDLLogInOutCallBackImpl.callBack == this) {
            HifiModMgr.getUserInfoMgr().setLogInOutCallBack(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mainHandler.sendEmptyMessageDelayed(8, 2200);
        // Reloads the stored login on every resume, so a login or logout made on another screen
        // shows here; missing keys default to "0".
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        userId = sharedPreferences.getString("id", "0");
        // Publishes the id to the application, where onRemind reads it for its login checks.
        MyApplication.getInstance().setUserId(userId);
        username = sharedPreferences.getString("username", "0");
        userIconUrl = sharedPreferences.getString("url", "0");
        deadline = sharedPreferences.getString("deadline", "0");
        if (userId.equals("0")) {
            vipIcon.setVisibility(View.GONE);
            usernameView.setText("");
            userContent.setVisibility(View.GONE);
            if (loginFocused) {
                loginFocusIcon.setVisibility(View.VISIBLE);
                loginNormalIcon.setVisibility(View.GONE);
            } else {
                loginFocusIcon.setVisibility(View.GONE);
                loginNormalIcon.setVisibility(View.VISIBLE);
            }
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userContent.getLayoutParams();
            layoutParams.width = DeviceUtils.dpToPx(TabMainActivity.this, 60);
            userContent.setLayoutParams(layoutParams);
            // The VIP badge appears only when the application reports VIP status 1.
            if (MyApplication.getInstance().getVipStatus() == 1) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
            userContent.setVisibility(View.VISIBLE);
            loginFocusIcon.setVisibility(View.GONE);
            loginNormalIcon.setVisibility(View.GONE);
            if (loginFocused) {
                layoutParams.width = DeviceUtils.dpToPx(this, 218);
                userContent.setLayoutParams(layoutParams);
                userContent.setBackground(getResources().getDrawable(R.drawable.main_tab_userbkg));
                usernameView.setVisibility(View.VISIBLE);
            } else {
                userContent.setBackground(null);
                usernameView.setVisibility(View.GONE);
            }
            usernameView.setSelected(true);
            usernameView.setText(username);
            // skipMemoryCache makes each resume load the avatar again instead of reusing a decoded
            // copy held in memory.
            Glide.with(TabMainActivity.this).load(userIconUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).into(userIcon);
            // Returning to the vinyl page reloads its background bitmap.
            if (tabIndex == 4) {
                bkgImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.shafarecordbkg));
            }
        }
        // Message 9 replays deep-link playback 2.5 s after resume; the replay resets musicId and
        // vinylAid to "-1", so later resumes start nothing.
        mainHandler.sendEmptyMessageDelayed(9, 2500);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on the first down event only and returns true on every path, so the
        // default finish never runs; skipNextBack can swallow one press, and the artist fragment
        // gets the first chance to consume it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (skipNextBack) {
                skipNextBack = false;
            } else {
                if (currentFragment instanceof ArtistFragment) {
                    if ((currentFragment).onKeyDown(keyCode, event)) {
                        return true;
                    }
                }
                handleBackPress();
            }
            if (currentFragment != null) {
                if ((currentFragment).onKeyDown(keyCode, event)) {
                }
            }
            return true;
        }
        // Debounce for all other keys: with lastClickTime 1000, a key at 1100 is dropped (100 <
        // 160), while one at 1200 passes and stores 1200.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 160) {
            return true;
        } else {
            lastClickTime = currentTime;
        }

        // Up restores focus to a tab icon chosen by the last EventBus type: 11000 to category,
        // 2000 to album, 3000 to record.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (lastEventType == 11000) {
                categoryIcon.requestFocus();
            } else if (lastEventType == 2000) {
                albumIcon.requestFocus();
            } else if (lastEventType == 3000) {
                recordIcon.requestFocus();
            }
        }
        // Down resets the VIP entry to its unfocused bitmap on the focus image view.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            vipFocusIcon.setVisibility(View.VISIBLE);
            vipNormalIcon.setVisibility(View.GONE);
            vipFocusIcon.setImageBitmap(FileUtils.readBitmap(TabMainActivity.this, R.drawable.main_vipnormal1));
        }
        // Menu opens the more screen, media-close is swallowed, and Home releases the application
        // and exits.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            startActivity(new Intent(this, MenuActivity.class));
            return true;
        }
        if (event.getKeyCode()==KeyEvent.KEYCODE_MEDIA_CLOSE){
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            MyApplication.getInstance().releaseAndExit();
            return true;
        }
        // Remaining keys go to the current fragment and then to the default handling, whatever the
        // fragment returns.
        if (currentFragment != null) {
            if ((currentFragment).onKeyDown(keyCode, event))
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return true;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back down events go straight to normal dispatch and so reach onKeyDown; a down press
        // while the artist tab icon has focus is sent to the artist fragment's letter focus and
        // consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_CLOSE && event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            MyApplication.getInstance().releaseAndExit();
            return true;
        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) && event.getAction() != KeyEvent.ACTION_UP) {
            if (artistIcon.hasFocus()) {
                artistFragment.focusCurrentLetter();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // 提示后两秒内再按返回键则退出应用
    public void handleBackPress() {
        // lastBackTime starts at 0, so the first press always takes this branch.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            if (tabIndex == 1) {
                if (categoryIcon.hasFocus()) {
                    recommendIcon.requestFocus();
                    viewPager.setCurrentItem(1);
                } else {
                    categoryIcon.requestFocus();
                }
                return;
            }
            // On page 1 with the recommend icon already focused, none of these checks match and
            // the exit toast follows.
            if (tabIndex == 2 && !recommendIcon.hasFocus()) {
                recommendIcon.requestFocus();
                return;
            }
            if (tabIndex == 3) {
                if (albumIcon.hasFocus()) {
                    recommendIcon.requestFocus();
                    viewPager.setCurrentItem(1);
                } else {
                    albumIcon.requestFocus();
                }
                return;
            }
            if (tabIndex == 5) {
                if (artistIcon.hasFocus()) {
                    recommendIcon.requestFocus();
                    viewPager.setCurrentItem(1);
                } else {
                    artistIcon.requestFocus();
                }
                return;
            }
            if (tabIndex == 4) {
                if (recordIcon.hasFocus()) {
                    recommendIcon.requestFocus();
                    viewPager.setCurrentItem(1);
                } else {
                    recordIcon.requestFocus();
                }
                return;
            }
            // The label in the toast comes from the tvname preference 0, 1 or 2; any other value
            // shows no toast but still starts the 2 s window.
            int tvName = (Integer) SharedPreferencesUtil.getData("tvname", Integer.valueOf(0));
            if (tvName == 0) {
                Toast.makeText(getApplicationContext(), "再按一次退出 我的音乐厅", Toast.LENGTH_SHORT).show();
            } else if (tvName == 1) {
                Toast.makeText(getApplicationContext(), "再按一次退出 家庭娱乐厅", Toast.LENGTH_SHORT).show();
            } else if (tvName == 2) {
                Toast.makeText(getApplicationContext(), "再按一次退出 音乐广场", Toast.LENGTH_SHORT).show();
            }
            lastBackTime = System.currentTimeMillis();
        } else {
            // Resets the stored playing position to "0" before exiting.
            SharedPreferencesUtil.putData("currplayingpos", "0");
            MyApplication.getInstance().releaseAndExit();
        }
    }

    /**
     * Runs only while adEnabled is false: registers this activity for login results and starts the
     * downloader login with the device id, device name and platform tv. A result of 0 in
     * LogInResult sets adEnabled, so later calls skip the login.
     */
    public void initHifi() {
        if (!MyApplication.getInstance().adEnabled) {
            HifiModMgr.getUserInfoMgr().setLogInOutCallBack(this);
            HifiModMgr.getUserInfoMgr().kwInit(DeviceUtils.getDeviceId(this), DeviceUtils.getDeviceId(getApplicationContext()), DeviceUtils.getDeviceName(), "tv","");
        }
    }

    @Override
    public void LogInResult(int code) {
        if (code == 0) {
            MyApplication.getInstance().setAdEnabled(true);
        }
    }

    @Override
    public void LogOutResult(int code) {
    }

    @SuppressLint("HandlerLeak")
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    // Only a vinyl launch (fromType 3) replays; when both ids are set, the song is
                    // played before the album.
                    if (getFromType() == 3) {
                        if (musicId != null && !musicId.equals("-1")) {
                            String musicinfo = musicId + "#" + songName + "#" + fileSize + "#" + sampleRate + "#" + albumId + "#" + albumName + "#null#"
                                    + artist;
                            playMusicData(musicinfo);
                        }
                        if (vinylAid != null && !vinylAid.equals("-1")) {
                            playVinylAlbum(vinylAid);
                        }
                    }
                    break;
                case 16:
                    // Reads pendingAlbumId when the message runs, so the latest playVinylAlbum
                    // call decides the album; the request body is a JSON object with plat,
                    // accesskey and aid.
                    if (pendingAlbumId != null && !pendingAlbumId.isEmpty()) {
                        final String listparams = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"aid\":\"" + pendingAlbumId + "\"}";
                        vinylFragment.loadAlbum(listparams, pendingAlbumId);
                    }
                    break;
                case 904:
                    // showtimes "1" shows the notice each time it loads; "0" shows it once per
                    // notice id by storing -1 under that id. Example: id n7 with stored 0 shows
                    // and stores -1, so the next launch skips it. Both save the id as
                    // localnoticeid.
                    if (showTimes.equals("1")) {
                        SpUtil.putString(TabMainActivity.this, "localnoticeid", noticeId);
                        new MainNoticeDialog(TabMainActivity.this, remindDialog, noticeImgUrl).show();

                    }
                    if (showTimes.equals("0")) {
                        SpUtil.putString(TabMainActivity.this, "localnoticeid", noticeId);
                        if (SpUtil.getInt(TabMainActivity.this, noticeId, 0) == 0) {
                            new MainNoticeDialog(TabMainActivity.this, remindDialog, noticeImgUrl).show();
                            SpUtil.putInt(TabMainActivity.this, noticeId, -1);
                        }
                    }
                    break;
                case 905:
                    // showtimes "-1" stores vconfig -1 and vrtime "0" and shows nothing; "1" shows
                    // on each load; "2" shows only when StringUtils.isShownToday() is false.
                    // vipDialog is created at most once per activity, so repeated messages never
                    // stack dialogs.
                    if (vipNotice != null) {
                        if (vipNotice.data.showtimes.equals("-1")) {
                            SpUtil.putInt(TabMainActivity.this, "vconfig", -1);
                            SpUtil.putString(MyApplication.getInstance(), "vrtime", "0");
                        } else {
                            if (vipNotice.data.showtimes.equals("0")) {
                                // Example: a stored vconfig of 1 from an earlier "1" notice and
                                // now "0": 1 differs from 0, so the dialog shows and 0 is stored;
                                // the next load finds 0 and stays silent.
                                if (SpUtil.getInt(TabMainActivity.this, "vconfig", -1) != 0) {
                                    if(vipDialog==null){
                                        vipDialog = new MainVipNoticeDialog(TabMainActivity.this, vipNotice);
                                        vipDialog.show();
                                    }
                                    SpUtil.putInt(TabMainActivity.this, "vconfig", 0);
                                    SpUtil.putString(MyApplication.getInstance(), "vrtime", "0");
                                }
                            }
                            if (vipNotice.data.showtimes.equals("1")) {
                                SpUtil.putInt(TabMainActivity.this, "vconfig", 1);
                                SpUtil.putString(MyApplication.getInstance(), "vrtime", "0");
                                if(vipDialog==null){
                                    vipDialog = new MainVipNoticeDialog(TabMainActivity.this, vipNotice);
                                    vipDialog.show();
                                }
                            }
                            if (vipNotice.data.showtimes.equals("2")) {
                                SpUtil.putInt(TabMainActivity.this, "vconfig", 2);
                                if (!StringUtils.isShownToday()) {
                                    if(vipDialog==null){
                                        vipDialog = new MainVipNoticeDialog(TabMainActivity.this, vipNotice);
                                        vipDialog.show();
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };
    public TinkerCheckUpdateThread updateThread;
    /**
     * On success marks the application ready, then logs in on the UI thread: a saved account of
     * type 1 logs in with that account, anything else, including no saved account, uses automatic
     * login; both paths report to funLoginCallback.
     */
    public IFunInitCallback funInitCallback = new IFunInitCallback() {
        @Override
        public void onInitSuccess(String status) {
            MyApplication.getInstance().setReady(true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserAccount currAccount = funSdkHelper.getCurrentAccount();
                    if (currAccount != null) {
                        if (currAccount.getAccountType() == 1) {
                            funSdkHelper.login(currAccount, funLoginCallback, true);
                        } else {
                            funSdkHelper.loginAuto(funLoginCallback);
                        }
                    } else {
                        funSdkHelper.loginAuto(funLoginCallback);
                    }
                }
            });
        }

        @Override
        public void onInitFailed(int errCode, String errMsg) {
        }
    };
    public IFunLoginCallback funLoginCallback = new IFunLoginCallback() {
        @Override
        public void onLoginSuccess(GameAccount gameAccount) {
            // A successful login turns on the application's loop flag; failure and cancellation
            // leave it as it was.
            MyApplication.getInstance().setLoopEnabled(true);
        }

        @Override
        public void onLoginFailed(int errCode, String errMsg) {
            String log = "funLogin(), onFailure, errdCode = " + errCode;
        }

        @Override
        public void onLoginCancelled(int errCode) {
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Leaves the bundle empty and skips the superclass, so no fragment or view state is recorded;
     * a recreated activity builds its pages afresh in onCreate.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent msg) {
        lastEventType = msg.getEventType();
        if (lastEventType == 9999) {
            MyApplication.getInstance().releaseAndExit();
        }
        if (lastEventType == 906) {
            if (vipDialog != null) {
                if (vipDialog.isShowing()) {
                    vipDialog.dismiss();
                }

            }
        }
        if (lastEventType == 30002) {
            if (msg.getEventData() != null) {
                playVinylAlbum(msg.getEventData());
            }
        }
        if (msg.getEventType() == 700) {
            recordIcon.requestFocus();
            String info = msg.getEventData();
            // Split on # and played only when exactly eight fields come out.
            String arr[] = info.split("#");
            if (arr.length == 8) {
                vinylFragment.playAlbumSong(arr[0], arr[1], arr[2], arr[3], arr[4], arr[5], arr[6], arr[7]);
            }
        }
        if (msg.getEventType() == 800) {
            playVinylAlbum(msg.getEventData());
        }
        if (msg.getEventType() == 903) {
            playingGifIcon.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setupFocusDown(){
        // Sends down presses from the recommend icon to the view with id view1.
        recommendIcon.setNextFocusDownId(R.id.view1);
    }

    public void fadeOutBackground() {
        // alphaOut keeps opacity 0 after its 600 ms, so the background stays hidden until alphaIn
        // runs again.
        bkgImage.startAnimation(alphaOut);
    }

    /**
     * Clears musicId first so a pending replay or login result cannot start the same deep-link
     * track again; then, with the vinyl page present, starts the downloader login, switches to
     * page 4, focuses its icon and hands the eight fields to the vinyl fragment. Other field
     * counts switch pages but play nothing; exceptions are printed.
     */
    public void playMusicData(String musicData) {
        musicId = "-1";
        try {
            if (fragments.size() > 4) {
                if (vinylFragment != null) {
                    initHifi();
                    String userInput = musicData;
                    String[] data = userInput.split("#");
                    viewPager.setCurrentItem(4);
                    MobclickAgent.onEvent(getApplicationContext(), "TAB_VINYL");
                    recordIcon.requestFocus();
                    if (data.length == 8) {
                        vinylFragment.playAlbumSong(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String pendingAlbumId;

    /**
     * Clears vinylAid, stores the album id and switches to the vinyl page; the load runs from
     * message 16 after 400 ms and reads pendingAlbumId then, so two calls within that time each
     * queue a message and both load the second id.
     */
    public void playVinylAlbum(String albumId) {
        vinylAid = "-1";
        pendingAlbumId = albumId;
        try {
            if (fragments.size() > 4) {
                if (vinylFragment != null) {
                    viewPager.setCurrentItem(4);
                    MobclickAgent.onEvent(getApplicationContext(), "TAB_VINYL");
                    recordIcon.requestFocus();
                    mainHandler.sendEmptyMessageDelayed(16, 400);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onPlayed() {
        songNameView.setTextColor(getResources().getColor(R.color.white));
        playingGifIcon.setVisibility(View.VISIBLE);
        pauseIcon.setVisibility(View.GONE);
    }

    @Override
    public void onPaused() {
        playingGifIcon.setVisibility(View.GONE);
        pauseIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSongChanged(SongModel song) {
        playingSongName = song.data.s_name;
        songNameView.setText(playingSongName);
    }

    @Override
    public void onBufferingUpdate(int duration) {
        // Only the first buffering update after creation fills the strip, taking the name from the
        // application rather than from the song model.
        if (!playbackStarted) {
            playbackStarted = true;
            playingSongName = MyApplication.getInstance().getSongName();
            songNameView.setTextColor(getResources().getColor(R.color.white));
            playingGifIcon.setVisibility(View.VISIBLE);
            pauseIcon.setVisibility(View.GONE);
            songNameView.setText(playingSongName);
        }
    }

    public void focusMainView3() {
        // Focusing the album icon also selects page 2 through onFocusChange.
        albumIcon.requestFocus();
    }

    // the album tab opens its vinyl album (type 11) and vinyl track (type 12) items through these
    public void openSubPage(String albumId) {
        playVinylAlbum(albumId);
    }

    public void openSubList(String musicData) {
        playMusicData(musicData);
    }

    // 1 when the album tab last took its list from the network (it then skips its cache)
    public int albumSource;

    public int getAlbumSource() {
        return albumSource;
    }

    public void setAlbumSource(int albumSource) {
        this.albumSource = albumSource;
    }

    /**
     * Built in onCreate with HTML escaping turned off; both notice callbacks parse their replies
     * with it.
     */
    public Gson gson;

    /**
     * Type of the last EventBus message, or 0 after the now-playing strip gains focus.
     */
    public int lastEventType;

    public int getFromType() {
        return fromType;
    }

    public MainVipNoticeModel vipNotice;
    public MainVipNoticeDialog vipDialog;

    /**
     * Skipped when the device reports no network; a 200 reply is parsed and handed to message 905,
     * while any other code stores vconfig -1 and vrtime "0", marking the reminder off.
     */
    public void loadVipNotice() {
        if (!DeviceUtils.getNetworkType(this).equals("ACCESS_TYPE_ERROR")) {
            try {
                final RequestParams params = new RequestParams(this);
                OKUtils.getInstance().request("http://api.example/pay/reminder", params, new OKUtils.Func1() {
                    @Override
                    public void onResult(HttpResult t) {

                        if (t.getCode() == 200) {
                            vipNotice = gson.fromJson(t.getData().toString(), MainVipNoticeModel.class);
                            if (vipNotice != null) {
                                mainHandler.sendEmptyMessage(905);
                            }
                        } else {
                            SpUtil.putInt(TabMainActivity.this, "vconfig", -1);
                            SpUtil.putString(MyApplication.getInstance(), "vrtime", "0");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Skipped without network; a 200 reply copies the notice fields and free album list into this
     * activity and the application and sends message 904, while other codes show the server
     * message in a toast.
     */
    public void loadNotice() {
        if (!DeviceUtils.getNetworkType(this).equals("ACCESS_TYPE_ERROR")) {
            try {
                final RequestParams params = new RequestParams(this);
                OKUtils.getInstance().request("https://api.example/notice", params, new OKUtils.Func1() {
                    @Override
                    public void onResult(HttpResult t) {

                        if (t.getCode() == 200) {
                            MainNoticeModel noticeData = gson.fromJson(t.getData().toString(), MainNoticeModel.class);
                            if (noticeData != null) {
                                noticeImgUrl = noticeData.data.imgurl;
                                freeAlbums = noticeData.data.free_albums;
                                // Each free album id is added to the application's free-album
                                // collection before the list itself is set there.
                                if(freeAlbums!=null&&freeAlbums.size()>0) {
                                    for(String item:freeAlbums){
                                        MyApplication.getInstance().getFreeAlbumIds().add(item);
                                    }
                                }
                                MyApplication.getInstance().setFreeAlbumIds(freeAlbums);
                                noticeId = noticeData.data.noticeid;
                                showTimes = noticeData.data.showtimes;
                                intentType = noticeData.data.intenttype;
                                intentValue = noticeData.data.intentvalue;
                                loginRequired = noticeData.data.islogin;
                                noticeTitle = noticeData.data.title;
                                noticeVid = noticeData.data.vid;
                                mainHandler.sendEmptyMessage(904);
                            }
                        } else {
                            Toast.makeText(TabMainActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when the notice dialog's action is chosen and routes on intentType: 1 video, 2 topic
     * MV, 5 web page, 6 song player, 7 to 9 song lists of that type, 10 VIP, 11 vinyl album, 12
     * vinyl track, 13 vinyl choice, -1 nothing, any other value a toast asking for a newer
     * version. With islogin "1" and no logged-in user each case opens login with from set to
     * choice plus the type.
     */
    public remindialogInterface remindDialog = new remindialogInterface() {
        @Override
        public void onRemind() {
            if (!intentType.isEmpty()) {
                switch (intentType) {
                    case "1":
                        Intent intent = new Intent();
                        intent.putExtra("vid", noticeVid);
                        intent.putExtra("title", noticeTitle);
                        intent.putExtra("playpath", intentValue);
                        intent.putExtra("vposition","notice");
                        if (loginRequired.equals("1")) {
                            if (MyApplication.getInstance().userId.equals("0")) {
                                intent.putExtra("from","choice1");
                                intent.setClass(TabMainActivity.this, UserLoginActivity.class);
                            } else {
                                // Video, topic MV and web targets pause the audio player first and
                                // post 903, which this activity receives to show the paused icon.
                                AudioPlayer.getInstance().pause();
                                MsgEvent msg903 = new MsgEvent(903);
                                EventBus.getDefault().post(msg903);
                                intent.setClass(TabMainActivity.this, VideoPlayActivity.class);
                            }
                        } else {
                            AudioPlayer.getInstance().pause();
                            MsgEvent msg903 = new MsgEvent(903);
                            EventBus.getDefault().post(msg903);
                            intent.setClass(TabMainActivity.this, VideoPlayActivity.class);
                        }
                        startActivity(intent);
                        break;
                    case "2":
                        Intent intent1 = new Intent();
                        intent1.putExtra("title",noticeTitle);
                        intent1.putExtra("topicmvid", intentValue);
                        intent1.putExtra("home", "2");
                        intent1.putExtra("poster", "notice");
                        if (loginRequired.equals("1")) {
                            if (MyApplication.getInstance().userId.equals("0")) {
                                intent1.putExtra("from","choice2");
                                intent1.setClass(TabMainActivity.this, UserLoginActivity.class);
                            } else {
                                AudioPlayer.getInstance().pause();
                                MsgEvent msg903 = new MsgEvent(903);
                                EventBus.getDefault().post(msg903);
                                intent1.setClass(TabMainActivity.this, TopicMVActivity.class);
                            }
                        } else {
                            AudioPlayer.getInstance().pause();
                            MsgEvent msg903 = new MsgEvent(903);
                            EventBus.getDefault().post(msg903);
                            intent1.setClass(TabMainActivity.this, TopicMVActivity.class);
                        }
                        startActivity(intent1);
                        break;
                    case "5":
                        Intent intent5 = new Intent();
                        intent5.putExtra("url", intentValue);
                        if (loginRequired.equals("1")) {
                            if (MyApplication.getInstance().userId.equals("0")) {
                                intent5.putExtra("from","choice5");
                                intent5.setClass(TabMainActivity.this, UserLoginActivity.class);
                            } else {
                                AudioPlayer.getInstance().pause();
                                MsgEvent msg903 = new MsgEvent(903);
                                EventBus.getDefault().post(msg903);
                                intent5.setClass(TabMainActivity.this, WebActivity.class);
                            }
                        } else {
                            AudioPlayer.getInstance().pause();
                            MsgEvent msg903 = new MsgEvent(903);
                            EventBus.getDefault().post(msg903);
                            intent5.setClass(TabMainActivity.this, WebActivity.class);
                        }
                        startActivity(intent5);
                        break;
                    case "7":
                        Intent intent7 = new Intent();
                        intent7.putExtra("s_type", "7");
                        intent7.putExtra("s_sid", intentValue);
                        if (loginRequired.equals("1")) {
                            if (MyApplication.getInstance().userId.equals("0")) {
                                intent7.putExtra("from","choice7");
                                intent7.setClass(TabMainActivity.this, UserLoginActivity.class);
                            } else {
                                intent7.setClass(TabMainActivity.this, SongListActivity.class);
                            }
                        } else {
                            intent7.setClass(TabMainActivity.this, SongListActivity.class);
                        }
                        startActivity(intent7);
                        break;
                    case "8":
                        Intent intent8 = new Intent();
                        intent8.putExtra("s_type", "8");
                        intent8.putExtra("s_sid", intentValue);
                        if (loginRequired.equals("1")) {
                            if (MyApplication.getInstance().userId.equals("0")) {
                                intent8.putExtra("from","choice8");
                                intent8.setClass(TabMainActivity.this, UserLoginActivity.class);
                            } else {
                                intent8.setClass(TabMainActivity.this, SongListActivity.class);
                            }
                        } else {
                            intent8.setClass(TabMainActivity.this, SongListActivity.class);
                        }
                        startActivity(intent8);
                        break;
                    case "9":
                        Intent intent9 = new Intent();
                        intent9.putExtra("s_type", "9");
                        intent9.putExtra("s_sid", intentValue);
                        if (loginRequired.equals("1")) {
                            if (MyApplication.getInstance().userId.equals("0")) {
                                intent9.putExtra("from","choice9");
                                intent9.setClass(TabMainActivity.this, UserLoginActivity.class);
                            } else {
                                intent9.setClass(TabMainActivity.this, SongListActivity.class);
                            }
                        } else {
                            intent9.setClass(TabMainActivity.this, SongListActivity.class);
                        }
                        startActivity(intent9);
                        break;
                    case "10":
                        Intent intent10 = new Intent();
                        if (loginRequired.equals("1")) {
                            if (MyApplication.getInstance().userId.equals("0")) {
                                intent10.putExtra("from","choice10");
                                intent10.setClass(TabMainActivity.this, UserLoginActivity.class);
                            } else {
                                intent10.setClass(TabMainActivity.this, VipActivity.class);
                            }
                        } else {
                            intent10.setClass(TabMainActivity.this, VipActivity.class);
                        }
                        startActivity(intent10);
                        break;
                    case "6":
                        Intent intent4 = new Intent();
                        intent4.putExtra("sid", intentValue);
                        // The integer from extra is replaced by the string choice6 when login is
                        // needed, since a later extra with the same key overwrites the earlier
                        // one.
                        intent4.putExtra("from", 1);
                        intent4.putExtra("sposition", 0);
                        if (loginRequired.equals("1")) {
                            if (MyApplication.getInstance().userId.equals("0")) {
                                intent4.putExtra("from","choice6");
                                intent4.setClass(TabMainActivity.this, UserLoginActivity.class);
                            } else {
                                SharedPreferencesUtil.putData("currplayingpos", "0");
                                intent4.setClass(TabMainActivity.this, SongPlayActivity.class);
                            }
                        } else {
                            SharedPreferencesUtil.putData("currplayingpos", "0");
                            intent4.setClass(TabMainActivity.this, SongPlayActivity.class);
                        }
                        startActivity(intent4);
                        break;
                    case "11":
                        if (loginRequired.equals("1")) {
                            if (MyApplication.getInstance().userId.equals("0")) {
                                Intent intent11 = new Intent();
                                intent11.putExtra("from","choice11");
                                intent11.setClass(TabMainActivity.this, UserLoginActivity.class);
                                // Login for types 11 and 12 is started for a result;
                                // onActivityResult replays intentValue only when the login screen
                                // returns the same code it was started with.
                                startActivityForResult(intent11,10011);
                            } else {
                                playVinylAlbum(intentValue);
                            }
                        } else {
                            playVinylAlbum(intentValue);
                        }
                        break;
                    case "12":
                        if (loginRequired.equals("1")) {
                            if (MyApplication.getInstance().userId.equals("0")) {
                                Intent intent12 = new Intent();
                                intent12.putExtra("from","choice12");
                                intent12.setClass(TabMainActivity.this, UserLoginActivity.class);
                                startActivityForResult(intent12,10012);
                            } else {
                                playMusicData(intentValue);
                            }
                        } else {
                            playMusicData(intentValue);
                        }
                        break;
                    case "13":
                        Intent intent13 = new Intent();
                        if (loginRequired.equals("1")) {
                            if (MyApplication.getInstance().userId.equals("0")) {
                                intent13.putExtra("from","choice13");
                                intent13.setClass(TabMainActivity.this, UserLoginActivity.class);
                            } else {
                                // A missing or empty index becomes "0".
                                if(intentValue==null||intentValue.isEmpty()){
                                    intentValue = "0";
                                }
                                intent13.putExtra("newStyleIndex",intentValue);
                                intent13.setClass(TabMainActivity.this, VinyChoiceActivity.class);
                            }
                        } else {
                            if(intentValue==null||intentValue.isEmpty()){
                                intentValue = "0";
                            }
                            intent13.putExtra("newStyleIndex",intentValue);
                            intent13.setClass(TabMainActivity.this, VinyChoiceActivity.class);
                        }
                        startActivity(intent13);
                        break;
                    case "-1":
                        break;
                    default:
                        Toast.makeText(TabMainActivity.this, "您当前使用的版本过低，请到应用市场下载最新版本", Toast.LENGTH_SHORT).show();
                }


            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }
}
