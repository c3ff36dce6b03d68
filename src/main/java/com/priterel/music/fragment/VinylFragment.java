/*
 * Drives a turntable-style music screen: a vertical list of styles, a paged list of albums for the
 * focused style, a dialog of an album's tracks and a horizontal equipment strip, plus a spinning
 * record, a needle image and two lights that mirror playback. Style, album-page and album-info
 * data come from HTTP GETs whose query is a JSON parameter string run through KwDecode.Kwencode.
 * Replies are passed through KwDecode.Kwdecode, parsed by Gson and cached with UrlCache under keys
 * built from the style sid or the parameter string. Results update shared fields and then post
 * uiHandler messages that rebuild adapters, open the track dialog and refresh the lists. Playback
 * goes through HifiModMgr's play control after AudioPlayer is handed the same song id and then
 * stopped and released, and MSG_UI_PLAY_RECORD polls the play status every 3 seconds to show
 * loading, end a preview and move to the next track; playState and currentMid decide how the
 * needle, animators, lights and strip are drawn.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwDecode;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.bean.NetResource;
import cn.zenrevik.tv.service.PlayProxyStatus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.TabMainActivity;
import com.priterel.music.activity.VipActivity;
import com.priterel.music.leanback.adapter.EquiAdapter;
import com.priterel.music.leanback.adapter.newStyleAdapter;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.model.RecordAlbumInfoModel;
import com.priterel.music.model.RecordAlbumStyleModel;
import com.priterel.music.model.RecordNewStyleModel;
import com.priterel.music.model.SongListModel;
import com.priterel.music.model.SongModel;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.service.Preferences;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.HttpUtils;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.SaveHistoryUtil;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.StringUtils;
import com.priterel.music.utils.ToastUtil;
import com.priterel.music.utils.UrlCache;
import com.priterel.music.utils.VolumeChangeObserver;
import com.priterel.music.view.MyRelativeLayout;
import com.priterel.music.view.RecordListDialog;
import com.priterel.music.view.TimeOutDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VinylFragment extends Fragment implements IFragmentBase, VolumeChangeObserver.VolumeChangeListener {
    /**
     * What codes handled by uiHandler. MSG_UI_PLAY_RECORD is a self-rescheduling status poll,
     * MSG_UI_SHOW_EQUILIST chains into MSG_UI_PLAY_ALBUM_LOAD_SUC, and MSG_ALBUM_STYLE_NEXT_PAGE
     * chains into MSG_ALBUM_STYLE_FOCUS_NEXT_PAGE 200 ms later.
     */
    public static final int MSG_INIT_NEWSTYLELIST = 4001;
    public static final int MSG_UI_SHOW_STYLELIST = 4005;
    public static final int MSG_UI_LOAD_ALBUMLIST = 4002;
    public static final int MSG_UI_RELOAD_ALBUM = 4003;
    public static final int MSG_UI_PLAY_RECORD = 4004;
    public static final int MSG_UI_SHOW_RECORDLIST = 4006;
    public static final int MSG_ALBUM_STYLE_NEXT_PAGE = 4010;
    public static final int MSG_ALBUM_STYLE_FOCUS_NEXT_PAGE = 4011;
    public static final int MSG_UI_PLAY_ALBUM_LOAD_SUC = 4012;
    public static final int MSG_UI_SHOW_EQUILIST = 4007;
    public static final int MSG_ITEM_FOCUS = 4009;
    public static final int MSG_PREVIEW_PLAYRECORD_OVERDUE = 4008;
    private ImageView recordImage;
    private ImageView needleBkgImage;
    private ImageView needleImage;
    private ImageView playPicImage;
    private ImageView playCenterImage;
    private RecyclerViewTV styleList;
    private RecyclerViewTV recordList;
    private RecyclerViewTV equiList;
    private ImageView voiceButton;
    private FrameLayout needleHelpLayout;
    private Animation scaleAnim;
    private Animation translateUpAnim;
    private Animation translateUpLargeAnim;
    private AnimationSet focusAnimSet;
    private AnimationSet itemFocusAnim;
    private AnimationSet focusAnimAltSet;
    private RecordListDialog recordListDialog;
    private ImageView startStopImage;
    private ImageView rightLightImage;
    private ImageView redLightImage;
    private ImageView vinylTextImage;
    private AudioManager audioManager;
    private VolumeChangeObserver volumeObserver;
    private int maxVolume;
    private View greenView;
    private int screenWidth;
    private View rootView;
    private Gson gson;
    private newStyleAdapter styleAdapter;
    private albumStyleAdapter mAdapter;
    private EquiAdapter equiAdapter;
    /**
     * Styles from the style request, replaced as a whole by loadNewStyles. Entries are addressed
     * by selectedStyleIndex or by a list position to get the sid that goes into album-page
     * requests and cache keys.
     */
    private ArrayList<RecordNewStyleModel.NewStyle> newStyle = new ArrayList<>();
    /**
     * Rows of albumStyleAdapter. A first-page reply replaces the list object and a next-page reply
     * appends to it; albumStyleCount mirrors its size.
     */
    private ArrayList<RecordAlbumStyleModel.AlbumStyleData> albumStyles = new ArrayList<>();
    /**
     * Equipment rows for the album shown in the strip. It is cleared and refilled in place, and
     * each new EquiAdapter is built over this same list object.
     */
    private ArrayList<RecordAlbumInfoModel.EquipInfoData> equipList = new ArrayList<>();
    /**
     * Request parameters as JSON; before use they are run through KwDecode.Kwencode and
     * substituted for the %s of the style URL format.
     */
    private String authParamsJson = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\"}";
    /**
     * Each format takes one %s, the encoded JSON parameters. For the two album formats the encoded
     * string is also passed through URLEncoder.encode first; for the style format it is not.
     */
    private String newStyleUrlFormat = "https://api_2496.zenrevik.cn/front/radio/newStyle?f=YOUR_ACCESS_KEY&q=%s";
    private String albumStyleUrlFormat = "https://api_2496.zenrevik.cn/front/album/albumstyle?f=YOUR_ACCESS_KEY&q=%s";
    private String albumInfoUrlFormat = "https://api_2496.zenrevik.cn/front/album/albuminfo?f=YOUR_ACCESS_KEY&q=%s";
    /**
     * Position in newStyle of the style whose albums are listed; it changes when the style list
     * stops scrolling with a different row focused.
     */
    private int selectedStyleIndex = 0;
    /**
     * Holds one of the PLAY_STATUS_* values below. STOPBYUSER is the state the needle click can
     * resume from; PAUSE is set by a preview timeout or by resetPlayback when the proxy was not
     * playing, and the needle click ignores it.
     */
    private int playState = 0;
    /**
     * Id of the track last started, -1 while nothing has been played. Several checks read -1 as an
     * idle turntable: restoreViews draws the default record, hiding the fragment cancels the
     * animators and lights only then, and the needle click refuses to resume.
     */
    private int currentMid = -1;
    private final int PLAY_STATUS_STOP = 0;
    private final int PLAY_STATUS_PLAY = 1;
    private final int PLAY_STATUS_STOPBYUSER = 2;
    private final int PLAY_STATUS_PAUSE = 3;
    private TabMainActivity mainActivity;
    private ObjectAnimator recordAnimator;
    private ObjectAnimator playPicAnimator;
    /**
     * Number of loaded album rows; used as the offset of the next page request and in the near-end
     * test of the album list.
     */
    private int albumStyleCount = 0;
    /**
     * Album-style requests repeated in a row after a non-zero status; at most 3. A status-0 reply
     * resets it.
     */
    private int albumStyleRetries = 0;
    /**
     * Adapter position of the album row that last gained focus; MSG_ALBUM_STYLE_FOCUS_NEXT_PAGE
     * animates that row after a page is appended.
     */
    private int selectedAlbumPos = 0;
    /**
     * Last parsed album-info reply from loadAlbum or loadAlbumInfo. playSong reads aid, name and
     * pic from it, so it must describe the album that albumSongs came from.
     */
    private RecordAlbumInfoModel albumInfo;
    private ObjectAnimator needleAnimator;
    private boolean hasPlayedOnce = false;
    private ToastUtil loadingToast;
    /**
     * Time in ms of the last animateRecordItem run, for its 2-second throttle.
     */
    private long lastFocusTime = 0L;
    /**
     * Needle angle for the current album track, computed in playSong from the track position and
     * reused when the needle click resumes that track.
     */
    private int targetRotation;
    /**
     * albumName, albumArtist and albumCoverUrl describe the album being browsed in the track
     * dialog; coverUrl is the cover of the album being played.
     */
    private String albumName;
    private String albumArtist;
    private String coverUrl;
    private TimeOutDialog timeOutDialog;
    /**
     * 0 while the preview check in MSG_UI_PLAY_RECORD is armed; set to 1 when the preview runs
     * past its limit so the timeout fires once, and set back to 0 on each new track or dialog
     * answer.
     */
    private int previewFlag = 0;
    /**
     * Tracks of the album being browsed, shown by the track dialog; albumSongs holds the tracks of
     * the album that plays.
     */
    private ArrayList<RecordAlbumInfoModel.AlbumInfoData> currentAlbumSongs = new ArrayList<>();
    /**
     * Type of the last MsgEvent received. It is kept after dispatch: MSG_UI_PLAY_RECORD checks it
     * for 50001 or 903 on every poll, and loadAlbum checks it for 800.
     */
    private int eventType;
    /**
     * True when the current track was started by playAlbumSong, false after playSong. It decides
     * how the poll starts the next track and which angle the needle returns to on resume.
     */
    private boolean isRecordPlaying;
    /**
     * Arguments of the last playAlbumSong call, kept so the poll can call it again when playback
     * stops.
     */
    private String playMid;
    private String playSongName;
    private String playFileSize;
    private String playSampleRate;
    private String playAlbumId;
    private String playAlbumName;
    private String playAlbumPic;
    private String playArtist;
    private String songName;
    /**
     * Adapter position of the album row last clicked. When a track is picked in the dialog it
     * becomes albumSongOffset, the row whose playing colours highlightStyleItem clears on the next
     * pick.
     */
    private int pendingSongIndex = 0;
    /**
     * Index into albumSongs of the track started through playSong.
     */
    private int currentSongIndex = 0;
    private int albumSongOffset = 0;

    private String albumCoverUrl;
    private String currentAlbumId;

    /**
     * When true, setUserVisibleHint(true) and onResume() skip restoreViews, and the next view creation runs it instead.
     * restoreViews clears the flag.
     */
    private boolean deferredUpdate = false;

    /**
     * Set by the preview timeout dialog: 0 for the first choice, 1 for the choice that opens
     * VipActivity; -1 until the dialog has been answered.
     */
    private int pausedIndex = -1;

    /**
     * Tracks of the album being played; playSong indexes it and the poll wraps currentSongIndex
     * over its size.
     */
    private ArrayList<RecordAlbumInfoModel.AlbumInfoData> albumSongs = new ArrayList<>();
    /**
     * Name and artist of the album being played; showPlayingAlbumList copies them back into the
     * browse fields to reopen that album's track dialog.
     */
    private String pendingAlbumName;
    private String pendingArtist;
    private ToastUtil listLoadingToast;
    private boolean pendingFlag;
    /**
     * Set when a next-page request returns no rows; cleared by any non-empty next page or
     * first-page reply.
     */
    private boolean noMoreAlbums;
    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the fragment. Worker threads and network callbacks post here for list and dialog
     * changes.
     */
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_NEWSTYLELIST:
                    loadNewStyles();
                    break;
                case MSG_UI_LOAD_ALBUMLIST:
                    // The albumsort preference picks the order: 0 lists albums by created_at
                    // ascending, any other value, including the default 1, descending. The request
                    // is always the first 50 rows at offset 0.
                    int albumSort = (int) SharedPreferencesUtil.getParam("albumsort", 1);
                    if (albumSort==0){
                        loadAlbumStyles("{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"styleid\":\"" + newStyle.get(selectedStyleIndex).sid + "\",\"order\":\"created_at\",\"sort\":\"asc\",\"limit\":\"50\",\"offset\":\"0\"}", false,selectedStyleIndex);
                    }else {
                        loadAlbumStyles("{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"styleid\":\"" + newStyle.get(selectedStyleIndex).sid + "\",\"order\":\"created_at\",\"sort\":\"desc\",\"limit\":\"50\",\"offset\":\"0\"}", false,selectedStyleIndex);
                    }
                    break;
                case MSG_UI_RELOAD_ALBUM:
                    // currentAlbumId was set by the album row click just before this message was
                    // sent.
                    loadAlbum("{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"aid\":\"" + currentAlbumId + "\"}", currentAlbumId);
                    break;
                case MSG_UI_PLAY_RECORD:
                    // Because eventType keeps its last value, each poll resets playback again for
                    // as long as the last event was 50001 or 903.
                    if (eventType==50001 || eventType==903){
                        resetPlayback();
                    }
                    // Clears duplicates so at most one poll is pending. The BUFFERING, INIT and
                    // PLAYING branches queue the next poll, STOP leaves it to the play call it
                    // makes, and any other status ends the loop.
                    uiHandler.removeMessages(MSG_UI_PLAY_RECORD);
                    PlayProxyStatus playStatus = HifiModMgr.getPlayControl().getStatus();

                    // While loading, the toast is created once and shown again on every 3-second
                    // poll, only while the fragment is attached, until a PLAYING poll cancels it.
                    if (PlayProxyStatus.BUFFERING == playStatus || PlayProxyStatus.INIT == playStatus){
                        if (isAdded()){
                            if (loadingToast == null){
                                loadingToast = new ToastUtil(getActivity(), R.layout.mytoast_collect_layout, getResources().getString(R.string.record_load_notice), Toast.LENGTH_LONG);
                            }
                            if (loadingToast != null){
                                loadingToast.showLong();
                            }
                        }
                        uiHandler.sendEmptyMessageDelayed(MSG_UI_PLAY_RECORD,3000);
                    }
                    if(PlayProxyStatus.PLAYING == playStatus){
                        pendingFlag=true;
                        uiHandler.sendEmptyMessageDelayed(MSG_UI_PLAY_RECORD,3000);

                        if (loadingToast != null){
                            loadingToast.cancel();
                            loadingToast = null;
                        }
                        // The preview length is the conf_record_dur preference in seconds, default
                        // 45, so 45 * 1000 = 45000 ms; at position 46000 ms with previewFlag 0 the
                        // flag becomes 1 and the timeout message is sent once. A non-numeric
                        // preference makes Long.parseLong throw.
                        String previewDur = (String) SharedPreferencesUtil.getParam("conf_record_dur", "45");
                        long previewLong =Long.parseLong(previewDur)*1000L;

                        if (previewFlag==0){
                            if (HifiModMgr.getPlayControl().getCurrentPos()>previewLong){
                                previewFlag=1;
                                uiHandler.sendEmptyMessage(MSG_PREVIEW_PLAYRECORD_OVERDUE);
                            }
                        }
                    }
                    // When playback stops the index advances with wrap-around: with 10 tracks,
                    // index 9 goes to 0 and index 4 goes to 5. The playSong path plays that index;
                    // the playAlbumSong path replays its stored arguments, so the same track
                    // starts again.
                    if (PlayProxyStatus.STOP==playStatus){
                        if (currentSongIndex==albumSongs.size()-1){
                            currentSongIndex=0;
                        }else {
                            currentSongIndex++;
                        }
                        if (!isRecordPlaying){
                            playSong(currentSongIndex);
                        }else {
                            playAlbumSong(playMid,playSongName,playFileSize,playSampleRate,playAlbumId,playAlbumName,playAlbumPic,playArtist );
                        }
                    }
                    // A PAUSE status queues no further poll; a needle-click resume or a new track
                    // restarts the loop.
                    if (PlayProxyStatus.PAUSE==playStatus){
                        if (pausedIndex ==0){
                            uiHandler.removeMessages(MSG_UI_PLAY_RECORD);
                        }
                    }
                    break;
                case MSG_UI_SHOW_STYLELIST:
                    // A new newStyleAdapter is built over the current newStyle list each time; the
                    // RecyclerView itself is not focusable, so focus lands on its rows.
                    styleAdapter = new newStyleAdapter(getActivity(),styleList,newStyle);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    styleList.setLayoutManager(layoutManager);
                    styleList.setAdapter(styleAdapter);
                    styleList.setFocusable(false);
                    break;
                case MSG_UI_SHOW_RECORDLIST:
                    // Second refresh after the data swap in loadAlbumStyles, which also returns
                    // the list to its first row.
                    mAdapter.notifyDataSetChanged();
                    recordList.scrollToPosition(0);
                    break;
                case MSG_UI_SHOW_EQUILIST:

                    // Rebuilds the strip over equipList, hides the vinyl text image, then asks for
                    // the track dialog, so after loadAlbum the dialog opens only once the strip is
                    // rebuilt.
                    if (equiList != null){
                        equiAdapter = new EquiAdapter(getActivity(), equiList, equipList);
                        equiList.setAdapter(equiAdapter);
                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        equiList.setLayoutManager(layoutManager1);
                        equiList.setFocusable(false);
                        equiList.scrollToPosition(0);
                    }
                    vinylTextImage.setVisibility(View.GONE);
                    uiHandler.sendEmptyMessage(MSG_UI_PLAY_ALBUM_LOAD_SUC);
                    break;
                case MSG_PREVIEW_PLAYRECORD_OVERDUE:
                    // No playing album id, or VIP status 1, means no preview limit: previewFlag is
                    // re-armed and nothing is paused. A dialog already on screen is not shown a
                    // second time.
                    if (StringUtils.isEmpty(MyApplication.getInstance().vinylAlbumId)){
                        previewFlag=0;
                        break;
                    }
                    if (MyApplication.getInstance().getVipStatus()==1){
                        previewFlag=0;
                        break;
                    }
                    if (timeOutDialog!=null && timeOutDialog.isShowing()){
                        break;
                    }
                    // The first choice (type 0) only records pausedIndex 0; any other type also
                    // opens VipActivity with request code 2019. previewFlag is re-armed either
                    // way.
                    timeOutDialog = new TimeOutDialog(getActivity(), new TimeOutDialog.TimeCallBack() {
                        @Override
                        public void onResult(int type) {
                            if (type==0){
                                pausedIndex=0;
                                previewFlag=0;
                            }else {
                                pausedIndex=1;
                                previewFlag=0;
                                Intent intent = new Intent(getActivity(), VipActivity.class);
                                VinylFragment.this.startActivityForResult(intent, 2019);
                            }
                        }
                    });
                    timeOutDialog.show();
                    // With the dialog up, playback is halted: the needle lifts, the play report is
                    // sent while the position is still current, then the proxy pauses and both
                    // animators freeze, leaving playState at PAUSE, which the needle click does
                    // not resume.
                    needleImage.animate().rotation(0).setDuration(400).start();
                    if (playState==PLAY_STATUS_PLAY){
                        OKUtils.getInstance().reportPlay(getActivity(),currentMid+"",HifiModMgr.getPlayControl().getCurrentPos()+"",HifiModMgr.getPlayControl().getDuration()+"",songName,"vinylplay");
                    }
                    HifiModMgr.getPlayControl().pause();
                    mainActivity.onPaused();
                    recordAnimator.pause();
                    playPicAnimator.pause();
                    playState = PLAY_STATUS_PAUSE;
                    if (equiAdapter!=null){
                        equiAdapter.setMode(PLAY_STATUS_PAUSE);
                    }
                    break;
                case MSG_ITEM_FOCUS:
                    if (equiAdapter!=null){
                        equiAdapter.focusItem(0);
                    }
                    break;
                case MSG_ALBUM_STYLE_NEXT_PAGE:
                    // Refreshes the rows after an append, then 200 ms later animates the row at
                    // selectedAlbumPos.
                    mAdapter.notifyDataSetChanged();
                    uiHandler.sendEmptyMessageDelayed(MSG_ALBUM_STYLE_FOCUS_NEXT_PAGE,200);
                    break;
                case MSG_ALBUM_STYLE_FOCUS_NEXT_PAGE:
                    animateRecordItem(selectedAlbumPos);
                    break;
                case MSG_UI_PLAY_ALBUM_LOAD_SUC:
                    // Builds the track dialog from the browse fields (currentAlbumId, albumName,
                    // albumArtist, albumCoverUrl, currentAlbumSongs), so every sender of this
                    // message fills those first.
                    if (getActivity()!=null){
                        recordListDialog = new RecordListDialog(getActivity(),currentAlbumId,albumName,albumArtist,albumCoverUrl, currentAlbumSongs, new RecordListDialog.ClickCallBack() {
                            @Override
                            public void onItemClick(final int pos) {
                                // Until MyApplication.adEnabled is true, a pick only shows a short
                                // toast.
                                if (!MyApplication.getInstance().adEnabled) {
                                    Toast.makeText(getActivity(), "黑胶唱机正在初始化，请稍后重试~", Toast.LENGTH_SHORT).show();
                                }else {
                                    // A pick copies the browsed album into the play fields before
                                    // playSong, because playSong indexes albumSongs.
                                    // highlightStyleItem(albumSongOffset) clears the playing
                                    // colours of the previously picked row, then albumSongOffset
                                    // takes the row clicked last.
                                    albumSongs=currentAlbumSongs;
                                    pendingAlbumName=albumName;
                                    pendingArtist=albumArtist;
                                    coverUrl=albumCoverUrl;
                                    currentSongIndex=pos;
                                    highlightStyleItem(albumSongOffset);
                                    albumSongOffset=pendingSongIndex;
                                    playSong(pos);
                                    // showPlayingAlbumList and the preview check read the
                                    // playing album id back from MyApplication.
                                    MyApplication.getInstance().setVinylAlbumId(currentAlbumId);
                                    playState = PLAY_STATUS_PLAY;
                                    equiAdapter.setMode(PLAY_STATUS_PLAY);
                                    if (recordAnimator != null) {
                                        recordAnimator.start();
                                    }
                                    if (playPicAnimator != null) {
                                        playPicAnimator.start();
                                    }
                                    if (!hasPlayedOnce) {
                                        hasPlayedOnce = true;
                                    }
                                    // Lights on, and the browsed cover is loaded onto the record,
                                    // skipping Glide's memory cache and keeping the source image
                                    // on disk.
                                    redLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.r_red_on));
                                    rightLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.right_on));
                                    Glide.with(VinylFragment.this)
                                            .load(albumCoverUrl)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(playPicImage);
                                }
                            }
                        });
                        // The list-loading toast shown by loadAlbum is cancelled once the dialog
                        // is on screen.
                        recordListDialog.show();
                        if (listLoadingToast != null) {
                            listLoadingToast.cancel();
                            listLoadingToast = null;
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
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy().
        EventBus.getDefault().register(this);
        gson = new Gson();

        // Screen width in pixels selects which margin scale updateVolumeLayout uses; maxVolume is
        // the divisor of that scale.
        screenWidth = new DeviceUtils.getDisplayPixels(getActivity()).widthPixels;
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Focus scale from 1.0 to 1.5 about the view centre, held after it ends.
        scaleAnim = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnim.setFillAfter(true);
        scaleAnim.setFillBefore(false);
        // These move along x only: from 1 px to -16 px (17 px left) and from 1 px to -24 px (25 px
        // left), with y fixed at 1.
        translateUpAnim = new TranslateAnimation(Animation.ABSOLUTE, 1.0F, Animation.ABSOLUTE, -16.0F, Animation.ABSOLUTE, 1.0F, Animation.ABSOLUTE, 1.0F);
        translateUpLargeAnim = new TranslateAnimation(Animation.ABSOLUTE, 1.0F, Animation.ABSOLUTE, -24.0F, Animation.ABSOLUTE, 1.0F, Animation.ABSOLUTE, 1.0F);
        translateUpAnim.setFillAfter(true);
        translateUpAnim.setFillBefore(false);
        translateUpLargeAnim.setFillAfter(true);
        translateUpLargeAnim.setFillBefore(false);
        // AnimationSet(false) lets each child keep its own interpolator. focusAnimSet (row poster)
        // and focusAnimAltSet (row side record) run 150 ms; itemFocusAnim sets no duration of its
        // own. All three reuse the same scale animation object.
        focusAnimSet = new AnimationSet(false);
        focusAnimSet.addAnimation(translateUpAnim);
        focusAnimSet.addAnimation(scaleAnim);
        focusAnimSet.setFillAfter(true);
        focusAnimSet.setDuration(150);
        focusAnimSet.setRepeatMode(Animation.REVERSE);
        itemFocusAnim = new AnimationSet(false);
        itemFocusAnim.addAnimation(translateUpAnim);
        itemFocusAnim.addAnimation(scaleAnim);
        itemFocusAnim.setFillAfter(true);
        itemFocusAnim.setRepeatMode(Animation.REVERSE);
        focusAnimAltSet = new AnimationSet(false);
        focusAnimAltSet.addAnimation(translateUpLargeAnim);
        focusAnimAltSet.addAnimation(scaleAnim);
        focusAnimAltSet.setFillAfter(true);
        focusAnimAltSet.setDuration(150);
        focusAnimAltSet.setRepeatMode(Animation.REVERSE);
        // Registered in onResume() and unregistered in onDestroy(). onVolumeChanged moves the volume knob.
        volumeObserver = new VolumeChangeObserver(getActivity());
        volumeObserver.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_record_layout, container, false);
        recordImage = (ImageView) rootView.findViewById(R.id.iv_recordbkg);
        needleBkgImage = (ImageView) rootView.findViewById(R.id.iv_needlebkg);
        needleImage = (ImageView) rootView.findViewById(R.id.iv_needle);
        playPicImage = (ImageView) rootView.findViewById(R.id.iv_palypic);
        playCenterImage = (ImageView) rootView.findViewById(R.id.iv_palycenter);
        styleList = (RecyclerViewTV) rootView.findViewById(R.id.fragrecord_stylelst);
        recordList = (RecyclerViewTV) rootView.findViewById(R.id.fragrecord_recordlst);
        equiList = (RecyclerViewTV) rootView.findViewById(R.id.fragrecord_equilst);
        voiceButton = (ImageView) rootView.findViewById(R.id.iv_voicebutton);
        greenView = (View) rootView.findViewById(R.id.v_green);
        needleHelpLayout = (FrameLayout) rootView.findViewById(R.id.fl_needlehelp);
        startStopImage = (ImageView) rootView.findViewById(R.id.iv_startstop);
        rightLightImage = (ImageView) rootView.findViewById(R.id.iv_rightlight);
        redLightImage = (ImageView) rootView.findViewById(R.id.iv_red);
        vinylTextImage = (ImageView) rootView.findViewById(R.id.iv_vinytext);
        // The vinyl text image stays until a track starts or the strip is first shown after
        // loadAlbum; each of those paths hides it.
        vinylTextImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.vinytext));
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (currentVolume == 0) {
            greenView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
        updateVolumeLayout(currentVolume);
        // Record and cover each turn one full circle per 40000 ms, linearly and without end, which
        // is 9 degrees a second; with identical settings they stay aligned when started together.
        // Pause and resume keep the angle reached.
        recordAnimator = ObjectAnimator.ofFloat(recordImage, "rotation", 0F, 360F);
        recordAnimator.setDuration(40000);
        recordAnimator.setRepeatCount(ValueAnimator.INFINITE);
        recordAnimator.setRepeatMode(ValueAnimator.RESTART);
        recordAnimator.setInterpolator(new LinearInterpolator());

        playPicAnimator = ObjectAnimator.ofFloat(playPicImage, "rotation", 0F, 360F);
        playPicAnimator.setDuration(40000);
        playPicAnimator.setRepeatCount(ValueAnimator.INFINITE);
        playPicAnimator.setRepeatMode(ValueAnimator.RESTART);
        playPicAnimator.setInterpolator(new LinearInterpolator());
        // The needle pivots at (135 dp, 153 dp) inside its image. Angle 0 is the rest position,
        // album tracks sit from 15 up to below 35 degrees and playAlbumSong uses 25. The moves use
        // needleImage.animate(); needleAnimator only gates them by its null check and is cancelled
        // when the fragment is hidden while idle.
        needleImage.setPivotX(DeviceUtils.dip2px(getActivity(), 135));
        needleImage.setPivotY(DeviceUtils.dip2px(getActivity(), 153));
        needleAnimator = ObjectAnimator.ofFloat(needleImage, "rotation", 0, 26);
        needleAnimator.setDuration(400);
        needleAnimator.setInterpolator(new LinearInterpolator());
        styleList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling settles: the focused row becomes the selected style
                // and, if it changed, its first album page loads on a new thread. With no focused
                // child, getChildAdapterPosition gives -1 and nothing happens.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View childViewUnder = styleList.getFocusedChild();
                    final int position = styleList.getChildAdapterPosition(childViewUnder);
                    if (newStyle.size() >= 0 && position >= 0) {
                        if (selectedStyleIndex != position) {
                            selectedStyleIndex = position;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        int albumSort = (int) SharedPreferencesUtil.getParam("albumsort", 1);
                                        if (albumSort==0){
                                            loadAlbumStyles("{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"styleid\":\"" + newStyle.get(position).sid + "\",\"order\":\"created_at\",\"sort\":\"asc\",\"limit\":\"50\",\"offset\":\"0\"}", false ,position);
                                        }else {
                                            loadAlbumStyles("{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"styleid\":\"" + newStyle.get(position).sid + "\",\"order\":\"created_at\",\"sort\":\"desc\",\"limit\":\"50\",\"offset\":\"0\"}", false ,position);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        styleList.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
                // Whether the first row is selected is broadcast as MsgEvent 3000 (first row) or
                // 3001 (any other row) for other subscribers; the album list below does the same.
                if (position == 0) {
                    MsgEvent upMsgEvent = new MsgEvent(3000);
                    EventBus.getDefault().post(upMsgEvent);
                } else {
                    MsgEvent downMsgEvent = new MsgEvent(3001);
                    EventBus.getDefault().post(downMsgEvent);
                }
            }
        });
        // Stable ids are the row positions, which hold because rows are only ever appended or the
        // whole list replaced.
        mAdapter = new albumStyleAdapter();
        mAdapter.setHasStableIds(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recordList.setLayoutManager(layoutManager);
        recordList.setAdapter(mAdapter);
        recordList.setFocusable(false);
        recordList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Near-end test with a margin of 6: with 50 rows loaded, last visible 44 gives
                    // 50 > 50, false; last visible 45 gives 51 > 50 and requests offset 50. Each
                    // settle inside the margin sends a request, and loadAlbumStyles drops a page
                    // whose last aid matches the list's last aid.
                    int lastPosition = recordList.getLastVisiblePosition();
                    View childViewUnder = recordList.getFocusedChild();
                    int position = recordList.getChildAdapterPosition(childViewUnder);
                    // load the next page when the list nears its end
                    if (lastPosition + 6 > albumStyleCount) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int albumSort = (int) SharedPreferencesUtil.getParam("albumsort", 1);
                                    if (albumSort==0){
                                        loadAlbumStyles("{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"styleid\":\"" + newStyle.get(selectedStyleIndex).sid + "\",\"order\":\"created_at\",\"sort\":\"asc\",\"limit\":\"50\",\"offset\":\"" + (albumStyleCount) + "\"}", true,selectedStyleIndex);
                                    }else {
                                        loadAlbumStyles("{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"styleid\":\"" + newStyle.get(selectedStyleIndex).sid + "\",\"order\":\"created_at\",\"sort\":\"desc\",\"limit\":\"50\",\"offset\":\"" + (albumStyleCount) + "\"}", true,selectedStyleIndex);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                    // The focused row is told through MyRelativeLayout.setNoMore whether it is the
                    // last loaded row.
                    if (position == albumStyleCount - 1) {
                        setItemNoMore(position, true);
                    } else {
                        setItemNoMore(position, false);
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
                    MsgEvent upMsgEvent = new MsgEvent(3000);
                    EventBus.getDefault().post(upMsgEvent);
                } else {
                    MsgEvent downMsgEvent = new MsgEvent(3001);
                    EventBus.getDefault().post(downMsgEvent);
                }
            }
        });
        needleHelpLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Swaps the needle bitmap to show whether the needle area has focus.
                if (hasFocus) {
                    needleImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.recordneedle_focus));
                } else {
                    needleImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.recordneedle));
                }
            }
        });
        needleHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click toggles between PLAY and STOPBYUSER; STOP and PAUSE are ignored. Going
                // to STOPBYUSER reports the position before pausing, so the report carries the
                // point where playback stopped.
                if (playState == PLAY_STATUS_PLAY) {
                    if (needleAnimator != null) {
                        needleImage.animate().rotation(0).setDuration(400).start();
                    }
                    if (playState==PLAY_STATUS_PLAY){
                        OKUtils.getInstance().reportPlay(getActivity(),currentMid+"",HifiModMgr.getPlayControl().getCurrentPos()+"",HifiModMgr.getPlayControl().getDuration()+"",songName,"vinylplay");
                    }
                    redLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.r_red_off));
                    rightLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.right_off));
                    if (recordAnimator!=null){
                        recordAnimator.pause();
                    }
                    if (playPicAnimator!=null){
                        playPicAnimator.pause();
                    }
                    HifiModMgr.getPlayControl().pause();
                    mainActivity.onPaused();
                    playState = PLAY_STATUS_STOPBYUSER;
                    if (equiAdapter!=null){
                        equiAdapter.setMode(PLAY_STATUS_STOPBYUSER);
                    }
                } else if (playState == PLAY_STATUS_STOPBYUSER){
                    // Resuming needs a track that has been started.
                    if (currentMid==-1){
                        return;
                    }
                    playState = PLAY_STATUS_PLAY;
                    mainActivity.onPlayed();
                    redLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.r_red_on));
                    rightLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.right_on));
                    if (recordAnimator!=null){
                        // resume() continues from the angle reached; start() is used when the
                        // animator has never run.
                        if (recordAnimator.isStarted()){
                            recordAnimator.resume();
                        }else {
                            recordAnimator.start();
                        }
                    }
                    if (playPicAnimator!=null){
                        if (playPicAnimator.isStarted()){
                            playPicAnimator.resume();
                        }else {
                            playPicAnimator.start();
                        }
                    }
                    if (needleAnimator!=null) {
                        // A track from playAlbumSong returns to 25 degrees; an album track returns
                        // to its own targetRotation, and the strip goes back to play mode.
                        if (isRecordPlaying){
                            needleImage.animate().rotation(25).setDuration(400).start();

                        }else {
                            needleImage.animate().rotation(targetRotation).setDuration(400).start();
                            if (equiAdapter!=null){
                                equiAdapter.setMode(PLAY_STATUS_PLAY);
                            }
                        }

                    }
                    // Before the proxy resumes, any AudioPlayer track is reported, then
                    // AudioPlayer is handed this song id and stopped and released; exceptions from
                    // the report are printed and ignored.
                    try {
                        if(AudioPlayer.getInstance()!=null){
                            int index = AudioPlayer.getInstance().getCurrentIndex();
                            if (AudioPlayer.getInstance().getPlaylist()!=null){
                                if (AudioPlayer.getInstance().getPlayer()!=null){
                                    OKUtils.getInstance().reportPlay(getActivity(),((SongListModel.SongListItem) AudioPlayer.getInstance().getPlaylist().get(index)).s_id,
                                            AudioPlayer.getInstance().getCurrentPosition2()+"",
                                            AudioPlayer.getInstance().getPlayer().getDuration()+"",
                                            ((SongListModel.SongListItem) AudioPlayer.getInstance().getPlaylist().get(index)).s_name,
                                            "songplay");
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    SongModel.SongData songData = new SongModel.SongData();
                    songData.s_id=currentMid+"";
                    songData.s_name=songName;
                    SongModel songModel = new SongModel();
                    songModel.setData(songData);

                    AudioPlayer.getInstance().playSong(songModel);
                    Preferences.setPlayPosition(0);

                    AudioPlayer.getInstance().setPlaylist((List) null);
                    AudioPlayer.getInstance().stop();
                    AudioPlayer.getInstance().release();
                    // The proxy continues from its paused position and the status poll restarts
                    // after 3 s.
                    HifiModMgr.getPlayControl().resume();

                    uiHandler.sendEmptyMessageDelayed(MSG_UI_PLAY_RECORD, 3000);
                }
            }
        });
        // A host that is not a TabMainActivity leaves mainActivity null.
        try {
            mainActivity = (TabMainActivity) getActivity();
        } catch (Exception e) {

        }

        // This is the reverse of setUserVisibleHint(true) and onResume(): a deferred refresh is applied at view creation.
        if(deferredUpdate) {
            restoreViews();
        }
        // Starts the style load; its result chains into the style list and the first album page.
        uiHandler.sendEmptyMessage(MSG_INIT_NEWSTYLELIST);
        return rootView;
    }
    /**
     * Plays the focus animation on the poster of a visible album row, at most once every 2000 ms:
     * calls at 0, 1500 and 2100 ms animate at 0 and 2100 only. The throttle time is updated even
     * when the row has no bound view holder and nothing animates.
     */
    public void animateRecordItem(int indx) {
        long startTime = System.currentTimeMillis();
        if(startTime - lastFocusTime < 2000) return;
        lastFocusTime = startTime;
        RecyclerView.ViewHolder holder = recordList.findViewHolderForAdapterPosition(indx);
        if (holder != null && holder instanceof albumStyleAdapter.ViewHolder_AlbumStyle) {
            albumStyleAdapter.ViewHolder_AlbumStyle viewHolder = (albumStyleAdapter.ViewHolder_AlbumStyle) holder;
            viewHolder.postImage.startAnimation(itemFocusAnim);
        }
    }
    /**
     * Resets a visible album row to the non-playing background and title colour; a row that is off
     * screen keeps its colours until it is bound again.
     */
    public void highlightStyleItem(int index) {
        RecyclerView.ViewHolder holder = recordList.findViewHolderForAdapterPosition(index);
        if (holder != null && holder instanceof albumStyleAdapter.ViewHolder_AlbumStyle) {
            albumStyleAdapter.ViewHolder_AlbumStyle viewHolder = (albumStyleAdapter.ViewHolder_AlbumStyle) holder;
            viewHolder.clickBackground.setBackgroundColor(getResources().getColor(R.color.trans));
            viewHolder.titleText.setTextColor(getResources().getColor(R.color.recordtitle));
        }
    }



    /**
     * Passes the flag to the row's MyRelativeLayout only when the row is on screen.
     */
    public void setItemNoMore(int index, boolean isMore) {
        RecyclerView.ViewHolder holder = recordList.findViewHolderForAdapterPosition(index);
        if (holder != null && holder instanceof albumStyleAdapter.ViewHolder_AlbumStyle) {
            albumStyleAdapter.ViewHolder_AlbumStyle viewHolder = (albumStyleAdapter.ViewHolder_AlbumStyle) holder;
            MyRelativeLayout myRelativeLayout = (MyRelativeLayout) viewHolder.itemRoot;
            myRelativeLayout.setNoMore(isMore);
        }
    }

    public void markDeferredUpdate() {
        deferredUpdate = true;
    }

    /**
     * Reopens the track dialog for the album that is playing: copies the play fields and the album
     * id stored on MyApplication into the browse fields, then sends MSG_UI_PLAY_ALBUM_LOAD_SUC.
     */
    public void showPlayingAlbumList() {
        albumName = pendingAlbumName;
        albumArtist = pendingArtist;
        albumCoverUrl = coverUrl;
        currentAlbumSongs = albumSongs;
        currentAlbumId = MyApplication.getInstance().vinylAlbumId;
        uiHandler.sendEmptyMessage(MSG_UI_PLAY_ALBUM_LOAD_SUC);
    }

    @Override
    public void onVolumeChanged(int volume) {
        updateVolumeLayout(volume);
    }

    /**
     * Moves the volume knob by its bottom margin in proportion to volume over maxVolume. Above 720
     * px wide the range is 345 to 547 px, otherwise 230 to 365 px; volume 7 of 15 on a wide screen
     * gives 7/15*202+345 = 439. The float cast keeps the ratio from being truncated to 0. Volume 0
     * also turns the bar to the accent colour.
     */
    private void updateVolumeLayout(int volumeValue) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) voiceButton.getLayoutParams();
        if (volumeValue == 0) {
            greenView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else {
            greenView.setBackgroundColor(getResources().getColor(R.color.greenyellow));
        }
        if (screenWidth > 720) {
            params.bottomMargin = (int) ((float) volumeValue / maxVolume * 202 + 345);
            voiceButton.setLayoutParams(params);
        } else {
            params.bottomMargin = (int) ((float) volumeValue / maxVolume * 135 + 230);
            voiceButton.setLayoutParams(params);
        }

    }

    private void loadNewStyles() {
        // Serves the style list from the NewStyles cache entry when present, with a max-age
        // argument of 300000 * 60 = 18,000,000; otherwise requests it.
        String styleJson = UrlCache.getCache(getActivity(), "NewStyles", 300000 * 60);
        if (!TextUtils.isEmpty(styleJson)) {
            // The cached text is a decoded reply; its status is not checked again because the
            // network path below saves only status-0 replies.
            RecordNewStyleModel recordNewStyleModel = gson.fromJson(styleJson, RecordNewStyleModel.class);
            if (recordNewStyleModel != null) {
                newStyle = recordNewStyleModel.data;
                uiHandler.sendEmptyMessage(MSG_UI_SHOW_STYLELIST);
                uiHandler.sendEmptyMessage(MSG_UI_LOAD_ALBUMLIST);
            }
        } else {
            try {
                String authParamsString = authParamsJson;
                authParamsString = KwDecode.Kwencode(authParamsString);
                HttpUtils.doGet(String.format(newStyleUrlFormat, authParamsString), "utf-8", new HttpUtils.HCallBack() {
                    @Override
                    public void onResponse(String result) {

                        // The reply is decoded before Gson parses it. On status 0 the style list
                        // is shown, the first album page of selectedStyleIndex is requested, and
                        // only then is the reply cached; any other status or a null parse leaves
                        // the style list empty.
                        result = KwDecode.Kwdecode(result);
                        RecordNewStyleModel recordNewStyleModel = gson.fromJson(result, RecordNewStyleModel.class);
                        if (recordNewStyleModel != null) {
                            if (recordNewStyleModel.status == 0) {
                                newStyle = recordNewStyleModel.data;
                                uiHandler.sendEmptyMessage(MSG_UI_SHOW_STYLELIST);
                                uiHandler.sendEmptyMessage(MSG_UI_LOAD_ALBUMLIST);
                                UrlCache.saveCache(getActivity(), result, "NewStyles");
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
     * Plays albumSongs[position] through the HifiModMgr play control. It does not change
     * playState, the animators or the lights: the dialog pick sets those, and the poll keeps the
     * current state when it advances. albumInfo must describe the same album, since its aid, name
     * and pic go into the Music.
     */
    public void playSong(int position) {
        // Until MyApplication.adEnabled is true, a short toast is all that happens.
        if (!MyApplication.getInstance().adEnabled) {
            Toast.makeText(getActivity(), "黑胶唱机正在初始化，请稍后重试~", Toast.LENGTH_SHORT).show();
        }else {
            vinylTextImage.setVisibility(View.GONE);
            // Drops a pending timeout and poll from the previous track and re-arms the preview
            // check; isRecordPlaying false makes the poll advance through albumSongs.
            uiHandler.removeMessages(MSG_PREVIEW_PLAYRECORD_OVERDUE);
            uiHandler.removeMessages(MSG_UI_PLAY_RECORD);
            previewFlag=0;
            isRecordPlaying=false;
            try {
                // The previous track is reported only if it was in PLAY, with its last position
                // and duration.
                if (playState==PLAY_STATUS_PLAY){
                    OKUtils.getInstance().reportPlay(getActivity(),currentMid+"",HifiModMgr.getPlayControl().getCurrentPos()+"",HifiModMgr.getPlayControl().getDuration()+"",songName,"vinylplay");
                }
                // The needle angle grows with the track's place in the album: with 10 tracks,
                // position 0 gives 15, position 5 gives 0.5*20+15 = 25 and position 9 gives 33. If
                // anything in this try block throws, the angle falls back to 25.
                targetRotation = (int)(((float)position/albumSongs.size())*20+15);
                if(AudioPlayer.getInstance()!=null){
                    int index = AudioPlayer.getInstance().getCurrentIndex();
                    if (AudioPlayer.getInstance().getPlaylist()!=null){
                        if (AudioPlayer.getInstance().getPlayer()!=null){
                            OKUtils.getInstance().reportPlay(getActivity(),((SongListModel.SongListItem) AudioPlayer.getInstance().getPlaylist().get(index)).s_id,
                                    AudioPlayer.getInstance().getCurrentPosition2()+"",
                                    AudioPlayer.getInstance().getPlayer().getDuration()+"",
                                    ((SongListModel.SongListItem) AudioPlayer.getInstance().getPlaylist().get(index)).s_name,
                                    "songplay");
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                targetRotation = 25;
            }
            if (needleAnimator != null) {
                needleImage.animate().rotation(targetRotation).setDuration(400).start();
            }
            // The id is also stored on MyApplication; AudioPlayer is then given the song and has
            // its playlist cleared, and is stopped and released before the proxy starts.
            currentMid=albumSongs.get(position).mid;
            MyApplication.getInstance().setVinylSongId(currentMid+"");
            songName=albumSongs.get(position).name;
            SongModel.SongData songData = new SongModel.SongData();
            songData.s_id=currentMid+"";
            songData.s_name=songName;
            SongModel songModel = new SongModel();
            songModel.setData(songData);

            AudioPlayer.getInstance().playSong(songModel);
            mainActivity.onPlayed();
            Preferences.setPlayPosition(0);

            AudioPlayer.getInstance().setPlaylist((List) null);
            AudioPlayer.getInstance().stop();
            AudioPlayer.getInstance().release();

            recordImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.recordcirclebkg));
            startStopImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.start_on));
            try {
                // Takes the filesize and samplerate of the last entry whose filepath contains
                // "flac". With no such entry filesize stays null, Integer.parseInt throws, the
                // Throwable goes to KwDebug.classicAssert and neither playback nor the poll is
                // started.
                ArrayList<RecordAlbumInfoModel.AlbumInfoDataBean> list = albumSongs.get(position).list;
                String filesize = null;
                String samplerate = null;
                for (RecordAlbumInfoModel.AlbumInfoDataBean albumInfoDataBean : list) {
                    if (albumInfoDataBean.filepath.contains("flac")){
                        filesize=albumInfoDataBean.filesize;
                        samplerate = albumInfoDataBean.samplerate;
                    }

                }
                List<NetResource> resources = new ArrayList<>();
                NetResource flacResource = new NetResource(0,"flac",Integer.parseInt(filesize));
                flacResource.setMid(currentMid+"");
                flacResource.setFilesize(filesize);
                flacResource.setSamplerate(samplerate);
                flacResource.setDuration("-1");
                resources.add(flacResource);

                // The Music carries no local file path and zero sizes; only the single resource,
                // ids, names, album and artist are filled.
                Music music = new Music();
                music.setList(resources);
                music.setAid(albumInfo.data.aid);
                music.setAlbum(albumInfo.data.name);
                music.setAlbumPic(albumInfo.data.pic);
                music.setArtist(albumSongs.get(position).artist);
                music.setArtistId(0L);
                music.downSize = 0L;
                music.fileFormat = "";
                music.filePath = "";
                music.setFileSize(0L);
                music.setLocalFileState(-1);
                music.setMid(currentMid);
                music.setName(songName);
                music.setPlayFail(false);
                music.setSongListId(albumInfo.data.aid);
                music.setStorageId(0L);
                HifiModMgr.getPlayControl().play(music);
                // First status poll 3 s after the play call; the track is then saved to history
                // with the album from albumInfo.
                uiHandler.sendEmptyMessageDelayed(MSG_UI_PLAY_RECORD, 3000);
                SaveHistoryUtil.saveHistory(currentMid+"",songName,filesize,samplerate,albumInfo.data.aid+"",albumInfo.data.name,albumSongs.get(position).artist);
            } catch (Throwable t) {
                KwDebug.classicAssert(false, t);
            }
        }
    }
    /**
     * Plays one track described entirely by its arguments, with numeric ids passed as strings,
     * then loads its album info so the strip, cover and albumSongs follow. Unlike playSong it sets
     * playState to PLAY, starts the animators and lights and puts the needle at 25 degrees itself.
     * The arguments are kept in the play* fields so the poll can call this again when the track
     * stops.
     */
    public void playAlbumSong(String mid, String name, String filesize, String samplerate, String albumId, String albumName, String albumPic, String artist) {
        if (!MyApplication.getInstance().adEnabled){
            Toast.makeText(getActivity(), "黑胶唱机正在初始化，请重试~", Toast.LENGTH_SHORT).show();
        }else {
            // History is saved before anything is parsed, so a call that fails later still appears
            // there.
            SaveHistoryUtil.saveHistory(mid,name,filesize,samplerate,albumId,albumName,artist);
            vinylTextImage.setVisibility(View.GONE);
            uiHandler.removeMessages(MSG_PREVIEW_PLAYRECORD_OVERDUE);
            previewFlag=0;
            playMid=mid;
            playSongName=name;
            playFileSize=filesize;
            playSampleRate=samplerate;
            playAlbumId=albumId;
            currentAlbumId=albumId;
            playAlbumName=albumName;
            playAlbumPic=albumPic;
            playArtist=artist;
            // The strip is emptied at once and refilled by loadAlbumInfo at the end.
            equipList.clear();
            if (equiList != null){
                equiAdapter = new EquiAdapter(getActivity(), equiList, equipList);
                equiList.setAdapter(equiAdapter);
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                equiList.setLayoutManager(layoutManager1);
                equiList.setFocusable(false);
                equiList.scrollToPosition(0);
            }
            recordImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.recordcirclebkg));
            startStopImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.start_on));
            try {
                if (playState==PLAY_STATUS_PLAY){
                    OKUtils.getInstance().reportPlay(getActivity(),currentMid+"",HifiModMgr.getPlayControl().getCurrentPos()+"",HifiModMgr.getPlayControl().getDuration()+"",songName,"vinylplay");
                }
                if(AudioPlayer.getInstance()!=null){
                    int index = AudioPlayer.getInstance().getCurrentIndex();
                    if (AudioPlayer.getInstance().getPlaylist()!=null){
                        if (AudioPlayer.getInstance().getPlayer()!=null){
                            OKUtils.getInstance().reportPlay(getActivity(),((SongListModel.SongListItem) AudioPlayer.getInstance().getPlaylist().get(index)).s_id,
                                    AudioPlayer.getInstance().getCurrentPosition2()+"",
                                    AudioPlayer.getInstance().getPlayer().getDuration()+"",
                                    ((SongListModel.SongListItem) AudioPlayer.getInstance().getPlaylist().get(index)).s_name,
                                    "songplay");
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if (needleAnimator != null) {
                needleImage.animate().rotation(25).setDuration(400).start();
            }
            playState = PLAY_STATUS_PLAY;
            isRecordPlaying=true;
            if (recordAnimator != null) {
                recordAnimator.start();
            }
            if (playPicAnimator != null) {
                playPicAnimator.start();
            }
            if (!hasPlayedOnce) {
                hasPlayedOnce = true;
            }
            redLightImage.setVisibility(View.VISIBLE);
            redLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.r_red_on));
            rightLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.right_on));
            // A non-numeric mid throws NumberFormatException here, out of this method and before
            // the proxy is asked to play.
            currentMid = Integer.parseInt(mid);
            MyApplication.getInstance().setVinylSongId(currentMid+"");
            this.songName = name;

            SongModel.SongData songData = new SongModel.SongData();
            songData.s_id=mid;
            songData.s_name=name;
            SongModel songModel = new SongModel();
            songModel.setData(songData);

            AudioPlayer.getInstance().playSong(songModel);
            mainActivity.onPlayed();
            Preferences.setPlayPosition(0);

            AudioPlayer.getInstance().setPlaylist((List) null);
            AudioPlayer.getInstance().stop();
            AudioPlayer.getInstance().release();
            try {
                List<NetResource> resources = new ArrayList<>();
                // filesize, albumId and mid must parse as numbers; a failure here is caught below
                // and nothing plays.
                NetResource flacResource = new NetResource(0,"flac",Integer.parseInt(filesize));
                flacResource.setMid(mid);
                flacResource.setFilesize(filesize);
                flacResource.setSamplerate(samplerate);
                flacResource.setDuration("-1");
                resources.add(flacResource);

                Music music = new Music();
                music.setList(resources);
                music.setAid(Integer.parseInt(albumId));
                music.setAlbum(albumName);
                music.setAlbumPic(albumPic);
                music.setArtist(artist);
                music.setArtistId(0L);
                music.downSize = 0L;
                music.fileFormat = "";
                music.filePath = "";
                music.setFileSize(0L);
                music.setLocalFileState(-1);
                music.setMid(Long.parseLong(mid));
                music.setName(name);
                music.setPlayFail(false);
                music.setSongListId(Long.parseLong(albumId));
                music.setStorageId(0L);
                HifiModMgr.getPlayControl().play(music);
                uiHandler.sendEmptyMessageDelayed(MSG_UI_PLAY_RECORD, 3000);
            } catch (Throwable t) {
                KwDebug.classicAssert(false, t);
            }
            // The album id goes to MyApplication so the album rows and the preview check see it;
            // name and artist become the play fields read by showPlayingAlbumList.
            MyApplication.getInstance().setVinylAlbumId(playAlbumId);
            pendingAlbumName=albumName;
            pendingArtist=artist;
            String aid = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"aid\":\""+albumId+"\"}";
            loadAlbumInfo(aid);
        }

    }
    /**
     * Runs on the main thread. The type is stored in eventType before dispatch; 46435, 47434, 901
     * and 902 refocus the selected style, 901 and 902 also reload its first album page, and 50001
     * or 903 reset playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent msgEvent){
        eventType=msgEvent.getEventType();
        if (eventType == 46434) {
            // In STOP or PAUSE with equipment listed, focus moves to the first equipment item 100
            // ms after equiList.scrollToPosition(0), not in the same pass. In any other state it moves to the
            // needle.
            if (playState == PLAY_STATUS_STOP || playState==PLAY_STATUS_PAUSE) {
                if (equipList.size() > 0) {
                    equiList.scrollToPosition(0);
                    uiHandler.sendEmptyMessageDelayed(MSG_ITEM_FOCUS, 100);
                }
            } else {
                needleHelpLayout.requestFocus();
            }
        }
        if (eventType == 46435) {
            styleAdapter.focusItem(selectedStyleIndex);
        }
        if (eventType==47434){
            styleAdapter.focusItem(selectedStyleIndex);
        }
        if (eventType==901){
            styleAdapter.focusItem(selectedStyleIndex);
            uiHandler.sendEmptyMessage(MSG_UI_LOAD_ALBUMLIST);
        }
        if (eventType==902){
            styleAdapter.focusItem(selectedStyleIndex);
            uiHandler.sendEmptyMessage(MSG_UI_LOAD_ALBUMLIST);
        }
        if (eventType==50001 || eventType==903){
            resetPlayback();
        }
    }
    /**
     * Stops the poll, drops both toasts, switches the lights off, freezes the animators and lifts
     * the needle. Only PLAY changes state: if the proxy is PLAYING it is paused, the position
     * reported after the pause and playState set to STOPBYUSER, which the needle click can resume;
     * otherwise the proxy is stopped and playState becomes PAUSE.
     */
    public void resetPlayback() {
        uiHandler.removeMessages(MSG_UI_PLAY_RECORD);
        if (loadingToast != null) {
            loadingToast.cancel();
            loadingToast = null;
        }
        if (listLoadingToast != null) {
            listLoadingToast.cancel();
            listLoadingToast = null;
        }
        redLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.r_red_off));
        rightLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.right_off));
        if (playPicAnimator != null) {
            playPicAnimator.pause();
        }
        if (recordAnimator != null) {
            recordAnimator.pause();
        }
        if (needleAnimator != null) {
            needleImage.animate().rotation(0).setDuration(400).start();
        }

        if (playState == PLAY_STATUS_PLAY) {
            if (HifiModMgr.getPlayControl().getStatus() == PlayProxyStatus.PLAYING) {
                HifiModMgr.getPlayControl().pause();
                OKUtils.getInstance().reportPlay(getActivity(), currentMid + "", HifiModMgr.getPlayControl().getCurrentPos() + "", HifiModMgr.getPlayControl().getDuration() + "", songName, "vinylplay");
                playState = PLAY_STATUS_STOPBYUSER;
            } else {
                HifiModMgr.getPlayControl().stop();
                playState = PLAY_STATUS_PAUSE;
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z) {
            if(!deferredUpdate) {
                restoreViews();
            }
            if (currentMid != -1 && playState == PLAY_STATUS_PLAY) {
                redLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.r_red_on));
                rightLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.right_on));
                if (playPicAnimator != null) {
                    playPicAnimator.start();
                }
                if (recordAnimator != null) {
                    recordAnimator.start();
                }
            }
        } else {
            try {
                if (currentMid == -1) {
                    if (needleAnimator != null) {
                        needleAnimator.cancel();
                    }
                    if (redLightImage != null) {
                        redLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.r_red_off));
                    }
                    if (rightLightImage != null) {
                        rightLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.right_off));
                    }
                    if (playPicAnimator != null) {
                        playPicAnimator.cancel();
                    }
                    if (recordAnimator != null) {
                        recordAnimator.cancel();
                    }
                }
                if (mainActivity != null) {
                    mainActivity.fadeOutBackground();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows every turntable view and reloads its bitmaps. The record and start button show the
     * idle art when playState is STOP or nothing has played and the loaded art otherwise; the
     * lights end up on only in PLAY.
     */
    private void restoreViews() {
        recordImage.setVisibility(View.VISIBLE);
        needleBkgImage.setVisibility(View.VISIBLE);
        needleImage.setVisibility(View.VISIBLE);
        playPicImage.setVisibility(View.VISIBLE);
        playCenterImage.setVisibility(View.VISIBLE);
        styleList.setVisibility(View.VISIBLE);
        recordList.setVisibility(View.VISIBLE);
        equiList.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.VISIBLE);
        greenView.setVisibility(View.VISIBLE);
        redLightImage.setVisibility(View.VISIBLE);

        redLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.r_red_on));
        rightLightImage.setVisibility(View.VISIBLE);
        startStopImage.setVisibility(View.VISIBLE);
        if (playState == PLAY_STATUS_STOP || currentMid ==-1) {
            recordImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.recordbkg_defult));
            startStopImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.start_off));
        } else {
            recordImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.recordcirclebkg));
            startStopImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.start_on));
        }
        needleBkgImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.recordneedbkg));
        needleImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.recordneedle));
        redLightImage.setVisibility(View.VISIBLE);
        if (playState == PLAY_STATUS_PLAY) {
            redLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.r_red_on));
            rightLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.right_on));
        } else {
            redLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.r_red_off));
            rightLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.right_off));
        }

        deferredUpdate = false;
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        volumeObserver.unregister();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Registers the volume observer on every call, and onDestroy() unregisters it. With VIP status 1,
        // a preview pause shows as STOPBYUSER in the equipment strip while playState stays PAUSE.
        // A playing track resumes its animators.
        super.onResume();
        volumeObserver.register();
        if(!deferredUpdate) {
            restoreViews();
        }
        int vip = MyApplication.getInstance().getVipStatus();
        if (vip==1){
            if (playState == PLAY_STATUS_PAUSE){
                equiAdapter.setMode(PLAY_STATUS_STOPBYUSER);
            }
            if (playState == PLAY_STATUS_PLAY){
                redLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.r_red_on));
                rightLightImage.setImageBitmap(FileUtils.readBitmap(getActivity(), R.drawable.right_on));
                if (playPicAnimator!=null){
                    playPicAnimator.resume();
                }
                if (recordAnimator!=null){
                    recordAnimator.resume();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recordListDialog != null) {
            recordListDialog.dismiss();
            recordListDialog = null;
        }

        if (loadingToast != null) {
            loadingToast.cancel();
            loadingToast = null;
        }

        if (listLoadingToast != null) {
            listLoadingToast.cancel();
            listLoadingToast = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode , KeyEvent event){
        // Back is always consumed: it highlights the selected style and calls recordList.scrollToPosition(0).
        // Other keys return false and are left to the caller.
        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            styleAdapter.highlightItem(selectedStyleIndex);
            recordList.scrollToPosition(0);
            return true;
        }
        return false;
    }
    /**
     * Loads one page of albums for the style at position. A first page (isNext false) may come
     * from the cache entry named AlbumStyles plus the style sid; next pages always go to the
     * network. param is the full JSON request, whose offset the caller sets: 0 for a first page,
     * albumStyleCount for the next.
     */
    private void loadAlbumStyles(final String param, final boolean isNext, final int position) {
        String styleJson = UrlCache.getCache(getActivity(), "AlbumStyles"+newStyle.get(position).sid, 300000 * 60);

        if (!TextUtils.isEmpty(styleJson) && !isNext) {
            final RecordAlbumStyleModel recordAlbumStyleModel = gson.fromJson(styleJson, RecordAlbumStyleModel.class);
            if (recordAlbumStyleModel != null) {
                // The cached path can run on a worker thread, so the list swap is posted to
                // uiHandler.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.removeMessages(MSG_UI_SHOW_RECORDLIST);
                        albumStyles.clear();
                        // The list object is replaced on the main thread and the adapter is told
                        // at once; MSG_UI_SHOW_RECORDLIST refreshes it again and scrolls to the top.
                        albumStyles = recordAlbumStyleModel.data.list;
                        albumStyleCount = albumStyles.size();
                        mAdapter.notifyDataSetChanged();
                        uiHandler.sendEmptyMessageDelayed(MSG_UI_SHOW_RECORDLIST,150);
                    }
                });
            }
        } else {
            try {
                String authParamsString = param;
                // The JSON is encoded with Kwencode and then URL-encoded before it fills the
                // format's %s.
                authParamsString = URLEncoder.encode(KwDecode.Kwencode(authParamsString), "UTF-8");
                HttpUtils.doGet(String.format(albumStyleUrlFormat, authParamsString), "utf-8", new HttpUtils.HCallBack() {
                    @Override
                    public void onResponse(String result) {
                        result = KwDecode.Kwdecode(result);
                        RecordAlbumStyleModel recordAlbumStyleModel = gson.fromJson(result, RecordAlbumStyleModel.class);
                        if (recordAlbumStyleModel != null) {
                            if (recordAlbumStyleModel.status == 0) {
                                albumStyleRetries = 0;
                                if (isNext) {
                                    // An empty next page marks the end with noMoreAlbums. Two
                                    // settles can request the same offset: with 50 rows, both
                                    // replies for offset 50 end in the same aid, so the first
                                    // appends (count 100) and the second is dropped.
                                    if (recordAlbumStyleModel.data.list.size() > 0) {
                                        noMoreAlbums = false;
                                        // only append when the page differs from what is already listed
                                        if (!albumStyles.get(albumStyles.size() - 1).aid.equals(recordAlbumStyleModel.data.list.get(recordAlbumStyleModel.data.list.size() - 1).aid)) {
                                            albumStyles.addAll(recordAlbumStyleModel.data.list);
                                            albumStyleCount = albumStyles.size();

                                            uiHandler.sendEmptyMessage(MSG_ALBUM_STYLE_NEXT_PAGE);
                                        }
                                    } else {
                                        noMoreAlbums = true;
                                    }
                                } else {
                                    // A first page drops any queued refresh, replaces the rows and
                                    // caches the reply under the style's key;
                                    // MSG_UI_SHOW_RECORDLIST redraws 150 ms later.
                                    uiHandler.removeMessages(MSG_UI_SHOW_RECORDLIST);
                                    noMoreAlbums = false;
                                    albumStyles.clear();
                                    albumStyles = recordAlbumStyleModel.data.list;
                                    albumStyleCount = albumStyles.size();

                                    uiHandler.sendEmptyMessageDelayed(MSG_UI_SHOW_RECORDLIST,150);
                                    UrlCache.saveCache(getActivity(), result, "AlbumStyles" + newStyle.get(position).sid);
                                }
                            } else if (albumStyleRetries++ < 3) {
                                // A non-zero status repeats the request with the same param,
                                // isNext and position, up to 3 times in a row.
                                loadAlbumStyles(param, isNext,position);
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
     * Album rows over albumStyles. Each bind sets focus and click listeners that capture the bind
     * position, and reads the playing album id from MyApplication to pick colours and badges.
     */
    public class albumStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return albumStyles.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(VinylFragment.this.getActivity()).inflate(R.layout.frag_record_reclist_item,
                    parent, false);
            return new ViewHolder_AlbumStyle(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (albumStyles == null) return;
            if (albumStyles != null) {
                if (albumStyles.size() < position) return;
            }

            // Badge rule: an empty aid shows the second badge on a row whose aid equals
            // the playing album id (MyApplication.vinylAlbumId), and the first badge otherwise. A non-empty aid shows neither badge.
            if (StringUtils.isEmpty(albumStyles.get(position).aid)){
                if(MyApplication.getInstance().vinylAlbumId.equals(albumStyles.get(position).aid)){
                    ((ViewHolder_AlbumStyle) holder).freeAlbumBadge.setVisibility(View.GONE);
                    ((ViewHolder_AlbumStyle) holder).freeAlbumBadge2.setVisibility(View.VISIBLE);
                }else {
                    ((ViewHolder_AlbumStyle) holder).freeAlbumBadge.setVisibility(View.VISIBLE);
                    ((ViewHolder_AlbumStyle) holder).freeAlbumBadge2.setVisibility(View.GONE);
                }

            } else {
                ((ViewHolder_AlbumStyle) holder).freeAlbumBadge.setVisibility(View.GONE);
                ((ViewHolder_AlbumStyle) holder).freeAlbumBadge2.setVisibility(View.GONE);
            }

            // Rows whose aid equals the playing album id (MyApplication.vinylAlbumId) get the playing colours.
            if(MyApplication.getInstance().vinylAlbumId.equals(albumStyles.get(position).aid)) {
                ((ViewHolder_AlbumStyle) holder).clickBackground.setBackgroundColor(VinylFragment.this.getResources().getColor(R.color.recordclickbkg));
                ((ViewHolder_AlbumStyle) holder).titleText.setTextColor(VinylFragment.this.getResources().getColor(R.color.playing));
            }else {
                ((ViewHolder_AlbumStyle) holder).clickBackground.setBackgroundColor(VinylFragment.this.getResources().getColor(R.color.trans));
                ((ViewHolder_AlbumStyle) holder).titleText.setTextColor(VinylFragment.this.getResources().getColor(R.color.recordtitle));
            }

            ((ViewHolder_AlbumStyle) holder).titleText.setText(albumStyles.get(position).name);
            ((ViewHolder_AlbumStyle) holder).singerText.setText(albumStyles.get(position).artist);
            // Posters skip Glide's memory cache and keep the source image on disk.
            Glide.with(VinylFragment.this)
                    .load(albumStyles.get(position).pic_204)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(((ViewHolder_AlbumStyle) holder).postImage);

            ((ViewHolder_AlbumStyle) holder).itemRoot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Focus records the row for the next-page animation, plays the poster and
                        // side-record animations and shows the first badge for an empty aid
                        // whatever album is playing.
                        selectedAlbumPos = position;
                        ((ViewHolder_AlbumStyle) holder).postImage.startAnimation(focusAnimSet);
                        ((ViewHolder_AlbumStyle) holder).itemRoot.setBackgroundColor(VinylFragment.this.getResources().getColor(R.color.recordfocus));
                        ((ViewHolder_AlbumStyle) holder).leftRecordImage.setVisibility(View.VISIBLE);
                        ((ViewHolder_AlbumStyle) holder).leftRecordImage.setImageBitmap(FileUtils.readBitmap(VinylFragment.this.getActivity(), R.drawable.selectitemrecord));
                        ((ViewHolder_AlbumStyle) holder).leftRecordImage.startAnimation(focusAnimAltSet);
                        ((ViewHolder_AlbumStyle) holder).clickBackground.setBackgroundColor(VinylFragment.this.getResources().getColor(R.color.trans));
                        ((ViewHolder_AlbumStyle) holder).singerText.setTextColor(VinylFragment.this.getResources().getColor(R.color.white));
                        ((ViewHolder_AlbumStyle) holder).titleText.setSelected(true);

                        if (StringUtils.isEmpty(albumStyles.get(position).aid)){
                            ((ViewHolder_AlbumStyle) holder).freeAlbumBadge.setVisibility(View.VISIBLE);
                            ((ViewHolder_AlbumStyle) holder).freeAlbumBadge2.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder_AlbumStyle) holder).freeAlbumBadge.setVisibility(View.GONE);
                            ((ViewHolder_AlbumStyle) holder).freeAlbumBadge2.setVisibility(View.GONE);
                        }
                    } else {
                        ((ViewHolder_AlbumStyle) holder).titleText.setSelected(false);
                        if (StringUtils.isEmpty(albumStyles.get(position).aid)){
                            if (MyApplication.getInstance().vinylAlbumId.equals(albumStyles.get(position).aid)) {
                                ((ViewHolder_AlbumStyle) holder).freeAlbumBadge.setVisibility(View.GONE);
                                ((ViewHolder_AlbumStyle) holder).freeAlbumBadge2.setVisibility(View.VISIBLE);
                            } else {
                                ((ViewHolder_AlbumStyle) holder).freeAlbumBadge.setVisibility(View.VISIBLE);
                                ((ViewHolder_AlbumStyle) holder).freeAlbumBadge2.setVisibility(View.GONE);
                            }
                        }else {
                            ((ViewHolder_AlbumStyle) holder).freeAlbumBadge.setVisibility(View.GONE);
                            ((ViewHolder_AlbumStyle) holder).freeAlbumBadge2.setVisibility(View.GONE);
                        }

                        if (MyApplication.getInstance().vinylAlbumId.equals(albumStyles.get(position).aid)) {
                            ((ViewHolder_AlbumStyle) holder).clickBackground.setBackgroundColor(VinylFragment.this.getResources().getColor(R.color.recordclickbkg));
                            ((ViewHolder_AlbumStyle) holder).titleText.setTextColor(VinylFragment.this.getResources().getColor(R.color.playing));
                        } else {
                            ((ViewHolder_AlbumStyle) holder).clickBackground.setBackgroundColor(VinylFragment.this.getResources().getColor(R.color.trans));
                            ((ViewHolder_AlbumStyle) holder).titleText.setTextColor(VinylFragment.this.getResources().getColor(R.color.recordtitle));
                        }

                        ((ViewHolder_AlbumStyle) holder).postImage.clearAnimation();
                        ((ViewHolder_AlbumStyle) holder).leftRecordImage.clearAnimation();
                        ((ViewHolder_AlbumStyle) holder).leftRecordImage.setVisibility(View.GONE);
                        ((ViewHolder_AlbumStyle) holder).itemRoot.setBackgroundColor(VinylFragment.this.getResources().getColor(R.color.trans));
                        ((ViewHolder_AlbumStyle) holder).singerText.setTextColor(VinylFragment.this.getResources().getColor(R.color.recordsinger));
                    }
                }
            });
            ((ViewHolder_AlbumStyle) holder).itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click makes this the browsed album: its id, name, artist and cover fill
                    // the browse fields, and MSG_UI_RELOAD_ALBUM loads its tracks and equipment,
                    // which then open the track dialog. If nothing has played yet the cover is
                    // also put on the record.
                    currentAlbumId=albumStyles.get(position).aid;
                    pendingSongIndex=position;
                    if (currentMid == -1) {
                        recordImage.setImageBitmap(FileUtils.readBitmap(VinylFragment.this.getActivity(), R.drawable.recordcirclebkg));
                        Glide.with(VinylFragment.this)
                                .load(albumStyles.get(position).pic_204)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(playPicImage);
                    }
                    albumName=albumStyles.get(position).name;
                    albumArtist=albumStyles.get(position).artist;
                    albumCoverUrl=albumStyles.get(position).pic_204;

                    uiHandler.sendEmptyMessage(MSG_UI_RELOAD_ALBUM);
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * View references of one album row; itemRoot must be a MyRelativeLayout, since
         * setItemNoMore casts it.
         */
        public class ViewHolder_AlbumStyle extends RecyclerView.ViewHolder {
            public RelativeLayout itemRoot;
            public TextView titleText;
            public TextView singerText;
            public ImageView postImage;
            public ImageView leftRecordImage;
            public View clickBackground;
            public ImageView freeAlbumBadge;
            public ImageView freeAlbumBadge2;

            public ViewHolder_AlbumStyle(View itemView) {
                super(itemView);
                itemRoot = (RelativeLayout) itemView.findViewById(R.id.frag_reclst_item_root);
                titleText = (TextView) itemView.findViewById(R.id.frag_reclst_title);

                singerText = (TextView) itemView.findViewById(R.id.frag_reclst_singer);
                postImage = (ImageView) itemView.findViewById(R.id.frag_reclst_post);
                leftRecordImage = (ImageView) itemView.findViewById(R.id.iv_leftRecord);
                clickBackground = (View) itemView.findViewById(R.id.v_clickbkg);
                freeAlbumBadge = (ImageView) itemView.findViewById(R.id.iv_freealum);
                freeAlbumBadge2 = (ImageView) itemView.findViewById(R.id.iv_freealum2);
            }
        }
    }

    /**
     * Loads album info for the album that playAlbumSong started and fills the play-side state:
     * coverUrl, albumSongs and equipList, then redraws the cover and strip on the UI thread. It
     * shares the cache key AlbumInfo plus param with loadAlbum, so either one fills the cache for
     * the other.
     */
    public void loadAlbumInfo(final String param) {

        // A loading toast left by the status poll is dropped first.
        if (loadingToast != null) {
            loadingToast.cancel();
            loadingToast = null;
        }
        String styleJson = UrlCache.getCache(getActivity(), "AlbumInfo" + param, 300000 * 60);
        if (!TextUtils.isEmpty(styleJson)) {
            albumInfo = gson.fromJson(styleJson, RecordAlbumInfoModel.class);
            if (albumInfo != null) {
                if (albumInfo.status == 0) {
                    coverUrl = albumInfo.data.pic_204;
                    equipList.clear();
                    // Equipment order is players, cartridges, preamps, then one entry per image
                    // list.
                    equipList.addAll(albumInfo.data.equi.player);
                    equipList.addAll(albumInfo.data.equi.cartridge);
                    equipList.addAll(albumInfo.data.equi.preamp);
                    albumSongs=albumInfo.data.list;
                    if (albumInfo.data.img != null) {
                        // Each inner list of img must hold at least two strings; the two
                        // contains("300") tests fill icon300 and icon from them, and every such
                        // entry gets the same fixed id, name and content.
                        ArrayList<ArrayList<String>> data = albumInfo.data.img;
                        for (ArrayList<String> strings : data) {
                            RecordAlbumInfoModel.EquipInfoData equipInfoData = new RecordAlbumInfoModel.EquipInfoData();
                            if (strings.get(0).contains("300")) {
                                equipInfoData.icon300 = strings.get(0);
                            } else {
                                equipInfoData.icon = strings.get(1);
                            }
                            if (strings.get(1).contains("300")) {
                                equipInfoData.icon300 = strings.get(1);
                            } else {
                                equipInfoData.icon = strings.get(0);
                            }
                            equipInfoData.id = "imgid";
                            equipInfoData.name = "专辑信息";
                            equipInfoData.content = "专辑信息";
                            equipList.add(equipInfoData);
                        }
                    }
                    // The cover and strip are redrawn through the activity's UI thread, which
                    // needs the fragment to still be attached.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(VinylFragment.this)
                                    .load(coverUrl)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(playPicImage);
                            equiAdapter = new EquiAdapter(getActivity(), equiList, equipList);
                            equiList.setAdapter(equiAdapter);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                            equiList.setLayoutManager(layoutManager);
                            equiList.setFocusable(false);
                            equiList.scrollToPosition(0);
                        }
                    });
                }
            }
        } else {
            try {
                String authParamsString = param;
                authParamsString = URLEncoder.encode(KwDecode.Kwencode(authParamsString), "UTF-8");
                HttpUtils.doGet(String.format(albumInfoUrlFormat, authParamsString), "utf-8", new HttpUtils.HCallBack() {
                    @Override
                    public void onResponse(String result) {
                        // The network reply is decoded and parsed the same way; it is cached only
                        // when status is 0, after the UI update is queued.
                        result = KwDecode.Kwdecode(result);
                        albumInfo = gson.fromJson(result, RecordAlbumInfoModel.class);
                        if (albumInfo == null) {
                            return;
                        }
                        if (albumInfo.status == 0) {
                            coverUrl = albumInfo.data.pic_204;
                            equipList.clear();
                            equipList.addAll(albumInfo.data.equi.player);
                            equipList.addAll(albumInfo.data.equi.cartridge);
                            equipList.addAll(albumInfo.data.equi.preamp);
                            albumSongs=albumInfo.data.list;
                            if (albumInfo.data.img != null) {
                                ArrayList<ArrayList<String>> data = albumInfo.data.img;
                                for (ArrayList<String> strings : data) {
                                    RecordAlbumInfoModel.EquipInfoData equipInfoData = new RecordAlbumInfoModel.EquipInfoData();
                                    if (strings.get(0).contains("300")) {
                                        equipInfoData.icon300 = strings.get(0);
                                    } else {
                                        equipInfoData.icon = strings.get(1);
                                    }
                                    if (strings.get(1).contains("300")) {
                                        equipInfoData.icon300 = strings.get(1);
                                    } else {
                                        equipInfoData.icon = strings.get(0);
                                    }
                                    equipInfoData.id = "imgid";
                                    equipInfoData.name = "专辑信息";
                                    equipInfoData.content = "专辑信息";
                                    equipList.add(equipInfoData);
                                }
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(VinylFragment.this)
                                            .load(coverUrl)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(playPicImage);
                                    equiAdapter = new EquiAdapter(getActivity(), equiList, equipList);
                                    equiList.setAdapter(equiAdapter);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                    equiList.setLayoutManager(layoutManager);
                                    equiList.setFocusable(false);
                                    equiList.scrollToPosition(0);
                                }
                            });
                            UrlCache.saveCache(getActivity(), result, "AlbumInfo" + param);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Loads the tracks and equipment of the album being browsed into albumName, albumArtist,
     * albumCoverUrl, currentAlbumSongs and equipList, then sends MSG_UI_SHOW_EQUILIST, which
     * rebuilds the strip and opens the track dialog. The play-side fields stay untouched until a
     * track is picked.
     */
    public void loadAlbum(final String param, String aid) {
        // After event 800 the style row is refocused and an open track dialog is closed before
        // loading.
        if (eventType==800){
            styleAdapter.focusItem(selectedStyleIndex);
            if (recordListDialog!=null && recordListDialog.isShowing()){
                recordListDialog.dismiss();
                recordListDialog=null;
            }
        }
        if (loadingToast!=null){
            loadingToast.cancel();
            loadingToast=null;
        }
        // While the fragment is attached, the list-loading toast is shown with showLongAt(30000).
        // The cached path cancels it at once; the network path leaves it for
        // MSG_UI_PLAY_ALBUM_LOAD_SUC to cancel once the dialog shows. A null parse or non-zero
        // status sends no message, so no dialog opens.
        if (isAdded()){
            if (listLoadingToast==null){
                listLoadingToast = new ToastUtil(getActivity(), R.layout.mytoast_collect_layout, getResources().getString(R.string.record_listload_notice), Toast.LENGTH_LONG);
            }
            if (listLoadingToast!=null){
                listLoadingToast.showLongAt(30000);
            }
        }
        // gson is normally created in onCreate; this creates it when that has not happened yet.
        if (gson==null){
            gson = new Gson();
        }
        currentAlbumId=aid;
        String json = UrlCache.getCache(getActivity(), "AlbumInfo" + param, 300000 * 60);
        if (!TextUtils.isEmpty(json)) {
            albumInfo = gson.fromJson(json, RecordAlbumInfoModel.class);
            if (albumInfo!=null){
                if (albumInfo.status==0){
                    albumName = albumInfo.data.name;
                    albumArtist = albumInfo.data.artist;
                    albumCoverUrl = albumInfo.data.pic_204;

                    equipList.clear();
                    equipList.addAll(albumInfo.data.equi.player);
                    equipList.addAll(albumInfo.data.equi.cartridge);
                    equipList.addAll(albumInfo.data.equi.preamp);
                    currentAlbumSongs = albumInfo.data.list;
                    if (albumInfo.data.img != null){
                        ArrayList<ArrayList<String>> data =albumInfo.data.img  ;
                        for (ArrayList<String> strings : data) {
                            RecordAlbumInfoModel.EquipInfoData equipInfoData = new RecordAlbumInfoModel.EquipInfoData();
                            if (strings.get(0).contains("300")) {
                                equipInfoData.icon300 = strings.get(0);
                            } else {
                                equipInfoData.icon = strings.get(1);
                            }
                            if (strings.get(1).contains("300")) {
                                equipInfoData.icon300 = strings.get(1);
                            } else {
                                equipInfoData.icon = strings.get(0);
                            }
                            equipInfoData.id="imgid";
                            equipInfoData.name="专辑信息";
                            equipInfoData.content="专辑信息";
                            equipList.add(equipInfoData);
                        }
                    }
                    uiHandler.sendEmptyMessage(MSG_UI_SHOW_EQUILIST);
                    if (listLoadingToast != null) {
                        listLoadingToast.cancel();
                        listLoadingToast = null;
                    }
                }
            }
        } else {
            try {
                String rq = URLEncoder.encode(KwDecode.Kwencode(param), "UTF-8");
                HttpUtils.doGet(String.format(albumInfoUrlFormat, rq), "utf-8", new HttpUtils.HCallBack() {
                    @Override
                    public void onResponse(String s) {
                        s = KwDecode.Kwdecode(s);
                        albumInfo = gson.fromJson(s, RecordAlbumInfoModel.class);
                        if (albumInfo == null)
                            return;
                        if (albumInfo.status == 0) {
                            albumName = albumInfo.data.name;
                            albumArtist = albumInfo.data.artist;
                            albumCoverUrl = albumInfo.data.pic_204;

                            equipList.clear();
                            equipList.addAll(albumInfo.data.equi.player);
                            equipList.addAll(albumInfo.data.equi.cartridge);
                            equipList.addAll(albumInfo.data.equi.preamp);
                            currentAlbumSongs = albumInfo.data.list;
                            if (albumInfo.data.img != null) {
                                ArrayList<ArrayList<String>> data = albumInfo.data.img;
                                for (ArrayList<String> strings : data) {
                                    RecordAlbumInfoModel.EquipInfoData equipInfoData = new RecordAlbumInfoModel.EquipInfoData();
                                    if (strings.get(0).contains("300")) {
                                        equipInfoData.icon300 = strings.get(0);
                                    } else {
                                        equipInfoData.icon = strings.get(1);
                                    }
                                    if (strings.get(1).contains("300")) {
                                        equipInfoData.icon300 = strings.get(1);
                                    } else {
                                        equipInfoData.icon = strings.get(0);
                                    }
                                    equipInfoData.id = "imgid";
                                    equipInfoData.name = "专辑信息";
                                    equipInfoData.content = "专辑信息";
                                    equipList.add(equipInfoData);
                                }
                            }
                            uiHandler.sendEmptyMessage(MSG_UI_SHOW_EQUILIST);
                            // Only status-0 replies reach the cache, after MSG_UI_SHOW_EQUILIST is
                            // queued.
                            UrlCache.saveCache(getActivity(), s, "AlbumInfo" + param);
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
