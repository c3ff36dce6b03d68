/*
 * Drives a TV record-player screen. onCreate starts a worker thread that calls jniManager.kwInit,
 * and a zero status or an authorized application posts START_NEWSTYLES to uiHandler. That begins a
 * chain: the style list loads, then a page of albums for the chosen style, then one album's
 * equipment and songs, and then a song dialog whose click starts playback and the spin animations.
 * Cache reads and network callbacks fill the shared lists and post message codes back to
 * uiHandler, which does the adapter and view work. playState (0 init, 1 playing, 2 paused, 3
 * closed) is shared by the needle click handler, the AUTO_PALY timeout, EventBus events and the
 * lifecycle callbacks, and it decides which animators start, pause or resume. refreshViews
 * switches between the player layout and a login-plus-posters layout depending on whether userId
 * equals "0".
 */
package com.priterel.music.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import c.b.a.f_2;
import c.b.a.j;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.TabMainActivity;
import com.priterel.music.activity.VipActivity;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.model.PosterModel;
import com.priterel.music.model.RecordAlbumInfoModel;
import com.priterel.music.model.RecordAlbumStyleModel;
import com.priterel.music.model.RecordNewStyleModel;
import com.priterel.music.model.SongModel;
import com.priterel.music.view.MyRelativeLayout;
import com.music.core.dialog.AlbumSongDialog;
import com.music.core.dialog.VipPromptDialog;
import com.music.core.listener.KeyDownHandler;
import com.music.core.player.RecordPlayer;
import com.music.core.ui.adapter.EquipListAdapter;
import com.music.core.ui.adapter.PosterListAdapter;
import com.music.core.ui.adapter.StyleListAdapter;
import com.music.core.utils.BitmapUtil;
import com.music.core.utils.DeviceUtil;
import com.music.core.utils.FileCacheUtil;
import com.music.core.utils.HttpManager;
import com.music.core.utils.HttpResponse;
import com.music.core.utils.HttpUtil;
import com.music.core.utils.RequestParams;
import com.music.core.utils.SpUtil;
import com.music.core.utils.VolumeObserver;

import java.net.URLEncoder;
import java.util.ArrayList;

import kw.decode.JniManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A Fragment that is also the VolumeObserver listener, so each change to the music stream volume
 * moves voiceButton and recolors greenView through updateNeedleByVolume. The KeyDownHandler hook
 * is implemented but does not consume keys.
 */
public class RecordFragment extends Fragment implements KeyDownHandler, VolumeObserver.OnVolumeChangeListener {

    /**
     * Message codes for uiHandler. Each value selects one case in handleMessage, so the values
     * only need to be distinct from each other. The START_ codes begin loads and the UPDATE_ codes
     * rebuild or refresh views on the handler's thread.
     */
    private static final int UPDATE_ALBUMSTYLES = 4006;
    private static final int UPDATE_ITEMANIM = 4011;
    private static final int UPDATE_LOGOUT = 5000;
    private static final int UPDATE_ITEMANIM_LOAD = 4010;
    private static final int START_ALBUMSTYLES = 4002;
    private static final int START_ALBUMINFO = 4003;
    private static final int START_PLAYEQUIP = 4004;
    private static final int UPDATE_STYLLIST = 4005;
    private static final int START_NEWSTYLES = 4001;

    private static final int UPDATE_EQUILIST = 4007;
    /**
     * Sent with a delay of conf_record_dur seconds after a song is clicked in the album dialog.
     * For a user whose VIP state is not 1, it pauses the spin animators, sets playState to 3 and
     * shows the VIP prompt.
     */
    private static final int AUTO_PALY = 4008;
    private static final int UPDATE_EQUIITEM = 4009;

    /**
     * Sent once the equipment list has been rebuilt, and by refreshRecordList. Either way it opens
     * AlbumSongDialog with the album fields captured at the last album click.
     */
    private static final int ENTER_DIALOG = 4012;

    /**
     * Handled by playing the decoded file at a fixed path, wrapped in a SongModel whose id is
     * selectedAlbumIndex as text and whose name is songName.
     */
    private static final int UPDATE_PALY_SONG = 4013;

    protected String tag = RecordFragment.class.getSimpleName();

    private Gson gson;
    private AudioManager audioManager;
    /**
     * Turns outgoing query JSON into the q parameter (kwencodeInfo) and turns response bodies back
     * into JSON (kwdecodeInfo). kwInit is called on it first, from the worker thread started in
     * onCreate.
     */
    private JniManager jniManager;

    /**
     * Replaced wholesale by each parsed response rather than merged. START_ALBUMSTYLES reads
     * element 0 and the style scroll listener reads element position, so the list must hold those
     * indexes before album queries are built.
     */
    private ArrayList<RecordNewStyleModel.NewStyle> newStyles = new ArrayList<>();
    /**
     * The backing list that RecordAlbumAdapter reads directly. A new style swaps in a fresh list,
     * and paging appends to it. albumStyleCount is set to its size after each change and serves as
     * the next page offset.
     */
    private ArrayList<RecordAlbumStyleModel.AlbumStyleData> albumStyles = new ArrayList<>();
    /**
     * Rebuilt on every album-info result. It holds players, then cartridges, then preamps, and
     * then one synthetic entry per image pair. EquipListAdapter is constructed over this same list
     * object.
     */
    private ArrayList<RecordAlbumInfoModel.EquipInfoData> equipInfos = new ArrayList<>();
    /**
     * The song list handed to AlbumSongDialog. The songID from the dialog's click indexes into it
     * to set albumName and songName.
     */
    private ArrayList<RecordAlbumInfoModel.AlbumInfoData> albumSongs = new ArrayList<>();
    private ArrayList<String> searchHistory = new ArrayList<>();

    /**
     * Filled only while the logged-out layout is active. UPDATE_LOGOUT wraps it in a new
     * PosterListAdapter.
     */
    private ArrayList<PosterModel.Poster> posters = new ArrayList<>();

    private ImageView recordBgView;
    private ImageView needleBgView;
    private ImageView needleView;
    private ImageView albumCoverView;
    private ImageView playCenterView;

    private ImageView startButton;
    private ImageView voiceButton;
    private View greenView;
    private ImageView redView;

    private ImageView loginView;

    /**
     * A focusable area over the needle. Focus swaps the needle bitmap and shows a hint toast; a
     * click toggles between playing and paused.
     */
    private FrameLayout needleHelpLayout;
    private TextView progressText;
    private ProgressBar progressBar;

    private RecyclerViewTV styleList;
    private StyleListAdapter styleAdapter;

    private RecyclerViewTV recordList;
    private RecordAlbumAdapter albumAdapter;

    private RecyclerViewTV equipList;
    private EquipListAdapter equipAdapter;

    private RecyclerViewTV posterList;
    private PosterListAdapter posterAdapter;

    /**
     * View animations built once in onCreate and shared by every album row. shortAnimSet,
     * focusAnimSet and longAnimSet each pair the shared scaleAnim with one of the translate
     * animations.
     */
    private Animation scaleAnim;
    private Animation translateShortAnim;
    private Animation translateLongAnim;
    private AlphaAnimation fadeInAnim;
    private AlphaAnimation fadeOutAnim;
    private AnimationSet shortAnimSet;

    private AnimationSet focusAnimSet;

    private AnimationSet longAnimSet;

