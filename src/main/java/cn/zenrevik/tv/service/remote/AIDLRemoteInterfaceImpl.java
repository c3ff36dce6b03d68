/*
 * Exposes the remote service's binder interface. Each incoming call is either answered directly
 * from PlayManager, DownloadMgr, LoginMgr or the native DSP interface on the calling binder
 * thread, or wrapped in a Runner and posted to the play thread handler so that the playback
 * command runs on that thread. Every posting method dereferences the static play handler, so the
 * constructor must have run before any of them is called. killYourself orders shutdown as a queued
 * pause, an async disconnect, and then a delayed teardown. The two volume fields carry state from
 * enabling DSP to disabling it.
 */
package cn.zenrevik.tv.service.remote;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.modulemgr.ModMgr;
import cn.zenrevik.common.natives.NativeDSPInterface;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.tv.bean.EqualizerItem;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.connection.LocalConnection;
import cn.zenrevik.tv.service.DownloadProxy;
import cn.zenrevik.tv.service.Quality;
import cn.zenrevik.tv.service.remote.downloader.AIDLDownloadDelegate;
import cn.zenrevik.tv.service.remote.downloader.DownloadMgr;
import cn.zenrevik.tv.service.remote.downloader.kw.AIDLLogInOutCallBack;
import cn.zenrevik.tv.service.remote.downloader.kw.LoginMgr;
import cn.zenrevik.tv.service.remote.kwplayer.AIDLPlayDelegate;
import cn.zenrevik.tv.service.remote.kwplayer.PlayFileProxy;
import cn.zenrevik.tv.service.remote.kwplayer.PlayManager;

/**
 * Description： 远程服务接口实现类
 */
public final class AIDLRemoteInterfaceImpl extends AIDLRemoteInterface.Stub {

    public static final String TAG = "AIDLRemoteInterfaceImpl";

    /**
     * Static, so it is shared by every instance; it stays null until the constructor runs, and
     * each method that posts to the play thread would then fail on getHandler().
     */
    public static ThreadMessageHandler playThreadHandler;

    /**
     * Set only through setLoginOutThreadHandler; setLogInOutCallBack checks it but only logs when
     * it is null.
     */
    public static ThreadMessageHandler logInOutThreadHandler;

    /**
     * Together with lastDstVolume, this lets setUseDSP(false) tell whether the volume was changed
     * while DSP was on.
     */
    public int lastVolume;//开启DSP前的音量

    public int lastDstVolume;//开启DSP后的目标音量

    /**
     * Must be called on the main thread, and it replaces the static handler for all instances, not
     * just this one.
     */
    public AIDLRemoteInterfaceImpl(ThreadMessageHandler threadMsgHandler) {
        KwDebug.mustMainThread();
        playThreadHandler = threadMsgHandler;
    }

    public static void setLoginOutThreadHandler(ThreadMessageHandler threadMsgHandler) {
        KwDebug.mustMainThread();
        logInOutThreadHandler = threadMsgHandler;
    }

