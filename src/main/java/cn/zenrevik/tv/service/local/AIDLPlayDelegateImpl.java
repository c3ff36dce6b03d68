/*
 * Receives player events as AIDLPlayDelegate binder calls and forwards each one to the
 * PlayDelegate held in the static delegate field. Every override does nothing itself except wrap
 * the forwarding call in a MsgMgr.Runner and hand it to MsgMgr.asyncRun. The delegate is read
 * inside call(), so whether an event is delivered depends on the delegate that is set when the
 * Runner runs. Arguments pass through unchanged except in PlayDelegate_Failed, which turns an int
 * into a PlayDelegateErrorCode.
 */
package cn.zenrevik.tv.service.local;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.tv.service.PlayDelegate;
import cn.zenrevik.tv.service.PlayDelegateErrorCode;
import cn.zenrevik.tv.service.remote.kwplayer.AIDLPlayDelegate;

/**
 * 主进程接收播放服务的回调，转到主线程交给 PlayDelegate
 */
public class AIDLPlayDelegateImpl extends AIDLPlayDelegate.Stub {
    /**
     * Static, so one PlayDelegate is shared by every instance of this class and by all thirteen
     * callbacks. While it is null, events are dropped without error.
     */
    public static PlayDelegate delegate;

    /**
     * Replaces the shared delegate. Passing null stops delivery of any callback whose Runner has
     * not yet run.
     */
    public static void setDelegate(PlayDelegate playDelegate) {
        delegate = playDelegate;
    }

    @Override
    public void PlayDelegate_PreStart(final boolean isCache) {
        // The final parameter is captured by the anonymous Runner. The null check sits inside
        // call() rather than here, so it sees the delegate current at execution time.
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (delegate != null) {
                    delegate.PlayDelegate_PreStart(isCache);
                }
            }
        });
    }

    @Override
    public void PlayDelegate_RealStart(final long time) {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (delegate != null) {
                    delegate.PlayDelegate_RealStart(time);
                }
            }
        });
    }

    @Override
    public void PlayDelegate_Pause() {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (delegate != null) {
                    delegate.PlayDelegate_Pause();
                }
            }
        });
    }

    @Override
    public void PlayDelegate_Continue() {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (delegate != null) {
                    delegate.PlayDelegate_Continue();
                }
            }
        });
    }

    @Override
    public void PlayDelegate_Failed(final int errorCode) {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (delegate != null) {
                    // errorCode is used as an index into PlayDelegateErrorCode.values(), that is,
                    // as a constant's ordinal: 0 selects the first declared constant and 1 the
                    // second. A value below zero, or one at least as large as the constant count,
                    // throws ArrayIndexOutOfBoundsException inside call(). Reordering the enum
                    // changes which constant a given int maps to.
                    delegate.PlayDelegate_Failed(PlayDelegateErrorCode.values()[errorCode]);
                }
            }
        });
    }

    @Override
    public void PlayDelegate_Stop(final boolean playAll, final String filePath, final int errorCode) {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (delegate != null) {
                    // Unlike PlayDelegate_Failed, errorCode here reaches the delegate as the raw
                    // int, with no enum lookup.
                    delegate.PlayDelegate_Stop(playAll, filePath, errorCode);
                }
            }
        });
    }

    @Override
    public void PlayDelegate_PlayProgress(final int time, final int curPos, final int curPercent) {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (delegate != null) {
                    // time, curPos and curPercent are forwarded in the same order, with no range
                    // checking.
                    delegate.PlayDelegate_PlayProgress(time, curPos, curPercent);
                }
            }
        });
    }

    @Override
    public void PlayDelegate_WaitForBuffering() {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (delegate != null) {
                    delegate.PlayDelegate_WaitForBuffering();
                }
            }
        });
    }

    @Override
    public void PlayDelegate_WaitForBufferingFinish() {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (delegate != null) {
                    delegate.PlayDelegate_WaitForBufferingFinish();
                }
            }
        });
    }

    @Override
    public void PlayDelegate_DownloadFinished(final String filePath) {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (delegate != null) {
                    delegate.PlayDelegate_DownloadFinished(filePath);
                }
            }
        });
    }

    @Override
    public void PlayDelegate_SetVolume(final int volume) {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (delegate != null) {
                    delegate.PlayDelegate_SetVolume(volume);
                }
            }
        });
    }

    @Override
    public void PlayDelegate_SetMute(final boolean mute) {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (delegate != null) {
                    delegate.PlayDelegate_SetMute(mute);
                }
            }
        });
    }

    @Override
    public void PlayDelegate_OnRestart() {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (delegate != null) {
                    delegate.PlayDelegate_OnRestart();
                }
            }
        });
    }
}
