/*
 * Wraps a MediaPlayer with its own int state, registering itself for the prepared, completion,
 * error and info events. Callers set a data source and call prepare. Preparation runs
 * asynchronously, and onPrepared starts playback by itself. start, pause and seekTo act only in
 * the states their checks allow, and each event updates the state before forwarding to the
 * callback.
 */
package cn.zenrevik.tv.service.remote.kwplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.zenrevik.common.log.LogMgr;

import java.io.IOException;

/**
 * 播放器：基于 android.media.MediaPlayer，准备好后自动开始播放。
 * 状态：-1 出错/已释放，0 空闲，1 准备中，2 已准备，3 播放中，4 暂停，5 播放完成，8 缓冲中。
 * 回调：onStart 开始播放，onProgress(what) 出错，onPause/onStop 缓冲开始/结束，onComplete 播放完成。
 */
public class KwIjkPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    private static final String TAG = "KwIjkPlayer";

    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Volatile so a state written by a listener callback is seen by callers on other threads.
     */
    private volatile int state = 0;
    private String dataSource;
    private float bufferRatio = 1f;
    private IjkPlayerCallback callback;

    public KwIjkPlayer() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    public void setCallback(IjkPlayerCallback callback) {
        this.callback = callback;
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
        mediaPlayer.setDataSource(path);
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepare() {
        // The state is set before prepareAsync. An IllegalStateException, such as no data source
        // being set, goes through onError, so the callback sees the same failure as an
        // asynchronous error.
        state = 1;
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            LogMgr.e(TAG, e);
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void switchSource(String path) throws IOException {
        // reset returns the MediaPlayer to idle so a new data source is accepted. If setDataSource
        // then throws, the state stays 0 and prepare is skipped.
        mediaPlayer.reset();
        state = 0;
        setDataSource(path);
        prepare();
    }

    public void start() {
        // Calls in idle, preparing, playing or error state are ignored without an error.
        if (state == 2 || state == 4 || state == 5 || state == 8) {
            mediaPlayer.start();
            state = 3;
        }
    }

    public void pause() {
        // Pausing is allowed while buffering as well as while playing.
        if (state == 3 || state == 8) {
            mediaPlayer.pause();
            state = 4;
        }
    }

    public void release() {
        // The state is set to -1 and the callback cleared before release, so later start, pause
        // and seekTo do nothing and no event reaches the caller.
        state = -1;
        callback = null;
        mediaPlayer.release();
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        // Returns 0 in error, idle and preparing states, which are all below 2.
        if (state < 2) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    public long getCurrentPosition() {
        if (state < 2) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    public void seekTo(int position) {
        if (state >= 2) {
            mediaPlayer.seekTo(position);
        }
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * Share of the file already on disk, from 0 to 1.
     */
    public void setBufferRatio(float ratio) {
        bufferRatio = ratio;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Setting 2 first lets start() pass its check and move to 3 before onStart is called.
        state = 2;
        start();
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = 5;
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogMgr.e(TAG, "error what=" + what + " extra=" + extra + " source=" + dataSource);
        state = -1;
        if (callback != null) {
            callback.onProgress(what);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            state = 8;
            if (callback != null) {
                callback.onPause();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // The state goes back to 3 only if it is still 8, so a pause made during buffering
            // stays 4.
            if (state == 8) {
                state = 3;
            }
            if (callback != null) {
                callback.onStop();
            }
        }
        return true;
    }
}