    @Override
    public void onConnect() {
        // Posted through MsgMgr so that the binder call returns before the connected trigger runs.
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                LocalConnection.getInstance().triggerConnected();
            }
        });
    }

    @Override
    public void killYourself() {
        // The pause is queued on the play thread first, so it runs on that thread ahead of any
        // later-posted play commands.
        stop();
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                //退出多屏链接服务
                LocalConnection.getInstance().disconnect();
            }
        });
        /*释放模块、清空缓存并退出终端服务*/
        MsgMgr.asyncRun(200, new MsgMgr.Runner() {
            @Override
            public void call() {
                // Runs no sooner than 200 ms after the earlier runners were posted, so the
                // undelayed disconnect is normally queued ahead of module release and process
                // exit.
                ModMgr.releaseAll();
                KwFileUtils.deleteFile(KwDirs.getDir(KwDirs.TEMP));
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    @Override
    public void setDelegate(final AIDLPlayDelegate delegate) {
        // The local connection receives the delegate synchronously on the binder thread, while
        // PlayManager receives it later on the play thread.
        LocalConnection.getInstance().setPlayDelegate(delegate);
        MsgMgr.asyncRunTargetHandler(playThreadHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                PlayManager.getInstance().setPlayDelegate(delegate);
            }
        });
    }

    @Override
    public void play(final Music m, final boolean isRadio, final int continuePos) {
        // Returns as soon as the runner is posted, before playback starts; continuePos is passed
        // through unchanged.
        MsgMgr.asyncRunTargetHandler(playThreadHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                PlayManager.getInstance().play(m, isRadio, continuePos);
            }
        });
    }

    @Override
    public void stop() {
        MsgMgr.asyncRunTargetHandler(playThreadHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                // Stop pauses playback; it does not cancel the play manager's work, which is
                // cancel()'s job.
                PlayManager.getInstance().pausePlayback();
            }
        });
    }

    @Override
    public void cancel() {
        MsgMgr.asyncRunTargetHandler(playThreadHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                PlayManager.getInstance().cancel();
            }
        });
    }

    @Override
    public void pause() {
        MsgMgr.asyncRunTargetHandler(playThreadHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                // Unlike stop, this pauses only when the player is currently playing.
                PlayManager.getInstance().pauseIfPlaying();
            }
        });
    }

    @Override
    public void setMute(boolean muted) {
        // Not posted: the mute change runs on the calling binder thread.
        PlayManager.getInstance().setMute(muted);
    }

    @Override
    public void resume() {
        MsgMgr.asyncRunTargetHandler(playThreadHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                PlayManager.getInstance().resumePlayback();

            }
        });
    }

    @Override
    public void pausePlayer() {
        PlayManager playManager = PlayManager.getInstance();
        // Runs directly on the binder thread, pausing the file proxy and dropping any prefetch
        // without going through PlayManager's queue.
        PlayFileProxy.getInstance().pause();
        playManager.cancelPrefetch();
    }

    @Override
    public void seek(final int pos) {
        MsgMgr.asyncRunTargetHandler(playThreadHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                PlayManager.getInstance().seekTo(pos);
            }
        });
    }

    @Override
    public void setStrength(int i) {
        PlayManager.getInstance();
    }

    /**
     * 获取当前总时长
     */
    @Override
    public int getDuration() {
        // All getters read PlayManager synchronously on the binder thread, so they may observe
        // state before earlier posted commands have run.
        return PlayManager.getInstance().getDuration();
    }

    /**
     * 获取当前进度
     */
    @Override
    public int getCurrentPos() {
        return PlayManager.getInstance().getPosition();
    }

    @Override
    public void prefetch(final Music m) {
        MsgMgr.asyncRunTargetHandler(playThreadHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                PlayManager.getInstance().prefetch(m);
            }
        });
    }

    @Override
    public boolean isUseDSP() {
        return NativeDSPInterface.getInstance().isUseDSP();
    }

    @Override
    public void setUseDSP(boolean isUseDSP) {
        // This early return keeps repeated calls with the same value from rescaling the volume
        // again.
        if (NativeDSPInterface.getInstance().isUseDSP() == isUseDSP) {
            return;
        }
        NativeDSPInterface.getInstance().setUseDSP(isUseDSP);
        int curVolume = PlayManager.getInstance().getVolume();
        if (isUseDSP) { // 如果打开高品质模式，则最大音量的80%
            lastVolume = curVolume;
            // Raises the volume so that 80% of the target equals the old level, using integer
            // division; for example, a volume of 40 becomes 4000/80 = 50, and 41 becomes 51, then
            // the result is capped at the maximum volume.
            lastDstVolume = (curVolume * 100) / 80;
            if (lastDstVolume > PlayManager.getInstance().getMaxVolume()) {
                lastDstVolume = PlayManager.getInstance().getMaxVolume();
            }
            // Applied 500 ms later through MsgMgr rather than on the play thread.
            MsgMgr.asyncRun(500, new MsgMgr.Runner() {
                @Override
                public void call() {
                    PlayManager.getInstance().setVolume(lastDstVolume);
                }
            });
        } else {
            // If the volume is still the target set when DSP was enabled, the exact old volume is
            // restored; this avoids rounding loss, since 41 became 51 and 80% of 51 is 40.
            // Otherwise the current volume is scaled to 80%, so 50 becomes 40.
            if (lastDstVolume == curVolume) {
                PlayManager.getInstance().setVolume(lastVolume);
            } else {
                PlayManager.getInstance().setVolume((curVolume * 80) / 100);
            }
        }
    }

    /**
     * 设置音量
     */
    @Override
    public void setVolume(int volume) {
        PlayManager.getInstance().setVolume(volume);
    }

    @Override
    public int getPreparingPercent() {
        return PlayManager.getInstance().getBufferPercent();
    }

    /*播放状态*/
    @Override
    public int getStatus() {
        // Returned as the enum ordinal, so the client must map it back using the same constant
        // order.
        return PlayManager.getInstance().getStatus().ordinal();
    }

    @Override
    public void setEqulizer(EqualizerItem equalizerItem) {
        PlayManager.getInstance();
    }

    @Override
    public void setUseAudioEffect(boolean useAudioEffect) {

    }


    /**
     * 刷新音量到服务
     */
    @Override
    public void updateVolume() {
        // Despite the method's name, it asks PlayManager to sync its whole player state.
        PlayManager.getInstance().syncPlayerState();
    }

    /**
     * 设置不自动恢复播放
     */
    @Override
    public void setNoRecoverPause() {
        // Clears the pause that PlayManager would otherwise resume automatically.
        PlayManager.getInstance().clearFocusPause();
    }

    /**
     * 获取同步缓冲位置
     */
    @Override
    public int getBufferPos() {
        return PlayManager.getInstance().getBufferPosition();
    }

    /**
     * 获取最大音量
     */
    @Override
    public int getMaxVolume() {
        return PlayManager.getInstance().getMaxVolume();
    }

    /**
     * 获取当前音量
     */
    @Override
    public int getVolume() {
        return PlayManager.getInstance().getVolume();
    }

    /**
     * 是否静音
     */
    @Override
    public boolean isMute() {
        return PlayManager.getInstance().isMuted();
    }

    /**
     * 停止所有下载
     */
    @Override
    public void stopNow() {
        // Static call that acts on all download groups handled by DownloadMgr.
        DownloadMgr.stopAll();
    }

    /**
     * 移除单个指定下载任务
     */
    @Override
    public void removeTask(int taskId) {
        DownloadMgr.removeTask(taskId);
    }

    /**
     * 添加下载任务
     * downloadDelegate：下载回调
     */
    @Override
    public int addTask(Music music, boolean toQueue, int downtype, int quality, AIDLDownloadDelegate downloadDelegate) {
        // The integers are enum ordinals, so downtype 0 selects the first DownType constant.
        // Out-of-range values throw IllegalArgumentException before any task is created, and the
        // task always goes to the MUSIC group. The returned id comes from DownloadMgr.
        DownloadProxy.DownType[] types = DownloadProxy.DownType.values();
        Quality[] qualities = Quality.values();
        if (downtype < 0 || downtype >= types.length) {
            throw new IllegalArgumentException("downtype out of range: " + downtype);
        }
        if (quality < 0 || quality >= qualities.length) {
            throw new IllegalArgumentException("quality out of range: " + quality);
        }
        DownloadProxy.DownType mType = types[downtype];
        Quality mQuality = qualities[quality];
        return DownloadMgr.getInstance(DownloadProxy.DownGroup.MUSIC).addTask(music, toQueue, mType, mQuality, downloadDelegate, null);
    }

    @Override
    public int addTask1(int group, String url, String filename, int downtype, AIDLDownloadDelegate downloadDelegate) {
        // The group ordinal selects which DownloadMgr instance receives the plain URL-to-file
        // task; an invalid group throws before anything is queued.
        DownloadProxy.DownGroup[] groups = DownloadProxy.DownGroup.values();
        if (group < 0 || group >= groups.length) {
            throw new IllegalArgumentException("group out of range: " + group);
        }
        DownloadProxy.DownGroup mGroup = groups[group];
        DownloadProxy.DownType.values();
        return DownloadMgr.getInstance(mGroup).addFileTask(url, filename, downloadDelegate, null);
    }

    /**
     * 账号登录
     */
    @Override
    public void kwInit(String author,String password,String deviceModel,String oauth_token,
                       String oauth_token_secret) {
        // Runs the login synchronously on the binder thread through LoginMgr.
        LoginMgr.getInstance().login(author,password,deviceModel,oauth_token,oauth_token_secret);
    }

    /**
     * 账号登出
     */
    @Override
    public void kwunInit(String author,String password,String deviceModel) {
        LoginMgr.getInstance().logout(author,password,deviceModel);
    }

    @Override
    public void setLogInOutCallBack(AIDLLogInOutCallBack cb) {
        // A missing login handler is only logged; the callback is registered either way.
        if (logInOutThreadHandler == null) {
            LogMgr.i(TAG, "setLogInOutCallBack logInOutThreadHandler == null");
        }

        LoginMgr.getInstance().setLogInOutCallback(cb);
    }

    @Override
    public void addToDownloadTask(long wid, String url) {

        MsgMgr.asyncRunTargetHandler(playThreadHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                PlayManager.getInstance();
            }
        });
    }

    @Override
    public void canclePrefetch() {

        // Unlike pausePlayer, this cancels the prefetch on the play thread.
        MsgMgr.asyncRunTargetHandler(playThreadHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                PlayManager.getInstance().cancelPrefetch();
            }
        });

    }

    @Override
    public void setWifiPlayState(boolean bWifiPlay) {
        PlayManager.getInstance();
        // A static PlayManager setting that applies process-wide, not per instance.
        PlayManager.setAuditionUseOnlyWifi(bWifiPlay);
    }
}