    /**
     * Property animators created in onCreateView against the inflated views. Before the view
     * exists they are null, which is why most callers check them first.
     */
    private ObjectAnimator recordSpinAnim;
    private ObjectAnimator albumSpinAnim;
    private ObjectAnimator needleSwingAnim;
    private ObjectAnimator startSwingAnim;

    /**
     * Index into newStyles of the style whose albums are shown. The scroll listener compares
     * against it to skip reloading the same style. loadAlbumStyles uses it to build the cache key,
     * and paging uses it to pick the style id.
     */
    private int selectedStyleIndex = 0;
    /**
     * Checked by the album click to decide whether the cover goes into albumCoverView, and by
     * setUserVisibleHint to choose between restarting and cancelling the animators. refreshViews
     * resets it to 0 on the logged-out path.
     */
    private int selectedAlbumIndex = 0;
    /**
     * Equals albumStyles.size() after each load. It is the offset of the next page request and
     * marks the last row for updateLoadMoreState.
     */
    private int albumStyleCount = 0;
    /**
     * Position of the album row that last gained focus. UPDATE_ITEMANIM replays the focus
     * animation on that row after a page is appended.
     */
    private int scrollPosition = 0;
    //标记记录列表对应选中的碟片
    private int highlightedIndex = 0;

    /**
     * Becomes true on the first song click, so startSwingAnim runs only once. refreshViews reads
     * it to decide whether the red indicator pulses or hides.
     */
    private boolean spinStarted = false;
    //记录暂停与播放状态,0表示初始化，1表示播放，2表示暂停，3表示关闭
    private int playState = 0;

    /**
     * Query body for the style request. It is encoded by jniManager but, unlike the album queries,
     * is not URL-encoded afterwards.
     */
    private String accessQueryJson = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\"}";
    /**
     * Each of these formats has a single %s, which String.format fills with the encoded query.
     */
    private String newStyleUrlFormat = "http://api_2496.zenrevik.cn/front/radio/newStyle?f=YOUR_ACCESS_KEY&q=%s";
    private String albumStyleUrlFormat = "http://api_2496.zenrevik.cn/front/album/albumstyle?f=YOUR_ACCESS_KEY&q=%s";
    private String albumInfoUrlFormat = "http://api_2496.zenrevik.cn/front/album/albuminfo?f=YOUR_ACCESS_KEY&q=%s";

    public RecordFragment() {
    }


    /**
     * While false, onResume and setUserVisibleHint call refreshViews. The login click sets it back
     * to false, so the layout is rebuilt when the page returns from the login screen.
     */
    private boolean viewReady = false;


    /**
     * The maximum index of STREAM_MUSIC, read once in onCreate. It is the divisor that maps a
     * volume index onto the knob's margin range.
     */
    private int maxVolume;

    /**
     * The aid of the last clicked album. Rows whose aid matches are drawn with the playing colors.
     * While it is null, both onBindViewHolder and the unfocus path skip setting highlight colors.
     */
    private String albumId;

    /**
     * Copied from the clicked album row and passed to AlbumSongDialog. The song click later
     * overwrites albumName and songName from albumSongs.
     */
    private String albumName;
    private String artistName;
    private String coverUrl;
    private String songName;
    //最近一次收到的事件类型
    private int eventType;

    /**
     * Registered on every onResume and unregistered in onDestroy.
     */
    private VolumeObserver volumeObserver;

    /**
     * Set true when a paging request returns an empty page, and false when a first page or a
     * non-empty page arrives.
     */
    private boolean listEnded;

