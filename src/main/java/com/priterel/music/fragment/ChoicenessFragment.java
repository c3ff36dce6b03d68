/*
 * Shows a home page of two rows with up to six recommendation tiles each, inside one horizontal
 * scroller, fills the tiles from a recommendation response and opens whatever a tile points to.
 * onCreateView binds the six slots of each row into lists indexed in slot order, wires focus and
 * click handling to this fragment, and queues message 30001 on messageHandler. That message either
 * parses a cached response, when a non-zero expire value is stored, or calls loadRecommendations.
 * Both network loaders fill topList and bottomList, save the body and its expire value for the
 * next cache check, and send message 1000, which renders every slot on the handler's thread. Focus
 * changes scale and highlight tiles and record focusedView, which onKeyDown reads to shake edge
 * tiles; clicks go through openListItem to openChoiceItem, which routes by intent type through
 * login and VIP checks.
 */
package com.priterel.music.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.SongListActivity;
import com.priterel.music.activity.SongPlayActivity;
import com.priterel.music.activity.TabMainActivity;
import com.priterel.music.activity.TopicMVActivity;
import com.priterel.music.activity.UserLoginActivity;
import com.priterel.music.activity.VideoPlayActivity;
import com.priterel.music.activity.VinyChoiceActivity;
import com.priterel.music.activity.VipActivity;
import com.priterel.music.activity.WebActivity;
import com.priterel.music.model.HomeChoicnessModel;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.utils.BitmapUtils;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.UrlCache;
import com.priterel.music.view.AnimationHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the focus and click listener for every tile and for the retry button, so onFocusChange
 * and onClick both dispatch on view ids. onKeyDown overrides IFragmentBase, not a Fragment
 * callback, so it runs only when a caller forwards key events to it.
 */
public class ChoicenessFragment extends Fragment implements IFragmentBase, View.OnFocusChangeListener, View.OnClickListener{

