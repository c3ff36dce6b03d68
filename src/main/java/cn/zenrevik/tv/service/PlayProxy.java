/*
 * Wraps the remote playback service behind one facade: each call fetches the bound AIDL interface
 * from the RemoteConnection singleton and forwards to it. Transport commands (play, pause, resume,
 * stop, seek, cancel, prefetch, download) are posted as runners to the handler of the supplied
 * ThreadMessageHandler and report only whether they were posted, while getters and setters run on
 * the caller's thread. Any Throwable, including one from a null interface, is caught and reported
 * through KwDebug. Most paths then call connectService so the binding is re-established, and
 * getters fall back to zero, false or INIT.
 */
package cn.zenrevik.tv.service;

import android.text.TextUtils;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.MsgMgr.Runner;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.connection.BaseServiceConnection.ConnectListener;
import cn.zenrevik.tv.connection.RemoteConnection;
import cn.zenrevik.tv.service.local.AIDLPlayDelegateImpl;
import cn.zenrevik.tv.service.remote.AIDLRemoteInterface;

import java.util.ArrayList;

public final class PlayProxy {
    /**
     * Filled lazily by getSupportFormats and then returned as the same list on every call, so a
     * caller that modifies it changes what later callers see.
     */
    public ArrayList<String> formats;
    /**
     * Wall-clock time of the last throttled call that was accepted; dropped calls do not update
     * it. For example, a call accepted at 1000 ms causes one at 1400 ms to be dropped and one at
     * 1500 ms to be accepted.
     */
    public long lastMsgTime;
    /**
     * Supplies the Handler whose thread runs every runner posted by asyncRun.
     */
    public ThreadMessageHandler threadHandler;

    public PlayProxy(ThreadMessageHandler threadHandler) {
        this.threadHandler = threadHandler;
    }

    /**
     * Unthrottled posting used by the transport commands; seek passes false explicitly instead.
     * With the check off the result is true once the runner is posted, so it says nothing about
     * the remote call's outcome.
     */
    private boolean asyncRun(Runner runner) {
        return asyncRun(false, runner);
    }

    // Posts the runner to the worker thread; when checkTooFast is set, calls within 500 ms of the last one are dropped.
    private boolean asyncRun(boolean checkTooFast, Runner runner) {
        if (checkTooFast) {
            if (System.currentTimeMillis() - lastMsgTime < 500) {
                return false;
            }
            // Only accepted calls are stamped, so a burst of rejected calls cannot keep pushing
            // the window forward.
            lastMsgTime = System.currentTimeMillis();
        }

        MsgMgr.asyncRunTargetHandler(threadHandler.getHandler(), runner);
        return true;
    }

    /**
     * Binds only when not already connected and passes no listener, so the call that failed is not
     * replayed once the binding comes back.
     */
    final void connectService() {
        if (!RemoteConnection.getInstance().isConnected()) {
            RemoteConnection.getInstance().connect(null);
        }

    }

    /**
     * The return value says the download request was queued, not that the service accepted it.
     */
    public final boolean beginDownloadMusicFile(long wid, String url) {
        return asyncRun(new Runner() {
            @Override
            public void call() {
                try {
                    RemoteConnection.getInstance().getRemoteInterface().addToDownloadTask(wid, url);
                } catch (Throwable e) {
                    KwDebug.classicAssert(false, e);
                    connectService();
                }
            }
        });
    }

    public final boolean cancel() {
        return asyncRun(new Runner() {
            @Override
            public void call() {
                try {
                    RemoteConnection.getInstance().getRemoteInterface().cancel();
                } catch (Throwable e) {
                    KwDebug.classicAssert(false, e);
                    connectService();
                }
            }
        });
    }

    /**
     * Fire-and-forget: unlike cancel, this discards the result of posting the runner.
     */
    public final void canclePrefetch() {
        asyncRun(new Runner() {
            @Override
            public void call() {
                try {
                    RemoteConnection.getInstance().getRemoteInterface().canclePrefetch();
                } catch (Throwable e) {
                    KwDebug.classicAssert(false, e);
                    connectService();
                }
            }
        });
    }