    @Override
    public void onResume() {
        // Registering here means volume changes made while the page was paused are picked up again
        // on return.
        super.onResume();
        volumeObserver.register();
        if (!viewReady) {
            refreshViews();
        }
        // For a VIP user, the closed state 3 left by AUTO_PALY is turned into paused (2), and both
        // spin animators resume from where they were paused.
        if (MyApplication.getInstance().getVipState() == 1) {
            if (playState == 3) {
                playState = 2;
                equipAdapter.setPlayState(2);
            }
            if (recordSpinAnim != null) {
                recordSpinAnim.resume();
            }
            if (albumSpinAnim != null) {
                albumSpinAnim.resume();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration with EventBus lets onEventBusEvent receive MsgEvents, and onDestroy undoes
        // it. Audio, animation and player setup happen here, once per fragment instance, rather
        // than per view.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        jniManager = new JniManager();
        gson = new Gson();
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The maximum volume is read once. A zero result would leave updateNeedleByVolume dividing
        // by zero.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales from 1.0 to 1.5 on both axes around the view's centre (pivot 0.5 relative to
        // self). Fill-after keeps the enlarged size once the animation ends.
        scaleAnim = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setFillAfter(true);
        scaleAnim.setFillBefore(false);
        //左移缩放
        translateShortAnim = new TranslateAnimation(Animation.ABSOLUTE, 1.0f, Animation.ABSOLUTE, -16f, Animation.ABSOLUTE, 1.0f, Animation.ABSOLUTE, 1.0f);
        // The move runs from x = 1 to x = -16 pixels with y fixed at 1. Fill-after leaves the view
        // shifted until the animation is cleared.
        translateShortAnim.setFillAfter(true);
        translateShortAnim.setFillBefore(false);
        //左移缩放
        translateLongAnim = new TranslateAnimation(Animation.ABSOLUTE, 1.0f, Animation.ABSOLUTE, -24f, Animation.ABSOLUTE, 1.0f, Animation.ABSOLUTE, 1.0f);
        // Same as the short move but ends at x = -24 pixels. It is paired with the scale in
        // longAnimSet for the row's record image.
        translateLongAnim.setFillAfter(true);
        translateLongAnim.setFillBefore(false);
        //渐入,从无到有
        fadeInAnim = new AlphaAnimation(0.1f, 1.0f);
        // Runs 800 ms per direction, repeats forever and reverses, so alpha pulses 0.1 → 1.0 → 0.1
        // over a 1600 ms cycle. It serves as the red indicator's paused or idle pulse.
        fadeInAnim.setDuration(800);
        fadeInAnim.setRepeatCount(Animation.INFINITE);
        fadeInAnim.setRepeatMode(Animation.REVERSE);
        fadeOutAnim = new AlphaAnimation(1.0f, 0.1f);
        fadeOutAnim.setDuration(800);
        // A repeat count of 1 makes the fade play twice, 1.0 to 0.1 each time.
        fadeOutAnim.setRepeatCount(1);

        // false means each child keeps its own interpolator. The set's 150 ms duration is applied
        // to both the scale and the translate.
        shortAnimSet = new AnimationSet(false);
        shortAnimSet.addAnimation(translateShortAnim);
        shortAnimSet.addAnimation(scaleAnim);
        shortAnimSet.setFillAfter(true);
        shortAnimSet.setDuration(150);
        shortAnimSet.setRepeatMode(Animation.REVERSE);

        // Built from the same child animations as shortAnimSet but without a set duration.
        // animateItemFocus plays it on the row at scrollPosition.
        focusAnimSet = new AnimationSet(false);
        focusAnimSet.addAnimation(translateShortAnim);
        focusAnimSet.addAnimation(scaleAnim);
        focusAnimSet.setFillAfter(true);
        focusAnimSet.setRepeatMode(Animation.REVERSE);

        longAnimSet = new AnimationSet(false);
        longAnimSet.addAnimation(translateLongAnim);
        longAnimSet.addAnimation(scaleAnim);
        longAnimSet.setFillAfter(true);
        longAnimSet.setDuration(150);
        longAnimSet.setRepeatMode(Animation.REVERSE);

        // getContext() is only non-null while attached, which holds in onCreate.
        volumeObserver = new VolumeObserver(getContext());
        volumeObserver.setOnVolumeChangeListener(this);
        // kwInit runs off the main thread. initPlayer hands its outcome back only by posting
        // START_NEWSTYLES to uiHandler, and any exception is printed rather than thrown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    initPlayer(MyApplication.getInstance().userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Created without a Looper argument, so it runs on the thread that constructs the fragment.
     * Every adapter and view change in this class is routed through it.
     */
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_NEWSTYLES:
                    loadNewStyles();
                    break;
                case START_ALBUMSTYLES:
                    // First page for the first style: 50 albums ordered by created_at ascending
                    // from offset 0. It reads newStyles.get(0), and the cache key in
                    // loadAlbumStyles uses selectedStyleIndex, which is still 0 at this point.
                    String str = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\","
                            + "\"styleid\":\"" + newStyles.get(0).sid
                            + "\",\"order\":\"" + "created_at"
                            + "\",\"sort\":\"" + "asc"
                            + "\",\"limit\":\"" + "50"
                            + "\",\"offset\":\"" + "0" + "\"}";
                    loadAlbumStyles(str, false);
                    break;
                case UPDATE_STYLLIST:
                    // A fresh adapter is built each time the style list arrives. With the
                    // RecyclerView itself not focusable, focus lands on its child rows.
                    styleAdapter = new StyleListAdapter(getContext(), styleList, newStyles);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    styleList.setLayoutManager(layoutManager);
                    styleList.setAdapter(styleAdapter);
                    styleList.setFocusable(false);
                    break;
                case UPDATE_ALBUMSTYLES:
                    // Sent 150 ms after a list swap, and any earlier pending copy is removed
                    // first, so rapid style changes cause only one refresh.
                    albumAdapter.notifyDataSetChanged();
                    recordList.g(0);
                    break;
                case START_ALBUMINFO:
                    // Progress views are shown before loading, and UPDATE_EQUILIST hides them.
                    // loadAlbumInfo runs on this thread, so a cache hit posts UPDATE_EQUILIST
                    // before this case returns.
                    progressBar.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    String albumInfo = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\","
                            + "\"aid\":\"" + albumId + "\"}";
                    loadAlbumInfo(albumInfo);
                    break;
                case UPDATE_EQUILIST:
                    // The equipment list gets a new adapter and layout manager per album.
                    // ENTER_DIALOG is queued after this work so the song dialog opens over a
                    // filled list.
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    equipAdapter = new EquipListAdapter(getContext(), equipList, equipInfos);
                    equipList.setAdapter(equipAdapter);
                    LinearLayoutManager layoutEquipManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    equipList.setLayoutManager(layoutEquipManager);
                    equipList.setFocusable(false);
                    equipList.g(0);
                    uiHandler.sendEmptyMessage(ENTER_DIALOG);
                    break;
                case AUTO_PALY:
                    // A VIP state of 1 returns early, so playback continues past the timed limit.
                    // Everyone else hits the prompt and the pause below.
                    if (MyApplication.getInstance().getVipState() == 1) {
                        return;
                    }
                    VipPromptDialog dialog = new VipPromptDialog(getActivity(), new VipPromptDialog.OnChoiceListener() {
                        @Override
                        public void onChoice(int equipFlag) {
                            // Choice 0 swings the needle back to 0° over 400 ms. Any other choice
                            // opens VipActivity with request code 2019, and onActivityResult only
                            // passes that result to super.
                            if (equipFlag == 0) {
                                needleView.animate().rotation(0).setDuration(400).start();
                            } else {
                                Intent intent = new Intent(getActivity(), VipActivity.class);
                                startActivityForResult(intent, 2019);
                            }
                        }
                    });
                    dialog.show();
                    // The animators are paused rather than cancelled so that onResume can resume
                    // them. State 3 makes the needle click and the 46434 event treat playback as
                    // not started.
                    recordSpinAnim.pause();
                    albumSpinAnim.pause();
                    playState = 3;
                    if (equipAdapter != null) {
                        equipAdapter.setPlayState(3);
                    }
                    break;
                case UPDATE_ITEMANIM:
                    animateItemFocus(scrollPosition);
                    break;
                case UPDATE_ITEMANIM_LOAD:
                    // After a page is appended, the adapter is refreshed first. The focus
                    // animation replays 200 ms later, once the rows have been rebound.
                    albumAdapter.notifyDataSetChanged();
                    uiHandler.sendEmptyMessageDelayed(UPDATE_ITEMANIM, 200);
                    break;
                case UPDATE_EQUIITEM:
                    if (equipAdapter != null) {
                        equipAdapter.focusItem(0);
                    }
                    break;
                case ENTER_DIALOG:
                    // A null activity means the fragment is detached, and the dialog is skipped
                    // because it needs a live context.
                    if (getActivity() != null) {
                        new AlbumSongDialog(getContext(), albumName, artistName, coverUrl, albumSongs,
                                new AlbumSongDialog.OnSongClickListener() {
                                    @Override
                                    public void onSongClick(int songID) {
                                        // conf_record_dur is stored as text in seconds and
                                        // defaults to "30", giving 30 × 1000 = 30000 ms before
                                        // AUTO_PALY. A non-numeric stored value would make
                                        // parseLong throw.
                                        long playTime = Long.parseLong((String) SpUtil.get("conf_record_dur", "30")) * 1000L;
                                        uiHandler.sendEmptyMessageDelayed(AUTO_PALY, playTime);
                                        uiHandler.sendEmptyMessage(START_PLAYEQUIP);
                                        RecordPlayer.getInstance().setPlayIndex(songID);
                                        //更新歌曲信息
                                        albumName = albumSongs.get(songID).mid;
                                        songName = albumSongs.get(songID).name;
                                        // The needle swings in only when resuming from pause. On a
                                        // first play the album click has already started
                                        // needleSwingAnim.
                                        if (playState == 2) {
                                            needleSwingAnim.start();
                                        }
                                        playState = 1;
                                        equipAdapter.setPlayState(1);
                                        if (recordSpinAnim != null) {
                                            recordSpinAnim.start();
                                        }
                                        if (albumSpinAnim != null) {
                                            albumSpinAnim.start();
                                        }
                                        // startSwingAnim turns the start button to 15° once; later
                                        // songs leave it there.
                                        if (!spinStarted) {
                                            spinStarted = true;
                                            startSwingAnim.start();
                                        }
                                        // The red indicator's pulse is stopped and the view hidden
                                        // while a song plays.
                                        redView.clearAnimation();
                                        redView.setVisibility(View.GONE);
                                        f_2 requestOptions = j.a(RecordFragment.this).a(coverUrl);
                                        requestOptions.a_11(true);
                                        requestOptions.a_10(DiskCacheStrategy.SOURCE);
                                        requestOptions.a(albumCoverView);
                                    }
                                }).show();
                    }
                    break;
                case UPDATE_PALY_SONG:
                    SongModel.SongData data = new SongModel.SongData();
                    // The id is selectedAlbumIndex converted to text, so index 0 gives "0".
                    data.s_id = selectedAlbumIndex + "";
                    data.s_name = songName;

                    SongModel model = new SongModel();
                    model.setData(data);

                    RecordPlayer.getInstance().play("/mnt/sdcard/tvdecode/decode.flac", model);
                    break;
                case UPDATE_LOGOUT:
                    // Builds the poster row for the logged-out layout from whatever posters
                    // currently holds.
                    posterAdapter = new PosterListAdapter(getContext(), posters);
                    LinearLayoutManager layoutPosterManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    posterList.setLayoutManager(layoutPosterManager);
                    posterList.setAdapter(posterAdapter);
                    posterList.setFocusable(false);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Reads the cached style JSON under the key "NewStyles" with a limit of 300 × 60 × 1000 =
     * 18,000,000, which as milliseconds is five hours. A cache hit is parsed without the status
     * check that the network path applies.
     */
    private void loadNewStyles() {
        String styleStr = FileCacheUtil.readCache(getContext(), "NewStyles", 300 * 60 * 1000);
        // TextUtils.isEmpty is true for both null and "", so a missing or empty cache falls
        // through to the network request.
        if (!TextUtils.isEmpty(styleStr)) {
            RecordNewStyleModel recordNewStyleModel = gson.fromJson(styleStr, RecordNewStyleModel.class);
            if (recordNewStyleModel != null) {
                newStyles = recordNewStyleModel.data;
                // UPDATE_STYLLIST is queued ahead of START_ALBUMSTYLES, and the handler processes
                // them in that order.
                uiHandler.sendEmptyMessage(UPDATE_STYLLIST);
                uiHandler.sendEmptyMessage(START_ALBUMSTYLES);
            }
        } else {
            try {
                String encodeStr = jniManager.kwencodeInfo(accessQueryJson);
                String url = String.format(newStyleUrlFormat, encodeStr);
                HttpUtil.get(url, "utf-8", new HttpUtil.Callback() {

                    @Override
                    public void onResponse(String backStr) {
                        // The raw body is decoded before parsing. A null model ends the callback
                        // silently, and a non-zero status neither updates the lists nor writes the
                        // cache.
                        String orgStr = jniManager.kwdecodeInfo(backStr);
                        RecordNewStyleModel recordNewStyleModel = gson.fromJson(orgStr, RecordNewStyleModel.class);
                        if (recordNewStyleModel == null) {
                            return;
                        }
                        if (recordNewStyleModel.status == 0) {
                            newStyles = recordNewStyleModel.data;
                            uiHandler.sendEmptyMessage(UPDATE_STYLLIST);
                            uiHandler.sendEmptyMessage(START_ALBUMSTYLES);
                            // Only responses with status 0 are cached, as the decoded JSON rather
                            // than the raw body.
                            FileCacheUtil.writeCache(RecordFragment.this.getContext(), orgStr, "NewStyles");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadPosters() {
        // postexpire stays 0 until fetchPosters saves the server's expire value, so the first load
        // goes to the network.
        int posterexpire = (int) SpUtil.get("postexpire", 0);

        if (posterexpire == 0) {
            fetchPosters();
        } else {

            // The cache key is the same poster address that fetchPosters requests. The stored
            // expire value is passed as the age limit.
            String str = FileCacheUtil.readCache(getContext(), "http://content.example/record/poster", posterexpire);
            // Null means nothing usable is cached, so a fetch follows. An empty string does
            // nothing, and only non-empty text is parsed.
            if (str == null) {
                fetchPosters();

            } else if (!str.isEmpty()) {
                PosterModel albumstyle = gson.fromJson(str, PosterModel.class);
                if (albumstyle != null) {
                    posters = albumstyle.data.datalist;
                    uiHandler.sendEmptyMessage(UPDATE_LOGOUT);
                }
            }
        }
    }

    /**
     * Public entry point for downloading posters. It can be called directly without going through
     * the cache check in loadPosters.
     */
    public void fetchPosters() {
        try {
            RequestParams request = new RequestParams(getContext());
            HttpManager.getInstance().get("http://content.example/record/poster", request, new HttpManager.ResponseCallback() {
                @Override
                public void onResponse(HttpResponse backMsg) {
                    // Only HTTP 200 is handled; other codes leave the posters unchanged.
                    if (backMsg.getCode() == 200) {
                        PosterModel albumstyle = gson.fromJson(backMsg.getBody().toString(), PosterModel.class);
                        if (albumstyle == null) {
                            return;
                        }
                        posters = albumstyle.data.datalist;

                        // Saving expire means the next loadPosters reads the cache with this value
                        // as its age limit.
                        SpUtil.put("postexpire", albumstyle.expire);
                        FileCacheUtil.writeCache(RecordFragment.this.getContext(), backMsg.getBody().toString(), "http://content.example/record/poster");
                        uiHandler.sendEmptyMessage(UPDATE_LOGOUT);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires views, animators and listeners. The animator fields stay
        // null until this runs.
        View view = inflater.inflate(R.layout.frag_record_layout, container, false);
        recordBgView = (ImageView) view.findViewById(R.id.iv_recordbkg);
        needleBgView = (ImageView) view.findViewById(R.id.iv_needlebkg);
        needleView = (ImageView) view.findViewById(R.id.iv_needle);
        albumCoverView = (ImageView) view.findViewById(R.id.iv_palypic);
        playCenterView = (ImageView) view.findViewById(R.id.iv_palycenter);
        loginView = (ImageView) view.findViewById(R.id.iv_record_login);
        styleList = (RecyclerViewTV) view.findViewById(R.id.fragrecord_stylelst);
        recordList = (RecyclerViewTV) view.findViewById(R.id.fragrecord_recordlst);
        equipList = (RecyclerViewTV) view.findViewById(R.id.fragrecord_equilst);
        posterList = (RecyclerViewTV) view.findViewById(R.id.fragrecord_posterilst);
        voiceButton = (ImageView) view.findViewById(R.id.iv_voicebutton);
        greenView = view.findViewById(R.id.v_green);
        startButton = (ImageView) view.findViewById(R.id.iv_startbutton);
        needleHelpLayout = (FrameLayout) view.findViewById(R.id.fl_needlehelp);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_record);
        progressText = (TextView) view.findViewById(R.id.tv_pbtext);
        redView = (ImageView) view.findViewById(R.id.iv_red);

        //用于读取音量的大小
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Muted volume shows the accent color. updateNeedleByVolume then applies the same rule.
        if (currentVolume == 0) {
            greenView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
        updateNeedleByVolume(currentVolume);

        // One turn takes 40000 ms, linear and repeating forever, which is 360° / 40 s = 9° per
        // second. The record and the album cover spin in step.
        recordSpinAnim = ObjectAnimator.ofFloat(recordBgView, "rotation", 0f, 360f);
        recordSpinAnim.setDuration(40000);
        recordSpinAnim.setRepeatCount(ValueAnimator.INFINITE);
        recordSpinAnim.setRepeatMode(ValueAnimator.RESTART);
        recordSpinAnim.setInterpolator(new LinearInterpolator());

        albumSpinAnim = ObjectAnimator.ofFloat(albumCoverView, "rotation", 0f, 360f);
        albumSpinAnim.setDuration(40000);
        albumSpinAnim.setRepeatCount(ValueAnimator.INFINITE);
        albumSpinAnim.setRepeatMode(ValueAnimator.RESTART);
        albumSpinAnim.setInterpolator(new LinearInterpolator());

        // The needle rotates around pixel point (135, 153) of its view. needleSwingAnim takes it
        // from 0° to 26° in 400 ms, and the pause path animates it back to 0°.
        needleView.setPivotX(135);
        needleView.setPivotY(153);
        needleSwingAnim = ObjectAnimator.ofFloat(needleView, "rotation", 0f, 26f);
        needleSwingAnim.setDuration(400);
        needleSwingAnim.setInterpolator(new LinearInterpolator());

        // Rotates the start button from 0° to 15°. It runs only on the first song click, guarded
        // by spinStarted.
        startSwingAnim = ObjectAnimator.ofFloat(startButton, "rotation", 0f, 15f);
        startSwingAnim.setDuration(400);
        startSwingAnim.setInterpolator(new LinearInterpolator());

        // Focus swaps between the focused and normal login bitmaps.
        loginView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    loginView.setImageBitmap(BitmapUtil.readBitmap(getContext(), R.drawable.record_login_focus));
                } else {
                    loginView.setImageBitmap(BitmapUtil.readBitmap(getContext(), R.drawable.record_login_normal));
                }
            }
        });
        // Opens the activity's login page and clears viewReady, so the next onResume or visibility
        // change calls refreshViews.
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TabMainActivity) getActivity()).showLoginPage();
                viewReady = false;
            }
        });


        // Acts only once scrolling settles, and treats the focused child's value from styleList.d
        // as the index into newStyles. The load then runs on a worker thread, and the index
        // comparison prevents reloading the style already shown.
        styleList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    View targetChild = styleList.getFocusedChild();
                    final int position = styleList.d(targetChild);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (selectedStyleIndex != position) {
                                    selectedStyleIndex = position;
                                    String str = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\","
                                            + "\"styleid\":\"" + newStyles.get(position).sid
                                            + "\",\"order\":\"" + "created_at"
                                            + "\",\"sort\":\"" + "asc"
                                            + "\",\"limit\":\"" + "50"
                                            + "\",\"offset\":\"" + "0" + "\"}";
                                    loadAlbumStyles(str, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Posts MsgEvent 3000 when row 0 is selected and 3001 for any other row. The record list
        // below posts the same pair.
        styleList.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
                if (position == 0) {
                    MsgEvent event = new MsgEvent(3000);
                    EventBus.getDefault().post(event);
                } else {
                    MsgEvent event = new MsgEvent(3001);
                    EventBus.getDefault().post(event);
                }
            }
        });


        // Stable ids let RecyclerView keep row views across notifyDataSetChanged. getItemId
        // returns the position itself as the id.
        albumAdapter = new RecordAlbumAdapter();
        albumAdapter.setHasStableIds(true);
        LinearLayoutManager layoutRecordManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recordList.setLayoutManager(layoutRecordManager);
        recordList.setAdapter(albumAdapter);
        recordList.setFocusable(false);
        // Paging is checked only when the scroll state becomes idle.
        recordList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = recordList.getLastVisiblePosition();
                    final View targetChild = recordList.getFocusedChild();
                    int position = recordList.d(targetChild);
                    // 接近列表末尾时加载下一页
                    if (lastVisibleItem + 6 > albumStyleCount) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String str = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\","
                                            + "\"styleid\":\"" + newStyles.get(selectedStyleIndex).sid
                                            + "\",\"order\":\"" + "created_at"
                                            + "\",\"sort\":\"" + "asc"
                                            + "\",\"limit\":\"" + "50"
                                            + "\",\"offset\":\"" + albumStyleCount + "\"}";
                                    loadAlbumStyles(str, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    // Only the last loaded row is flagged with setNoMore(true); any other focused
                    // row is set to false.
                    if (position == albumStyleCount - 1) {
                        updateLoadMoreState(position, true);
                    } else {
                        updateLoadMoreState(position, false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recordList.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
                if (position == 0) {
                    MsgEvent event = new MsgEvent(3000);
                    EventBus.getDefault().post(event);
                } else {
                    MsgEvent event = new MsgEvent(3001);
                    EventBus.getDefault().post(event);
                }
            }
        });

        needleHelpLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint toast depends on playState: 1 prompts Enter to pause, 2 prompts Enter
                // to resume, and states 0 and 3 show none.
                if (hasFocus) {
                    if (playState == 1) {
                        Toast.makeText(getActivity(), "点击 enter键 暂停", Toast.LENGTH_SHORT).show();
                    }
                    if (playState == 2) {
                        Toast.makeText(getActivity(), "点击 enter键 继续播放", Toast.LENGTH_SHORT).show();
                    }

                    needleView.setImageBitmap(BitmapUtil.readBitmap(getContext(), R.drawable.recordneedle_focus));
                } else {
                    needleView.setImageBitmap(BitmapUtil.readBitmap(getContext(), R.drawable.recordneedle));
                }
            }
        });
        needleHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playing to paused: the needle returns to 0°, both spins pause, the player's
                // pause toggles, the red indicator pulses, and playState and the equipment adapter
                // move to 2.
                if (playState == 1) {
                    //先回到原位，然后黑胶停止播放
                    if (needleSwingAnim != null) {
                        needleView.animate().rotation(0).setDuration(400).start();
                    }
                    if (recordSpinAnim != null) {
                        recordSpinAnim.pause();
                    }
                    if (albumSpinAnim != null) {
                        albumSpinAnim.pause();
                    }
                    RecordPlayer.getInstance().togglePause();
                    redView.setVisibility(View.VISIBLE);
                    redView.clearAnimation();
                    if (fadeInAnim != null) {
                        redView.setAnimation(fadeInAnim);
                    }
                    playState = 2;

                    if (equipAdapter != null) {
                        equipAdapter.setPlayState(2);
                    }

                } else if (playState == 2) {
                    if (needleSwingAnim != null) {

                        needleSwingAnim.start();
                    }
                    if (recordSpinAnim != null) {
                        recordSpinAnim.resume();
                    }
                    if (albumSpinAnim != null) {
                        albumSpinAnim.resume();
                    }
                    playState = 1;
                    if (equipAdapter != null) {
                        equipAdapter.setPlayState(1);
                    }
                    redView.clearAnimation();
                    redView.setVisibility(View.GONE);
                    RecordPlayer.getInstance().togglePause();
                }
            }
        });
        // Lets a fragment whose view is recreated after viewReady was set reapply the
        // login-dependent layout.
        if (viewReady) {
            refreshViews();
        }
        return view;
    }

    /**
     * The arguments are the user id, device id, device model, the platform label "TV" and
     * "reserveInfo". A non-zero status still loads styles when the application is authorized;
     * otherwise nothing is posted and the lists stay empty.
     */
    private void initPlayer(final String userInfo) {


        int status = jniManager.kwInit(userInfo, DeviceUtil.getDeviceId(getContext()), DeviceUtil.getDeviceModel(), "TV", "reserveInfo");
        if (status == 0) {
            uiHandler.sendEmptyMessage(START_NEWSTYLES);
        } else {
            if (MyApplication.getInstance().isAuthorized()) {
                uiHandler.sendEmptyMessage(START_NEWSTYLES);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * url is the query JSON rather than an address. The cache is used only when extend is false,
     * so paging always goes to the network, and the cache key depends on selectedStyleIndex at the
     * moment of the call.
     */
    private void loadAlbumStyles(final String url, final boolean extend) {
        String styleStr = FileCacheUtil.readCache(getContext(), "AlbumStyles" + newStyles.get(selectedStyleIndex).sid, 300 * 60 * 1000);
        if (!TextUtils.isEmpty(styleStr) && !extend) {
            final RecordAlbumStyleModel recordAlbumStyleModel = gson.fromJson(styleStr, RecordAlbumStyleModel.class);
            if (recordAlbumStyleModel != null) {
                // The style scroll listener calls this from a worker thread, so the swap is posted
                // to the main thread, where the adapter reads the list.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the pending refresh and resending it with a 150 ms delay means
                        // a burst of style changes triggers a single adapter refresh.
                        uiHandler.removeMessages(UPDATE_ALBUMSTYLES);
                        albumStyles.clear();
                        albumStyles = recordAlbumStyleModel.data.list;
                        albumStyleCount = albumStyles.size();
                        uiHandler.sendEmptyMessageDelayed(UPDATE_ALBUMSTYLES, 150);
                    }
                });
            }
        } else {
            try {
                // The query is encoded by jniManager and then URL-encoded with UTF-8 so it can be
                // placed in the q parameter of the format string.
                String encodeStr = URLEncoder.encode(jniManager.kwencodeInfo(url), "UTF-8");
                String urlStr = String.format(albumStyleUrlFormat, encodeStr);
                HttpUtil.get(urlStr, "utf-8", new HttpUtil.Callback() {
                    @Override
                    public void onResponse(String backStr) {
                        String orgStr = jniManager.kwdecodeInfo(backStr);
                        RecordAlbumStyleModel recordAlbumStyleModel = gson.fromJson(orgStr, RecordAlbumStyleModel.class);
                        if (recordAlbumStyleModel != null && recordAlbumStyleModel.status == 0) {
                            if (extend) {
                                // An empty page sets listEnded. A non-empty page is appended only
                                // when its last aid differs from the current last aid, which drops
                                // a page already added by an earlier request for the same offset.
                                // albumStyles must be non-empty for that comparison.
                                if (recordAlbumStyleModel.data.list.size() > 0) {
                                    listEnded = false;
                                    if (!albumStyles.get(albumStyles.size() - 1).aid.equals(recordAlbumStyleModel.data.list.get(recordAlbumStyleModel.data.list.size() - 1).aid)) {
                                        albumStyles.addAll(recordAlbumStyleModel.data.list);
                                        albumStyleCount = albumStyles.size();
                                        uiHandler.sendEmptyMessage(UPDATE_ITEMANIM_LOAD);
                                    }
                                } else {
                                    listEnded = true;
                                }
                            } else {
                                // A first page replaces the list and is the only album-style
                                // response written to the cache, so the cache holds page one per
                                // style.
                                uiHandler.removeMessages(UPDATE_ALBUMSTYLES);
                                listEnded = false;
                                albumStyles.clear();
                                albumStyles = recordAlbumStyleModel.data.list;
                                albumStyleCount = albumStyles.size();
                                uiHandler.sendEmptyMessageDelayed(UPDATE_ALBUMSTYLES, 150);
                                String keyStr = "AlbumStyles" + newStyles.get(selectedStyleIndex).sid;
                                FileCacheUtil.writeCache(RecordFragment.this.getContext(), orgStr, keyStr);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * The cache key is "AlbumInfo" plus the query JSON, which embeds the aid, so each album has
     * its own entry. A hit is handled on the caller's thread, with the same five-hour limit as the
     * other caches.
     */
    private void loadAlbumInfo(final String url) {
        String styleStr = FileCacheUtil.readCache(getContext(), "AlbumInfo" + url, 300 * 60 * 1000);
        if (!TextUtils.isEmpty(styleStr)) {
            RecordAlbumInfoModel recordAlbumInfoModel = gson.fromJson(styleStr, RecordAlbumInfoModel.class);
            if (recordAlbumInfoModel != null) {
                if (recordAlbumInfoModel.status == 0) {
                    equipInfos.clear();
                    // The equipment order is fixed: players, then cartridges, then preamps, with
                    // image entries appended after them.
                    equipInfos.addAll(recordAlbumInfoModel.data.equi.player);
                    equipInfos.addAll(recordAlbumInfoModel.data.equi.cartridge);
                    equipInfos.addAll(recordAlbumInfoModel.data.equi.preamp);
                    albumSongs = recordAlbumInfoModel.data.list;
                    ArrayList<ArrayList<String>> imgs = recordAlbumInfoModel.data.img;
                    if (imgs != null) {
                        // Each image pair becomes a synthetic entry with id "imgid" and the name
                        // 专辑信息. Indexes 0 and 1 are both read, so each inner list needs at least
                        // two entries.
                        for (ArrayList<String> img : imgs) {
                            RecordAlbumInfoModel.EquipInfoData infoData = new RecordAlbumInfoModel.EquipInfoData();
                            if (img.get(0).contains("300")) {
                                infoData.icon300 = img.get(0);
                            } else {
                                infoData.icon = img.get(1);
                            }
                            if (img.get(1).contains("300")) {
                                infoData.icon300 = img.get(1);
                            } else {
                                infoData.icon = img.get(0);
                            }

                            infoData.id = "imgid";
                            infoData.name = "专辑信息";
                            infoData.content = "专辑信息";
                            equipInfos.add(infoData);
                        }
                    }
                    uiHandler.sendEmptyMessage(UPDATE_EQUILIST);
                }
            }

        } else {
            try {
                // The network path applies the same transformation as the cache path and
                // additionally writes the decoded JSON to the cache under the same key it reads
                // from.
                String encodeStr = URLEncoder.encode(jniManager.kwencodeInfo(url), "UTF-8");
                String urlStr = String.format(albumInfoUrlFormat, encodeStr);
                HttpUtil.get(urlStr, "utf-8", new HttpUtil.Callback() {
                    @Override
                    public void onResponse(String backStr) {
                        String orgStr = jniManager.kwdecodeInfo(backStr);
                        RecordAlbumInfoModel recordAlbumInfoModel = gson.fromJson(orgStr, RecordAlbumInfoModel.class);
                        if (recordAlbumInfoModel != null && recordAlbumInfoModel.status == 0) {
                            equipInfos.clear();
                            equipInfos.addAll(recordAlbumInfoModel.data.equi.player);
                            equipInfos.addAll(recordAlbumInfoModel.data.equi.cartridge);
                            equipInfos.addAll(recordAlbumInfoModel.data.equi.preamp);
                            albumSongs = recordAlbumInfoModel.data.list;
                            ArrayList<ArrayList<String>> imgs = recordAlbumInfoModel.data.img;
                            if (imgs != null) {
                                for (ArrayList<String> img : imgs) {
                                    RecordAlbumInfoModel.EquipInfoData infoData = new RecordAlbumInfoModel.EquipInfoData();
                                    if (img.get(0).contains("300")) {
                                        infoData.icon300 = img.get(0);
                                    } else {
                                        infoData.icon = img.get(1);
                                    }
                                    if (img.get(1).contains("300")) {
                                        infoData.icon300 = img.get(1);
                                    } else {
                                        infoData.icon = img.get(0);
                                    }

                                    infoData.id = "imgid";
                                    infoData.name = "专辑信息";
                                    infoData.content = "专辑信息";
                                    equipInfos.add(infoData);
                                }
                            }
                            uiHandler.sendEmptyMessage(UPDATE_EQUILIST);
                            String keyStr = "AlbumInfo" + url;
                            FileCacheUtil.writeCache(RecordFragment.this.getContext(), orgStr, keyStr);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }





    /**
     * Maps a volume index onto the knob's bottom margin: 345 + volume / max × 202. With a maximum
     * of 15, volume 0 gives 345, volume 5 gives 412 and volume 15 gives 547.
     */
    private void updateNeedleByVolume(int volume) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) voiceButton.getLayoutParams();

        // Zero volume turns greenView to the accent color, and any other volume turns it
        // green-yellow.
        if (volume == 0) {
            greenView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else {
            greenView.setBackgroundColor(getResources().getColor(R.color.greenyellow));
        }
        // Float division keeps fractions; integer division would give 0 for every volume below the
        // maximum. The cast to int then truncates, so 412.33 becomes 412.
        layoutParams.bottomMargin = (int) (345 + ((float) volume / (float) maxVolume * 202));
        voiceButton.setLayoutParams(layoutParams);
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Called by VolumeObserver whenever the stream volume changes, and redraws the knob for
        // the new value.
        updateNeedleByVolume(volume);
    }


    @Override
    public void onDestroy() {

        // Undoes the EventBus and volume registrations made in onCreate and onResume, so no events
        // reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        volumeObserver.unregister();
        Log.i(tag, "RecordFragment-->onDestroy");
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the layout is refreshed if needed. The spins restart only when
        // playState is 1 and selectedAlbumIndex is non-zero.
        if (isVisibleToUser) {
            if (!viewReady) {
                refreshViews();
            }
            if (selectedAlbumIndex != 0) {
                if (playState == 1) {
                    if (recordSpinAnim != null) {
                        recordSpinAnim.start();
                    }
                    if (albumSpinAnim != null) {
                        albumSpinAnim.start();
                    }
                }
            }

        } else {
            // On hiding with selectedAlbumIndex 0, all three animators are cancelled, which resets
            // them. The activity is then told the record page is hidden, and any exception in this
            // path is caught and printed.
            try {
                if (selectedAlbumIndex == 0) {
                    if (needleSwingAnim != null) {
                        needleSwingAnim.cancel();
                    }
                    if (recordSpinAnim != null) {
                        recordSpinAnim.cancel();
                    }
                    if (albumSpinAnim != null) {
                        albumSpinAnim.cancel();
                    }
                }
                TabMainActivity mainActivity = (TabMainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.onRecordPageHidden();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Anything other than userId "0" shows the player and hides the login and poster views. "0"
     * cancels the animators, resets selectedAlbumIndex and shows the login view with posters.
     */
    private void refreshViews() {
        String userId = MyApplication.getInstance().userId;
        if (!userId.equals("0")) {
            recordBgView.setVisibility(View.VISIBLE);
            needleBgView.setVisibility(View.VISIBLE);
            needleView.setVisibility(View.VISIBLE);
            albumCoverView.setVisibility(View.VISIBLE);
            playCenterView.setVisibility(View.VISIBLE);
            styleList.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.VISIBLE);
            equipList.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
            posterList.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            greenView.setVisibility(View.VISIBLE);
            redView.setVisibility(View.VISIBLE);
            recordBgView.setImageBitmap(BitmapUtil.readBitmap(getContext(), R.drawable.recordcirclebkg));
            needleBgView.setImageBitmap(BitmapUtil.readBitmap(getContext(), R.drawable.recordneedbkg));
            needleView.setImageBitmap(BitmapUtil.readBitmap(getContext(), R.drawable.recordneedle));
            // After the first song, the red indicator hides while the record is spinning and stays
            // visible otherwise. Before any song, it pulses with fadeInAnim.
            if (spinStarted) {
                if (recordSpinAnim.isRunning()) {
                    redView.setVisibility(View.GONE);
                }
            } else {
                redView.setVisibility(View.VISIBLE);
                redView.setAnimation(fadeInAnim);
            }

        } else {
            if (recordSpinAnim != null) {
                recordSpinAnim.cancel();
            }
            if (albumSpinAnim != null) {
                albumSpinAnim.cancel();
            }
            if (needleSwingAnim != null) {
                needleSwingAnim.cancel();
            }

            // Clearing the red view's animation stops the infinite pulse before the view is
            // hidden.
            if (fadeInAnim != null) {
                redView.clearAnimation();
            }
            selectedAlbumIndex = 0;
            recordBgView.setVisibility(View.GONE);
            needleBgView.setVisibility(View.GONE);
            needleView.setVisibility(View.GONE);
            albumCoverView.setVisibility(View.GONE);
            playCenterView.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.GONE);
            greenView.setVisibility(View.GONE);
            styleList.setVisibility(View.GONE);
            recordList.setVisibility(View.GONE);
            equipList.setVisibility(View.GONE);
            redView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            posterList.setVisibility(View.VISIBLE);
            // Posters are loaded each time the logged-out layout is applied, using the cache rules
            // in loadPosters.
            loadPosters();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to super, including the VipActivity result for request code 2019.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Time of the last run of animateItemFocus, used to throttle it.
     */
    private long lastClickTime = 0;

    /**
     * Runs at most once per 2000 ms. A call at t = 1000 followed by one at t = 2500 gives a gap of
     * 1500 < 2000, so the second is skipped. The animation starts only when recordList.b returns
     * an AlbumViewHolder.
     */
    public void animateItemFocus(int position) {
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < 2000) {
            return;
        }
        lastClickTime = currentClickTime;
        RecyclerView.ViewHolder viewHolder = recordList.b(position);
        if (viewHolder != null &&
                (viewHolder instanceof RecordAlbumAdapter.AlbumViewHolder)) {
            ((RecordAlbumAdapter.AlbumViewHolder) viewHolder).postImage.startAnimation(focusAnimSet);
        }
    }

    /**
     * Sets the no-more flag on the row's MyRelativeLayout when a holder is available for that
     * position. The root layout must be that class for the cast to succeed.
     */
    public void updateLoadMoreState(int position, boolean end) {
        RecyclerView.ViewHolder viewHolder = recordList.b(position);
        if (viewHolder != null &&
                (viewHolder instanceof RecordAlbumAdapter.AlbumViewHolder)) {
            ((MyRelativeLayout) ((RecordAlbumAdapter.AlbumViewHolder) viewHolder).rootLayout).setNoMore(end);
        }
    }

    /**
     * Restores plain colors on the previously highlighted row when its holder is available. Rows
     * without a holder get the right colors in onBindViewHolder through the albumId comparison.
     */
    public void highlightRecordItem(int position) {
        RecyclerView.ViewHolder viewHolder = recordList.b(position);
        if (viewHolder != null &&
                (viewHolder instanceof RecordAlbumAdapter.AlbumViewHolder)) {
            ((RecordAlbumAdapter.AlbumViewHolder) viewHolder).clickBackground.setBackgroundColor(getResources().getColor(R.color.trans));
            ((RecordAlbumAdapter.AlbumViewHolder) viewHolder).titleView.setTextColor(getResources().getColor(R.color.recordtitle));
        }

    }

    /**
     * Reopens the song dialog using the album name, artist, cover and song list from the last
     * album load.
     */
    public void refreshRecordList() {
        uiHandler.sendEmptyMessage(ENTER_DIALOG);
    }

    /**
     * Delivered on the main thread, so the view calls here are made from the main thread. The
     * numeric event types are compared as they arrive, and the latest one is kept in eventType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent event) {
        eventType = event.getEventType();
        if (eventType == 46434) {
            // Event 46434 sends focus to the needle once playback has started. In states 0 and 3
            // it instead focuses the first equipment item 100 ms later, when there is equipment.
            if (playState != 0 && playState != 3) {
                needleHelpLayout.requestFocus();
            } else {

                if (equipInfos.size() > 0) {
                    equipList.g(0);
                    uiHandler.sendEmptyMessageDelayed(UPDATE_EQUIITEM, 100);
                }

            }
        }
        // Events 46435 and 47434 both reapply the selected style in the style adapter, which must
        // already exist.
        if (eventType == 46435) {
            styleAdapter.setSelectedItem(selectedStyleIndex);
        }

        if (eventType == 47434) {
            styleAdapter.setSelectedItem(selectedStyleIndex);
        }
        // Event 100 marks playback as paused and pauses both spins. The needle, the red indicator
        // and the player are left as they are.
        if (eventType == 100) {
            playState = 2;
            if (recordSpinAnim != null) {
                recordSpinAnim.pause();
            }
            if (albumSpinAnim != null) {
                albumSpinAnim.pause();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key for other handlers; the key code is read but not used.
        event.getKeyCode();
        return false;
    }

    /**
     * Reads the outer albumStyles field on each call, so a swapped list becomes visible to the
     * adapter at its next notify. Every row shares the outer animation sets and callbacks.
     */
    public class RecordAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return albumStyles.size();
        }

        @Override
        public long getItemId(int position) {
            // With setHasStableIds(true), ids equal positions, so after a list swap a row's id
            // follows its position rather than its album.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(RecordFragment.this.getContext()).inflate(R.layout.frag_record_reclist_item, parent,
                    false);
            return new AlbumViewHolder(root);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Title and artist come from albumStyles at the bound position. Playing colors apply
            // only when albumId is set and matches this row's aid.
            AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
            viewHolder.titleView.setText(albumStyles.get(position).name);
            viewHolder.singerView.setText(albumStyles.get(position).artist);
            if (albumId != null) {
                if (albumId.equals(albumStyles.get(position).aid)) {
                    viewHolder.clickBackground.setBackgroundColor(getResources().getColor(R.color.recordclickbkg));
                    viewHolder.titleView.setTextColor(getResources().getColor(R.color.playing));
                } else {
                    viewHolder.clickBackground.setBackgroundColor(getResources().getColor(R.color.trans));
                    viewHolder.titleView.setTextColor(getResources().getColor(R.color.recordtitle));
                }
            }

            f_2 requestOptions = j.a(RecordFragment.this).a(albumStyles.get(position).pic_204);
            requestOptions.a_11(true);
            requestOptions.a_10(DiskCacheStrategy.SOURCE);
            requestOptions.a(viewHolder.postImage);
            // Focus records scrollPosition, slides and scales the cover, shows the record image
            // with the longer slide, and brightens the colors. Losing focus clears both
            // animations, hides the record image and restores the playing or plain colors.
            viewHolder.rootLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        scrollPosition = position;
                        ((AlbumViewHolder) holder).postImage.startAnimation(shortAnimSet);
                        ((AlbumViewHolder) holder).rootLayout.setBackgroundColor(getResources().getColor(R.color.recordfocus));
                        ((AlbumViewHolder) holder).recordImage.setVisibility(View.VISIBLE);
                        ((AlbumViewHolder) holder).recordImage.setImageBitmap(BitmapUtil.readBitmap(getContext(), R.drawable.selectitemrecord));
                        ((AlbumViewHolder) holder).recordImage.startAnimation(longAnimSet);
                        ((AlbumViewHolder) holder).clickBackground.setBackgroundColor(getResources().getColor(R.color.trans));
                        ((AlbumViewHolder) holder).singerView.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        if (albumId != null) {
                            if (albumId.equals(albumStyles.get(position).aid)) {
                                ((AlbumViewHolder) holder).clickBackground.setBackgroundColor(getResources().getColor(R.color.recordclickbkg));
                                ((AlbumViewHolder) holder).titleView.setTextColor(getResources().getColor(R.color.playing));
                            } else {
                                ((AlbumViewHolder) holder).clickBackground.setBackgroundColor(getResources().getColor(R.color.trans));
                                ((AlbumViewHolder) holder).titleView.setTextColor(getResources().getColor(R.color.recordtitle));
                            }
                        }

                        ((AlbumViewHolder) holder).postImage.clearAnimation();
                        ((AlbumViewHolder) holder).recordImage.clearAnimation();
                        ((AlbumViewHolder) holder).recordImage.setVisibility(View.GONE);
                        ((AlbumViewHolder) holder).rootLayout.setBackgroundColor(getResources().getColor(R.color.trans));
                        ((AlbumViewHolder) holder).singerView.setTextColor(getResources().getColor(R.color.recordsinger));
                    }
                }
            });
            // The old row is reset before highlightedIndex moves; in the reverse order the new row
            // would be reset instead. The needle swings in unless a song is already playing, and
            // START_ALBUMINFO then loads this album's equipment and songs.
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //重置上一个选中项的高亮状态
                    highlightRecordItem(highlightedIndex);
                    //记录当前选中的专辑
                    albumId = albumStyles.get(position).aid;
                    highlightedIndex = position;

                    // With selectedAlbumIndex 0, the cover for this album is loaded into
                    // albumCoverView and the needle swings in.
                    if (selectedAlbumIndex == 0) {
                        f_2 requestOptions = j.a(RecordFragment.this)
                                .a(albumStyles.get(position).pic_204);
                        requestOptions.a_11(true);
                        requestOptions.a_10(DiskCacheStrategy.SOURCE);
                        requestOptions.a(albumCoverView);
                        needleSwingAnim.start();
                    } else {
                        if (playState != 1) { //未处于播放状态时需要动画
                            needleSwingAnim.start();
                        }
                    }
                    albumName = albumStyles.get(position).name;
                    artistName = albumStyles.get(position).artist;
                    coverUrl = albumStyles.get(position).pic_204;
                    uiHandler.sendEmptyMessage(START_ALBUMINFO);
                }
            });
        }

        /**
         * Looks up the row's views once per holder. rootLayout is later cast to MyRelativeLayout,
         * so the item layout's root must be that class.
         */
        public class AlbumViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rootLayout;
            public TextView titleView;
            public TextView singerView;
            public ImageView postImage;
            public ImageView recordImage;
            public View clickBackground;

            public AlbumViewHolder(View itemView) {
                super(itemView);
                rootLayout = (RelativeLayout) itemView.findViewById(R.id.frag_reclst_item_root);
                titleView = (TextView) itemView.findViewById(R.id.frag_reclst_title);
                singerView = (TextView) itemView.findViewById(R.id.frag_reclst_singer);
                postImage = (ImageView) itemView.findViewById(R.id.frag_reclst_post);
                recordImage = (ImageView) itemView.findViewById(R.id.iv_leftRecord);
                clickBackground = itemView.findViewById(R.id.v_clickbkg);
            }
        }
    }


}
