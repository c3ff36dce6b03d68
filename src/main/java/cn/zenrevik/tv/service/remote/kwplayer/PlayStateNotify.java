/*
 * Forwards player events one by one to the AIDL delegate. Each call is wrapped so that a Throwable
 * from the delegate is logged and never reaches the player. onStartPlay only logs, and error codes
 * go out as enum ordinals.
 */
package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.tv.service.PlayDelegateErrorCode;
import cn.zenrevik.tv.service.PlayProxyStatus;

/**
 * 把播放器状态变化通知给主进程的 AIDLPlayDelegate。没有 delegate 时通知被丢弃。
 */
public class PlayStateNotify {
    private static final String TAG = "PlayStateNotify";
    /**
     * Can be replaced at any time; each notification reads whichever delegate is set at that
     * moment.
     */
    private AIDLPlayDelegate delegate;

    public final void setDelegate(AIDLPlayDelegate delegate) {
        this.delegate = delegate;
    }

    public final void onStartPlay() {
        LogMgr.i(TAG, "onStartPlay");
    }

    /**
     * The delegate gets the time playback really started.
     */
    public final void onStart(PlayProxyStatus status, long time) {
        if (delegate == null) {
            return;
        }
        try {
            // The time is taken when this runs, in milliseconds since the epoch.
            delegate.PlayDelegate_RealStart(System.currentTimeMillis());
        } catch (Throwable e) {
            LogMgr.e(TAG, e);
        }
    }

    public final void onPaused(PlayProxyStatus status) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.PlayDelegate_Pause();
        } catch (Throwable e) {
            LogMgr.e(TAG, e);
        }
    }

    public final void onResumed(PlayProxyStatus status) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.PlayDelegate_Continue();
        } catch (Throwable e) {
            LogMgr.e(TAG, e);
        }
    }

    public final void onBufferStart(PlayProxyStatus status) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.PlayDelegate_WaitForBuffering();
        } catch (Throwable e) {
            LogMgr.e(TAG, e);
        }
    }

    public final void onBufferEnd() {
        if (delegate == null) {
            return;
        }
        try {
            delegate.PlayDelegate_WaitForBufferingFinish();
        } catch (Throwable e) {
            LogMgr.e(TAG, e);
        }
    }

    public final void onProgress(int duration, int pos, int bufferPos) {
        if (delegate == null) {
            return;
        }
        try {
            // The values are passed through unchanged; their units are whatever the caller uses.
            delegate.PlayDelegate_PlayProgress(duration, pos, bufferPos);
        } catch (Throwable e) {
            LogMgr.e(TAG, e);
        }
    }

    public final void onError(PlayDelegateErrorCode code) {
        if (delegate == null) {
            return;
        }
        try {
            // Only the ordinal is sent, so reordering PlayDelegateErrorCode changes the numbers
            // the delegate receives.
            delegate.PlayDelegate_Failed(code.ordinal());
        } catch (Throwable e) {
            LogMgr.e(TAG, e);
        }
    }

    /**
     * finished is true when the song played to its end.
     */
    public final void onStop(String path, boolean finished) {
        if (delegate == null) {
            return;
        }
        try {
            // The last argument is always 0.
            delegate.PlayDelegate_Stop(finished, path, 0);
        } catch (Throwable e) {
            LogMgr.e(TAG, e);
        }
    }

    public final void onDownloadFinished(PlayProxyStatus status, String path) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.PlayDelegate_DownloadFinished(path);
        } catch (Throwable e) {
            LogMgr.e(TAG, e);
        }
    }
}