    /**
     * Host activity, cast in onCreateView, so that method throws ClassCastException if the
     * fragment sits in any other activity type. It supplies the user type, the focus setup and the
     * album and music playback used by openChoiceItem.
     */
    public TabMainActivity mainActivity;
    /**
     * Tile that holds focus, as recorded by the focus handlers: frameView1 to frameView6 for the
     * top row, bottomFrame1 to bottomFrame6 for the bottom row, or null once focus leaves.
     * onKeyDown compares it by identity to decide whether to shake a tile.
     */
    public View focusedView;
    /**
     * Clickable, focusable top-row tiles bound from ids view1 to view6; their ids drive onClick
     * and onFocusChange.
     */
    public View itemView1, itemView2, itemView3, itemView4, itemView5, itemView6;
    /**
     * Per-slot views of the top row: the main image, the cover layer drawn over it, the frame that
     * is shown or hidden and scaled on focus, and the title. Each group of six is also copied, in
     * slot order, into one of the lists below.
     */
    public ImageView iconView1, iconView2, iconView3, iconView4, iconView5, iconView6;
    public ImageView coverView1, coverView2, coverView3, coverView4, coverView5, coverView6;
    public FrameLayout frameView1, frameView2, frameView3, frameView4, frameView5, frameView6;
    public TextView titleView1, titleView2, titleView3, titleView4, titleView5, titleView6;
    /**
     * buttonFrames are the focusable, clickable bottom-row tiles whose width comes from v_width.
     * bottomFrames are their containers, hidden when the bottom list is short and scaled or shaken
     * on focus. bottomIcons show the rounded images.
     */
    public FrameLayout buttonFrame1, buttonFrame2, buttonFrame3, buttonFrame4, buttonFrame5, buttonFrame6;
    public FrameLayout bottomFrame1, bottomFrame2, bottomFrame3, bottomFrame4, bottomFrame5, bottomFrame6;
    public ImageView bottomIcon1, bottomIcon2, bottomIcon3, bottomIcon4, bottomIcon5, bottomIcon6;
    /**
     * Scroller that holds both rows. It is hidden while netErrorLayout shows, and onFocusChange
     * scrolls it so that the first and last tiles stay in view.
     */
    public HorizontalScrollView rootScroll;
    public FrameLayout netErrorLayout;
    public TextView retryButton;
    /**
     * Built in onCreate and used to parse both cached and network responses into
     * HomeChoicnessModel.
     */
    public Gson gson;
    /**
     * Top-row entries from data.onelist, where index i feeds slot i+1. Every successful load
     * replaces the whole list, and it stays null until the first such load.
     */
    public ArrayList<HomeChoicnessModel.ChoicenessBean> topList;
    /**
     * Bottom-row entries from data.twolist, where index i feeds bottom slot i+1, replaced in the
     * same way as topList.
     */
    public ArrayList<HomeChoicnessModel.ChoicenessBean> bottomList;
    /**
     * Index i of each of these lists holds the view for slot i+1, so the render loop and
     * openListItem reach the six slots with the same index they use for topList and bottomList.
     * onCreateView clears and refills them, so after a view is recreated they never point at views
     * from an older layout.
     */
    public ArrayList<View> frameViews = new ArrayList<>();
    public ArrayList<View> bottomFrames = new ArrayList<>();
    public ArrayList<ImageView> iconViews = new ArrayList<>();
    public ArrayList<ImageView> coverViews = new ArrayList<>();
    public ArrayList<TextView> titleViews = new ArrayList<>();
    public ArrayList<ImageView> bottomIcons = new ArrayList<>();
    public ArrayList<FrameLayout> buttonFrames = new ArrayList<>();
    /**
     * Built in onCreate: scales from 1.0 to 1.05 about the centre in 150 ms, and fillAfter keeps
     * the enlarged size until clearAnimation is called.
     */
    public Animation smallScaleAnim;
    /**
     * Scales from 1.0 to 1.08 with the pivot at the bottom centre, so the cover grows upward and
     * sideways while its bottom edge stays put.
     */
    public Animation largeScaleAnim;
    /**
     * Set to true by message 1000. Message 4000 shows the error page only while this is false, so
     * a failed refresh never hides content that is already on screen. onCreateView resets it for
     * each new view.
     */
    public boolean dataLoaded = false;
    /**
     * Read from mainActivity.getFromType() in onCreateView. A value above zero bypasses the cached
     * response in message 30001, and any non-zero value bypasses the locally stored slot bitmaps
     * in message 1000.
     */
    public int userType;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * all slot rendering runs through it, so network callbacks only need to send message 1000. Its
     * cases touch view fields, so messages 30001 and 1000 need onCreateView to have bound those
     * views first.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //加载失败，显示网络错误页
                case 4000:
                    // After a successful render the content stays visible even if a later load
                    // fails.
                    if (!dataLoaded) {
                        rootScroll.setVisibility(View.GONE);
                        netErrorLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                //优先读取未过期的缓存数据，否则从网络加载
                case 30001:
                    // choiexpire holds the response's expire value, stored by both network
                    // loaders, and defaults to 0 when nothing has been stored yet. The value is
                    // passed to UrlCache as the version of the cached body.
                    int currVersion = (int)SharedPreferencesUtil.getParam("choiexpire",0);
                    // Any userType above zero always goes to the network. Example: userType 2 with
                    // a stored expire of 3600 gives currVersion 0, so loadRecommendations runs.
                    if (userType > 0) {
                        currVersion = 0;
                    }
                    if (currVersion != 0) {
                        // The key is the same URL string under which both loaders save their
                        // bodies, so a response from either endpoint is read back here.
                        String result =
                                UrlCache.getCache(getActivity(),"http://api.music.example/index/recommendvip",currVersion);
                        // A null or empty cache result falls back to the network. If the cached
                        // text parses to null, nothing is rendered and no request is made.
                        if (result != null && !result.isEmpty()) {
                            if (!result.isEmpty()) {
                                HomeChoicnessModel choicenessModel = gson.fromJson(result,HomeChoicnessModel.class);
                                if (choicenessModel != null) {
                                    topList = choicenessModel.data.onelist;
                                    bottomList = choicenessModel.data.twolist;
                                    // Rendering is queued behind the current message, so both
                                    // lists are assigned before case 1000 reads them. Only
                                    // duration is restored from the cache here; admax and record
                                    // are stored only by loadRecommendations.
                                    messageHandler.sendEmptyMessage(1000);
                                    if (choicenessModel.data.duration != null) {
                                        SharedPreferencesUtil.setParam("conf_record_dur",choicenessModel.data.duration);
                                    }
                                }
                            }
                        }else{
                            loadRecommendations();
                        }
                    }else{
                        loadRecommendations();
                    }
                    break;
                //刷新推荐位
                case 1000:
                    // The loaded flag is set and the content shown before any slot is filled, so
                    // an exception in a later slot cannot bring the error page back.
                    dataLoaded = true;
                    rootScroll.setVisibility(View.VISIBLE);
                    netErrorLayout.setVisibility(View.GONE);
                    // A null or empty top list leaves the top frames as they already are, whether
                    // hidden or showing older data.
                    if (topList != null && topList.size() > 0) {
                        // There are exactly six slots: entries after the sixth are ignored and
                        // slots beyond the list size are set to GONE. Example: four entries show
                        // slots 1 to 4 and collapse slots 5 and 6.
                        for (int i = 0; i < 6; i++) {
                            if (i < topList.size()) {
                                frameViews.get(i).setVisibility(View.VISIBLE);
                                // The title width comes from v_width in dp, converted by
                                // DeviceUtils.dip2px. Example: "120" gives the pixel width for 120
                                // dp on this screen.
                                ViewGroup.LayoutParams layoutParams = titleViews.get(i).getLayoutParams();
                                try {
                                    String widthText = topList.get(i).v_width;
                                    layoutParams.width = DeviceUtils
                                            .dip2px(getActivity(), Integer.parseInt(widthText));
                                }catch(Exception e){
                                    // A missing or non-numeric v_width, such as null or "abc",
                                    // makes parseInt throw. The title then gets a 10-pixel width
                                    // and is hidden, but the slot itself stays visible.
                                    layoutParams.width = 10;
                                    titleViews.get(i).setVisibility(View.INVISIBLE);
                                    e.printStackTrace();
                                }
                                titleViews.get(i).setLayoutParams(layoutParams);
                                // The title text is the entry name with two leading spaces.
                                titleViews.get(i).setText("  "+topList.get(i).v_name);
                                try{
                                    // A local bitmap is used only when the cache directory exists
                                    // and userType is 0. Example: slot index 2 reads the file
                                    // "a02" in that directory. If the file is missing or will not
                                    // decode, Glide loads v_pic_url, skipping the memory cache,
                                    // storing source data on disk and running at high priority.
                                    // Glide.with(this fragment) ties each request to the
                                    // fragment's lifecycle.
                                    if (FileUtils.getCacheDirPath(getActivity()) != null && userType == 0){
                                        String bmpPath = FileUtils.getCacheDirPath(getActivity())+"/a0"+i;
                                        if (FileUtils.fileExists(bmpPath)) {
                                            Bitmap bitmap = BitmapUtils.decodeFile(bmpPath);
                                            if (bitmap != null){
                                                iconViews.get(i).setImageBitmap(bitmap);
                                                // Only this local-file path marks the icon VISIBLE;
                                                // the Glide paths leave its visibility as the layout
                                                // set it.
                                                iconViews.get(i).setVisibility(View.VISIBLE);
                                            }else{
                                                Glide.with(ChoicenessFragment.this)
                                                        .load(topList.get(i).v_pic_url)
                                                        .skipMemoryCache(true)
                                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                        .priority(Priority.HIGH)
                                                        .into(iconViews.get(i));
                                            }
                                        } else{
                                            Glide.with(ChoicenessFragment.this)
                                                    .load(topList.get(i).v_pic_url)
                                                    .skipMemoryCache(true)
                                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                    .priority(Priority.HIGH)
                                                    .into(iconViews.get(i));
                                        }
                                    }else{
                                        Glide.with(ChoicenessFragment.this)
                                                .load(topList.get(i).v_pic_url)
                                                .skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .priority(Priority.HIGH)
                                                .into(iconViews.get(i));
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                                // The cover layer loads only when v_pic_layer is non-empty;
                                // otherwise the cover view keeps whatever image it already had.
                                if (!topList.get(i).v_pic_layer.isEmpty()) {
                                    try{
                                        if (FileUtils.getCacheDirPath(getActivity()) != null && userType == 0){
                                            // The cover uses the same local-file-or-Glide rules
                                            // with file "ac0" plus the index, but without the high
                                            // priority.
                                            String bmpPath = FileUtils.getCacheDirPath(getActivity())+"/ac0"+i;
                                            if (FileUtils.fileExists(bmpPath)) {
                                                Bitmap bitmap = BitmapUtils.decodeFile(bmpPath);
                                                if (bitmap != null){
                                                    coverViews.get(i).setImageBitmap(bitmap);
                                                }else{
                                                    Glide.with(ChoicenessFragment.this)
                                                            .load(topList.get(i).v_pic_layer)
                                                            .skipMemoryCache(true)
                                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                            .into(coverViews.get(i));
                                                }
                                            } else{
                                                Glide.with(ChoicenessFragment.this)
                                                        .load(topList.get(i).v_pic_layer)
                                                        .skipMemoryCache(true)
                                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                        .into(coverViews.get(i));
                                            }
                                        }else{
                                            Glide.with(ChoicenessFragment.this)
                                                    .load(topList.get(i).v_pic_layer)
                                                    .skipMemoryCache(true)
                                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                    .into(coverViews.get(i));
                                        }
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                frameViews.get(i).setVisibility(View.GONE);
                            }
                        }
                    }
                    // The bottom row follows the same pattern: null or empty leaves it untouched,
                    // and slots beyond the list size collapse.
                    if (bottomList != null && bottomList.size() > 0) {
                        for (int i = 0; i < 6; i++) {
                            if (i < bottomList.size()) {
                                bottomFrames.get(i).setVisibility(View.VISIBLE);
                                try{
                                    if (FileUtils.getCacheDirPath(getActivity()) != null && userType == 0){
                                        // The index is copied into a final local because the Glide
                                        // callback runs later, after the loop has moved i on, and
                                        // must still write into the slot whose request it answers.
                                        final int slot = i;
                                        String bmpPath = FileUtils.getCacheDirPath(getActivity())+"/b0"+i;
                                        if (FileUtils.fileExists(bmpPath)) {
                                            Bitmap bitmap = BitmapUtils.decodeFile(bmpPath);
                                            if (bitmap != null){
                                                // Every bottom image goes through
                                                // BitmapUtils.toRoundCorner with 3 as its last
                                                // argument. This is why the Glide paths load
                                                // asBitmap into a SimpleTarget instead of straight
                                                // into the ImageView: the rounding has to be applied
                                                // before display.
                                                bottomIcons.get(i)
                                                        .setImageBitmap(BitmapUtils.toRoundCorner(bitmap,getActivity(),3));
                                            }else{
                                                Glide.with(ChoicenessFragment.this)
                                                        .load(bottomList.get(i).v_pic_url)
                                                        .asBitmap()
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(Bitmap resource,
                                                                          GlideAnimation<? super Bitmap> glideAnimation) {
                                                                bottomIcons.get(slot)
                                                                        .setImageBitmap(
                                                                                BitmapUtils.toRoundCorner(
                                                                                        resource,getActivity(),3));
                                                            }
                                                        });
                                            }
                                        } else{
                                            Glide.with(ChoicenessFragment.this)
                                                    .load(bottomList.get(i).v_pic_url)
                                                    .asBitmap()
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource,
                                                                      GlideAnimation<? super Bitmap> glideAnimation) {
                                                            bottomIcons.get(slot)
                                                                    .setImageBitmap(
                                                                            BitmapUtils.toRoundCorner(
                                                                                    resource,getActivity(),3));
                                                        }
                                                    });
                                        }
                                    }else{
                                        final int slot = i;
                                        Glide.with(ChoicenessFragment.this)
                                                .load(bottomList.get(i).v_pic_url)
                                                .asBitmap()
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource,
                                                                  GlideAnimation<? super Bitmap> glideAnimation) {
                                                        bottomIcons.get(slot)
                                                                .setImageBitmap(
                                                                        BitmapUtils.toRoundCorner(resource,getActivity(),3));
                                                    }
                                                });
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                                // The bottom tile's width comes from v_width in dp, the same way
                                // as the top titles.
                                ViewGroup.LayoutParams layoutParams = buttonFrames.get(i).getLayoutParams();
                                try{
                                    String widthText = bottomList.get(i).v_width;
                                    layoutParams.width = DeviceUtils.dip2px(getActivity(), Integer.parseInt(widthText));
                                }catch(Exception e){
                                    // On a bad v_width the tile becomes INVISIBLE, so it keeps its
                                    // place in the row, and its layout width stays as the layout
                                    // gave it.
                                    buttonFrames.get(i).setVisibility(View.INVISIBLE);
                                    e.printStackTrace();
                                }
                                buttonFrames.get(i).setLayoutParams(layoutParams);
                            }else{
                                // Bottom slots beyond the list size collapse with GONE.
                                bottomFrames.get(i).setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs once per fragment instance, before any view exists. Registering here and
        // unregistering in onDestroy keeps the EventBus subscription alive across view recreation.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        gson = new GsonBuilder().disableHtmlEscaping().create();
        // Scales 1.0 to 1.05 on both axes about the view's centre (0.5, 0.5 relative to itself).
        smallScaleAnim = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
        smallScaleAnim.setDuration(150);
        smallScaleAnim.setFillAfter(true);
        smallScaleAnim.setFillBefore(false);

        // Scales 1.0 to 1.08 with its pivot at the horizontal centre and the bottom edge (1.0
        // relative to itself).
        largeScaleAnim = new ScaleAnimation(1.0f, 1.08f, 1.0f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 1.0f);
        largeScaleAnim.setDuration(150);
        largeScaleAnim.setFillAfter(true);
        largeScaleAnim.setFillBefore(false);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to Fragment; the visibility hint starts no loading, since loading starts
        // from onCreateView.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = null;
        // When DeviceUtils.getTotalMemory reports more than 450, the fragment_choiceness layout is
        // used; otherwise fragment_choiceness_rightangle. Both must provide every id looked up
        // below.
        if (DeviceUtils.getTotalMemory(getActivity()) > 450) {
            ret = inflater.inflate(R.layout.fragment_choiceness,container,false);
        }else {
            ret = inflater.inflate(R.layout.fragment_choiceness_rightangle,container,false);
        }
        rootScroll = (HorizontalScrollView) ret.findViewById(R.id.root_hsl);
        // The view lists are fields that live as long as the fragment, while this method can run
        // again for a new view. Clearing them keeps index i pointing at the new slot i+1; without
        // it, the old views would stay at indexes 0 to 5.
        dataLoaded = false;
        frameViews.clear();
        bottomFrames.clear();
        iconViews.clear();
        coverViews.clear();
        titleViews.clear();
        bottomIcons.clear();
        buttonFrames.clear();
        mainActivity = (TabMainActivity) getActivity();

        itemView1 = ret.findViewById(R.id.view1);
        itemView2 = ret.findViewById(R.id.view2);
        itemView3 = ret.findViewById(R.id.view3);
        itemView4 = ret.findViewById(R.id.view4);
        itemView5 = ret.findViewById(R.id.view5);
        itemView6 = ret.findViewById(R.id.view6);

        iconView1 = (ImageView) ret.findViewById(R.id.iv1);
        iconView2 = (ImageView) ret.findViewById(R.id.iv2);
        iconView3 = (ImageView) ret.findViewById(R.id.iv3);
        iconView4 = (ImageView) ret.findViewById(R.id.iv4);
        iconView5 = (ImageView) ret.findViewById(R.id.iv5);
        iconView6 = (ImageView) ret.findViewById(R.id.iv6);

        iconViews.add(iconView1);
        iconViews.add(iconView2);
        iconViews.add(iconView3);
        iconViews.add(iconView4);
        iconViews.add(iconView5);
        iconViews.add(iconView6);

        // The fragment listens to focus on the six top tiles and scales and highlights them
        // through applyFocusWithLabel.
        itemView1.setOnFocusChangeListener(this);
        itemView2.setOnFocusChangeListener(this);
        itemView3.setOnFocusChangeListener(this);
        itemView4.setOnFocusChangeListener(this);
        itemView5.setOnFocusChangeListener(this);
        itemView6.setOnFocusChangeListener(this);

        // Pressing down from the first top tile moves focus to the first bottom tile.
        itemView1.setNextFocusDownId(R.id.fl_b1);

        itemView1.setOnClickListener(this);
        itemView2.setOnClickListener(this);
        itemView3.setOnClickListener(this);
        itemView4.setOnClickListener(this);
        itemView5.setOnClickListener(this);
        itemView6.setOnClickListener(this);

        coverView1 = (ImageView) ret.findViewById(R.id.iv1_cover);
        coverView2 = (ImageView) ret.findViewById(R.id.iv2_cover);
        coverView3 = (ImageView) ret.findViewById(R.id.iv3_cover);
        coverView4 = (ImageView) ret.findViewById(R.id.iv4_cover);
        coverView5 = (ImageView) ret.findViewById(R.id.iv5_cover);
        coverView6 = (ImageView) ret.findViewById(R.id.iv6_cover);

        coverViews.add(coverView1);
        coverViews.add(coverView2);
        coverViews.add(coverView3);
        coverViews.add(coverView4);
        coverViews.add(coverView5);
        coverViews.add(coverView6);

        frameView1 = (FrameLayout) ret.findViewById(R.id.fview1);
        frameView2 = (FrameLayout) ret.findViewById(R.id.fview2);
        frameView3 = (FrameLayout) ret.findViewById(R.id.fview3);
        frameView4 = (FrameLayout) ret.findViewById(R.id.fview4);
        frameView5 = (FrameLayout) ret.findViewById(R.id.fview5);
        frameView6 = (FrameLayout) ret.findViewById(R.id.fview6);

        frameViews.add(frameView1);
        frameViews.add(frameView2);
        frameViews.add(frameView3);
        frameViews.add(frameView4);
        frameViews.add(frameView5);
        frameViews.add(frameView6);

        titleView1 = (TextView) ret.findViewById(R.id.tv1);
        titleView2 = (TextView) ret.findViewById(R.id.tv2);
        titleView3 = (TextView) ret.findViewById(R.id.tv3);
        titleView4 = (TextView) ret.findViewById(R.id.tv4);
        titleView5 = (TextView) ret.findViewById(R.id.tv5);
        titleView6 = (TextView) ret.findViewById(R.id.tv6);

        titleViews.add(titleView1);
        titleViews.add(titleView2);
        titleViews.add(titleView3);
        titleViews.add(titleView4);
        titleViews.add(titleView5);
        titleViews.add(titleView6);

        buttonFrame1 = (FrameLayout) ret.findViewById(R.id.fl_b1);
        buttonFrame2 = (FrameLayout) ret.findViewById(R.id.fl_b2);
        buttonFrame3 = (FrameLayout) ret.findViewById(R.id.fl_b3);
        buttonFrame4 = (FrameLayout) ret.findViewById(R.id.fl_b4);
        buttonFrame5 = (FrameLayout) ret.findViewById(R.id.fl_b5);
        buttonFrame6 = (FrameLayout) ret.findViewById(R.id.fl_b6);

        buttonFrames.add(buttonFrame1);
        buttonFrames.add(buttonFrame2);
        buttonFrames.add(buttonFrame3);
        buttonFrames.add(buttonFrame4);
        buttonFrames.add(buttonFrame5);
        buttonFrames.add(buttonFrame6);

        // The bottom tiles report focus to onFocusChange, which scales their containers and
        // records focusedView.
        buttonFrame1.setOnFocusChangeListener(this);
        buttonFrame2.setOnFocusChangeListener(this);
        buttonFrame3.setOnFocusChangeListener(this);
        buttonFrame4.setOnFocusChangeListener(this);
        buttonFrame5.setOnFocusChangeListener(this);
        buttonFrame6.setOnFocusChangeListener(this);

        buttonFrame1.setOnClickListener(this);
        buttonFrame2.setOnClickListener(this);
        buttonFrame3.setOnClickListener(this);
        buttonFrame4.setOnClickListener(this);
        buttonFrame5.setOnClickListener(this);
        buttonFrame6.setOnClickListener(this);

        bottomFrame1 = (FrameLayout) ret.findViewById(R.id.viewb1);
        bottomFrame2 = (FrameLayout) ret.findViewById(R.id.viewb2);
        bottomFrame3 = (FrameLayout) ret.findViewById(R.id.viewb3);
        bottomFrame4 = (FrameLayout) ret.findViewById(R.id.viewb4);
        bottomFrame5 = (FrameLayout) ret.findViewById(R.id.viewb5);
        bottomFrame6 = (FrameLayout) ret.findViewById(R.id.viewb6);

        bottomFrames.add(bottomFrame1);
        bottomFrames.add(bottomFrame2);
        bottomFrames.add(bottomFrame3);
        bottomFrames.add(bottomFrame4);
        bottomFrames.add(bottomFrame5);
        bottomFrames.add(bottomFrame6);

        bottomIcon1 = (ImageView) ret.findViewById(R.id.ivb1);
        bottomIcon2 = (ImageView) ret.findViewById(R.id.ivb2);
        bottomIcon3 = (ImageView) ret.findViewById(R.id.ivb3);
        bottomIcon4 = (ImageView) ret.findViewById(R.id.ivb4);
        bottomIcon5 = (ImageView) ret.findViewById(R.id.ivb5);
        bottomIcon6 = (ImageView) ret.findViewById(R.id.ivb6);

        bottomIcons.add(bottomIcon1);
        bottomIcons.add(bottomIcon2);
        bottomIcons.add(bottomIcon3);
        bottomIcons.add(bottomIcon4);
        bottomIcons.add(bottomIcon5);
        bottomIcons.add(bottomIcon6);

        netErrorLayout = (FrameLayout)ret.findViewById(R.id.fl_neterror);
        retryButton = (TextView)ret.findViewById(R.id.tv_retry);
        // The retry button changes its background on focus and reloads from the VIP endpoint when
        // clicked. Up from it goes to the view with id main_view2.
        retryButton.setOnFocusChangeListener(this);
        retryButton.setOnClickListener(this);
        retryButton.setNextFocusUpId(R.id.main_view2);

        // Right from the last top tile goes to the first bottom tile, and left from that tile goes
        // back, so the two rows join into one path for the D-pad.
        itemView6.setNextFocusRightId(R.id.fl_b1);
        buttonFrame1.setNextFocusLeftId(R.id.view6);

        // userType must be read before the queued 30001 message is handled, because that message
        // and message 1000 branch on it.
        userType = mainActivity.getFromType();
        // DeviceUtils.getNetworkType returns "ACCESS_TYPE_ERROR" when there is no connection. In
        // that case only a toast asking the user to check the network is shown, and the host's
        // setupFocusDown is skipped.
        if (DeviceUtils.getNetworkType(getActivity()).equals("ACCESS_TYPE_ERROR")){
            Toast.makeText(getActivity(),"请检查网络，或稍后重试",Toast.LENGTH_SHORT).show();
        }else{
            mainActivity.setupFocusDown();
        }
        // Queued whether online or not, so an unexpired cached response still renders offline.
        // Without a usable cache, loadRecommendations shows the error page.
        messageHandler.sendEmptyMessage(30001);
        // Left from the first top tile targets the tile itself, so focus stays put. onKeyDown can
        // then shake frameView1 as feedback.
        itemView1.setNextFocusLeftId(R.id.view1);
        return ret;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so a destroyed fragment gets no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end tracking for the analytics agent, paired with the page-start call in onResume.
        MobclickAgent.onPageEnd("ChoicenessFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start tracking, paired with the page-end call in onPause.
        MobclickAgent.onPageStart("ChoicenessFragment");
    }

    /**
     * Fetches the standard recommendation endpoint. Offline it shows only the error page. Online
     * it shows the content area first, then requests asynchronously; a 200 response updates both
     * lists, the cache and several settings, and ends with message 1000.
     */
    public void loadRecommendations(){
        if (DeviceUtils.getNetworkType(getActivity()).equals("ACCESS_TYPE_ERROR")){
            rootScroll.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
        }else {
            rootScroll.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
            try {
                RequestParams params = new RequestParams(getActivity());
                // OKUtils delivers the result through Func1.onResult. The lists are assigned
                // there, and rendering is left to messageHandler.
                OKUtils.getInstance().request("https://api.music.example/index/recommend", params, new OKUtils.Func1() {
                    @Override
                    public void onResult(HttpResult result) {
                        // A non-200 code shows the server's message as a toast; the body is not
                        // parsed and the lists keep their previous values.
                        if (result.getCode() == 200) {
                            HomeChoicnessModel choicenessModel =
                                    gson.fromJson(result.getBody().toString(), HomeChoicnessModel.class);
                            if (choicenessModel != null) {
                                topList = choicenessModel.data.onelist;
                                bottomList = choicenessModel.data.twolist;
                                // The expire value stored here is what message 30001 reads next
                                // time to decide whether the cache can be used.
                                SharedPreferencesUtil.setParam("choiexpire", choicenessModel.expire);
                                // The body is saved under the VIP endpoint URL, the key that
                                // message 30001 reads.
                                UrlCache.saveCache(getActivity(), result.getBody().toString(), "http://api.music.example/index/recommendvip");
                                // Only this loader stores admax under conf_load_ad and, when
                                // present, record and duration under conf_mrecord and
                                // conf_record_dur.
                                SharedPreferencesUtil.setParam("conf_load_ad", choicenessModel.data.admax);
                                if (choicenessModel.data.record != null) {
                                    SharedPreferencesUtil.setParam("conf_mrecord", choicenessModel.data.record);
                                }
                                if (choicenessModel.data.duration != null) {
                                    SharedPreferencesUtil.setParam("conf_record_dur", choicenessModel.data.duration);
                                }
                                // Rendering goes through the handler, so the view updates run on
                                // its looper whatever thread delivered the callback.
                                messageHandler.sendEmptyMessage(1000);
                            }

                        } else {
                            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while building or sending the request are only logged; neither
                // the error page nor a toast is shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads from the VIP recommendation endpoint, triggered by the retry button. It updates the
     * lists, the expire value and the cache in the same way as loadRecommendations, but stores
     * none of the admax, record or duration settings. Offline it does nothing, so the error page
     * stays up for another retry.
     */
    public void reloadVipRecommendations(){
        if (!DeviceUtils.getNetworkType(getActivity()).equals("ACCESS_TYPE_ERROR")){
            rootScroll.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
            try{
                RequestParams params = new RequestParams(getActivity());
                OKUtils.getInstance().request("https://api.music.example/index/recommendvip", params, new OKUtils.Func1() {
                    @Override
                    public void onResult(HttpResult result) {
                        if (result.getCode() == 200) {
                            HomeChoicnessModel choicenessModel =
                                    gson.fromJson(result.getBody().toString(),HomeChoicnessModel.class);
                            if (choicenessModel != null) {
                                topList = choicenessModel.data.onelist;
                                bottomList = choicenessModel.data.twolist;
                                // Storing expire and the body here keeps the next launch's cache
                                // check in step with this response.
                                SharedPreferencesUtil.setParam("choiexpire", choicenessModel.expire);
                                UrlCache.saveCache(getActivity(), result.getBody().toString(), "http://api.music.example/index/recommendvip");
                                messageHandler.sendEmptyMessage(1000);
                            }
                        } else {
                            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps each tile id to its list and index, logs an analytics event named after the row and
     * slot, and delegates to openListItem, which ignores slots that have no entry.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view1:
                MobclickAgent.onEvent(getActivity(), "INDEX_01_01");
                openListItem(topList,0);
                break;
            case R.id.view2:
                MobclickAgent.onEvent(getActivity(), "INDEX_01_02");
                openListItem(topList,1);
                break;
            case R.id.view3:
                MobclickAgent.onEvent(getActivity(), "INDEX_01_03");
                openListItem(topList,2);
                break;
            case R.id.view4:
                openListItem(topList,3);
                MobclickAgent.onEvent(getActivity(), "INDEX_01_04");
                break;
            case R.id.view5:
                MobclickAgent.onEvent(getActivity(), "INDEX_01_05");
                openListItem(topList,4);
                break;
            case R.id.view6:
                MobclickAgent.onEvent(getActivity(), "INDEX_01_06");
                openListItem(topList,5);
                break;
            case R.id.fl_b1:
                MobclickAgent.onEvent(getActivity(), "INDEX_02_01");
                openListItem(bottomList,0);
                break;
            case R.id.fl_b2:
                MobclickAgent.onEvent(getActivity(), "INDEX_02_02");
                openListItem(bottomList,1);
                break;
            case R.id.fl_b3:
                MobclickAgent.onEvent(getActivity(), "INDEX_02_03");
                openListItem(bottomList,2);
                break;
            case R.id.fl_b4:
                MobclickAgent.onEvent(getActivity(), "INDEX_02_04");
                openListItem(bottomList,3);
                break;
            case R.id.fl_b5:
                MobclickAgent.onEvent(getActivity(), "INDEX_02_05");
                openListItem(bottomList,4);
                break;
            case R.id.fl_b6:
                MobclickAgent.onEvent(getActivity(), "INDEX_02_06");
                openListItem(bottomList,5);
                break;
            // Retry reloads from the VIP endpoint, not through loadRecommendations.
            case R.id.tv_retry:
                reloadVipRecommendations();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent msgEvent) {
        switch (msgEvent.getEventType()) {
            default:
                break;
        }
    }

    /**
     * Handles focus for every tile and for the retry button. Top tiles go through
     * applyFocusWithLabel, which records focusedView itself; bottom tiles record their container
     * here before calling applyFocus. The scroll calls in the cases for tiles 5 and 6 run on focus
     * loss as well as on gain.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.view1:
                if (hasFocus) {
                    // Focusing the first top tile scrolls back to the start of the row.
                    rootScroll.smoothScrollTo(0,0);
                }
                applyFocusWithLabel(hasFocus,itemView1,frameView1,smallScaleAnim,coverView1,largeScaleAnim,titleView1);
                break;
            case R.id.view2:
                applyFocusWithLabel(hasFocus,itemView2,frameView2,smallScaleAnim,coverView2,largeScaleAnim,titleView2);
                break;
            case R.id.view3:
                applyFocusWithLabel(hasFocus,itemView3,frameView3,smallScaleAnim,coverView3,largeScaleAnim,titleView3);
                break;
            case R.id.view4:
                applyFocusWithLabel(hasFocus,itemView4,frameView4,smallScaleAnim,coverView4,largeScaleAnim,titleView4);
                break;
            case R.id.view5:
                // Scrolls only when tile 5 is the last top tile. scrollTo clamps to the scroll
                // range, so the frame's right edge moves the view to the far end. Example: with
                // five entries focusing tile 5 scrolls; with six it does not, and tile 6 does
                // instead.
                if (topList != null && topList.size() == 5) {
                    rootScroll.scrollTo(frameView5.getRight(),0);
                }
                applyFocusWithLabel(hasFocus,itemView5,frameView5,smallScaleAnim,coverView5,largeScaleAnim,titleView5);
                break;
            case R.id.view6:
                if (topList != null && topList.size() == 6) {
                    rootScroll.scrollTo(frameView6.getRight(),0);
                }
                applyFocusWithLabel(hasFocus,itemView6,frameView6,smallScaleAnim,coverView6,largeScaleAnim,titleView6);
                break;
        // The first bottom tile also scrolls to the start, and focusedView records the container
        // bottomFrame1 rather than the button frame, because onKeyDown compares against the
        // containers.
        case R.id.fl_b1:
                if (hasFocus) {
                    rootScroll.smoothScrollTo(0,0);
                    focusedView = bottomFrame1;
                }else{
                    focusedView = null;
                }
                applyFocus(hasFocus,buttonFrame1,bottomFrame1,smallScaleAnim);
                break;
        case R.id.fl_b2:
                if (hasFocus) {
                    focusedView = bottomFrame2;
                }else{
                    focusedView = null;
                }
                applyFocus(hasFocus,buttonFrame2,bottomFrame2,smallScaleAnim);
                break;
        case R.id.fl_b3:
                if (hasFocus) {
                    focusedView = bottomFrame3;
                }else{
                    focusedView = null;
                }
                applyFocus(hasFocus,buttonFrame3,bottomFrame3,smallScaleAnim);
                break;
        case R.id.fl_b4:
                if (hasFocus) {
                    focusedView = bottomFrame4;
                }else{
                    focusedView = null;
                }
                applyFocus(hasFocus,buttonFrame4,bottomFrame4,smallScaleAnim);
                break;
        case R.id.fl_b5:
                // Same rule as the top row: tile 5 scrolls to the end only when the bottom list
                // has exactly five entries.
                if (bottomList != null && bottomList.size() == 5) {
                    rootScroll.scrollTo(bottomFrame5.getRight(),0);
                }
                if (hasFocus) {
                    focusedView = bottomFrame5;
                }else{
                    focusedView = null;
                }
                applyFocus(hasFocus,buttonFrame5,bottomFrame5,smallScaleAnim);
                break;
        case R.id.fl_b6:
                if (bottomList != null && bottomList.size() == 6) {
                    rootScroll.scrollTo(bottomFrame6.getRight(),0);
                }
                if (hasFocus) {
                    focusedView = bottomFrame6;
                }else{
                    focusedView = null;
                }
                applyFocus(hasFocus,buttonFrame6,bottomFrame6,smallScaleAnim);
                break;
            case R.id.tv_retry:
                if (hasFocus) {
                    // The retry button shows focus only by swapping its background drawable; it
                    // has no animation.
                    retryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_main_user_focused));
                }else{
                    retryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_main_user));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shakes a tile as feedback when the D-pad presses against an edge. Returns true to consume
     * the key, and false so normal focus search runs. Any break inside the switch falls through to
     * the final return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the ACTION_DOWN event is handled; key-up events return false.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // While either shake from AnimationHelper is running, the DOWN key is
                    // consumed, so focus cannot move in the middle of a shake. Otherwise a focused
                    // bottom container is shaken and the key consumed; any other focus breaks out
                    // and returns false.
                    if (!AnimationHelper.horizontalShaking  && !AnimationHelper.verticalShaking) {
                        if (focusedView != null && (focusedView == bottomFrame1
                                || focusedView == bottomFrame2 || focusedView == bottomFrame3
                                || focusedView == bottomFrame4 || focusedView == bottomFrame5
                                || focusedView == bottomFrame6)) {
                            AnimationHelper.shakeVertical(focusedView);
                        }else{
                            break;
                        }
                    }else{
                        return true;
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (!AnimationHelper.horizontalShaking  && !AnimationHelper.verticalShaking) {
                        // LEFT shakes only when focusedView is frameView1, which
                        // applyFocusWithLabel records while the first top tile has focus.
                        if (focusedView != null && (focusedView == frameView1)) {
                            AnimationHelper.shakeHorizontal(focusedView);
                        }else{
                            break;
                        }
                    }else{
                        return true;
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (!AnimationHelper.horizontalShaking && !AnimationHelper.verticalShaking){
                        // RIGHT shakes only on bottomFrame6, so it applies only when the bottom
                        // row has six entries. Example: with four entries, right on tile 4 is left
                        // to normal focus search.
                        if (focusedView != null && (focusedView == bottomFrame6)){
                            AnimationHelper.shakeHorizontal(focusedView);
                        }else{
                            break;
                        }
                    }else{
                        return true;
                    }
                    return true;
                default:
                    // Keys not handled here return false.
                    return false;
            }
        }
        return false;
    }

    /**
     * bringToFront lifts the view above its siblings, so the enlarged drawing is not covered by
     * neighbouring tiles. The animation changes only how the view is drawn, not its layout bounds.
     */
    public void startFocusAnimation(View view, Animation animation){
        view.bringToFront();
        view.startAnimation(animation);
    }

    /**
     * onFocusChange passes the clickable tile as frame, the slot's frameView as item and its
     * coverView as icon. On gain, item becomes focusedView, frame gets the highlighted background,
     * item scales by itemAnim, icon by iconAnim, and the title is selected. On loss, focusedView
     * becomes null and everything is undone.
     */
    public void applyFocusWithLabel(boolean hasFocus, View frame, View item, Animation itemAnim,
                                    View icon, Animation iconAnim, TextView title) {
        if (hasFocus) {
            focusedView = item;
            frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
            startFocusAnimation(item,itemAnim);
            startFocusAnimation(icon,iconAnim);
            title.setSelected(true);
        }else{
            focusedView = null;
            // fillAfter keeps the scaled size after the animation ends, so clearAnimation is what
            // returns the views to normal size.
            item.clearAnimation();
            icon.clearAnimation();
            frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
            title.setSelected(false);
        }
    }

    /**
     * The bottom-row version: it highlights frame and scales item on gain and reverses both on
     * loss, but leaves focusedView to the caller.
     */
    public void applyFocus(boolean hasFocus, View frame, View item, Animation itemAnim) {
        if (hasFocus) {
            frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
            startFocusAnimation(item,itemAnim);
        }else{
            frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
            item.clearAnimation();
        }
    }

    /**
     * Opens a tile's target by intent type. Offline it only shows a toast. Most types follow one
     * pattern: when login is required and userId is "0", a login screen opens with a "from" tag
     * naming the type; a logged-in user on a VIP item opens the target only when vipStatus is 1
     * and gets VipActivity otherwise; every other case opens the target directly.
     */
    public void openChoiceItem(String vid, String intentType, String intentPath, String title,
                               String position, String poster, String islogin, String isvip){
        // A missing VIP flag counts as "0", so the isvip.equals checks below are always called on
        // a non-null string.
        if (isvip == null) {
            isvip = "0";
        }
        if (DeviceUtils.getNetworkType(getActivity()).equals("ACCESS_TYPE_ERROR")){
            Toast.makeText(getActivity(),"请检查网络，或稍后重试",Toast.LENGTH_SHORT).show();
        }else if (!intentType.isEmpty()){
            // A VIP item always requires login. Example: isvip "1", islogin "0" and userId "0" end
            // on UserLoginActivity with from "choice1".
            if (isvip.equals("1")) {
                islogin = "1";
            }
            // Types 1 and 2 open the video player and the topic screen, 5 a web page, 6 the song
            // player, 7 to 9 a song list, 10 the VIP screen, 11 and 12 start playback in the host,
            // 13 opens the vinyl style screen, and any other value shows a toast.
            switch (intentType) {
                case "1":
                    // Types 1, 2 and 5 pause the shared AudioPlayer and post a MsgEvent of type
                    // 903 before leaving; types 6 to 13 do neither.
                    AudioPlayer.getInstance().pause();
                    MsgEvent msgEvent = new MsgEvent(903);
                    EventBus.getDefault().post(msgEvent);
                    Intent vidIntent = new Intent();
                    vidIntent.putExtra("vid",vid);
                    vidIntent.putExtra("title",title);
                    vidIntent.putExtra("playpath",intentPath);
                    vidIntent.putExtra("poster",poster);
                    vidIntent.putExtra("vposition",position);
                    if (islogin.equals("1")) {
                        // A userId of "0" sends the user to the login screen; the extras already
                        // added, plus "from" and "isvip", go with that intent.
                        if (MyApplication.getInstance().userId.equals("0")) {
                            vidIntent.putExtra("from","choice1");
                            vidIntent.putExtra("isvip", isvip);
                            vidIntent.setClass(getContext(), UserLoginActivity.class);
                        }else{
                            if (isvip.equals("1")) {
                                if (MyApplication.getInstance().vipStatus == 1) {
                                    vidIntent.setClass(getActivity(), VideoPlayActivity.class);
                                }else{
                                    vidIntent.setClass(getActivity(), VipActivity.class);
                                }
                            }else{
                                vidIntent.setClass(getActivity(), VideoPlayActivity.class);
                            }
                        }
                    }else{
                        vidIntent.setClass(getActivity(), VideoPlayActivity.class);
                    }
                    startActivity(vidIntent);
                    break;
                case "2":
                    AudioPlayer.getInstance().pause();
                    MsgEvent msgEvent2 = new MsgEvent(903);
                    EventBus.getDefault().post(msgEvent2);
                    Intent topicIntent = new Intent();
                    topicIntent.putExtra("title",title);
                    topicIntent.putExtra("topicmvid",intentPath);
                    topicIntent.putExtra("home","2");
                    topicIntent.putExtra("poster",poster);
                    if (islogin.equals("1")) {
                        if (MyApplication.getInstance().userId.equals("0")) {
                            topicIntent.putExtra("from","choice2");
                            topicIntent.putExtra("isvip", isvip);
                            topicIntent.setClass(getContext(), UserLoginActivity.class);
                        }else{
                            if (isvip.equals("1")) {
                                if (MyApplication.getInstance().vipStatus == 1) {
                                    topicIntent.setClass(getActivity(), TopicMVActivity.class);
                                }else{
                                    topicIntent.setClass(getActivity(), VipActivity.class);
                                }
                            }else{
                                topicIntent.setClass(getActivity(), TopicMVActivity.class);
                            }
                        }
                    }else{
                        topicIntent.setClass(getActivity(), TopicMVActivity.class);
                    }
                    startActivity(topicIntent);
                    break;
                case "5":
                    AudioPlayer.getInstance().pause();
                    MsgEvent msgEvent3 = new MsgEvent(903);
                    EventBus.getDefault().post(msgEvent3);
                    Intent urlIntent = new Intent();
                    urlIntent.putExtra("url",intentPath);
                    if (islogin.equals("1")) {
                        if (MyApplication.getInstance().userId.equals("0")) {
                            urlIntent.putExtra("from","choice5");
                            urlIntent.putExtra("isvip", isvip);
                            urlIntent.setClass(getContext(), UserLoginActivity.class);
                        }else{
                            if (isvip.equals("1")) {
                                if (MyApplication.getInstance().vipStatus == 1) {
                                    urlIntent.setClass(getActivity(), WebActivity.class);
                                }else{
                                    urlIntent.setClass(getActivity(), VipActivity.class);
                                }
                            }else{
                                urlIntent.setClass(getActivity(), WebActivity.class);
                            }
                        }
                    }else{
                        urlIntent.setClass(getActivity(), WebActivity.class);
                    }
                    startActivity(urlIntent);
                    break;
                case "6":
                    Intent songIntent = new Intent();
                    songIntent.putExtra("sid",intentPath);
                    // An int "from" of 1 is put first; on the login path, putExtra under the same
                    // key replaces it with the string "choice6".
                    songIntent.putExtra("from",1);
                    songIntent.putExtra("sposition",0);
                    if (islogin.equals("1")) {
                        if (MyApplication.getInstance().userId.equals("0")) {
                            songIntent.putExtra("from","choice6");
                            songIntent.putExtra("isvip", isvip);
                            songIntent.setClass(getContext(), UserLoginActivity.class);
                        }else{
                            if (isvip.equals("1")) {
                                if (MyApplication.getInstance().vipStatus == 1) {
                                    // currplayingpos is reset to "0" only on the paths that
                                    // actually open SongPlayActivity.
                                    SharedPreferencesUtil.setParam("currplayingpos","0");
                                    songIntent.setClass(getActivity(), SongPlayActivity.class);
                                }else{
                                    songIntent.setClass(getActivity(), VipActivity.class);
                                }
                            }else{
                                SharedPreferencesUtil.setParam("currplayingpos","0");
                                songIntent.setClass(getActivity(), SongPlayActivity.class);
                            }
                        }
                    }else{
                        SharedPreferencesUtil.setParam("currplayingpos","0");
                        songIntent.setClass(getActivity(), SongPlayActivity.class);
                    }
                    startActivity(songIntent);
                    break;
                case "7":
                    Intent aulbumIntent = new Intent();
                    aulbumIntent.putExtra("poster",poster);
                    // Types 7, 8 and 9 all open SongListActivity with s_sid set from intentPath;
                    // only s_type, set to the type itself, tells them apart.
                    aulbumIntent.putExtra("s_type","7");
                    aulbumIntent.putExtra("s_sid",intentPath);
                    if (islogin.equals("1")) {
                        if (MyApplication.getInstance().userId.equals("0")) {
                            aulbumIntent.putExtra("from","choice7");
                            aulbumIntent.putExtra("isvip", isvip);
                            aulbumIntent.setClass(getContext(), UserLoginActivity.class);
                        }else{
                            if (isvip.equals("1")) {
                                if (MyApplication.getInstance().vipStatus == 1) {
                                    aulbumIntent.setClass(getActivity(), SongListActivity.class);
                                }else{
                                    aulbumIntent.setClass(getActivity(), VipActivity.class);
                                }
                            }else{
                                aulbumIntent.setClass(getActivity(), SongListActivity.class);
                            }
                        }
                    }else{
                        aulbumIntent.setClass(getActivity(), SongListActivity.class);
                    }
                    startActivity(aulbumIntent);
                    break;
                case "8":
                    Intent topicSongIntent = new Intent();
                    topicSongIntent.putExtra("poster",poster);
                    topicSongIntent.putExtra("s_type","8");
                    topicSongIntent.putExtra("s_sid",intentPath);
                    if (islogin.equals("1")) {
                        if (MyApplication.getInstance().userId.equals("0")) {
                            topicSongIntent.putExtra("from","choice8");
                            topicSongIntent.putExtra("isvip", isvip);
                            topicSongIntent.setClass(getContext(), UserLoginActivity.class);
                        }else{
                            if (isvip.equals("1")) {
                                if (MyApplication.getInstance().vipStatus == 1) {
                                    topicSongIntent.setClass(getActivity(), SongListActivity.class);
                                }else{
                                    topicSongIntent.setClass(getActivity(), VipActivity.class);
                                }
                            }else{
                                topicSongIntent.setClass(getActivity(), SongListActivity.class);
                            }
                        }
                    }else{
                        topicSongIntent.setClass(getActivity(), SongListActivity.class);
                    }
                    startActivity(topicSongIntent);
                    break;
                case "9":
                    Intent menuSongIntent = new Intent();
                    menuSongIntent.putExtra("poster",poster);
                    menuSongIntent.putExtra("s_type","9");
                    menuSongIntent.putExtra("s_sid",intentPath);
                    if (islogin.equals("1")) {
                        if (MyApplication.getInstance().userId.equals("0")) {
                            menuSongIntent.putExtra("from","choice9");
                            menuSongIntent.putExtra("isvip", isvip);
                            menuSongIntent.setClass(getContext(), UserLoginActivity.class);
                        }else{
                            if (isvip.equals("1")) {
                                if (MyApplication.getInstance().vipStatus == 1) {
                                    menuSongIntent.setClass(getActivity(), SongListActivity.class);
                                }else{
                                    menuSongIntent.setClass(getActivity(), VipActivity.class);
                                }
                            }else{
                                menuSongIntent.setClass(getActivity(), SongListActivity.class);
                            }
                        }
                    }else{
                        menuSongIntent.setClass(getActivity(), SongListActivity.class);
                    }
                    startActivity(menuSongIntent);
                    break;
                case "10":
                    // Type 10 checks only login: a logged-in user always reaches VipActivity,
                    // since its only target is the VIP screen.
                    Intent vipIntent = new Intent();
                    if (islogin.equals("1")) {
                        if (MyApplication.getInstance().userId.equals("0")) {
                            vipIntent.putExtra("from","choice10");
                            vipIntent.setClass(getContext(), UserLoginActivity.class);
                        }else{
                            vipIntent.setClass(getActivity(), VipActivity.class);
                        }
                    }else{
                        vipIntent.setClass(getActivity(), VipActivity.class);
                    }
                    startActivity(vipIntent);
                    break;
                case "11":
                    // intentPath is stored before any login, so onActivityResult can start
                    // playback once the login screen returns.
                    pendingPath = intentPath;
                    if (islogin.equals("1")) {
                        if (MyApplication.getInstance().userId.equals("0")) {
                            Intent musicIntent = new Intent();
                            musicIntent.putExtra("from","choice11");
                            musicIntent.putExtra("isvip", isvip);
                            musicIntent.setClass(getContext(), UserLoginActivity.class);
                            // Request code 10011 marks this login as coming from type 11; type 12
                            // uses 10012.
                            startActivityForResult(musicIntent,10011);
                        }else{
                            if (isvip.equals("1")) {
                                if (MyApplication.getInstance().vipStatus == 1) {
                                    // Types 11 and 12 open no new screen: the host activity plays
                                    // the album or music data named by intentPath.
                                    mainActivity.playVinylAlbum(intentPath);
                                }else{
                                    mainActivity.startActivity(new Intent(getActivity(),VipActivity.class));
                                }
                            }else{
                                mainActivity.playVinylAlbum(intentPath);
                            }
                        }
                    }else{
                        mainActivity.playVinylAlbum(intentPath);
                    }
                    break;
                case "12":
                    pendingPath = intentPath;
                    if (islogin.equals("1")) {
                        if (MyApplication.getInstance().userId.equals("0")) {
                            Intent musicIntent = new Intent();
                            musicIntent.putExtra("from","choice12");
                            musicIntent.putExtra("isvip", isvip);
                            musicIntent.setClass(getContext(), UserLoginActivity.class);
                            startActivityForResult(musicIntent,10012);
                        }else{
                            if (isvip.equals("1")) {
                                if (MyApplication.getInstance().vipStatus == 1) {
                                    mainActivity.playMusicData(intentPath);
                                }else{
                                    mainActivity.startActivity(new Intent(getActivity(),VipActivity.class));
                                }
                            }else{
                                mainActivity.playMusicData(intentPath);
                            }
                        }
                    }else{
                        mainActivity.playMusicData(intentPath);
                    }
                    break;
                case "13":
                    Intent vinylChoiceIntent = new Intent();
                    // An empty or null intentPath gives style index "0"; otherwise the path itself
                    // is passed as newStyleIndex.
                    String styleIndex = "0";
                    if (intentPath != null && !intentPath.isEmpty()){
                        styleIndex = intentPath;
                    }
                    if (islogin.equals("1")) {
                        if (MyApplication.getInstance().userId.equals("0")) {
                            vinylChoiceIntent.putExtra("from","choice13");
                            vinylChoiceIntent.putExtra("isvip",isvip);
                            vinylChoiceIntent.putExtra("newStyleIndex",styleIndex);
                            vinylChoiceIntent.setClass(getContext(),UserLoginActivity.class);
                        }else{
                            if (isvip.equals("1")) {
                                if (MyApplication.getInstance().vipStatus == 1) {
                                    vinylChoiceIntent.putExtra("newStyleIndex",styleIndex);
                                    vinylChoiceIntent.setClass(getActivity(), VinyChoiceActivity.class);
                                }else{
                                    // A logged-in user who is not a VIP gets VipActivity without
                                    // newStyleIndex.
                                    vinylChoiceIntent.setClass(getActivity(), VipActivity.class);
                                }
                            }else{
                                vinylChoiceIntent.putExtra("newStyleIndex",styleIndex);
                                vinylChoiceIntent.setClass(getActivity(), VinyChoiceActivity.class);
                            }
                        }
                    }else{
                        vinylChoiceIntent.putExtra("newStyleIndex",styleIndex);
                        vinylChoiceIntent.setClass(getActivity(), VinyChoiceActivity.class);
                    }
                    startActivity(vinylChoiceIntent);
                    break;
                default:
                    // Any unknown intent type shows a toast asking the user to update the app from
                    // the app store.
                    Toast.makeText(getActivity(),"您当前使用的版本过低，请到应用市场下载最新版本",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Opens entry index of list after reporting the click through OKUtils.reportClick, using v_pos
     * and v_intent_type. The entry's id, intent type and value, name, position, image URL and
     * login and VIP flags become openChoiceItem's arguments, with v_pic_url passed as the poster.
     */
    public void openListItem(ArrayList<HomeChoicnessModel.ChoicenessBean> list, int index) {
        // Slots with no entry are ignored. Example: with three bottom entries, clicking fl_b5 asks
        // for index 4, and 3 > 4 is false, so nothing happens.
        if (list != null && list.size() > index) {
            // The click is reported before openChoiceItem runs, so it is counted even when the
            // user is offline and gets only a toast.
            OKUtils.getInstance().reportClick(getActivity(), list.get(index).v_pos, list.get(index).v_intent_type);
            openChoiceItem(list.get(index).v_id,
                    list.get(index).v_intent_type,
                    list.get(index).v_intent_value,
                    list.get(index).v_name,
                    list.get(index).v_pos,
                    list.get(index).v_pic_url,
                    list.get(index).v_islogin,
                    list.get(index).v_isvip);
        }
    }

    /**
     * Path saved by intent types 11 and 12 for playback after login; it keeps its value after
     * onActivityResult uses it.
     */
    public String pendingPath;
    /**
     * Returns early while no path has been saved. Otherwise it branches on the result code the
     * finished activity set: 10011 plays pendingPath as a vinyl album and 10012 as music data.
     * Example: the login screen finishing with result 10012 calls playMusicData(pendingPath).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pendingPath == null) return;
        if (resultCode == 10011) {
            mainActivity.playVinylAlbum(pendingPath);
        }
        if (resultCode == 10012) {
            mainActivity.playMusicData(pendingPath);
        }
    }
}
