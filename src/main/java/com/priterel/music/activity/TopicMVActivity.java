/*
 * Runs a TV screen that lists one topic's music videos beside an embedded player and plays them as
 * HLS streams, optionally after a pre-roll video ad. onCreate reads the topic from the intent or a
 * deep link. loadCachedTopic or requestTopicData then fills mvList and its display copy
 * topicMvList, and message 1000 on messageHandler starts the first item. PlayerEventListener's
 * end-of-playback branch chooses between the clicked video, the next item and another ad, using
 * the shared flags isAdShowing, isAdTriggerPending, shouldPlayNext and isAdWatched. The player is
 * built in onStart or onResume and released in onStop or onPause, depending on the SDK level.
 */
package com.priterel.music.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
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
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.HomeMVModel;
import com.priterel.music.model.HomeMVTopicModel;
import com.priterel.music.model.VideoDefModel;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.GetAD;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.NetSpeed;
import com.priterel.music.utils.NetSpeedTimer;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SaveHistoryUtil;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.StringUtils;
import com.priterel.music.utils.ToastUtil;
import com.priterel.music.utils.UrlCache;
import com.priterel.music.view.MyDefaultLoadControl;
import com.priterel.music.view.MyFrontTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Acts as the shared click and focus listener for the full-screen menu, definition and collect
 * buttons registered in onCreate, and handles remote keys in dispatchKeyEvent and onKeyDown.
 * currentIndex links the list rows to playback: highlighting, collect requests and the click and
 * end handlers read the item at that index from mvList or topicMvList.
 */
public class TopicMVActivity extends AppCompatActivity implements View.OnClickListener,View.OnFocusChangeListener{
    private RecyclerViewTV mvRecyclerView;
    private PlayerView playerView;
    /**
     * Server list as parsed from the topic reply, replaced by reference on each load; playback,
     * progress reports and collect requests read it at currentIndex.
     */
    private ArrayList<HomeMVModel.MVdata> mvList = new ArrayList<>();
    /**
     * Display copy of mvList that the adapter binds. It is rebuilt in the same order with v_type 0
     * for the first item and 1 for the rest, so an index means the same video in both lists.
     */
    private ArrayList<HomeMVTopicModel.MVdata> topicMvList = new ArrayList<>();
    public Gson gson;
    /**
     * Filled by the pre-roll callback in loadPreRollAd and played by message 21003 only when it
     * ends in mp4.
     */
    private String adVideoUrl = "";//广告视频地址
    /**
     * Set by the loadPauseAd callback just before message 10001 loads it into pauseAdImage.
     */
    private String adImageUrl = "";//暂停广告图片地址
    private FrameLayout videoBorderLayout;
    private ImageView cityBorderImage;
    private MVListAdapter listAdapter;
    private MyFrontTextView titleText;
    private View helpBoard;
    private ImageView rootBackground;
    private String topicId;
    private String videoId;
    private String videoUrl;
    private String videoName;
    /**
     * Index of the playing item in both lists. Rows compare their position with it when bound, and
     * the click handlers, playNextVideo and message 1000 move it.
     */
    private int currentIndex;
    /**
     * Caller marker from the intent or deep link: "1" makes back and a 404 reply return to
     * TabMainActivity, and "2" finishes on back. It is reset to "0" once acted on, and it is null
     * when the extra is absent.
     */
    private String fromHome = "0";
    /**
     * Layout style, "TA" or "TB". A server value is adopted only when it is one of these two;
     * otherwise the previous value stays. It picks the background, the video border and the row
     * focus drawable.
     */
    private String template = "TA";
    /**
     * True between a click on the video area and the back key; seek keys, OK/center pause and the
     * menu key act only while it is set.
     */
    private boolean isFullScreen;
    private String mediaTitle;
    private MyFrontTextView topicTitleText;
    private FrameLayout menuLayout;
    private LinearLayout collectLayout, uncollectLayout;
    private boolean isCollected;
    private Animation focusScaleAnimation, slideAnimation;//焦点缩放动画，侧边滑入动画
    /**
     * Playback position captured in onClick before a definition switch; message 846238 seeks the
     * new stream to it.
     */
    private long seekPosition;
    /**
     * Set only by the right key and cleared by left, up, down, back, home and ENTER. The scroll
     * listener refocuses the playing row when a scroll ends while it is true.
     */
    private boolean isSeekForward = false;
    /**
     * True from message 21003 until the ad ends or fails. While it is set, OK/center keys skip
     * pause handling, left and right are swallowed in full screen, and the player listener runs
     * the ad countdown.
     */
    private boolean isAdShowing;
    private TextView prerollAdText;
    private TextView netSpeedText;
    /**
     * Set when an ad fetch fails (21002) and cleared when an ad starts (21003); a click on a
     * normal row skips the ad request while it is true.
     */
    private boolean isAdWatched = false;
    /**
     * Set when a row click requests a pre-roll ad, so that the ad's end or failure plays the
     * clicked video through playPendingVideo instead of advancing the list.
     */
    private boolean isAdTriggerPending;
    /**
     * False until the first video has been started after the opening ad or its failure. Afterwards
     * an ad end or failure advances with playNextVideo, and requestTopicData may start item 0
     * itself.
     */
    private boolean shouldPlayNext;
    //play and pause
    private View playBottomBar;
    private TextView playDurationText;
    private SeekBar progressSeekBar;
    private ImageView playPauseIcon;
    private ImageView pauseAdImage;
    private FrameLayout popupAdLayout;
    private View topBackgroundView;
    private TextView playTitleText;
    private TextView collectText, uncollectText;
    private ImageView collectIcon, uncollectIcon;

