/*
 * Exposes one playback-control entry point: playlist work (play, next, previous, play mode,
 * now-playing queries) goes to the PlayMusicImpl singleton, and transport work (pause, resume,
 * seek, volume, mute, stop, status) goes to the play proxy from ServiceMgr. The class is also the
 * proxy's PlayDelegate. It routes stream events (progress, start, stop, buffering, failure) to
 * mCurRemoteListener, and broadcasts pause, continue, mute and volume events to
 * IPlayControlObserver instances on the mCurMessageID channel. init() must run first. Until the
 * app observer gets a first InitFinished, bInit stays false, no delegate is registered, and
 * proxy-dependent methods return defaults. The same observer pauses playback when the network
 * leaves Wi-Fi and replays it when Wi-Fi returns.
 */
package cn.zenrevik.hifi.mod.playcontrol;

import cn.zenrevik.common.messagemgr.Caller;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.observers.AppObserver;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.bean.MusicList;
import cn.zenrevik.tv.observer.IPlayControlObserver;
import cn.zenrevik.tv.service.PlayDelegate;
import cn.zenrevik.tv.service.PlayDelegateErrorCode;
import cn.zenrevik.tv.service.PlayDelegatePlayContent;
import cn.zenrevik.tv.service.PlayProxyStatus;
import cn.zenrevik.tv.service.ServiceMgr;

import com.priterel.music.activity.MyApplication;

public class PlayControlImpl implements IPlayControl, PlayDelegate, IPlayRemoteListener.OnPlayContentChangedListener {
    public static final String ALBUM_PRE = "aid";
    public static final String SONG_LIST_PRE = "songListid";
    public static final String TAG = "PlayControlImpl";
    /**
     * Receives the forwarded stream callbacks. It is null until the first init finishes, and those
     * callbacks are dropped while it is null.
     */
    public IPlayRemoteListener mCurRemoteListener = null;
    /**
     * Channel for the observer broadcasts. It is null until the first init finishes, and the
     * broadcasting handlers check for that and drop the event.
     */
    public MsgID mCurMessageID = null;
    /**
     * Starts as MUSIC and changes only in notifyPlayContentChange.
     */
    public PlayDelegatePlayContent mCurContent = PlayDelegatePlayContent.MUSIC;
    public String mPlayingId;
    public boolean mIsPlayingCollect = false;
    /**
     * Marks a pause made by this class on leaving Wi-Fi, so only that pause is undone when Wi-Fi
     * returns. pause() and resume() clear it so a user's choice is not overridden.
     */
    public boolean mPauseForWifi = false;

    /**
     * Gates every proxy call below. It becomes true only in the first-init branch of appObserver.
     */
    public boolean bInit = false;

    public AppObserver appObserver = new AppObserver() {

        @Override
        public void IAppObserver_InitFinished(boolean bFirstInit) {
            MyApplication.getInstance().setInitFinished(bFirstInit);
            if(bFirstInit) {
                bInit = true;
                PlayMusicImpl.getInstance().setIsInit(true);
                mCurRemoteListener = PlayMusicImpl.getInstance();
                mCurMessageID = MsgID.OBSERVER_PLAYCONTROL;
                mCurContent = PlayDelegatePlayContent.MUSIC;

                KwDebug.classicAssert(ServiceMgr.getPlayProxy() != null, "MainService.getPlayProxy()为空！");
                // If the proxy is missing, the delegate is simply not registered while bInit stays
                // true.
                if(ServiceMgr.getPlayProxy() != null) {
                    ServiceMgr.getPlayProxy().setDelegate(PlayControlImpl.this);
                }
            }
        }

        @Override
        public void IAppObserver_OnForground() {

        }

        @Override
        public void IAppObserver_NetworkStateChanged(boolean isConnected, boolean isWifiMode) {
            // Any non-Wi-Fi state, including a disconnected one (isConnected is not checked),
            // pauses playback, but only while PLAYING or BUFFERING.
            if (!isWifiMode) {
                if (ServiceMgr.getPlayProxy() != null && isPlaying()) {
                    mPauseForWifi = true;
                    ServiceMgr.getPlayProxy().pausePlayer();
                }
            } else {
                // Restarts the current track at the position PlayMusicImpl reports, rather than
                // resuming the proxy, and does so only if this class made the earlier pause.
                if (mPauseForWifi) { //移动网络到wifi
                    mPauseForWifi = false;
                    if(PlayMusicImpl.getInstance().getNowPlayingMusic() != null){
                        PlayMusicImpl.getInstance().play(PlayMusicImpl.getInstance().getNowPlayingMusic(), getCurrentPos());
                    }
                }
            }
        }
    };

    @Override
    public void init() {
        // Attaching to OBSERVER_APP is what later lets InitFinished set bInit. This class is
        // registered as the content-change listener so onPlayContentChanged reaches it.
        MsgMgr.attachMessage(MsgID.OBSERVER_APP, appObserver);
        PlayMusicImpl.getInstance().setChangeListener(this);
        PlayMusicImpl.getInstance().init();
    }

