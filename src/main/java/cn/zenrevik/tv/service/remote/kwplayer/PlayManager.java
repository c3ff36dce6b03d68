package cn.zenrevik.tv.service.remote.kwplayer;

import android.media.AudioManager;
import android.text.TextUtils;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.common.utils.KwTimer;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.service.DownloadDelegate;
import cn.zenrevik.tv.service.DownloadProxy;
import cn.zenrevik.tv.service.PlayDelegateErrorCode;
import cn.zenrevik.tv.service.PlayDelegatePlayContent;
import cn.zenrevik.tv.service.PlayProxyStatus;
import cn.zenrevik.tv.service.Quality;
import cn.zenrevik.tv.service.local.DownloadHelper;
import cn.zenrevik.tv.service.remote.downloader.DownloadMgr;

public final class PlayManager {

    /**
     * Written on focus loss and read on focus gain; 0 means no fade-in is pending.
     */
    public volatile int pendingFadeVolume;
    /**
     * Volume the fade-in climbs to; it is only set from a pendingFadeVolume above 0.
     */
    public int fadeTargetVolume;
    public AIDLPlayDelegate playDelegate;
    public boolean pausedByFocus;
    public KwTimer fadeTimer;
    public ThreadMessageHandler messageHandler;
    /**
     * Created when the class loads, so the constructor's main-process check runs on first use of
     * PlayManager.
     */
    public static PlayManager instance = new PlayManager();
    public AudioManager audioManager;
    public int maxVolume;
    public int savedVolume;
    public PlayManager$KwOnAudioFocusChangeListener audioFocusListener;
    public IPlayCtrl playCtrl;
    public IjkPlayerPlayCtrl ijkPlayCtrl;
    /**
     * Stored as an ordinal, not as the enum.
     */
    public int playContent = PlayDelegatePlayContent.MUSIC.ordinal();
    /**
     * -1 means no prefetch task; cancelPrefetch removes a task only when this is 0 or more.
     */
    public int prefetchTaskId = -1;
    public long prefetchMid = -1L;
    public String currentFilePath;
    public DownloadDelegate downloadListener = new PlayManager$8(this);

    public PlayManager() {
        KwDebug.mustNotMainProgress();
    }

    // Always resets the prefetch task id to -1, whatever id is passed in.
    public static int resetPrefetchTaskId(PlayManager manager, int taskId) {
        manager.prefetchTaskId = -1;
        return -1;
    }

    public static KwTimer setFadeTimer(PlayManager manager, KwTimer timer) {
        manager.fadeTimer = timer;
        return timer;
    }

    public static PlayManager getInstance() {
        return instance;
    }

    public static String setCurrentFilePath(PlayManager manager, String path) {
        manager.currentFilePath = path;
        return path;
    }

    private void notifyFailed(PlayDelegateErrorCode code) {
        MsgMgr.asyncRun(new PlayManager$6(this, code));
    }

    public static void acquireAudioFocusOf(PlayManager manager) {
        manager.acquireAudioFocus();
    }

    // Stops a running fade, remembers the volume to fade back to and pauses playback on focus loss.
    public static void onFocusLoss(PlayManager manager, boolean transientLoss) {
        if (manager.playCtrl != null) {
            // Taking the running fade's target means a fade cut short resumes toward the same
            // volume, not 100.
            KwTimer timer = manager.fadeTimer;
            int oldFadeVolume;
            if (timer == null) {
                oldFadeVolume = 100;
            } else {
                timer.stop();
                manager.fadeTimer = null;
                oldFadeVolume = manager.fadeTargetVolume;
            }
            manager.pendingFadeVolume = oldFadeVolume;
            // Only playing or buffering playback is paused, and only then is pausedByFocus set, so
            // a later focus gain resumes only what focus loss stopped.
            if (manager.playCtrl.getStatus() == PlayProxyStatus.PLAYING || manager.playCtrl.getStatus() == PlayProxyStatus.BUFFERING) {
                manager.pauseIfPlaying();
                manager.pausedByFocus = true;
            }
        }
    }

