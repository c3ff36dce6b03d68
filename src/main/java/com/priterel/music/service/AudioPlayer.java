/*
 * Plays network songs through one process-wide MediaPlayer, keeps its own state (stop, preparing,
 * playing, paused) and sends events to registered OnPlayerEventListeners. playAt wraps a playlist
 * index, stores it in Preferences and calls playSongById. That method takes the song detail from a
 * cached copy or from fetchSongDetail, then resets the player, sets the source and prepares it
 * asynchronously. When preparation ends, the prepared callback starts playback only if the state
 * is still preparing. On completion the finished song is reported and the next index is chosen
 * from the play mode. init must run before the other methods, because it creates the player,
 * handler and Gson.
 */
package com.priterel.music.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.model.PlayModeEnum;
import com.priterel.music.model.SongListModel;
import com.priterel.music.model.SongModel;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SaveHistoryUtil;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.UrlCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPlayer {
    /**
     * Static, so one player serves the whole process. release sets it to null, and init rebuilds
     * the player, handler and Gson only while it is null.
     */
    public static MediaPlayer mediaPlayer;


    /**
     * 正在准备
     */
    private static final int STATE_PREPARING = 1;

    /**
     * 正在播放
     */
    private static final int STATE_PLAYING = 2;

    /**
     * 暂停播放
     */
    private static final int STATE_PAUSE = 3;

    /**
     * 停止播放
     */
    private static final int STATE_STOP = 0;

    /**
     * 当前状态
     */
    public int state = STATE_STOP;

    /**
     * 记录当前正在播放的歌曲
     */
    public SongModel currentSong;

    /**
     * 播放列表
     */
    public List<SongListModel.SongListItem> playlist;


    /**
     * The application context from init, used for requests and the URL cache in fetchSongDetail.
     */
    public Context context;
    public Gson gson;

    /**
     * Bound to the main looper, so progressRunnable and its 300 ms reposts run on the main thread.
     */
    public Handler handler;

    /**
     * Every notification loop below walks this list; addListener keeps each listener in it at most
     * once.
     */
    public final List<OnPlayerEventListener> listeners = new ArrayList<>();

    /**
     * Holds the single instance, created when this holder class is first used.
     */
    public static class SingletonHolder {
        public static AudioPlayer INSTANCE = new AudioPlayer();

        public static AudioPlayer getInstance() {
            return INSTANCE;
        }
    }

    public static AudioPlayer getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Short alias of getInstance.
     */
    public static AudioPlayer get() {
        return getInstance();
    }

    private AudioPlayer() {
    }

    /**
     * The context is stored on every call, but everything else runs only while mediaPlayer is
     * null. A repeated call does nothing more; a call after release builds a new player and
     * registers with EventBus again.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (mediaPlayer == null){
            gson = new GsonBuilder().disableHtmlEscaping().create();
            mediaPlayer = new MediaPlayer();
            handler = new Handler(Looper.getMainLooper());
            // 监听播放是否完成
            mediaPlayer.setOnCompletionListener(mp -> onPlaybackCompleted());
            // 准备完成后开始播放
            mediaPlayer.setOnPreparedListener(mp -> {
                // play is called only if state is still PREPARING when preparation ends; in any
                // other state the prepared player stays idle.
                if (isPreparing()) {
                    play();
                }
            });

            // 监听缓冲进度
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                for (OnPlayerEventListener listener : listeners) {
                    listener.onBufferingUpdate(percent);
                }
            });

            // Paired with the unregister in release; the next init after release registers again.
            EventBus.getDefault().register(this);
        }

    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }


    /**
     * 是否暂停
     */
    public boolean isPaused() {
        return state == STATE_PAUSE;
    }

    /**
     * 准备状态
     */
    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    /**
     * 停止状态
     */
    public boolean isStopped() {
        return state == STATE_STOP;
    }

    /**
     * 获取播放列表
     */
    public List<SongListModel.SongListItem> getPlaylist() {
        return playlist;
    }

    /**
     * 置为准备状态并通知歌曲变化
     */
    public void playSong(SongModel song) {
        if (song != null) {
            MyApplication.getInstance().setSongId(song.getData().s_id);
            MyApplication.getInstance().setSongName(song.data.s_name);
        }
        // Set even when song is null.
        MyApplication.getInstance().setVinylPlaying(true);
        try {
            // Only the state and the listeners change here; the MediaPlayer is not touched, so
            // playback starts only if something else prepares the player.
            state = STATE_PREPARING;
            if (song != null){
                for (OnPlayerEventListener listener : listeners) {
                    listener.onSongChanged(song);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前播放进度
     */
    public long getCurrentPosition2(){
        // While preparing or stopped this reports 0 rather than the player's own position.
        if (mediaPlayer == null){
            return 0L;
        } else if (!isPlaying() && !isPaused()){
            return 0L;
        } else {
            return mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * 获取当前播放位置，越界时重置为0
     */
    public int getCurrentIndex() {
        // A stored index outside the list is reset and written back. Example: with 5 songs and a
        // stored 7, this returns 0 and saves 0, so the next read also gets 0.
        if (playlist == null) {
            return 0;
        }
        int index = Preferences.getPlayPosition();
        if (index < 0 || index >= playlist.size()) {
            index = 0;
            setPosition(index);
        }
        return index;
    }

    /**
     * 设置播放位置
     */
    public void setPosition(int position) {
        Preferences.setPlayPosition(position);
    }

    /**
     * 设置播放列表
     */
    public void setPlaylist(List<SongListModel.SongListItem> playlist) {
        this.playlist = playlist;
    }

    /**
     * 播放完成：上报播放记录，并按播放模式播放下一首
     */
    public void onPlaybackCompleted() {
        // With no player, or a null or empty playlist, nothing is reported and no next song
        // starts.
        if (mediaPlayer == null) {
            return;
        }

        if (playlist == null) {
            return;
        }

        if (playlist.isEmpty()) {
            return;
        }

        try {
            if (AudioPlayer.getInstance() != null) {
                if (AudioPlayer.getInstance().getPlaylist() != null) {
                    // The stored index is read before advancing, so the report names the song that
                    // just ended. It sends the current position and the player's duration as
                    // strings.
                    int playpos = AudioPlayer.getInstance().getCurrentIndex();
                    OKUtils.getInstance().reportPlay(MyApplication.getInstance(), AudioPlayer.getInstance().getPlaylist().get(playpos).s_id,
                            "" + AudioPlayer.getInstance().getCurrentPosition2(), "" + AudioPlayer.getInstance().getPlayer().getDuration(), AudioPlayer.getInstance().getPlaylist().get(playpos).s_name, "songplay");
                }
            }
        } catch (Exception e) {
            // Report failures are only printed, so the advance below still runs.
            e.printStackTrace();
        }

        // Only SINGLE replays the same index; every other mode moves one ahead. Example: at index
        // 4 of 5, playAt receives 5 and wraps it to 0.
        PlayModeEnum mode = PlayModeEnum.valueOf(Preferences.getPlayMode());
        switch (mode) {
            case SINGLE:
                playAt(getCurrentIndex());
                break;
            default:
                playAt(getCurrentIndex() + 1);
                break;
        }
    }

    /**
     * 切换暂停和播放
     */
    public void togglePlay() {
        // While preparing, a toggle cancels through stop; from the stopped state it starts the
        // stored index again.
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPaused()) {
            play();
        } else {
            playAt(getCurrentIndex());
        }
    }

    /**
     * 播放上一首
     */
    public void playPrevious() {
        step(-1);
    }

    /**
     * 播放下一首：单曲循环时重播当前歌曲，其他模式下移一首，playAt 在末尾绕回第一首
     */
    public void playNext() {
        step(1);
    }

    /**
     * Moves by delta in the playlist (playAt wraps at both ends); SINGLE replays the current song.
     */
    private void step(int delta) {
        if (mediaPlayer == null || playlist == null || playlist.isEmpty()) {
            return;
        }
        PlayModeEnum mode = PlayModeEnum.valueOf(Preferences.getPlayMode());
        // Example: step(-1) at index 0 passes -1, and playAt wraps it to the last index.
        playAt(mode == PlayModeEnum.SINGLE ? getCurrentIndex() : getCurrentIndex() + delta);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mediaPlayer == null){
            return;
        }
        // pausePlayback itself returns unless the state is PLAYING.
        pausePlayback(true);
    }

    /**
     * 释放播放器
     */
    public void release() {
        if (mediaPlayer == null){
            return;
        }
        // The progress loop is stopped before the player is freed and the reference cleared.
        handler.removeCallbacks(progressRunnable);
        mediaPlayer.setOnBufferingUpdateListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        state = STATE_STOP;
        EventBus.getDefault().unregister(this);
    }

    public void play() {
        if (mediaPlayer == null){
            return;
        }
        // Starts only from PREPARING or PAUSED; from STOP or PLAYING this does nothing.
        if (!isPreparing() && !isPaused()){
            return;
        }

        mediaPlayer.start();
        state = STATE_PLAYING;
        // Removing the runnable before posting keeps a single progress loop, so listeners never
        // get doubled progress calls.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);

        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayed();
        }
    }


    public void pausePlayback(boolean stopPlayer) {
        // Only acts while PLAYING; in any other state nothing changes and listeners are not told.
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(progressRunnable);

        // 暂停播放
        for (OnPlayerEventListener listener : listeners) {
            listener.onPaused();
        }
    }

    public void stop() {
        if (mediaPlayer == null){
            return;
        }

        if (isStopped()) {
            return;
        }
        // pause acts only when playing, so from PREPARING or PAUSED this goes straight to reset.
        // After reset the player needs a new data source before it can play, which playSongById
        // supplies.
        pause();
        mediaPlayer.reset();
        state = STATE_STOP;
    }

    /**
     * 跳转到指定的时间位置
     *
     * @param msec 时间
     */
    public void seekTo(int msec) {
        // Ignored while preparing or stopped. Listeners get the requested msec at once instead of
        // waiting for the next progress tick.
        if (isPlaying() || isPaused()) {
            AudioPlayer.mediaPlayer.seekTo(msec);
            // 同步
            for (OnPlayerEventListener listener : listeners) {
                listener.onProgress(msec);
            }
        }
    }

    /**
     * 获取MediaPlayer实例
     */
    public MediaPlayer getPlayer() {
        return AudioPlayer.mediaPlayer == null ? null : AudioPlayer.mediaPlayer;
    }

    /**
     * 播放指定歌曲id(网络歌曲)，优先使用缓存的歌曲详情
     */
    public void playSongById(String id) {
        if (gson == null || mediaPlayer == null){
            return;
        }

        // The int stored under this key is the expiry saved by the last successful fetch; 0 means
        // the song was never fetched, so the network is used.
        final String key = "songdetail_" + id;
        String urlPos = "http://api.player.example/songdetail/" + id;
        int effective = (Integer) SharedPreferencesUtil.get(key, 0);
        if (effective == 0) {//无缓存时
            fetchSongDetail(id);
        } else {
            String tipresult = UrlCache.load(MyApplication.getInstance(), urlPos, effective);
            // A null load result falls back to the network.
            if (tipresult == null) {
                fetchSongDetail(id);
            } else if (!tipresult.isEmpty()) {
                // currentSong is replaced before the null check, so a parse that yields null
                // leaves currentSong null and falls back to a fetch.
                currentSong = gson.fromJson(tipresult, SongModel.class);
                if (currentSong != null) {
                    MyApplication.getInstance().setSongId(currentSong.data.s_id);
                    MyApplication.getInstance().setSongName(currentSong.data.s_name);
                    MyApplication.getInstance().setHeaderPic(currentSong.data.s_headerpic);
                    MyApplication.getInstance().setLyrics(currentSong.data.s_lrc);
                    MyApplication.getInstance().setBkgPics(currentSong.data.s_bkgpic);
                    MyApplication.getInstance().setCirclePic(currentSong.data.s_circlepic);

                    try {
                        SharedPreferencesUtil.put("currplayingpos", currentSong.data.s_id);
                        SaveHistoryUtil.saveSongHistory(currentSong.data.s_id, currentSong.data.s_name);
                        // The player is reset before setDataSource because MediaPlayer accepts a
                        // new source only in its idle state.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(currentSong.data.s_url);
                        mediaPlayer.prepareAsync();
                        // The prepared listener set in init starts playback only while this state
                        // holds.
                        state = STATE_PREPARING;

                        for (OnPlayerEventListener listener : listeners) {
                            listener.onSongChanged(currentSong);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    fetchSongDetail(id);
                }
            }
        }

    }

    /**
     * Requests the song detail. On HTTP 200 it updates the application the same way as the cached
     * branch, and it also stores the expiry and the response body so the next playSongById can use
     * the cache. Any other result code does nothing.
     */
    public void fetchSongDetail(String id){
        try {
            RequestParams params = new RequestParams(context);
            OKUtils.getInstance().get("http://api.player.example/songdetail/" + id, params, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    if (result.getCode() == 200) {
                        currentSong = gson.fromJson(result.getBody().toString(), SongModel.class);
                        if (currentSong != null) {
                            int expire = currentSong.expire;
                            MyApplication.getInstance().setSongId(currentSong.data.s_id);
                            MyApplication.getInstance().setSongName(currentSong.data.s_name);
                            MyApplication.getInstance().setHeaderPic(currentSong.data.s_headerpic);
                            MyApplication.getInstance().setLyrics(currentSong.data.s_lrc);
                            MyApplication.getInstance().setBkgPics(currentSong.data.s_bkgpic);
                            MyApplication.getInstance().setCirclePic(currentSong.data.s_circlepic);

                            // playSongById reads this value as its cache marker; an expiry of 0
                            // makes later calls fetch again.
                            SharedPreferencesUtil.put("songdetail_" + id, expire);
                            UrlCache.store(context, result.getBody().toString(), "http://api.player.example/songdetail/" + id);
                            try {
                                SharedPreferencesUtil.put("currplayingpos", currentSong.data.s_id);
                                SaveHistoryUtil.saveSongHistory(currentSong.data.s_id, currentSong.data.s_name);
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(currentSong.data.s_url);
                                mediaPlayer.prepareAsync();
                                state = STATE_PREPARING;

                                for (OnPlayerEventListener listener : listeners) {
                                    listener.onSongChanged(currentSong);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void addListener(OnPlayerEventListener listener) {
        // A listener already in the list is ignored, so each listener gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    public void playAt(int position) {
        // The vinyl flag is cleared and event 50001 is posted before the playlist checks, so both
        // happen even when nothing is played.
        MyApplication.getInstance().setVinylPlaying(false);
        MsgEvent event = new MsgEvent(50001);
        EventBus.getDefault().post(event);

        if (playlist == null) {
            return;
        }

        if (playlist.isEmpty()) {
            return;
        }
        
        // Wraps by one step only. With 5 songs, any negative position becomes 4 and any position
        // of 5 or more becomes 0.
        if (position < 0) {
            position = playlist.size() - 1;
        } else if (position >= playlist.size()) {
            position = 0;
        }
        setPosition(position);
        String songid = playlist.get(position).s_id;
        playSongById(songid);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent event) {
    }

    /**
     * Re-posts itself every 300 ms in any state and only sends progress while PLAYING. Only
     * pausePlayback and release stop it.
     */
    public Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (isPlaying()) {
                for (OnPlayerEventListener listener : listeners) {
                    if (mediaPlayer != null) {
                        listener.onProgress((int) mediaPlayer.getCurrentPosition());
                    }
                }
            }
            handler.postDelayed(this, 300);
        }
    };

    /**
     * Alias of getPlaylist.
     */
    public List<SongListModel.SongListItem> getMusicList() {
        return getPlaylist();
    }

    public void setMusicList(List<SongListModel.SongListItem> playlist) {
        setPlaylist(playlist);
    }

    public MediaPlayer getMediaPlayer() {
        return getPlayer();
    }

    public int getCurrentPosition() {
        // Same value as getCurrentPosition2, cast to int.
        return (int) getCurrentPosition2();
    }

    /**
     * Alias of addListener, so the same duplicate check applies.
     */
    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        addListener(listener);
    }

}