    /**
     * Reads run synchronously on the caller's thread. If the interface is null or the remote call
     * throws, the caught Throwable leads to a reconnect and 0 is returned, which callers cannot
     * tell apart from a real zero position.
     */
    public final int getBufferPos() {
        int bufferPos = 0;
        try {
            bufferPos = RemoteConnection.getInstance().getRemoteInterface().getBufferPos();
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            connectService();
        }
        return bufferPos;
    }

    public final int getCurrentPos() {
        int currentPos = 0;
        try {
            currentPos = RemoteConnection.getInstance().getRemoteInterface().getCurrentPos();
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            connectService();
        }
        return currentPos;
    }

    public final int getDuration() {
        int duration = 0;
        try {
            duration = RemoteConnection.getInstance().getRemoteInterface().getDuration();
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            connectService();
        }
        return duration;
    }

    public final int getMaxVolume() {
        int maxVolume = 0;
        try {
            maxVolume = RemoteConnection.getInstance().getRemoteInterface().getMaxVolume();
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            connectService();
        }
        return maxVolume;
    }

    public final int getPreparingPercent() {
        int preparingPercent = 0;
        try {
            preparingPercent = RemoteConnection.getInstance().getRemoteInterface().getPreparingPercent();
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            connectService();
        }
        return preparingPercent;
    }

    /**
     * Unlike the other getters, a null interface returns INIT without reconnecting, and failures
     * here are not asserted.
     */
    public final PlayProxyStatus getStatus() {
        PlayProxyStatus playProxyStatus = PlayProxyStatus.INIT;
        AIDLRemoteInterface remoteInterface = RemoteConnection.getInstance().getRemoteInterface();
        if (remoteInterface != null) {
            try {
                // The remote value is an ordinal into PlayProxyStatus, so 2 maps to BUFFERING. An
                // index outside 0..4 throws, is caught below, and leaves INIT as the result.
                playProxyStatus = PlayProxyStatus.values()[remoteInterface.getStatus()];
            } catch (Throwable e) {
                connectService();
            }
        }
        return playProxyStatus;
    }

    /**
     * Builds the list once from the fixed extension array; later calls skip this block and return
     * the cached instance.
     */
    public final ArrayList<String> getSupportFormats() {
        if (this.formats == null) {
            this.formats = new ArrayList<>();
            String[] supportFormats = {"aac", "m4a", "m4b", "mp3", "wma", "ape", "flac", "wav"};
            for (String format : supportFormats) {
                this.formats.add(format);
            }
        }
        return this.formats;
    }

    public final int getVolume() {
        int volume = 0;
        try {
            volume = RemoteConnection.getInstance().getRemoteInterface().getVolume();
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            connectService();
        }
        return volume;
    }

    public final boolean isMute() {
        boolean mute = false;
        try {
            mute = RemoteConnection.getInstance().getRemoteInterface().isMute();
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            connectService();
        }
        return mute;
    }

    /**
     * Here, as in pausePlayer and setWifiPlayState, a failure is only reported and connectService
     * is not called; this method then returns false.
     */
    public final boolean isUseDSP() {
        boolean useDSP = false;
        try {
            useDSP = RemoteConnection.getInstance().getRemoteInterface().isUseDSP();
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
        }
        return useDSP;
    }

    public final boolean pause() {
        return asyncRun(new Runner() {
            @Override
            public void call() {
                try {
                    RemoteConnection.getInstance().getRemoteInterface().pause();
                } catch (Throwable e) {
                    KwDebug.classicAssert(false, e);
                    connectService();
                }
            }
        });
    }

    public final void pausePlayer() {
        try {
            RemoteConnection.getInstance().getRemoteInterface().pausePlayer();
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
        }
    }