    private void playRemote(Music music, boolean recover, int position) {
        this.ensurePlayCtrl();
        // The local-file check runs before the play call; its result decides the pre-start notice
        // sent afterwards.
        boolean hasLocalFile = DownloadHelper.syncCheckHasLocalFile(music, music.getDownQuality());
        PlayDelegateErrorCode code = this.playCtrl.playWithOptions(music, recover, position);
        this.notifyPreStart(hasLocalFile);
        // Failures are reported asynchronously through the delegate, not thrown.
        if(code != PlayDelegateErrorCode.SUCCESS) {
            this.notifyFailed(code);
        }

    }

    public static void initAudioManager(PlayManager manager) {
        manager.audioManager = (AudioManager) KwApp.getInstance().getSystemService("audio");
        // Stream 3 is AudioManager.STREAM_MUSIC; every volume call in this class uses it.
        manager.maxVolume = manager.audioManager.getStreamMaxVolume(3);
    }

    public static void setAuditionUseOnlyWifi(boolean enable) {
        ConfigManager.setBoolValue("audition_use_only_wifi_enable", enable, false);
    }

    public static AIDLPlayDelegate getPlayDelegate(PlayManager manager) {
        return manager.playDelegate;
    }

    private void notifyPreStart(boolean hasLocalFile) {
        // The delegate is checked when the task is posted; the posted runner does not check it
        // again.
        if (this.playDelegate != null) {
            MsgMgr.asyncRun(new PlayManager$5(this, hasLocalFile));
        }
    }

    // Fades the volume back in after focus is regained, if playback was paused by a focus loss.
    public static void onFocusGained(PlayManager manager) {
        if (manager.playCtrl != null && manager.pausedByFocus) {
            manager.pausedByFocus = false;
            // Clearing the pending volume means a second focus-gain event does not start another
            // fade.
            if (manager.pendingFadeVolume > 0) {
                manager.fadeTargetVolume = manager.pendingFadeVolume;
                manager.pendingFadeVolume = 0;
                // Runs on the message handler thread and blocks until it finishes.
                MsgMgr.syncRunTargetHandler(manager.messageHandler.getHandler(), new PlayManager$7(manager));
            }
        }
    }

    public static KwTimer getFadeTimer(PlayManager manager) {
        return manager.fadeTimer;
    }

    public static boolean isPausedByFocus(PlayManager manager) {
        return manager.pausedByFocus;
    }

    public static int getFadeTargetVolume(PlayManager manager) {
        return manager.fadeTargetVolume;
    }

    public final void seekTo(int position) {
        if(this.playCtrl != null) {
            this.playCtrl.seekTo(position);
        }

    }

    public final void prefetch(Music music) {
        // Skipped when the file is already on disk or the track has no positive mid.
        if(!KwFileUtils.isExist(music.filePath)) {
            if(music.getMid() > 0L) {
                LogMgr.i("PlayManager", "prefetch:" + music.getName());
                this.prefetchMid = music.getMid();
                // Downloads at the first Quality constant; callbacks arrive on the message
                // handler.
                this.prefetchTaskId = DownloadMgr.getDownloader(DownloadProxy.DownGroup.MUSIC).addTask(music, false, DownloadProxy.DownType.PREFETCH, Quality.values()[0], this.downloadListener, this.messageHandler.getHandler());
            }

        }
    }