    /**
     * Chooses by getPlayWhenReady: a playing video is paused with the bottom bar, title and
     * position shown, and a paused one hides them and resumes. Example: paused at 65000 ms of
     * 240000 ms, the text shows both times through StringUtils.formatTime and the seek bar gets
     * max 240000 and progress 65000. With duration 0 the bar keeps its previous max and progress.
     */
    private void togglePlayPause() {
        if (player != null) {
            if (player.getPlayWhenReady()) {
                MobclickAgent.onEvent(getApplicationContext(), "BTN_PLAY_MV_PAUSE");
                progressSeekBar.setVisibility(View.VISIBLE);
                playBottomBar.setVisibility(View.VISIBLE);
                playPauseIcon.setVisibility(View.VISIBLE);
                playDurationText.setVisibility(View.VISIBLE);
                playTitleText.setVisibility(View.VISIBLE);
                topBackgroundView.setVisibility(View.VISIBLE);
                // Millisecond values are cast to int for the text and seek bar, which holds videos
                // up to about 24.8 days.
                int position = (int) player.getCurrentPosition();
                int duration = (int) player.getDuration();
                playDurationText.setText(StringUtils.formatTime(position) + "/" + StringUtils.formatTime(duration));
                playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.fl_playicon_play));
                // Pausing through playWhenReady keeps the prepared source and buffer, so resuming
                // continues at the same position.
                player.setPlayWhenReady(false);
                if (duration != 0) {
                    progressSeekBar.setMax(duration);
                    progressSeekBar.setProgress(position);
                }
            } else {
                playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.fl_playicon_pause));
                progressSeekBar.setVisibility(View.GONE);
                playBottomBar.setVisibility(View.GONE);
                playPauseIcon.setVisibility(View.GONE);
                playDurationText.setVisibility(View.GONE);
                playTitleText.setVisibility(View.GONE);
                topBackgroundView.setVisibility(View.GONE);
                player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Wall-clock time of the last seek key press, compared with FAST_SEEK_INTERVAL to tell single
     * presses from rapid ones.
     */
    private long lastSeekTime = 0;
    /**
     * Accumulated seek target in ms. A single press sets it to the real target, each rapid press
     * moves it by FAST_SEEK_STEP, and message 6 applies it.
     */
    private long seekTarget = 0; // 累计Seek目标时间
    private static final long FAST_SEEK_INTERVAL = 1000; // 1秒内多次操作视为快速
    private static final long FAST_SEEK_STEP = 3000; // 每次快速操作累加3秒
    /**
     * A press more than a second after the previous one seeks at once to the current position plus
     * 3000 ms and stores that in seekTarget. A quicker press only adds 3000 to seekTarget and
     * posts message 5, which shows the target and schedules message 6 to seek two seconds later.
     * Example: at 10000 ms, presses at 0, 0.4 and 0.8 s seek to 13000, then aim at 16000 and
     * 19000, and 19000 is applied two seconds after the last press.
     */
    public void seekForward() {
        if (player != null) {
            // Cancelling the pending hide (2) keeps the bar visible; a new hide is posted two
            // seconds after this press.
            messageHandler.removeMessages(2);
            messageHandler.removeMessages(3);

            long currentPos = player.getCurrentPosition();
            long newPos = currentPos + FAST_SEEK_STEP;
            long currentTime = System.currentTimeMillis();

            // The gap is measured from the previous press whether it sought or only accumulated,
            // so presses under a second apart keep accumulating however long the run lasts.
            if (currentTime - lastSeekTime > FAST_SEEK_INTERVAL) {
                // 间隔超过1秒，立即执行
                lastSeekTime = currentTime;
                seekTarget = newPos; // 初始化目标时间
                player.seekTo(newPos);
            } else {
                // 快速连续操作，累加目标时间
                seekTarget += FAST_SEEK_STEP;
                lastSeekTime = currentTime;
                // 立即显示进度，稍后再执行Seek
                messageHandler.sendEmptyMessage(5);
            }

            // 2秒后隐藏进度条
            messageHandler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    /**
     * Mirrors seekForward with the step subtracted. Example: at 30000 ms a single press seeks to
     * 27000. Two more quick presses move seekTarget to 24000 and then 21000, and message 6 seeks
     * there two seconds after the last one.
     */
    public void seekBackward() {
        if (player != null) {
            messageHandler.removeMessages(3);
            messageHandler.removeMessages(2);
            long currentPos = player.getCurrentPosition();
            long newPos = currentPos - FAST_SEEK_STEP;
            long currentTime = System.currentTimeMillis();

            if (currentTime - lastSeekTime > FAST_SEEK_INTERVAL) {
                // 间隔超过1秒，立即执行
                lastSeekTime = currentTime;
                seekTarget = newPos; // 初始化目标时间
                player.seekTo(newPos);
            } else {
                // 快速连续操作，累减目标时间
                seekTarget -= FAST_SEEK_STEP;
                lastSeekTime = currentTime;
                // 立即显示进度，稍后再执行Seek
                messageHandler.sendEmptyMessage(5);
            }

            // 2秒后隐藏进度条
            messageHandler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    /**
     * Binds topicMvList as a vertical list with a header layout for row 0 and a normal layout for
     * the rest. Binding paints the row at currentIndex as playing, and each row's click listener
     * switches the player to that row, possibly through a pre-roll ad.
     */
    public class MVListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // 首项为头部样式(1)，其余为普通样式(2)
        @Override
        public int getItemViewType(int position) {
            // v_type 0 maps to view type 1 (header) and v_type 1 to type 2 (normal). Both list
            // builders set v_type 0 only at index 0, so row 0 is the header and every other row is
            // normal.
            int type = position;
            switch (topicMvList.get(position).v_type) {
                case 0:
                    type = 1;
                    break;
                case 1:
                    type = 2;
                    break;
            }
            return type;
        }

        /**
         * Counts topicMvList, not mvList; the two have the same length after a load because one is
         * rebuilt from the other.
         */
        @Override
        public int getItemCount() {
            return topicMvList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Header rows carry their own view ids and behaviour; the else branch handles the
            // normal rows.
            if (holder instanceof ViewHolder_MVList_Header){
                ((ViewHolder_MVList_Header) holder).titleText.setText(topicMvList.get(position).v_name);
                ((ViewHolder_MVList_Header) holder).singerText.setText(topicMvList.get(position).v_author);
                ((ViewHolder_MVList_Header) holder).timeText.setText(topicMvList.get(position).v_duration);
                // Posters bypass Glide's memory cache and are kept in the disk cache as the source
                // image.
                Glide.with(TopicMVActivity.this).load(topicMvList.get(position).v_pic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((ViewHolder_MVList_Header) holder).posterImage);
                ((ViewHolder_MVList_Header) holder).titleText.setTag(position);
                if (((ViewHolder_MVList_Header) holder).titleText.getTag() != null) {
                    if (currentIndex == (int) ((ViewHolder_MVList_Header) holder).titleText.getTag()) {
                        ((ViewHolder_MVList_Header) holder).titleText.setTextColor(getResources().getColor(R.color.playing));
                        ((ViewHolder_MVList_Header) holder).playGifIcon.setVisibility(View.VISIBLE);
                        ((ViewHolder_MVList_Header) holder).titleBackground.setBackgroundColor(getResources().getColor(R.color.dark));
                        // Binding requests focus only when the playing item is row 0, which gives
                        // the list its first focus after item 0 starts; the focused drawable
                        // follows the template.
                        if (currentIndex == 0) {
                            ((ViewHolder_MVList_Header) holder).itemRoot.requestFocus();
                            if (template.equals("TA")){
                                ((ViewHolder_MVList_Header) holder).itemRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.topic_mv_listboard_focus));
                            } else if (template.equals("TB")) {
                                ((ViewHolder_MVList_Header) holder).itemRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_topicmv_square_bg));
                            }
                        }
                    } else {
                        ((ViewHolder_MVList_Header) holder).titleText.setTextColor(getResources().getColor(R.color.white));
                        ((ViewHolder_MVList_Header) holder).playGifIcon.setVisibility(View.GONE);
                        ((ViewHolder_MVList_Header) holder).titleBackground.setBackgroundColor(getResources().getColor(R.color.trans));
                    }
                }
                ((ViewHolder_MVList_Header) holder).itemRoot.setOnClickListener(new View.OnClickListener() {
                    // Clicking the row already playing does nothing. Otherwise the outgoing
                    // video's progress is reported and its highlight cleared, and the new URL
                    // plays either directly or after a pre-roll ad.
                    @Override
                    public void onClick(View view) {
                        if (player != null) {
                            if (currentIndex != position) {
                                // On a network error a toast shows and currentIndex and the player
                                // stay as they were, but videoId, videoName and videoPosition
                                // below still switch to the clicked row.
                                if (DeviceUtils.getNetworkType(getApplicationContext()).equals("ACCESS_TYPE_ERROR")){
                                    Toast.makeText(TopicMVActivity.this,"网络差，请检查网络",Toast.LENGTH_SHORT).show();
                                }else {
                                    long duration = player.getDuration();
                                    long currentPosition = player.getCurrentPosition();
                                    // A report needs both values positive, so a video that has not
                                    // started or has no known length is not reported.
                                    if (duration > 0&&currentPosition>0) {
                                        OKUtils.getInstance().reportPlayProgress(getApplicationContext(), videoId, currentPosition + "", duration + "", topicId, mediaTitle, videoPosition, videoName);
                                    }
                                    // The old highlight is cleared before currentIndex moves
                                    // because clearItemHighlight finds the row by index.
                                    clearItemHighlight(currentIndex);
                                    currentIndex = position;
                                    videoUrl = topicMvList.get(position).v_url;
                                    Uri topicUri = Uri.parse(videoUrl);
                                    // With ads on, the header row always asks for a pre-roll,
                                    // whereas normal rows skip it once isAdWatched is set.
                                    // isAdTriggerPending routes the ad's end or failure to
                                    // playPendingVideo.
                                    if (((String)SharedPreferencesUtil.getParam("conf_load_ad", "0")).equals("1")) {
                                        isAdTriggerPending = true;
                                        loadPreRollAd(true);
                                    } else {
                                        // A list URL is the default stream, so the definition is
                                        // reset to 1 (480P).
                                        definition = 1;
                                        mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(topicUri);
                                        player.prepare(mediaSource);
                                        player.setPlayWhenReady(true);
                                        titleText.setText(topicMvList.get(currentIndex).v_name);
                                        playTitleText.setText(topicMvList.get(currentIndex).v_name);
                                        ((ViewHolder_MVList_Header) holder).titleText.setTag(currentIndex);
                                        ((ViewHolder_MVList_Header) holder).titleText.setTextColor(getResources().getColor(R.color.playing));
                                        ((ViewHolder_MVList_Header) holder).playGifIcon.setVisibility(View.VISIBLE);
                                        ((ViewHolder_MVList_Header) holder).titleBackground.setBackgroundColor(getResources().getColor(R.color.playingbkg));
                                        // The watch history entry uses the topicMvList copy of the
                                        // same item.
                                        SaveHistoryUtil.saveWatchHistory(topicMvList.get(currentIndex).v_id, topicMvList.get(currentIndex).v_url, topicMvList.get(currentIndex).v_name);
                                    }
                                }
                                videoId = topicMvList.get(position).v_id;
                                videoName = topicMvList.get(position).v_name;
                                // The position comes from mvList while the URL came from
                                // topicMvList; this relies on both lists sharing the same order.
                                videoPosition = mvList.get(position).v_pos;
                            }
                        }
                    }
                });
                ((ViewHolder_MVList_Header) holder).itemRoot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    // Focus swaps the row background to the template's focus drawable and back to
                    // transparent (color 0); with a template other than TA or TB nothing changes.
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (template.equals("TA")){
                            if (b){
                                ((ViewHolder_MVList_Header) holder).itemRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.topic_mv_listboard_focus));
                            }else {
                                ((ViewHolder_MVList_Header) holder).itemRoot.setBackgroundColor(0);
                            }
                        } else if (template.equals("TB")){
                            if (b){
                                ((ViewHolder_MVList_Header) holder).itemRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_topicmv_square_bg));
                            }else {
                                ((ViewHolder_MVList_Header) holder).itemRoot.setBackgroundColor(0);
                            }
                        }
                    }
                });
            }else {
                ((ViewHolder_MVList) holder).titleText.setText(topicMvList.get(position).v_name);
                ((ViewHolder_MVList) holder).singerText.setText(topicMvList.get(position).v_author);
                ((ViewHolder_MVList) holder).timeText.setText(topicMvList.get(position).v_duration);
                Glide.with(TopicMVActivity.this).load(topicMvList.get(position).v_pic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((ViewHolder_MVList) holder).posterImage);
                ((ViewHolder_MVList) holder).titleText.setTag(position);
                if (((ViewHolder_MVList) holder).titleText.getTag() != null) {
                    if (currentIndex == (int) ((ViewHolder_MVList) holder).titleText.getTag()) {
                        ((ViewHolder_MVList) holder).titleText.setTextColor(getResources().getColor(R.color.playing));
                        ((ViewHolder_MVList) holder).playGifIcon.setVisibility(View.VISIBLE);
                        ((ViewHolder_MVList) holder).titleBackground.setBackgroundColor(getResources().getColor(R.color.dark));
                        // Normal rows take the TA focus drawable here whatever the template,
                        // unlike the header branch and the focus listener below.
                        if (currentIndex == 0) {
                            ((ViewHolder_MVList) holder).itemRoot.requestFocus();
                            ((ViewHolder_MVList) holder).itemRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.topic_mv_listboard_focus));
                        }
                    } else {
                        ((ViewHolder_MVList) holder).titleText.setTextColor(getResources().getColor(R.color.white));
                        ((ViewHolder_MVList) holder).playGifIcon.setVisibility(View.GONE);
                        ((ViewHolder_MVList) holder).titleBackground.setBackgroundColor(getResources().getColor(R.color.trans));
                    }
                }
                ((ViewHolder_MVList) holder).itemRoot.setOnClickListener(new View.OnClickListener() {
                    // Unlike the header row, this click has no network check and does not ignore
                    // the row already playing. In the direct-play branch, clicking that row
                    // restarts the video from its start.
                    @Override
                    public void onClick(View view) {
                        if (player != null) {
                            long duration = player.getDuration();
                            long currentPosition = player.getCurrentPosition();
                            if (duration > 0&&currentPosition>0) {
                                OKUtils.getInstance().reportPlayProgress(getApplicationContext(), videoId, currentPosition + "", duration + "", topicId, mediaTitle, videoPosition, videoName);
                            }
                            clearItemHighlight(currentIndex);
                            currentIndex = position;
                            videoUrl = topicMvList.get(position).v_url;
                            videoId = topicMvList.get(position).v_id;
                            videoName = topicMvList.get(position).v_name;
                            videoPosition = mvList.get(position).v_pos;
                            // userId "0" stands for no logged-in user throughout this class. A
                            // logged-in user gets the collect state re-queried for the new
                            // currentIndex, which must be set first because updateCollect reads
                            // mvList at that index.
                            if (!MyApplication.getInstance().userId.equals("0")){
                                updateCollect("-1");
                            }else {
                                collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.uncollect_samll));
                            }
                            // The ad is skipped once isAdWatched is set. Otherwise
                            // isAdTriggerPending makes the ad's end or failure call
                            // playPendingVideo with the URL and index set above.
                            if (((String)SharedPreferencesUtil.getParam("conf_load_ad", "0")).equals("1")&&!isAdWatched) {
                                isAdTriggerPending = true;
                                loadPreRollAd(true);
                            } else {
                                definition=1;
                                Uri topicUri = Uri.parse(videoUrl);
                                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(topicUri);
                                player.prepare(mediaSource);
                                player.setPlayWhenReady(true);
                                videoName = topicMvList.get(currentIndex).v_name;
                                titleText.setText(videoName);
                                playTitleText.setText(videoName);
                                ((ViewHolder_MVList) holder).titleText.setTag(currentIndex);
                                ((ViewHolder_MVList) holder).titleText.setTextColor(getResources().getColor(R.color.playing));
                                ((ViewHolder_MVList) holder).playGifIcon.setVisibility(View.VISIBLE);
                                ((ViewHolder_MVList) holder).titleBackground.setBackgroundColor(getResources().getColor(R.color.dark));
                                SaveHistoryUtil.saveWatchHistory(topicMvList.get(currentIndex).v_id, topicMvList.get(currentIndex).v_url, topicMvList.get(currentIndex).v_name);
                            }
                        }
                    }
                });
                ((ViewHolder_MVList) holder).itemRoot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (template.equals("TA")){
                            if (b){
                                ((ViewHolder_MVList) holder).itemRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.topic_mv_listboard_focus));
                            }else {
                                ((ViewHolder_MVList) holder).itemRoot.setBackgroundColor(0);
                            }
                        } else if (template.equals("TB")){
                            if (b){
                                ((ViewHolder_MVList) holder).itemRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_topicmv_square_bg));
                            }else {
                                ((ViewHolder_MVList) holder).itemRoot.setBackgroundColor(0);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Types 1 and 2 map to the header and normal layouts. Items are inflated against the
         * parent for layout params but not attached, as RecyclerView requires.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 1:
                    View itemViewHeader = LayoutInflater.from(getApplicationContext()).inflate(R.layout.topic_mv_list_item_header, parent, false);
                    holder = new ViewHolder_MVList_Header(itemViewHeader);
                    break;
                case 2:
                    View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.topic_mv_list_item, parent, false);
                    holder = new ViewHolder_MVList(itemView);
                    break;
            }
            return holder;
        }

        /**
         * Holds the header layout's views; its click and focus listeners are attached at bind
         * time.
         */
        public class ViewHolder_MVList_Header extends RecyclerView.ViewHolder {
            public RelativeLayout itemRoot;
            public ImageView posterImage;
            public TextView titleText, singerText, timeText;
            public RelativeLayout titleBackground;
            public ImageView playGifIcon;

            public ViewHolder_MVList_Header(View view) {
                super(view);
                itemRoot = view.findViewById(R.id.fragmv_item_root_header);
                posterImage = view.findViewById(R.id.fragmv_item_post_header);
                titleText = view.findViewById(R.id.fragmv_item_title_header);
                singerText = view.findViewById(R.id.fragmv_item_singer_header);
                timeText = view.findViewById(R.id.fragmv_item_time_header);
                titleBackground = view.findViewById(R.id.topicmv_item_titlebkg_header);
                playGifIcon = view.findViewById(R.id.topicmv_item_playgif_header);
            }
        }

        /**
         * Same set of views looked up under the normal layout's ids. focusItem, highlightItem and
         * clearItemHighlight check for this class to tell normal rows from the header.
         */
        public class ViewHolder_MVList extends RecyclerView.ViewHolder {
            public RelativeLayout itemRoot;
            public ImageView posterImage;
            public TextView titleText, singerText, timeText;
            public RelativeLayout titleBackground;
            public ImageView playGifIcon;

            public ViewHolder_MVList(View view) {
                super(view);
                itemRoot = view.findViewById(R.id.fragmv_item_root);
                posterImage = view.findViewById(R.id.fragmv_item_post);
                titleText = view.findViewById(R.id.fragmv_item_title);
                singerText = view.findViewById(R.id.fragmv_item_singer);
                timeText = view.findViewById(R.id.fragmv_item_time);
                titleBackground = view.findViewById(R.id.topicmv_item_titlebkg);
                playGifIcon = view.findViewById(R.id.topicmv_item_playgif);
            }
        }
    }

    /**
     * Loads the topic list, applies the template and rebuilds topicMvList. It caches the raw reply
     * under the TTL from "expire". With ads off it starts item 0 at once; with ads on, item 0
     * starts from the end or failure of the pre-roll ad, or here if that came first. A 404
     * closes the screen.
     */
    public void requestTopicData() {
        try {
            RequestParams p = new RequestParams(getApplicationContext());
            p.getParams().addProperty("topicid", topicId);
            // The request carries the topic id both as a parameter and in the path; the callback
            // updates views directly and writes the shared lists.
            OKUtils.getInstance().request("http://api.music.example/topic/" + topicId, p, new OKUtils.Func1() {
                @Override
                public void onResult(final HttpResult himg) {
                    if (himg.getCode() == 200) {
                        // The reply data is parsed as text, and the same text is cached below, so
                        // a later loadCachedTopic parses exactly what was received here.
                        HomeMVModel mvTopicModel = gson.fromJson(himg.getData().toString(), HomeMVModel.class);
                        if (mvTopicModel != null) {
                            mvList = mvTopicModel.data.datalist;
                            // Only the template and background setup are guarded; if it throws,
                            // the previous template stays and the list is still rebuilt.
                            try {
                                if (mvTopicModel.data.t_template != null) {
                                    if (mvTopicModel.data.t_template.equals("TA") || mvTopicModel.data.t_template.equals("TB")){
                                        template = mvTopicModel.data.t_template;
                                    }
                                }
                                if (template.equals("TA")){
                                    // Backgrounds are set as bitmaps so the ImageView holds a
                                    // BitmapDrawable, which recycleImage casts to when the player
                                    // is released.
                                    rootBackground.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.topic_mv_bkg));
                                    videoBorderLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.topicmv_normal));
                                    videoBorderLayout.setVisibility(View.VISIBLE);
                                    cityBorderImage.setVisibility(View.GONE);
                                } else if (template.equals("TB")){
                                    videoBorderLayout.setVisibility(View.GONE);
                                    cityBorderImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.city_normal));
                                    cityBorderImage.setVisibility(View.VISIBLE);
                                    rootBackground.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.topic_mv_bkg_city));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Each server item is copied field by field, and index 0 gets v_type 0
                            // so getItemViewType makes it the header. Example: three items yield
                            // types 0, 1, 1 and rows header, normal, normal.
                            topicMvList.clear();
                            for (int i = 0; i < mvList.size(); i++) {
                                HomeMVTopicModel.MVdata homeMV = new HomeMVTopicModel.MVdata();
                                homeMV.v_author = mvList.get(i).v_author;
                                homeMV.v_id = mvList.get(i).v_id;
                                homeMV.v_duration = mvList.get(i).v_duration;
                                homeMV.v_name = mvList.get(i).v_name;
                                homeMV.v_pos = mvList.get(i).v_pos;
                                homeMV.v_pic = mvList.get(i).v_pic;
                                homeMV.v_url = mvList.get(i).v_url;
                                if (i == 0) {
                                    homeMV.v_type = 0;
                                } else {
                                    homeMV.v_type = 1;
                                }
                                topicMvList.add(homeMV);
                            }
                            // The stored expire value becomes the TTL that loadCachedTopic passes
                            // to UrlCache.getCache; when it is 0 the cache is skipped and the
                            // topic is fetched again.
                            SharedPreferencesUtil.setParam("topicmvexpire", mvTopicModel.expire);
                            UrlCache.saveCache(getApplicationContext(), himg.getData().toString(), "http://api.music.example/topic/" + topicId);
                            listAdapter.notifyDataSetChanged();
                            // Example with ads on: the opening ad fails before this reply arrives,
                            // so 21002 sets shouldPlayNext and sends 1000 while mvList is still
                            // empty, and nothing plays. This check then sends 1000 again and item
                            // 0 starts.
                            if (!((String)SharedPreferencesUtil.getParam("conf_load_ad", "0")).equals("1") || shouldPlayNext) {
                                messageHandler.sendEmptyMessage(1000);
                            }
                        }
                    } else if (himg.getCode() == 404) {
                        // With a null caller marker, a 404 leaves the screen open with an empty
                        // list.
                        if (fromHome != null) {
                            if (fromHome.equals("1")) {
                                fromHome = "0";
                                finish();
                                // When launched from home the screen hands over to
                                // TabMainActivity; otherwise it only closes.
                                startActivity(new Intent(TopicMVActivity.this, TabMainActivity.class));
                            } else {
                                finish();
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds all views, registers listeners, reads the topic from extras or a deep link and starts
     * loading; the player itself is created later in onStart or onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window flags are set before setContentView: the screen stays awake during playback
        // and the status bar stays hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.topic_activity_mv);
        // Registered with BaseActivity alongside the app's other screens; onDestroy removes it.
        BaseActivity.getInstance().addActivity(this);
        gson = new GsonBuilder().disableHtmlEscaping().create();
        mvRecyclerView = this.findViewById(R.id.topic_mv_reclist);
        playerView = this.findViewById(R.id.topic_mv_view);
        videoBorderLayout = this.findViewById(R.id.fl_video_bord);
        cityBorderImage = this.findViewById(R.id.fl_video_bord_city);
        playerContainer = this.findViewById(R.id.topicmv_playercontent);
        rootBackground = this.findViewById(R.id.topic_mv_avtivity_root);
        titleText = this.findViewById(R.id.topic_mv_title);
        helpBoard = this.findViewById(R.id.board_help);
        loginMarkIcon = this.findViewById(R.id.iv_def_loginm);
        vipMarkIcon = this.findViewById(R.id.iv_def_vipm);
        menuLayout = this.findViewById(R.id.fl_menu_content);
        collectLayout = this.findViewById(R.id.ll_collect);
        fullCollectIcon = this.findViewById(R.id.iv_full_collect);
        versionLayout = this.findViewById(R.id.ll_version);
        versionText = this.findViewById(R.id.tv_version);
        defPanel = this.findViewById(R.id.fl_def_click);
        norLayout = this.findViewById(R.id.ll_def_nor);
        midLayout = this.findViewById(R.id.ll_def_mid);
        maxLayout = this.findViewById(R.id.ll_def_max);
        defLayout = this.findViewById(R.id.ll_def);
        defDefIcon = this.findViewById(R.id.iv_def_def);
        norDefIcon = this.findViewById(R.id.iv_def_nor);
        midDefIcon = this.findViewById(R.id.iv_def_mid);
        maxDefIcon = this.findViewById(R.id.iv_def_max);
        // All menu, definition and collect buttons share this activity's onClick and
        // onFocusChange, which switch on the view id.
        defLayout.setOnClickListener(this);
        norLayout.setOnClickListener(this);
        midLayout.setOnClickListener(this);
        maxLayout.setOnClickListener(this);
        norLayout.setOnFocusChangeListener(this);
        midLayout.setOnFocusChangeListener(this);
        maxLayout.setOnFocusChangeListener(this);
        defLayout.setOnFocusChangeListener(this);
        String packageName = getPackageName();
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo;
        String version;
        // The version label shows the installed versionName, or a fixed 1.0.0 if the package
        // lookup fails.
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
            version = packageInfo.versionName;
            versionText.setText("版本:" + version);
        } catch (PackageManager.NameNotFoundException e) {
            versionText.setText("版本:1.0.0");
            e.printStackTrace();
        }
        collectPanel = this.findViewById(R.id.fl_collect_content);
        collectClickLayout = this.findViewById(R.id.ll_collect_click);
        uncollectLayout = this.findViewById(R.id.ll_uncollect);
        collectIcon = this.findViewById(R.id.iv_collect_click);
        uncollectIcon = this.findViewById(R.id.iv_uncollect_click);
        collectText = this.findViewById(R.id.tv_collect_click);
        uncollectText = this.findViewById(R.id.tv_uncollect_click);
        collectLayout.setOnClickListener(this);
        collectClickLayout.setOnClickListener(this);
        uncollectLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        collectLayout.setOnFocusChangeListener(this);
        collectClickLayout.setOnFocusChangeListener(this);
        uncollectLayout.setOnFocusChangeListener(this);
        versionLayout.setOnFocusChangeListener(this);
        // Focused menu buttons grow by 4% around their centre over 150 ms; fillAfter keeps them
        // enlarged until onFocusChange clears the animation.
        focusScaleAnimation = new ScaleAnimation(1f, 1.04f, 1f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusScaleAnimation.setDuration(150);
        focusScaleAnimation.setFillAfter(true);
        focusScaleAnimation.setFillBefore(false);
        // Panels slide in from half their own width to the left over 500 ms and keep the final
        // position.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(500);
        slideAnimation.setFillAfter(true);
        // The video area must be focusable and clickable for the remote to select it; its click
        // opens full screen.
        helpBoard.setClickable(true);
        helpBoard.setFocusable(true);
        topicTitleText = this.findViewById(R.id.topic_title);
        netSpeedText = this.findViewById(R.id.tv_netspeed);
        prerollAdText = this.findViewById(R.id.txt_preroll_ad);
        // Selection is what makes a TextView with marquee ellipsizing scroll.
        titleText.setSelected(true);
        playBottomBar = this.findViewById(R.id.topicmv_play_bottom);
        prerollAdText = this.findViewById(R.id.txt_preroll_ad);
        playDurationText = this.findViewById(R.id.topicmv_play_duration);
        progressSeekBar = this.findViewById(R.id.topicmv_seekbar);
        playPauseIcon = this.findViewById(R.id.topicmv_play_pause);
        pauseAdImage = this.findViewById(R.id.img_pause_ad);
        popupAdLayout = this.findViewById(R.id.layout_pause_ad);
        topBackgroundView = this.findViewById(R.id.tpoic_bkg_up);
        playTitleText = this.findViewById(R.id.tpoic_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mvRecyclerView.setLayoutManager(layoutManager);
        listAdapter = new MVListAdapter();
        mvRecyclerView.setAdapter(listAdapter);
        // 列表本身不获取焦点
        mvRecyclerView.setFocusable(false);
        getIntent().getStringExtra("poster");
        // Extras give the topic id, the caller marker and the title; a deep link below replaces
        // all three.
        topicId = getIntent().getStringExtra("topicmvid");
        fromHome = getIntent().getStringExtra("home");
        mediaTitle = getIntent().getStringExtra("title");
        try {
            // When the activity is opened through a URI, its query parameters override the extras,
            // and a parameter missing from the URI sets its field to null.
            Uri uri = getIntent().getData();
            if (uri != null) {
                fromHome = uri.getQueryParameter("home");
                topicId = uri.getQueryParameter("topicmvid");
                mediaTitle = uri.getQueryParameter("title");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        topicTitleText.setText(mediaTitle);
        topicTitleText.setSelected(true);
        // The pre-roll ad is requested before the list loads. With ads on, the list load starts
        // playback itself only when the ad has already ended or failed.
        if (((String)SharedPreferencesUtil.getParam("conf_load_ad", "0")).equals("1")) {
            loadPreRollAd(true);
        }
        // Fills the list from the cache or the network; with ads off either path also sends
        // message 1000 to start item 0.
        loadCachedTopic();
        // Focus on the video area swaps the border to its focused look: a background drawable for
        // TA, a bitmap frame for TB.
        helpBoard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (template.equals("TA")){
                    videoBorderLayout.setVisibility(View.VISIBLE);
                    cityBorderImage.setVisibility(View.GONE);
                    if (b){
                        videoBorderLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.topicmv_focus));
                    }else {
                        videoBorderLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.topicmv_normal));
                    }
                } else if (template.equals("TB")){
                    videoBorderLayout.setVisibility(View.GONE);
                    cityBorderImage.setVisibility(View.VISIBLE);
                    if (b){
                        cityBorderImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.city_focus));
                    }else {
                        cityBorderImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.city_normal));
                    }
                }
            }
        });
        // Entering full screen hides the list and title; only the back key in onKeyDown reverses
        // it.
        helpBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFullScreen) {
                    isFullScreen = true;
                    mvRecyclerView.setVisibility(View.GONE);
                    titleText.setVisibility(View.GONE);
                    enterFullScreen();
                }
            }
        });
        // 添加滚动监听
        mvRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 当滑动停止时，处理未能及时刷新的列表项并请求焦点
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // pendingFocusIndex holds a row whose highlight could not be cleared because
                    // it was not bound. Once scrolling stops it is cleared again unless it is the
                    // row holding focus. When it is 0 and another item is playing, row 0 is
                    // cleared instead.
                    View focusedChild = mvRecyclerView.getFocusedChild();
                    int lastviewID = mvRecyclerView.getChildAdapterPosition(focusedChild);
                    if (pendingFocusIndex != 0) {
                        if (lastviewID != pendingFocusIndex) {
                            clearItemHighlight(pendingFocusIndex);
                        }
                    } else {
                        if (currentIndex != 0) {
                            clearItemHighlight(pendingFocusIndex);
                        }
                    }
                    // After a right-key press, the playing row gets focus back once the scroll
                    // triggered in onKeyDown settles.
                    if (isSeekForward) {
                        focusItem(currentIndex);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Null whenever the player has been released; most handlers check it before use, and
     * initPlayer replaces it.
     */
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    private DataSource.Factory dataSourceFactory;
    private ImageView vipMarkIcon;
    private ImageView maxDefIcon;
    private ImageView loginMarkIcon;
    private ImageView midDefIcon;
    private ImageView norDefIcon;
    private ImageView defDefIcon;
    private LinearLayout defLayout;
    private LinearLayout maxLayout;
    private LinearLayout midLayout;
    private LinearLayout norLayout;
    private LinearLayout collectClickLayout;
    private TextView versionText;
    private LinearLayout versionLayout;
    private FrameLayout defPanel;
    private ImageView fullCollectIcon;
    private FrameLayout collectPanel;
    /**
     * Resized by enterFullScreen and exitFullScreen; its layout params are rebuilt as FrameLayout
     * params each time.
     */
    private FrameLayout playerContainer;

    /**
     * Drives playback flow from player state. Buffering and ready toggle the speed display and the
     * ad countdown, and the ended state picks what plays next. It is created only by initPlayer,
     * one per player.
     */
    public class PlayerEventListener implements Player.EventListener {
        private PlayerEventListener() {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            player.getPlaybackError();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // While buffering, an ad's countdown is stopped by removing its task so the seconds
            // shown match what was watched, and the live speed readout is shown.
            if (playbackState == Player.STATE_BUFFERING) {
                if (isAdShowing) {
                    prerollAdText.setVisibility(View.VISIBLE);
                    messageHandler.removeCallbacks(adCountdownTask);
                } else {
                    prerollAdText.setVisibility(View.INVISIBLE);
                }
                showNetSpeed();
            } else if (playbackState == Player.STATE_READY) {
                netSpeedText.setVisibility(View.GONE);
                if (netSpeedTimer!=null){
                    netSpeedTimer.stop();
                }
                if (isAdShowing) {
                    messageHandler.postDelayed(adCountdownTask, 1000);
                    prerollAdText.setVisibility(View.VISIBLE);
                } else {
                    prerollAdText.setVisibility(View.INVISIBLE);
                }
            } else if (playbackState == Player.STATE_ENDED) {
                showNetSpeed();
                if (isAdTriggerPending) {
                    // 广告播完，播放点选的视频
                    playPendingVideo();
                } else if (isAdShowing) {
                    // The first ad to end starts item 0 through message 1000 and sets
                    // shouldPlayNext; later ads continue with the next item.
                    isAdShowing = false;
                    if (!shouldPlayNext) {
                        shouldPlayNext = true;
                        messageHandler.sendEmptyMessage(1000);//片头广告播完，加载第一个视频
                    } else {
                        playNextVideo();
                    }
                } else {
                    // With ads on, the finished video is reported at full length here, since
                    // playNextVideo skips its own report in this mode, and then a new pre-roll is
                    // requested. Its end or failure is then handled by the isAdShowing branch or
                    // by message 21002.
                    if (((String)SharedPreferencesUtil.getParam("conf_load_ad", "0")).equals("1")) {
                        long duration = player.getDuration();
                        if (duration > 0) {
                            OKUtils.getInstance().reportPlayProgress(getApplicationContext(), videoId, duration + "", duration + "", topicId, mediaTitle, videoPosition, videoName);
                        }
                        loadPreRollAd(true);
                    } else {
                        playNextVideo();
                    }
                }
            }
        }
    }

    /**
     * Builds a player whose load control depends on the "tvcache" setting: 0 picks
     * MyDefaultLoadControl, anything else the library default. The resize mode follows "scale": 1
     * gives RESIZE_MODE_FILL, otherwise RESIZE_MODE_FIT. It prepares no source; callers do that
     * with videoUrl.
     */
    private void initPlayer() {
        if (((Integer) SharedPreferencesUtil.getParam("tvcache", Integer.valueOf(0))).intValue()==0){
            player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(),
                    new DefaultRenderersFactory(getApplicationContext()),
                    new DefaultTrackSelector(), new MyDefaultLoadControl());
        }else {
            player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(),
                    new DefaultRenderersFactory(getApplicationContext()),
                    new DefaultTrackSelector(), new DefaultLoadControl());
        }
        playerView.setPlayer(player);
        if (((Integer) SharedPreferencesUtil.getParam("scale", Integer.valueOf(0))).intValue() == 1) {
            playerView.setResizeMode(3);
        } else {
            playerView.setResizeMode(0);
        }
        // The data source factory is rebuilt with each player and every media source created later
        // needs it, so nothing can be prepared before the first initPlayer.
        dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "MyApplication"));
        // Each new player gets its own listener; the previous player was released and dropped
        // together with its listener.
        player.addListener(new PlayerEventListener());
        // Any source prepared later starts at once unless a pause turns this off.
        player.setPlayWhenReady(true);
    }

    /**
     * With ads off, reports the finished video at full length (duration sent as both position and
     * length); with ads on, the end handler reports it before the ad. Then moves to the next
     * item. Example: with 5 items and currentIndex 4, playback wraps to item 0.
     */
    public void playNextVideo() {
        definition = 1;
        long duration = player.getDuration();
        long currentPosition = player.getCurrentPosition();
        if (duration > 0 && currentPosition > 0 && !((String)SharedPreferencesUtil.getParam("conf_load_ad", "0")).equals("1")) {
            // 已播完，按完整时长上报
            OKUtils.getInstance().reportPlayProgress(getApplicationContext(), videoId, duration + "", duration + "", topicId, mediaTitle, videoPosition, videoName);
        }
        // Advances while a next item exists; otherwise the else branch wraps. Example: with 5
        // items, index 2 becomes 3. The wrap reads mvList.get(0), so the list must not be empty.
        if (currentIndex >= 0 && currentIndex < mvList.size() - 1) {
            currentIndex++;
            videoUrl = mvList.get(currentIndex).v_url;
            videoId = mvList.get(currentIndex).v_id;
            videoPosition = mvList.get(currentIndex).v_pos;
            Uri topicUri = Uri.parse(videoUrl);
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(topicUri);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            videoName = mvList.get(currentIndex).v_name;
            titleText.setText(videoName);
            playTitleText.setText(videoName);
        } else {
            // 列表已播完，从第一个重新开始
            clearItemHighlight(currentIndex);
            currentIndex = 0;
            videoUrl = mvList.get(currentIndex).v_url;
            videoId = mvList.get(currentIndex).v_id;
            videoName = mvList.get(currentIndex).v_name;
            videoPosition = mvList.get(currentIndex).v_pos;
            titleText.setText(videoName);
            playTitleText.setText(videoName);
            Uri topicUri = Uri.parse(videoUrl);
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(topicUri);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
        }
        SaveHistoryUtil.saveWatchHistory(mvList.get(currentIndex).v_id, mvList.get(currentIndex).v_url, mvList.get(currentIndex).v_name);
        // highlightItem only reaches bound rows; a row scrolled into view later gets its highlight
        // from onBindViewHolder, which compares against currentIndex.
        mvRecyclerView.scrollToPosition(currentIndex);
        highlightItem(currentIndex);
        // Clears the row before the new one. On a wrap the last row was already cleared in the
        // else branch, and this step is skipped because the index is 0.
        if (currentIndex > 0) {
            clearItemHighlight(currentIndex - 1);
        }
        // The collect state is re-queried for the new item when someone is logged in; otherwise
        // the icon shows not collected.
        if (!MyApplication.getInstance().userId.equals("0")){
            updateCollect("-1");
        }else {
            collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.uncollect_samll));
        }
    }

    /**
     * On SDK 23 and below the player is built here because onPause releases it; on newer versions
     * this path runs only when no player exists. The saved videoUrl is prepared again from its
     * start, since no position is kept across a release.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TopicMVActivity");

        if (Util.SDK_INT <= 23 || player == null) {
            initPlayer();
            if (player != null) {
                if (videoUrl != null){
                    Uri topicUri = Uri.parse(videoUrl);
                    // Chunkless preparation lets HLS preparation finish from the playlist data
                    // without first downloading media segments.
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(topicUri);
                    player.prepare(mediaSource);
                    player.setPlayWhenReady(true);
                }
            }
            if (playerView != null) {
                playerView.onResume();
            }
        }
        // Refreshes the collect state on each resume, for example after returning from the login
        // screen.
        if (!MyApplication.getInstance().userId.equals("0")){
            updateCollect("-1");
        }else {
            collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.uncollect_samll));
        }
        // The background is set again because releasePlayer recycled the previous bitmap.
        if (template.equals("TA")){
            rootBackground.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.topic_mv_bkg));
            videoBorderLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.topicmv_normal));
            videoBorderLayout.setVisibility(View.VISIBLE);
            cityBorderImage.setVisibility(View.GONE);
        } else if (template.equals("TB")){
            cityBorderImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.city_normal));
            videoBorderLayout.setVisibility(View.GONE);
            cityBorderImage.setVisibility(View.VISIBLE);
            rootBackground.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.topic_mv_bkg_city));
        }
    }

    /**
     * On SDK above 23 the player lives from onStart to onStop, so it stays while the activity is
     * visible but paused.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initPlayer();
            if (player != null) {
                if (videoUrl != null){
                    Uri topicUri = Uri.parse(videoUrl);
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(topicUri);
                    player.prepare(mediaSource);
                    player.setPlayWhenReady(true);
                }
            }
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    /**
     * Releases the player on newer SDKs. On every version it stops the speed timer and hides the
     * playback overlay, so a returning user sees the bare video.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
        if (netSpeedTimer!=null){
            netSpeedTimer.stop();
        }
        progressSeekBar.setVisibility(View.GONE);
        playBottomBar.setVisibility(View.GONE);
        playPauseIcon.setVisibility(View.GONE);
        playDurationText.setVisibility(View.GONE);
        playTitleText.setVisibility(View.GONE);
        topBackgroundView.setVisibility(View.GONE);
    }

    /**
     * On SDK 23 and below the player is released as soon as the activity pauses, matching its
     * creation in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TopicMVActivity");
        // 6.0及以下的系统在onPause中释放
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * Stops and releases the player, then nulls it and the source so later null checks skip
     * playback calls. The root background bitmap is recycled with it and redrawn in onResume.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            mediaSource = null;
            // 回收背景图
            recycleImage(rootBackground);
        }
    }

    /**
     * Uses the cached topic reply when the stored TTL is non-zero and the cache returns a body;
     * otherwise it calls requestTopicData. A cache hit rebuilds the lists just as a network reply
     * would but leaves the cache and TTL untouched. With ads on it does not start playback,
     * leaving that to the opening ad's end or failure.
     */
    private void loadCachedTopic() {
        int m_ttl = ((Integer) SharedPreferencesUtil.getParam("topicmvexpire",  Integer.valueOf(0))).intValue();
        if (m_ttl!=0){
            String m_body = UrlCache.getCache( getApplicationContext(), "http://api.music.example/topic/"+topicId, m_ttl);
            if(m_body != null){
                HomeMVModel mvTopicModel = gson.fromJson(m_body, HomeMVModel.class);
                if (mvTopicModel != null) {
                    mvList = mvTopicModel.data.datalist;
                    try {
                        if (mvTopicModel.data.t_template != null) {
                            if (mvTopicModel.data.t_template.equals("TA") || mvTopicModel.data.t_template.equals("TB")){
                                template=mvTopicModel.data.t_template;
                            }
                        }
                        if (template.equals("TA")){
                            rootBackground.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.topic_mv_bkg));
                            videoBorderLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.topicmv_normal));
                            videoBorderLayout.setVisibility(View.VISIBLE);
                            cityBorderImage.setVisibility(View.GONE);
                        } else if (template.equals("TB")){
                            cityBorderImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.city_normal));
                            videoBorderLayout.setVisibility(View.GONE);
                            cityBorderImage.setVisibility(View.VISIBLE);
                            rootBackground.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.topic_mv_bkg_city));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    topicMvList.clear();
                    for (int i = 0; i < mvList.size(); i++) {
                        HomeMVTopicModel.MVdata homeMV = new HomeMVTopicModel.MVdata();
                        homeMV.v_author = mvList.get(i).v_author;
                        homeMV.v_id = mvList.get(i).v_id;
                        homeMV.v_duration = mvList.get(i).v_duration;
                        homeMV.v_name = mvList.get(i).v_name;
                        homeMV.v_pos = mvList.get(i).v_pos;
                        homeMV.v_pic = mvList.get(i).v_pic;
                        homeMV.v_url = mvList.get(i).v_url;
                        if (i == 0) {
                            homeMV.v_type = 0;
                        } else {
                            homeMV.v_type = 1;
                        }
                        topicMvList.add(homeMV);
                    }
                    listAdapter.notifyDataSetChanged();
                    if (!((String)SharedPreferencesUtil.getParam("conf_load_ad", "0")).equals("1")) {
                        messageHandler.sendEmptyMessage(1000);
                    }
                }
            }else {
                requestTopicData();
            }
        }else {
            requestTopicData();
        }
    }

    /**
     * Goes full screen by forcing sensor landscape, setting the full-screen and no-limits window
     * flags, and sizing playerContainer to the display's pixel size with zero margins. The new
     * FrameLayout params copy only width and height, which assumes the container sits in a
     * FrameLayout.
     */
    public void enterFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowManager wm = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        playerContainer.getLayoutParams().width = displayMetrics.widthPixels;
        playerContainer.getLayoutParams().height = displayMetrics.heightPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(playerContainer.getLayoutParams());
        params.setMargins(0, 0, 0, 0);
        playerContainer.setLayoutParams(params);
    }

    /**
     * Reverses enterFullScreen and restores the embedded 1024×576 dp box at 154 dp from the left
     * and 238 dp from the top.
     */
    private void exitFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        playerContainer.getLayoutParams().width = DeviceUtils.dp2px(this, 1024);
        playerContainer.getLayoutParams().height = DeviceUtils.dp2px(this, 576);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(playerContainer.getLayoutParams());
        params.setMargins(DeviceUtils.dp2px(this, 154 ), DeviceUtils.dp2px(this, 238), 0, 0);
        playerContainer.setLayoutParams(params);
    }
    private NetSpeedTimer netSpeedTimer;

    /**
     * Restarts the speed timer, with the first tick after 100 ms and then one every second,
     * passing messageHandler for its updates; the ready state and onStop stop it.
     */
    public void showNetSpeed() {
        netSpeedText.setVisibility(View.VISIBLE);
        if (netSpeedTimer != null) {
            netSpeedTimer.stop();
        }
        netSpeedTimer = new NetSpeedTimer(getApplicationContext(), new NetSpeed(), messageHandler).setDelay(100).setPeriod(1000);
        netSpeedTimer.start();
    }

    /**
     * Created with the activity on the main thread, so every message here runs on the UI thread,
     * and onDestroy drops all pending messages and callbacks. It carries the seek overlay,
     * playback start, definition switch, speed text and ad steps.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 显示进度条
                    progressSeekBar.setVisibility(View.VISIBLE);
                    playPauseIcon.setVisibility(View.VISIBLE);
                    playDurationText.setVisibility(View.VISIBLE);
                    playBottomBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // 隐藏进度条
                    progressSeekBar.setVisibility(View.GONE);
                    playPauseIcon.setVisibility(View.GONE);
                    playDurationText.setVisibility(View.GONE);
                    playBottomBar.setVisibility(View.GONE);
                    break;
                case 5:
                    // 快速快进/快退时显示目标进度
                    progressSeekBar.setVisibility(View.VISIBLE);
                    playBottomBar.setVisibility(View.VISIBLE);
                    playPauseIcon.setVisibility(View.VISIBLE);
                    playDurationText.setVisibility(View.VISIBLE);
                    if (player != null) {
                        messageHandler.removeMessages(6);
                        int duration = (int) player.getDuration();
                        // The text is refreshed only while the target lies before the end, whereas
                        // the bar is set either way. Example: with duration 200000 and target
                        // 203000 the last text stays, and progress 203000 is clamped by the bar to
                        // its max.
                        if ((int) seekTarget < duration) {
                            playDurationText.setText(StringUtils.formatTime((int) seekTarget) + "/" + StringUtils.formatTime(duration));
                        }
                        if (duration != 0) {
                            progressSeekBar.setMax(duration);
                            progressSeekBar.setProgress((int) seekTarget);
                        }
                        // Each rapid press reposts the delayed seek, so it runs only two seconds
                        // after the last press.
                        messageHandler.sendEmptyMessageDelayed(6,2000);
                    }
                    break;
                case 6:
                    // 执行累计的Seek
                    if (player != null) {
                        // Applies the accumulated target, not the position at the time of the
                        // press.
                        player.seekTo(seekTarget);
                    }
                    break;
                case 1000:
                    // 播放列表第一个视频
                    isAdShowing = false;
                    // Resets to item 0 whatever was playing; an empty list does nothing. With no
                    // player only videoUrl and currentIndex are set, and onStart or onResume
                    // prepares that URL when the player is built.
                    if (mvList != null && mvList.size() > 0) {
                        videoUrl = mvList.get(0).v_url;
                        currentIndex =0;
                        if (player != null) {
                            videoId = mvList.get(0).v_id;
                            videoPosition = mvList.get(0).v_pos;
                            // On a network error a toast shows and nothing is prepared, but the
                            // titles, highlight and history still move to item 0. Playback starts
                            // without setPlayWhenReady here because initPlayer set it, so a player
                            // paused by the user stays paused.
                            if (DeviceUtils.getNetworkType(getApplicationContext()).equals("ACCESS_TYPE_ERROR")){
                                Toast.makeText(TopicMVActivity.this,"网络差，请检查网络",Toast.LENGTH_SHORT).show();
                            }else {
                                Uri contentUri = Uri.parse(videoUrl);
                                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(contentUri);
                                player.prepare(mediaSource);
                            }
                            videoName = mvList.get(0).v_name;
                            playTitleText.setText(videoName);
                            titleText.setText(videoName);
                        }
                        focusItem(0);
                        highlightItem(currentIndex);
                        SaveHistoryUtil.saveWatchHistory(mvList.get(currentIndex).v_id, mvList.get(currentIndex).v_url, mvList.get(currentIndex).v_name);
                    }
                    break;
                case 101010:
                    // 网速
                    netSpeedText.setText((String) msg.obj);
                    break;
                case 846238:
                    // 切换清晰度后的新地址
                    if (player != null) {
                        // seekPosition was captured before the request, so the new stream resumes
                        // close to where the switch was picked.
                        Uri optimalUri = Uri.parse((String) msg.obj);
                        mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(optimalUri);
                        player.prepare(mediaSource);
                        player.seekTo(seekPosition);
                        player.setPlayWhenReady(true);
                    }
                    break;
                case 10001:
                    // 显示暂停广告
                    if (adImageUrl != null) {
                        // With no URL the layout is shown with whatever image it already holds.
                        Glide.with(TopicMVActivity.this).load(adImageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(pauseAdImage);
                    }
                    popupAdLayout.setVisibility(View.VISIBLE);
                    break;
                case 10002:
                    // Sent when the pause-ad fetch returns a non-200 status.
                    popupAdLayout.setVisibility(View.GONE);
                    break;
                // Ad fetch failed: what the ad's end would start plays at once (the clicked video,
                // the first video at the start, else the next one).
                case 21002:
                    // 片头广告获取失败，直接播放
                    isAdShowing = false;
                    // isAdWatched lets the next normal-row click skip the ad request; the branch
                    // order mirrors the player's end-of-playback handling.
                    isAdWatched = true;
                    if (isAdTriggerPending) {
                        playPendingVideo();
                    } else if (shouldPlayNext) {
                        playNextVideo();
                    } else {
                        shouldPlayNext = true;
                        messageHandler.sendEmptyMessage(1000);
                    }
                    break;
                case 21003:
                    // 播放片头广告
                    isAdWatched = false;
                    // The flags are set before the format check, so a non-mp4 ad turns straight
                    // back into the failure path through 21002.
                    isAdShowing = true;
                    // The last three characters of the URL decide the format; an mp4 ad is played
                    // as progressive media through ExtractorMediaSource rather than as HLS.
                    if (new StringBuffer(adVideoUrl).substring(adVideoUrl.length() - 3, adVideoUrl.length()).equals("mp4")) {
                        Uri adUri = Uri.parse(adVideoUrl);
                        if (player != null) {
                            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(adUri);
                            player.prepare(mediaSource);
                            player.setPlayWhenReady(true);
                        }
                    } else {
                        messageHandler.sendEmptyMessage(21002);
                    }
                    break;
            }
        }
    };
    /**
     * Seconds left on the pre-roll, set by onAdDuration and decremented once per tick.
     */
    private int adCountdown;
    /**
     * Counts down one second per run and reposts itself; buffering removes it, ready reposts it
     * and onDestroy clears it. Example: a 15 s ad shows 14 after the first tick, and only the
     * label once the count reaches 0.
     */
    public Runnable adCountdownTask = new Runnable() {
        @Override
        public void run() {
            adCountdown--;
            if (adCountdown > 0) {
                prerollAdText.setText("广告" + adCountdown + "秒");
            } else {
                prerollAdText.setText("广告");
            }
            messageHandler.postDelayed(this, 1000);
        }
    };
    /**
     * The current item's v_pos string, sent with every progress report.
     */
    private String videoPosition;
    private int definition = 1;//1=480P，2=720P，3=1080P

    /**
     * Puts focus on a bound normal row and paints the template's focus drawable; unbound rows and
     * the header row are left as they are.
     */
    public void focusItem(int index) {
        RecyclerView.ViewHolder viewHolder = mvRecyclerView.findViewHolderForAdapterPosition(index);
        if (viewHolder != null && (viewHolder instanceof TopicMVActivity.MVListAdapter.ViewHolder_MVList)) {
            TopicMVActivity.MVListAdapter.ViewHolder_MVList holder = (TopicMVActivity.MVListAdapter.ViewHolder_MVList) viewHolder;
            if (template.equals("TA")){
                holder.itemRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.topic_mv_listboard_focus));
            } else if (template.equals("TB")){
                holder.itemRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_topicmv_square_bg));
            }
            holder.itemRoot.requestFocus();
        }
    }

    /**
     * Paints a row as playing: row 0 is looked up as the header holder and other rows as normal
     * holders. A row that is not bound is skipped and picks up the look from onBindViewHolder
     * later.
     */
    public void highlightItem(int index) {
        if (index == 0) {
            RecyclerView.ViewHolder viewHolder = mvRecyclerView.findViewHolderForAdapterPosition(index);
            if (viewHolder != null && (viewHolder instanceof TopicMVActivity.MVListAdapter.ViewHolder_MVList_Header)) {
                TopicMVActivity.MVListAdapter.ViewHolder_MVList_Header holder = (TopicMVActivity.MVListAdapter.ViewHolder_MVList_Header) viewHolder;
                holder.titleText.setTextColor(getResources().getColor(R.color.playing));
                holder.playGifIcon.setVisibility(View.VISIBLE);
                holder.titleBackground.setBackgroundColor(getResources().getColor(R.color.dark));
            }
        } else {
            RecyclerView.ViewHolder viewHolder = mvRecyclerView.findViewHolderForAdapterPosition(index);
            if (viewHolder != null && (viewHolder instanceof TopicMVActivity.MVListAdapter.ViewHolder_MVList)) {
                TopicMVActivity.MVListAdapter.ViewHolder_MVList holder = (TopicMVActivity.MVListAdapter.ViewHolder_MVList) viewHolder;
                holder.titleText.setTextColor(getResources().getColor(R.color.playing));
                holder.playGifIcon.setVisibility(View.VISIBLE);
                holder.titleBackground.setBackgroundColor(getResources().getColor(R.color.dark));
            }
        }
    }

    public int pendingFocusIndex;//未能立即刷新的列表项位置，滑动停止后再处理

    /**
     * Restores a row's normal look. When the row is not bound, its index is kept in
     * pendingFocusIndex for the scroll listener to retry, and a successful normal-row clear resets
     * it to 0. Example: item 12 plays off screen and row 3 is clicked, so 12 is kept and retried
     * when scrolling stops.
     */
    public void clearItemHighlight(int index) {
        if (index == 0) {
            RecyclerView.ViewHolder viewHolder = mvRecyclerView.findViewHolderForAdapterPosition(index);
            if (viewHolder != null && (viewHolder instanceof TopicMVActivity.MVListAdapter.ViewHolder_MVList_Header)) {
                TopicMVActivity.MVListAdapter.ViewHolder_MVList_Header holder = (TopicMVActivity.MVListAdapter.ViewHolder_MVList_Header) viewHolder;
                holder.titleText.setTextColor(getResources().getColor(R.color.white));
                holder.playGifIcon.setVisibility(View.GONE);
                holder.titleBackground.setBackgroundColor(getResources().getColor(R.color.trans));
            } else {
                //                通知滑动到该项
                pendingFocusIndex = index;
            }
        } else {
            RecyclerView.ViewHolder viewHolder = mvRecyclerView.findViewHolderForAdapterPosition(index);
            if (viewHolder != null && (viewHolder instanceof TopicMVActivity.MVListAdapter.ViewHolder_MVList)) {
                TopicMVActivity.MVListAdapter.ViewHolder_MVList holder = (TopicMVActivity.MVListAdapter.ViewHolder_MVList) viewHolder;
                holder.titleText.setTextColor(getResources().getColor(R.color.white));
                holder.playGifIcon.setVisibility(View.GONE);
                holder.titleBackground.setBackgroundColor(getResources().getColor(R.color.trans));
                pendingFocusIndex = 0;
            } else {
                pendingFocusIndex = index;
            }
        }
    }

    /**
     * Sends the collect action for the item at currentIndex and leaves out the item fields when
     * mvList is empty. A 200 reply applies that action's state, and a "-1" query counts as
     * collected. Any other code shows not collected with both icons unselected.
     */
    public void updateCollect(final String act) {
        // act: 1收藏，0取消收藏，-1查询收藏状态
        try {
            // Only the collect action records an analytics event.
            if (act.equals("1")){
                MobclickAgent.onEvent(getApplicationContext(), "BTN_FAV_MV ");
            }
            RequestParams p = new RequestParams(getApplicationContext());
            p.getParams().addProperty("userid", MyApplication.getInstance().userId);
            if (mvList.size() > 0) {
                p.getParams().addProperty("v_id", mvList.get(currentIndex).v_id);
                p.getParams().addProperty("pic", mvList.get(currentIndex).v_pic);
            }
            p.getParams().addProperty("act", act);
            p.getParams().addProperty("title", mediaTitle);
            OKUtils.getInstance().request("http://api.music.example/collection", p, new OKUtils.Func1() {
                @Override
                public void onResult(final HttpResult himg) {
                    if (himg.getCode() == 200) {
//                        收藏成功isCollected为true
//                        取消收藏成功isCollected为false
                        switch (act){
                            case "1":
                                collectText.setText( " 已  收  藏");
                                uncollectText.setText("取消收藏");
                                isCollected = true;
                                collectIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collcet_small));
                                uncollectIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                                new ToastUtil(TopicMVActivity.this, R.layout.mytoast_collect_layout, "收藏 成功", 1).showLongAt(1000);

                                break;
                            case "0":
                                collectText.setText( "收         藏");
                                uncollectText.setText("取消收藏");
                                isCollected = false;
                                collectIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                                uncollectIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collcet_small));
                                new ToastUtil(TopicMVActivity.this, R.layout.mytoast_collect_layout, "已取消收藏", 1).showLongAt(1000);
                                break;
                            case "-1":
                                collectText.setText(" 已  收  藏");
                                uncollectText.setText("取消收藏");
                                isCollected = true;
                                collectIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collcet_small));
                                uncollectIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                                break;
                        }
                    } else {
                        collectText.setText("收        藏");
                        uncollectText.setText("取消收藏");
                        collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.uncollect_samll));
                        uncollectIcon.setImageDrawable(getResources().getDrawable(R.drawable.uncollect_samll));
                        isCollected = false;
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles OK and center on key down, including repeats. During an ad, outside full screen or
     * while a panel is open, the key passes on. Otherwise a visible pause ad is hidden, or with
     * ads on a new one is requested, and playback toggles. Example: the first press pauses and
     * fetches an ad, which 10001 shows; the second press hides the ad and resumes.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // ENTER and DPAD_CENTER share the same steps, except that only ENTER clears isSeekForward.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() != KeyEvent.ACTION_UP) {
            isSeekForward = false;
            if (isAdShowing) {
                return super.dispatchKeyEvent(keyEvent);
            } else {
                if (isFullScreen) {
                    if ((menuLayout.getVisibility() == View.VISIBLE) ||
                            (collectPanel.getVisibility() == View.VISIBLE) ||
                            (defPanel.getVisibility() == View.VISIBLE)) {
                        return super.dispatchKeyEvent(keyEvent);
                    } else {
                        if (popupAdLayout.getVisibility() == View.VISIBLE) {
                            popupAdLayout.setVisibility(View.GONE);
                        } else {
                            if (SharedPreferencesUtil.getParam("conf_load_ad", "0").toString().equals("1")) {
                                loadPauseAd();
                            }
                        }
                        togglePlayPause();
                        return true;
                    }
                } else {
                    return super.dispatchKeyEvent(keyEvent);
                }
            }
        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() != KeyEvent.ACTION_UP) {
            if (isAdShowing) {
                return super.dispatchKeyEvent(keyEvent);
            } else {
                if (isFullScreen) {
                    if ((menuLayout.getVisibility() == View.VISIBLE) ||
                            (collectPanel.getVisibility() == View.VISIBLE) ||
                            (defPanel.getVisibility() == View.VISIBLE)) {
                        return super.dispatchKeyEvent(keyEvent);
                    } else {
                        if (popupAdLayout.getVisibility() == View.VISIBLE) {
                            popupAdLayout.setVisibility(View.GONE);
                        } else {
                            if (SharedPreferencesUtil.getParam("conf_load_ad", "0").toString().equals("1")) {
                                loadPauseAd();
                            }
                        }
                        togglePlayPause();
                        return true;
                    }
                } else {
                    return super.dispatchKeyEvent(keyEvent);
                }
            }
        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU && keyEvent.getAction() != KeyEvent.ACTION_UP) {
            // The menu opens only in full screen with no panel showing; the menu key is consumed
            // in every case.
            if (isFullScreen && menuLayout.getVisibility() != View.VISIBLE
                    && collectPanel.getVisibility() != View.VISIBLE
                    && defPanel.getVisibility() != View.VISIBLE) {
                menuLayout.setVisibility(View.VISIBLE);
                menuLayout.startAnimation(slideAnimation);
                collectLayout.requestFocus();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(keyEvent);
        }
    }

    /**
     * Asks GetAD for an image ad. The URL callback shows it through message 10001, and a non-200
     * status hides the layout through 10002.
     */
    private void loadPauseAd() {
        GetAD.getInstance().setContext(this);
        GetAD.getInstance().loadImageAd("1003", 400, 300, new GetAD.CallBackListener() {
            @Override
            public void onAdUrl(String s) {
                adImageUrl = s;
                messageHandler.sendEmptyMessage(10001);
            }

            @Override
            public void onResponseCode(int status) {
                if (status != 200) {
                    messageHandler.sendEmptyMessage(10002);
                }
            }

            @Override
            public void onAdDuration(int duration) {
            }
        });
    }

    /**
     * Routes menu buttons by id. A definition switch records the position and requests a new URL,
     * which message 846238 plays. 720P needs a logged-in user and 1080P also VIP status 1;
     * otherwise the login or VIP screen opens. Picking the current definition does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_def:
                menuLayout.clearAnimation();
                menuLayout.setVisibility(View.GONE);
                defPanel.startAnimation(slideAnimation);
                defPanel.setVisibility(View.VISIBLE);
                norLayout.requestFocus();
                // Marks the current definition when the panel opens.
                setDefinitionIcons(definition);
                break;
            case R.id.ll_def_max:
                if (definition != 3) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("from", "mvmax");
                        intent1.setClass(getApplicationContext(), UserLoginActivity.class);
                        startActivity(intent1);
                    } else {
                        if (MyApplication.getInstance().getVipStatus() == 1) {
                            MobclickAgent.onEvent(getApplicationContext(), "MENU_1080");
                            definition = 3;
                            seekPosition = player.getCurrentPosition();
                            switchDefinition(videoId, "3");
                            Toast.makeText(this, "正在努力缓冲中~", Toast.LENGTH_LONG).show();
                            setDefinitionIcons(definition);
                        } else {
                            Intent intent = new Intent(this, VipActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.ll_def_mid:
                if (definition != 2) {
                    if (MyApplication.getInstance().userId.equals("0")) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("from", "mvmid");
                        intent1.setClass(getApplicationContext(), UserLoginActivity.class);
                        startActivity(intent1);
                    } else {
                        MobclickAgent.onEvent(getApplicationContext(), "MENU_720");
                        definition = 2;
                        seekPosition = player.getCurrentPosition();
                        switchDefinition(videoId, "2");
                        Toast.makeText(this, "正在努力缓冲中~", Toast.LENGTH_LONG).show();
                        setDefinitionIcons(definition);
                    }
                }
                break;
            case R.id.ll_def_nor:
                if (definition != 1) {
                    MobclickAgent.onEvent(getApplicationContext(), "MENU_480");
                    definition = 1;
                    seekPosition = player.getCurrentPosition();
                    switchDefinition(videoId, "1");
                    Toast.makeText(this, "正在努力缓冲中~", Toast.LENGTH_LONG).show();
                    setDefinitionIcons(definition);
                }
                break;
            // Opening the collect panel resets the remove icon and moves focus to the collect
            // button.
            case R.id.ll_collect:
                menuLayout.clearAnimation();
                menuLayout.setVisibility(View.GONE);
                collectPanel.startAnimation(slideAnimation);
                uncollectIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                collectPanel.setVisibility(View.VISIBLE);
                collectClickLayout.requestFocus();
                break;
            case R.id.ll_collect_click:
                if (MyApplication.getInstance().userId.equals("0")) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("from", "mvcollect");
                    intent1.setClass(getApplicationContext(), UserLoginActivity.class);
                    startActivity(intent1);
                } else {
                    //                    收藏接口
                    collectIcon.setImageBitmap(FileUtils.readBitmap(TopicMVActivity.this, R.drawable.collcet_small));
                    // The icons change before the request; if the item is already marked
                    // collected, no request is sent and the icons stay as set here.
                    uncollectIcon.setImageBitmap(FileUtils.readBitmap(TopicMVActivity.this, R.drawable.uncollect_samll));
                    if (!isCollected) {
                        updateCollect("1");
                    }
                }
                break;
            case R.id.ll_uncollect:
                if (MyApplication.getInstance().userId.equals("0")) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("from", "mvuncollect");
                    intent1.setClass(getApplicationContext(), UserLoginActivity.class);
                    startActivity(intent1);
                } else {
                    //                    取消收藏接口
                    if (isCollected) {
                        // Removal is sent only when the item is marked collected.
                        updateCollect("0");
                    }
                }
                break;
            case R.id.ll_version:
                menuLayout.clearAnimation();
                menuLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Focus scales the button up, raises it above its neighbours and swaps to the focused
     * background; losing focus clears the animation and restores the plain background. The 720P
     * and 1080P buttons also show the login or VIP mark while focused.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.ll_def_mid:
                if (b) {
                    loginMarkIcon.setVisibility(View.VISIBLE);
                    midLayout.startAnimation(focusScaleAnimation);
                    midLayout.bringToFront();
                    midLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    loginMarkIcon.setVisibility(View.GONE);
                    midLayout.clearAnimation();
                    midLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_def_max:
                if (b) {
                    vipMarkIcon.setVisibility(View.VISIBLE);
                    maxLayout.startAnimation(focusScaleAnimation);
                    maxLayout.bringToFront();
                    maxLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    vipMarkIcon.setVisibility(View.GONE);
                    maxLayout.clearAnimation();
                    maxLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_def:
                if (b) {
                    defLayout.startAnimation(focusScaleAnimation);
                    defLayout.bringToFront();
                    defLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                    defDefIcon.setImageDrawable(getResources().getDrawable(R.drawable.def_focus));
                } else {
                    defLayout.clearAnimation();
                    defLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                    defDefIcon.setImageDrawable(getResources().getDrawable(R.drawable.def_normal));
                }
                break;
            case R.id.ll_def_nor:
                if (b) {
                    norLayout.startAnimation(focusScaleAnimation);
                    norLayout.bringToFront();
                    norLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    norLayout.clearAnimation();
                    norLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_collect:
                if (b) {
                    fullCollectIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collect_small_normal));
                    collectLayout.startAnimation(focusScaleAnimation);
                    collectLayout.bringToFront();
                    collectLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    fullCollectIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collect_small_unfocus));
                    collectLayout.clearAnimation();
                    collectLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_collect_click:
                if (b) {
                    collectClickLayout.startAnimation(focusScaleAnimation);
                    collectClickLayout.bringToFront();
                    collectClickLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    collectClickLayout.clearAnimation();
                    collectClickLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_uncollect:
                if (b) {
                    uncollectLayout.startAnimation(focusScaleAnimation);
                    uncollectLayout.bringToFront();
                    uncollectLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    uncollectLayout.clearAnimation();
                    uncollectLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
            case R.id.ll_version:
                if (b) {
                    versionLayout.startAnimation(focusScaleAnimation);
                    versionLayout.bringToFront();
                    versionLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_collect_focus));
                } else {
                    versionLayout.clearAnimation();
                    versionLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fullvideo_uncollect));
                }
                break;
        }
    }

    /**
     * Left and right are swallowed while a panel is open or an ad plays in full screen, and seek
     * in full screen. Left then falls through to the super call at the end; right also scrolls to
     * and focuses the playing row.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            isSeekForward = false;
            if ((menuLayout.getVisibility() == View.VISIBLE) ||
                    (collectPanel.getVisibility() == View.VISIBLE) ||
                    (defPanel.getVisibility() == View.VISIBLE)) {
                return true;
            } else {
                if (isAdShowing && isFullScreen) {
                    return true;
                } else {
                    if (isFullScreen) {
                        seekBackward();
                    }
                }
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            isSeekForward = true;
            if ((menuLayout.getVisibility() == View.VISIBLE) ||
                    (collectPanel.getVisibility() == View.VISIBLE) ||
                    (defPanel.getVisibility() == View.VISIBLE)) {
                return true;
            } else {
                if (isAdShowing && isFullScreen) {
                    return true;
                } else {
                    if (isFullScreen) {
                        seekForward();
                    }
                }
            }
            // This runs in full screen as well, where the list is hidden.
            mvRecyclerView.scrollToPosition(currentIndex);
            focusItem(currentIndex);
        }
        // In full screen, back closes one layer at a time: the menu, then a panel back to the
        // menu, then a pause ad (resuming playback), and finally full screen itself, resuming a
        // paused video first. Outside full screen it saves the topic record, reports progress and
        // leaves according to fromHome.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isSeekForward = false;
            if (isFullScreen) {
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.clearAnimation();
                    menuLayout.setVisibility(View.GONE);
                    return true;
                } else if (collectPanel.getVisibility() == View.VISIBLE) {
                    collectPanel.clearAnimation();
                    collectPanel.setVisibility(View.GONE);
                    menuLayout.setVisibility(View.VISIBLE);
                    menuLayout.startAnimation(slideAnimation);
                    collectLayout.requestFocus();
                    return true;
                } else if (defPanel.getVisibility() == View.VISIBLE) {
                    defPanel.clearAnimation();
                    defPanel.setVisibility(View.GONE);
                    menuLayout.setVisibility(View.VISIBLE);
                    menuLayout.startAnimation(slideAnimation);
                    collectLayout.requestFocus();
                    return true;
                } else if (popupAdLayout.getVisibility() == View.VISIBLE) {
                    popupAdLayout.setVisibility(View.GONE);
                    togglePlayPause();
                    return true;
                } else {
                    if (player != null) {
                        if (!player.getPlayWhenReady()) {
                            playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.fl_playicon_pause));
                            progressSeekBar.setVisibility(View.GONE);
                            playBottomBar.setVisibility(View.GONE);
                            playPauseIcon.setVisibility(View.GONE);
                            playDurationText.setVisibility(View.GONE);
                            playTitleText.setVisibility(View.GONE);
                            topBackgroundView.setVisibility(View.GONE);
                            player.setPlayWhenReady(true);
                        }
                    }
                    isFullScreen = false;
                    exitFullScreen();
                    mvRecyclerView.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    return true;
                }
            } else {
                OKUtils.getInstance().saveTopicRecord(getApplicationContext(), topicId, mediaTitle);
                if (player!=null){
                    long duration = player.getDuration();
                    long position = player.getCurrentPosition();
                    if (duration > 0&&position>0) {
                        OKUtils.getInstance().reportPlayProgress(getApplicationContext(), videoId, position + "", duration + "", topicId, mediaTitle, videoPosition, videoName);
                    }
                }
                if (fromHome != null) {
                    if (fromHome.equals("1")) {
                        fromHome = "0";
                        // A launch from home returns to the main tab with the fromdeeplink extra
                        // and consumes the key.
                        Intent intent = new Intent(TopicMVActivity.this, TabMainActivity.class);
                        intent.putExtra("fromdeeplink", 1);
                        startActivity(intent);
                        finish();
                        return true;
                    } else if (fromHome.equals("2")) {
                        fromHome = "0";
                        finish();
                        return super.onKeyDown(keyCode, event);
                    }
                    else {
                        return super.onKeyDown(keyCode, event);
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        // HOME ends the activity and asks the application to release and exit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            isSeekForward = false;
            finish();
            MyApplication.getInstance().releaseAndExit();
            return true;
        }
        // Up and down only clear isSeekForward and fall through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            isSeekForward = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pending messages and callbacks are removed before teardown, so no handler step reaches the
     * views of a destroyed screen.
     */
    @Override
    public void onDestroy() {
        messageHandler.removeCallbacksAndMessages(null);
        BaseActivity.getInstance().removeActivity(this);
        super.onDestroy();
        playerView.getOverlayFrameLayout().removeAllViews();
    }

    /**
     * Marks the selected definition with the collect icons: 1 selects 480P, 2 selects 720P and 3
     * selects 1080P, and the others are shown unselected. Any other value changes nothing.
     */
    private void setDefinitionIcons(int definition) {
        switch (definition) {
            case 1:
                norDefIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collcet_small));
                midDefIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                maxDefIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                break;
            case 2:
                norDefIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                midDefIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collcet_small));
                maxDefIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                break;
            case 3:
                norDefIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                midDefIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.uncollect_samll));
                maxDefIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.collcet_small));
                break;
        }
    }

    /**
     * Requests the stream URL for the given video and definition. A 200 reply is parsed as
     * VideoDefModel and its URL handed to message 846238, so the player is touched only from the
     * handler. Any other reply changes nothing, although onClick has already updated the
     * definition and icons.
     */
    public void switchDefinition(String id, String definition) {
        try {
            RequestParams p = new RequestParams(getApplicationContext());
            p.getParams().addProperty("vid", id);
            p.getParams().addProperty("def", definition);
            OKUtils.getInstance().request("http://api.music.example/switch/definition", p, new OKUtils.Func1() {
                @Override
                public void onResult(final HttpResult himg) {
                    if (himg.getCode() == 200) {
                        VideoDefModel m = gson.fromJson(himg.getData().toString(), VideoDefModel.class);
                        if (m != null) {
                            String video_url = m.data.v_url;
                            Message msg = new Message();
                            msg.obj = video_url;
                            msg.what = 846238;
                            messageHandler.sendMessage(msg);
                        }
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Detaches and recycles the bitmap of an ImageView that holds a BitmapDrawable. The view lets
     * go of the bitmap before recycle so it never draws a recycled one. System.gc only suggests a
     * collection.
     */
    public void recycleImage(ImageView item) {
        BitmapDrawable drawable = (BitmapDrawable) item.getDrawable();
        if (drawable != null) {
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                item.setImageDrawable(null);
                item.setImageBitmap(null);
                item.setBackground(null);
                bitmap.recycle();
            }
        }
        System.gc();
    }

    /**
     * Plays the clicked video once its ad is over; videoUrl and currentIndex were set before the
     * ad was requested.
     */
    private void playPendingVideo() {
        // A clicked list URL is the default stream, so the definition is reset to 1, and clearing
        // both flags ends the ad state before the video starts.
        definition = 1;
        isAdTriggerPending = false;
        isAdShowing = false;
        prerollAdText.setVisibility(View.INVISIBLE);
        Uri topicUri = Uri.parse(videoUrl);
        mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(topicUri);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        videoName = topicMvList.get(currentIndex).v_name;
        titleText.setText(videoName);
        playTitleText.setText(videoName);
        highlightItem(currentIndex);
        SaveHistoryUtil.saveWatchHistory(topicMvList.get(currentIndex).v_id, topicMvList.get(currentIndex).v_url, topicMvList.get(currentIndex).v_name);
    }

    /**
     * Requests a video ad and reports through messageHandler: the URL goes to 21003 to play when
     * inPlayMedia is true, the duration seeds the countdown, and a non-200 status triggers 21002.
     * Every call in this class passes true.
     */
    private void loadPreRollAd(final boolean inPlayMedia) {
        GetAD.getInstance().setContext(this);
        GetAD.getInstance().loadVideoAd("1002", 1280, 720, new GetAD.CallBackListener() {
            @Override
            public void onAdUrl(String address) {
                adVideoUrl = address;
                if (inPlayMedia) {
                    messageHandler.sendEmptyMessage(21003);
                }
            }

            @Override
            public void onAdDuration(int duration) {
                adCountdown = duration;
            }

            @Override
            public void onResponseCode(int status) {
                if (status != 200) {
                    messageHandler.sendEmptyMessage(21002);
                }
            }
        });
    }
}