    @Override
    public void release() {
        // Undoes init() step for step, so no app events or content changes arrive after release.
        MsgMgr.detachMessage(MsgID.OBSERVER_APP, appObserver);
        PlayMusicImpl.getInstance().setChangeListener(null);
        PlayMusicImpl.getInstance().release();
    }

    @Override
    public void PlayDelegate_Continue() {
        // Before the first init, mCurMessageID is null and the event is dropped.
        // notifyPlayContentChange keeps it at OBSERVER_PLAYCONTROL after that.
        if(mCurMessageID == null || mCurMessageID != MsgID.OBSERVER_PLAYCONTROL){
            KwDebug.classicAssert(false, "mCurMessageID 必须是OBSERVER_PLAYCONTROL或者OBSERVER_KSINGCONTROL类型");
            return;
        }
        // Each observer on the channel is handed in as ob, and the Caller invokes its matching
        // callback.
        MsgMgr.syncNotify(mCurMessageID, new Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_Continue();
            }
        });
    }

    @Override
    public void PlayDelegate_DownloadFinished(String currentKey) {
        // This and the forwarding handlers below pass the proxy event through unchanged and drop
        // it while no listener is set.
        if (mCurRemoteListener != null) {
            mCurRemoteListener.onDownloadFinished(currentKey);
        }
    }

    @Override
    public void PlayDelegate_Failed(PlayDelegateErrorCode playDelegateErrorCode) {
        if (mCurRemoteListener != null) {
            mCurRemoteListener.onFailed(playDelegateErrorCode);
        }
    }

    @Override
    public void PlayDelegate_OnRestart() {
        if (mCurRemoteListener != null) {
            mCurRemoteListener.onOnRestart();
        }
    }

    @Override
    public void PlayDelegate_Pause() {
        if(mCurMessageID == null || mCurMessageID != MsgID.OBSERVER_PLAYCONTROL){
            KwDebug.classicAssert(false, "mCurMessageID 必须是OBSERVER_PLAYCONTROL或者OBSERVER_KSINGCONTROL类型");
            return;
        }
        MsgMgr.syncNotify(mCurMessageID, new Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_Pause();
            }
        });
    }

    @Override
    public void PlayDelegate_PlayProgress(int bufferPct, int currentPos, int totalSize) {
        if (mCurRemoteListener != null) {
            mCurRemoteListener.onPlayProgress(bufferPct, currentPos, totalSize);
        }
    }

    @Override
    public void PlayDelegate_PreStart(boolean isStop) {
        if (mCurRemoteListener != null) {
            mCurRemoteListener.onPreStart(isStop);
        }
    }

    @Override
    public void PlayDelegate_RealStart(long playId) {
        if (mCurRemoteListener != null) {
            mCurRemoteListener.onRealStart(playId);
        }
    }

    @Override
    public void PlayDelegate_SetMute(final boolean isMute) {
        if(mCurMessageID == null || mCurMessageID != MsgID.OBSERVER_PLAYCONTROL){
            KwDebug.classicAssert(false, "mCurMessageID 必须是OBSERVER_PLAYCONTROL或者OBSERVER_KSINGCONTROL类型");
            return;
        }
        MsgMgr.syncNotify(mCurMessageID, new Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_SetMute(isMute);
            }
        });
    }

    @Override
    public void PlayDelegate_SetVolume(final int volumn) {
        if(mCurMessageID == null || mCurMessageID != MsgID.OBSERVER_PLAYCONTROL){
            KwDebug.classicAssert(false, "mCurMessageID 必须是OBSERVER_PLAYCONTROL或者OBSERVER_KSINGCONTROL类型");
            return;
        }
        MsgMgr.syncNotify(mCurMessageID, new Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_SetVolumn(volumn);
            }
        });
    }

    @Override
    public void PlayDelegate_Stop(boolean isStop, String errorTitle, int errorCode) {
        if (mCurRemoteListener != null) {
            mCurRemoteListener.onStop(isStop, errorTitle, errorCode);
        }
    }

    @Override
    public void PlayDelegate_WaitForBuffering() {
        if (mCurRemoteListener != null) {
            mCurRemoteListener.onWaitForBuffering();
        }
    }

    @Override
    public void PlayDelegate_WaitForBufferingFinish() {
        if (mCurRemoteListener != null) {
            mCurRemoteListener.onWaitForBufferingFinish();
        }
    }

    @Override
    public void pause() {
        // Clearing the Wi-Fi flag means a later return to Wi-Fi will not restart music the user
        // paused.
        if (!bInit) {
            return;
        }
        ServiceMgr.getPlayProxy().pause();
        mPauseForWifi = false;
    }

    public void resume() {
        if (!bInit) {
            return;
        }
        ServiceMgr.getPlayProxy().resume();
        mPauseForWifi = false;
    }

    @Override
    public boolean continuePlay() {
        return PlayMusicImpl.getInstance().continuePlay();
    }

    @Override
    public int getBufferingPos() {
        // Returns 0 before init instead of querying a proxy that may not be ready.
        if (!bInit) {
            return 0;
        }
        return ServiceMgr.getPlayProxy().getBufferPos();
    }

    @Override
    public PlayDelegatePlayContent getCurPlayContent() {
        return mCurContent;
    }

    @Override
    public int getCurrentPos() {
        // The position comes from PlayMusicImpl, not the proxy. The Wi-Fi resume path uses this
        // value.
        if (!bInit) {
            return 0;
        }
        return PlayMusicImpl.getInstance().getCurrentPos();
    }

    @Override
    public int getDuration() {
        // Unlike getCurrentPos, this is not gated by bInit.
        return PlayMusicImpl.getInstance().getDuration();
    }

    @Override
    public boolean isMute() {
        if (!bInit) {
            return false;
        }
        return ServiceMgr.getPlayProxy().isMute();
    }

    @Override
    public int getNowPlayMusicIndex() {
        return PlayMusicImpl.getInstance().getNowPlayMusicIndex();
    }

    @Override
    public MusicList getNowPlayingList() {
        return PlayMusicImpl.getInstance().getNowPlayingList();
    }

    @Override
    public Music getNowPlayingMusic() {
        return PlayMusicImpl.getInstance().getNowPlayingMusic();
    }

    @Override
    public int getPlayMode() {
        return PlayMusicImpl.getInstance().getPlayMode();
    }

    public String getPlayingId() {
        return mPlayingId;
    }

    @Override
    public PlayProxyStatus getStatus() {
        // INIT is reported both before the first init and when no proxy exists, so callers cannot
        // tell the two cases apart.
        if (!bInit) {
            return PlayProxyStatus.INIT;
        }
        if (ServiceMgr.getPlayProxy() != null) {
            return ServiceMgr.getPlayProxy().getStatus();
        } else {
            return PlayProxyStatus.INIT;
        }
    }

    @Override
    public boolean isPlaying() {
        // BUFFERING counts as playing. The Wi-Fi pause relies on that, so a stream that is still
        // loading is paused too.
        return getStatus() == PlayProxyStatus.PLAYING || getStatus() == PlayProxyStatus.BUFFERING;
    }

    @Override
    public void seek(int value) {
        if (!bInit) {
            return;
        }
        ServiceMgr.getPlayProxy().seek(value);
    }

    @Override
    public void setMute(boolean isMute) {
        if (!bInit) {
            return;
        }
        ServiceMgr.getPlayProxy().setMute(isMute);
    }

    @Override
    public void setPlayMode(int playMode) {
        PlayMusicImpl.getInstance().setPlayMode(playMode);
    }

    @Override
    public void setVolume(int value) {
        if (!bInit) {
            return;
        }
        ServiceMgr.getPlayProxy().setVolume(value);
    }

    @Override
    public void stop() {
        if (!bInit) {
            return;
        }
        ServiceMgr.getPlayProxy().stop();
    }

    @Override
    public boolean play(Music music) {
        return PlayMusicImpl.getInstance().play(music);
    }

    @Override
    public boolean play(MusicList musicList, int from) {
        return PlayMusicImpl.getInstance().play(musicList, from);
    }

    @Override
    public boolean play(MusicList musicList, int from, boolean direct) {
        return PlayMusicImpl.getInstance().play(musicList, from, direct);
    }

    @Override
    public boolean play(MusicList musicList, int from, int pos) {
        return PlayMusicImpl.getInstance().play(musicList, from, pos);
    }

    @Override
    public boolean playNext() {
        return PlayMusicImpl.getInstance().playNext();
    }

    @Override
    public boolean playPre() {
        return PlayMusicImpl.getInstance().playPre();
    }

    @Override
    public boolean playShowTips(MusicList musicList, int from, int position) {
        // The switch mode is set on the singleton before the call, so it applies to the playback
        // this call starts.
        PlayMusicImpl.getInstance().setPlaySwitchMode(4);
        return PlayMusicImpl.getInstance().playShowTips(musicList, from, position);
    }

    public void notifyPlayContentChange(PlayDelegatePlayContent content) {
        // Null or unchanged content is ignored. For example, a repeat of MUSIC while MUSIC is
        // current does nothing. A real change first tells the outgoing listener through
        // onBeforeChangePlayContent. Then the listener and channel are reset to PlayMusicImpl and
        // OBSERVER_PLAYCONTROL whatever the new content is.
        if (content != null && content != mCurContent) {
            if (mCurRemoteListener != null)
                mCurRemoteListener.onBeforeChangePlayContent();
            mCurContent = content;
            mCurMessageID = MsgID.OBSERVER_PLAYCONTROL;
            mCurRemoteListener = PlayMusicImpl.getInstance();
        }
    }

    @Override
    public void onPlayContentChanged(PlayDelegatePlayContent content) {
        notifyPlayContentChange(content);
    }
}