    public final void play(Music music, boolean useBitrateManager, int retryCount) {
        this.playContent = PlayDelegatePlayContent.MUSIC.ordinal();
        if(this.playCtrl != null) {
            // Undoes a mute left by pausePlayback.
            this.playCtrl.setMuted(false);
        }

        this.acquireAudioFocus();
        // Quality has to be set before the local-file lookup, because the lookup is keyed by it.
        music.setDownQuality(Quality.DOWNLOAD);
        boolean hasLocalFile = DownloadHelper.syncCheckHasLocalFile(music, music.getDownQuality());
        // A downloaded copy can exist while the Music has no path; the path is filled from the
        // download record.
        if(hasLocalFile && TextUtils.isEmpty(music.getFilePath())) {
            LogMgr.e("PlayManger: before call", "getDownloadSong:");
            music.setFilePath(DownloadHelper.getDownloadSong(music.getMid(), music.getDownQuality().getBitrate()).path);
        }


        if(KwFileUtils.isExist(music.filePath)) {
            this.ensurePlayCtrl();

            // If local playback fails and the track has a positive mid, it falls back to remote
            // playback; otherwise the error is reported.
            PlayDelegateErrorCode code = this.playCtrl.play(music, retryCount);
            this.notifyPreStart(true);
            if(code != PlayDelegateErrorCode.SUCCESS) {
                if(music.getMid() > 0L) {
                    this.playRemote(music, useBitrateManager, retryCount);
                    // This pre-start notice follows the one sent by playRemote.
                    this.notifyPreStart(false);
                } else {
                    this.notifyFailed(code);
                }
            }
        } else if(music.getMid() > 0L) {
            this.playRemote(music, useBitrateManager, retryCount);
        } else {
            this.notifyFailed(PlayDelegateErrorCode.FILENOTEXIST);
        }

        // A prefetch for a different track is cancelled, and its cached path is forgotten.
        if(this.prefetchMid != -1L && music.getMid() != this.prefetchMid) {
            this.cancelPrefetch();
            this.currentFilePath = null;
        }

    }

    public final void setPlayDelegate(AIDLPlayDelegate delegate) {
        this.playDelegate = delegate;
        // Also keeps an existing controller bound to the new delegate, even a null one.
        if(this.ijkPlayCtrl != null) {
            this.ijkPlayCtrl.setDelegate(delegate);
        }

    }

    public final void setMute(boolean mute) {
        // Muted means stream volume 0 (see isMuted), not the stream mute flag.
        boolean oldmute = this.isMuted();
        if(mute != oldmute) {
            if(mute) {
                // The volume is saved before it drops to 0, so unmuting can restore it.
                this.savedVolume = this.audioManager.getStreamVolume(3);
                this.audioManager.setStreamVolume(3, 0, 0);
            } else {
                // The stream mute flag is cleared too, in case something else set it.
                this.audioManager.setStreamMute(3, false);
                this.audioManager.setStreamVolume(3, this.savedVolume, 0);
            }

            MsgMgr.asyncRun(new PlayManager$3(this, oldmute));
        }

    }

    public final boolean isMuted() {
        // A volume set to 0 by any means counts as muted.
        return this.audioManager.getStreamVolume(3) == 0;
    }

    public final void release() {
        // Cleared first so callbacks queued later see no delegate and skip it.
        this.playDelegate = null;
        if(this.ijkPlayCtrl != null) {
            this.ijkPlayCtrl.setDelegate((AIDLPlayDelegate)null);
        }

        if(this.playCtrl != null) {
            this.playCtrl.setMuted(false);
        }

        PlayFileProxy.getInstance().release();
        this.cancelPrefetch();
    }

    public final int getMaxVolume() {
        return this.maxVolume;
    }

    public final int getVolume() {
        return this.audioManager.getStreamVolume(3);
    }

    public final void setVolume(int volume) {
        // Valid range is 0 to maxVolume inclusive; other values assert and are ignored.
        if(volume < 0 || volume > this.maxVolume) {
            KwDebug.classicAssert(false, "音量范围应该在0到getMaxVolume");
            return;
        }

        if(volume != this.getVolume()) {
            boolean mute = this.isMuted();
            // Set before a possible setMute(false), so unmuting restores the requested volume.
            // Going to 0 calls setMute(true), which overwrites it with the current volume: at 8,
            // setVolume(0) saves 8.
            this.savedVolume = volume;
            // Toggles mute when a positive volume is set while muted, or 0 is set while not muted.
            if(volume > 0 == mute) {
                this.setMute(!mute);
            }

            this.audioManager.setStreamVolume(3, volume, 0);
            MsgMgr.asyncRun(new PlayManager$2(this, volume));
        }

    }