    /**
     * Returns SUCCESS when the runner was posted and TOOFAST when asyncRun rejected it; the remote
     * play itself happens later on the handler thread.
     */
    public final PlayProxyErrorCode play(final Music music, final boolean isRadio, final int continuePos) {
        // A song with no mid and no local file path is reported, but the method does not return
        // early, so the request is still forwarded to the service.
        if (music.getMid() == 0 && TextUtils.isEmpty(music.filePath)) {
            KwDebug.classicAssert(false, "没有本地文件也没有rid，无法播放");
        }
        return (asyncRun(new Runner() {
            @Override
            public void call() {
                try {
                    RemoteConnection.getInstance().getRemoteInterface().play(music, isRadio, continuePos);
                } catch (Throwable e) {
                    KwDebug.classicAssert(false, e);
                    // Reconnect and retry the play once the service is bound again
                    if (!RemoteConnection.getInstance().isConnected()) {
                        RemoteConnection.getInstance().connect(new ConnectListener() {
                            @Override
                            public void onConnected() {
                                try {
                                    RemoteConnection.getInstance().getRemoteInterface().play(music, isRadio, continuePos);
                                } catch (Throwable e) {
                                    KwDebug.classicAssert(false, e);
                                    // A failed retry drops the binding, so a later connectService
                                    // sees it as not connected and binds again.
                                    RemoteConnection.getInstance().disconnect();
                                }
                            }
                        });
                    }
                }

            }
        })) ? PlayProxyErrorCode.SUCCESS : PlayProxyErrorCode.TOOFAST;
    }

    public final void prefetch(final Music music) {
        asyncRun(new Runner() {
            @Override
            public void call() {
                try {
                    RemoteConnection.getInstance().getRemoteInterface().prefetch(music);
                } catch (Throwable e) {
                    KwDebug.classicAssert(false, e);
                    connectService();
                }
            }
        });
    }

    public final boolean resume() {
        return asyncRun(new Runner() {
            @Override
            public void call() {
                try {
                    RemoteConnection.getInstance().getRemoteInterface().resume();
                } catch (Throwable e) {
                    KwDebug.classicAssert(false, e);
                    connectService();
                }
            }
        });
    }

    /**
     * Passes false explicitly, so seeks are not throttled and each one in a quick series is
     * posted.
     */
    public final boolean seek(final int pos) {
        return asyncRun(false, new Runner() {
            @Override
            public void call() {
                try {
                    RemoteConnection.getInstance().getRemoteInterface().seek(pos);
                } catch (Throwable e) {
                    KwDebug.classicAssert(false, e);
                    connectService();
                }
            }
        });
    }

    /**
     * Stores the delegate through a static setter on AIDLPlayDelegateImpl, so it is shared by
     * every PlayProxy rather than held by this instance.
     */
    public final void setDelegate(PlayDelegate delegate) {
        AIDLPlayDelegateImpl.setDelegate(delegate);
    }

    public final void setMute(boolean mute) {
        try {
            RemoteConnection.getInstance().getRemoteInterface().setMute(mute);
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            connectService();
        }
    }

    public final void setNoRecoverPause() {
        try {
            RemoteConnection.getInstance().getRemoteInterface().setNoRecoverPause();
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            connectService();
        }
    }

    public final void setUseAudioEffect(boolean useAudioEffect) {
        try {
            RemoteConnection.getInstance().getRemoteInterface().setUseAudioEffect(useAudioEffect);
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            connectService();
        }
    }

    public final void setUseDSP(boolean useDSP) {
        try {
            RemoteConnection.getInstance().getRemoteInterface().setUseDSP(useDSP);
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            connectService();
        }
    }

    /**
     * The value is forwarded unchanged; no range check against getMaxVolume happens here.
     */
    public final void setVolume(int source) {
        try {
            RemoteConnection.getInstance().getRemoteInterface().setVolume(source);
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            connectService();
        }
    }

    public final void setWifiPlayState(boolean isPlay) {
        try {
            RemoteConnection.getInstance().getRemoteInterface().setWifiPlayState(isPlay);
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
        }
    }

    public final boolean stop() {
        return asyncRun(new Runner() {
            @Override
            public void call() {
                try {
                    RemoteConnection.getInstance().getRemoteInterface().stop();
                } catch (Throwable e) {
                    KwDebug.classicAssert(false, e);
                    connectService();
                }
            }
        });
    }

    public final void updateVolume() {
        try {
            RemoteConnection.getInstance().getRemoteInterface().updateVolume();
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            connectService();
        }
    }

}