    public final void cancelPrefetch() {
        if(this.prefetchTaskId >= 0) {
            DownloadMgr.removeTask(this.prefetchTaskId);
            this.prefetchTaskId = -1;
        }

        // The mid is cleared even when no task id is held, e.g. after the task finished.
        this.prefetchMid = -1L;
    }

    public final void init(ThreadMessageHandler threadMsgHandler) {
        this.messageHandler = threadMsgHandler;
        // The setup runner needs messageHandler, so the handler must be stored first.
        MsgMgr.syncRunTargetHandler(this.messageHandler.getHandler(), new PlayManager$1(this));
    }

    /**
     * Only mutes the controller; it never calls pause(), so the status does not change.
     */
    public final void pausePlayback() {
        if(this.playCtrl != null) {
            this.playCtrl.setMuted(true);
        }

    }

    public final void resumePlayback() {
        if(this.playCtrl != null) {
            this.playCtrl.resume();
        }

    }

    /**
     * Drops the song download that has not started and stops playback.
     */
    public final void cancel() {
        PlayFileProxy.getInstance().pause();
        pausePlayback();
    }

    public final void pauseIfPlaying() {
        if(this.playCtrl != null) {
            if(this.playCtrl.getStatus() == PlayProxyStatus.PLAYING || this.playCtrl.getStatus() == PlayProxyStatus.BUFFERING) {
                this.playCtrl.pause();
            }

        }
    }

    public final void resumeIfPaused() {
        if(this.playCtrl != null && this.playCtrl.getStatus() == PlayProxyStatus.PAUSE) {
            this.playCtrl.resume();
        }

    }

    /**
     * With no controller yet the status is INIT and all positions and durations are 0.
     */
    public final PlayProxyStatus getStatus() {
        return this.playCtrl == null?PlayProxyStatus.INIT:this.playCtrl.getStatus();
    }

    public final int getPosition() {
        return this.playCtrl == null?0:this.playCtrl.getPosition();
    }

    public final int getDuration() {
        return this.playCtrl == null?0:this.playCtrl.getDuration();
    }

    public final int getBufferPosition() {
        return this.playCtrl == null?0:this.playCtrl.getBufferPosition();
    }

    public final int getBufferPercent() {
        return this.playCtrl == null?0:this.playCtrl.getBufferPercent();
    }

    public final void clearFocusPause() {
        this.pausedByFocus = false;
    }

    public final void syncPlayerState() {
        MsgMgr.asyncRun(new PlayManager$4(this));
    }

    private void acquireAudioFocus() {
        // Exceptions from focus requests are swallowed. The music-stream request has its own try
        // so the alarm-stream request still runs.
        try {
            // One listener is created and reused for every request.
            if(this.audioFocusListener == null) {
                this.audioFocusListener = new PlayManager$KwOnAudioFocusChangeListener(this, (byte) 0);
            }

            try {
                int result = this.audioManager.requestAudioFocus(this.audioFocusListener, 3, 1);
                // 1 is AUDIOFOCUS_REQUEST_GRANTED; a refused request is tried once more.
                if(result != 1) {
                    result = this.audioManager.requestAudioFocus(this.audioFocusListener, 3, 1);
                }
            } catch (Throwable ignored) {
                ;
            }

            // Stream 4 is STREAM_ALARM; it is requested with the same gain type as music.
            int alarmResult = this.audioManager.requestAudioFocus(this.audioFocusListener, 4, 1);
            if(alarmResult != 1) {
                alarmResult = this.audioManager.requestAudioFocus(this.audioFocusListener, 4, 1);
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    private void ensurePlayCtrl() {
        // Created lazily; handler and delegate are bound again on every call so later changes take
        // effect.
        if(this.ijkPlayCtrl == null) {
            this.ijkPlayCtrl = new IjkPlayerPlayCtrl();
        }

        this.ijkPlayCtrl.setMessageHandler(this.messageHandler);
        this.ijkPlayCtrl.setDelegate(this.playDelegate);
        this.playCtrl = this.ijkPlayCtrl;
    }
}
