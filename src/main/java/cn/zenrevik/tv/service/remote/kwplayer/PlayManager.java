/*
 * Plays music tracks through a single player controller, handles the audio focus and system music
 * volume, and queues background downloads of upcoming tracks. play() chooses between a local file
 * and remote playback and reports pre-start and failure events to the AIDL delegate through
 * runners posted with MsgMgr. Focus loss pauses active playback and stores a fade target; focus
 * gain resumes it with a timer-driven fade-in. init() must run first, since it supplies the
 * message handler and, through AudioFocusInit, the AudioManager. All of this state lives in the
 * shared static instance.
 */
package cn.zenrevik.tv.service.remote.kwplayer;

import android.annotation.SuppressLint;
import android.content.Context;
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
import cn.zenrevik.tv.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.tv.service.remote.downloader.DownloadMgr;

public final class PlayManager {

    /**
     * Volume the next fade-in should reach. A focus loss writes it and a focus gain consumes it
     * and sets it to zero, so a second gain without a new loss does not fade again.
     */
    public volatile int pendingFadeVolume;
    /**
     * Target of the running or next fade; the tick listener scales it by the tick count over 10.
     */
    public int fadeTargetVolume;
    public AIDLPlayDelegate playDelegate;
    /**
     * Set only when a focus loss paused active playback. onFocusGained acts only while it is set,
     * and FadeInRunner aborts while it is set.
     */
    public boolean pausedByFocus;
    /**
     * Non-null while a fade-in runs. The last tick or a focus loss clears it, and a new
     * FadeInRunner returns early while it exists.
     */
    public KwTimer fadeTimer;
    public ThreadMessageHandler messageHandler;
    /**
     * Created when the class is first used, so the constructor's KwDebug.mustNotMainProgress call
     * runs on whichever thread first touches PlayManager.
     */
    public static PlayManager instance = new PlayManager();
    public AudioManager audioManager;
    public int maxVolume;
    /**
     * Stream volume that unmuting restores; setMute(true) and setVolume write it.
     */
    public int savedVolume;
    public KwOnAudioFocusChangeListener audioFocusListener;
    /**
     * Null until ensurePlayCtrl runs on the first play, so the getters below return INIT and 0
     * before then; afterwards it refers to ijkPlayCtrl.
     */
    public IPlayCtrl playCtrl;
    public IjkPlayerPlayCtrl ijkPlayCtrl;
    public int playContent = PlayDelegatePlayContent.MUSIC.ordinal();
    /**
     * -1 means no prefetch task is queued; cancelPrefetch removes a task only when this is 0 or
     * more.
     */
    public int prefetchTaskId = -1;
    /**
     * Mid of the prefetched track, or -1. It survives the download finishing, so play() can still
     * tell whether the prefetch was for another track.
     */
    public long prefetchMid = -1L;
    /**
     * Cache path reported by the prefetch listener; play() clears it when a different track
     * starts.
     */
    public String currentFilePath;
    public DownloadDelegate downloadListener = new PrefetchDownloadListener(this);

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
        MsgMgr.asyncRun(new FailureNotifier(this, code));
    }

    public static void acquireAudioFocusOf(PlayManager manager) {
        manager.acquireAudioFocus();
    }

    // Stops a running fade, remembers the volume to fade back to and pauses playback on focus loss.
    public static void onFocusLoss(PlayManager manager, boolean transientLoss) {
        if (manager.playCtrl != null) {
            KwTimer timer = manager.fadeTimer;
            int oldFadeVolume;
            // With no fade in progress the restore target is 100. A fade that is cut short keeps
            // its own target, so regaining focus fades to that full level rather than to the
            // partial volume already reached.
            if (timer == null) {
                oldFadeVolume = 100;
            } else {
                timer.stop();
                manager.fadeTimer = null;
                oldFadeVolume = manager.fadeTargetVolume;
            }
            manager.pendingFadeVolume = oldFadeVolume;
            // Only active playback is paused and flagged, so a track that was already paused does
            // not start playing when focus returns.
            if (manager.playCtrl.getStatus() == PlayProxyStatus.PLAYING || manager.playCtrl.getStatus() == PlayProxyStatus.BUFFERING) {
                manager.pauseIfPlaying();
                manager.pausedByFocus = true;
            }
        }
    }

    /**
     * recover and position go to playWithOptions unchanged. Pre-start is reported after the play
     * call whatever its result, with hasLocalFile telling whether a downloaded copy exists, and a
     * failure is reported after it.
     */
    private void playRemote(Music music, boolean recover, int position) {
        this.ensurePlayCtrl();
        boolean hasLocalFile = DownloadHelper.syncCheckHasLocalFile(music, music.getDownQuality());
        PlayDelegateErrorCode code = this.playCtrl.playWithOptions(music, recover, position);
        this.notifyPreStart(hasLocalFile);
        if(code != PlayDelegateErrorCode.SUCCESS) {
            this.notifyFailed(code);
        }

    }

    public static void initAudioManager(PlayManager manager) {
        manager.audioManager = (AudioManager) KwApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Every volume call in this class uses STREAM_MUSIC.
        manager.maxVolume = manager.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setAuditionUseOnlyWifi(boolean enable) {
        ConfigManager.setBoolValue("audition_use_only_wifi_enable", enable, false);
    }

    public static AIDLPlayDelegate getPlayDelegate(PlayManager manager) {
        return manager.playDelegate;
    }

    /**
     * Posts only when a delegate is set at call time. PreStartNotifier negates the flag, so the
     * delegate receives false for a local-file start and true otherwise.
     */
    private void notifyPreStart(boolean hasLocalFile) {
        if (this.playDelegate != null) {
            MsgMgr.asyncRun(new PreStartNotifier(this, hasLocalFile));
        }
    }

    // Fades the volume back in after focus is regained, if playback was paused by a focus loss.
    public static void onFocusGained(PlayManager manager) {
        if (manager.playCtrl != null && manager.pausedByFocus) {
            manager.pausedByFocus = false;
            // A zero here means no loss stored a target since the last gain, so playback stays
            // paused and no fade runs. Example: a loss with no fade running stores 100; the gain
            // copies 100 to fadeTargetVolume, sets the pending value to 0 and runs FadeInRunner on
            // the message handler.
            if (manager.pendingFadeVolume > 0) {
                manager.fadeTargetVolume = manager.pendingFadeVolume;
                manager.pendingFadeVolume = 0;
                MsgMgr.syncRunTargetHandler(manager.messageHandler.getHandler(), new FadeInRunner(manager));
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

    /**
     * Queues a download only for a track that has no file at filePath and a positive mid. The task
     * uses the first Quality constant and reports to downloadListener on the message handler, so
     * init() must have run. A new prefetch overwrites both ids without removing an earlier task.
     */
    public final void prefetch(Music music) {
        if(!KwFileUtils.isExist(music.filePath)) {
            if(music.getMid() > 0L) {
                LogMgr.i("PlayManager", "prefetch:" + music.getName());
                this.prefetchMid = music.getMid();
                this.prefetchTaskId = DownloadMgr.getDownloader(DownloadProxy.DownGroup.MUSIC).addTask(music, false, DownloadProxy.DownType.PREFETCH, Quality.values()[0], this.downloadListener, this.messageHandler.getHandler());
            }

        }
    }

    /**
     * useBitrateManager and retryCount are forwarded to playRemote as its recover and position
     * arguments; retryCount also goes to the local play call.
     */
    public final void play(Music music, boolean useBitrateManager, int retryCount) {
        this.playContent = PlayDelegatePlayContent.MUSIC.ordinal();
        if(this.playCtrl != null) {
            // Undoes a mute left on the player by pausePlayback or cancel before the new track
            // starts.
            this.playCtrl.setMuted(false);
        }

        this.acquireAudioFocus();
        // The quality is set to DOWNLOAD before the local-file check, so the lookup and any path
        // filled in below refer to the downloaded copy at that quality.
        music.setDownQuality(Quality.DOWNLOAD);
        boolean hasLocalFile = DownloadHelper.syncCheckHasLocalFile(music, music.getDownQuality());
        // A downloaded copy whose Music has no path takes the path from the download record for
        // the same mid and bitrate.
        if(hasLocalFile && TextUtils.isEmpty(music.getFilePath())) {
            LogMgr.e("PlayManger: before call", "getDownloadSong:");
            music.setFilePath(DownloadHelper.getDownloadSong(music.getMid(), music.getDownQuality().getBitrate()).path);
        }


        // An existing file plays locally. A missing file with a positive mid plays remotely, and
        // anything else fails with FILENOTEXIST.
        if(KwFileUtils.isExist(music.filePath)) {
            this.ensurePlayCtrl();

            PlayDelegateErrorCode code = this.playCtrl.play(music, retryCount);
            this.notifyPreStart(true);
            // A local failure on a track with a positive mid falls back to playRemote, which
            // reports pre-start itself; another pre-start with false follows it.
            if(code != PlayDelegateErrorCode.SUCCESS) {
                if(music.getMid() > 0L) {
                    this.playRemote(music, useBitrateManager, retryCount);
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

    /**
     * The player is updated if it already exists; a player created later gets the delegate from
     * ensurePlayCtrl.
     */
    public final void setPlayDelegate(AIDLPlayDelegate delegate) {
        this.playDelegate = delegate;
        if(this.ijkPlayCtrl != null) {
            this.ijkPlayCtrl.setDelegate(delegate);
        }

    }

    public final void setMute(boolean mute) {
        // Nothing happens unless the state changes, and muted means stream volume 0. Example: at
        // volume 7, setMute(true) saves 7 and sets 0; setMute(false) clears the stream mute flag
        // and sets 7 again.
        boolean oldmute = this.isMuted();
        if(mute != oldmute) {
            if(mute) {
                this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            } else {
                this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
            }

            // The delegate is notified from another thread with the mute value read before the
            // change.
            MsgMgr.asyncRun(new MuteNotifier(this, oldmute));
        }

    }

    public final boolean isMuted() {
        return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    /**
     * The delegate is detached from the manager and the player first, so later notifiers find
     * none. Then the player is unmuted, PlayFileProxy is released and any prefetch is cancelled.
     */
    public final void release() {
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
        return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public final void setVolume(int volume) {
        // An out-of-range value trips a debug assertion and is ignored.
        if(volume < 0 || volume > this.maxVolume) {
            KwDebug.classicAssert(false, "音量范围应该在0到getMaxVolume");
            return;
        }

        if(volume != this.getVolume()) {
            boolean mute = this.isMuted();
            this.savedVolume = volume;
            // The mute state is switched when the requested volume disagrees with it. Example: at
            // volume 7, setVolume(0) sets savedVolume to 0, then setMute(true) replaces it with 7,
            // so a later unmute restores 7. While muted, setVolume(5) saves 5 and setMute(false)
            // restores 5.
            if(volume > 0 == mute) {
                this.setMute(!mute);
            }

            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            MsgMgr.asyncRun(new VolumeNotifier(this, volume));
        }

    }

    /**
     * prefetchMid is cleared even when no task is queued, for example after a finished download
     * has already reset the id.
     */
    public final void cancelPrefetch() {
        if(this.prefetchTaskId >= 0) {
            DownloadMgr.removeTask(this.prefetchTaskId);
            this.prefetchTaskId = -1;
        }

        this.prefetchMid = -1L;
    }

    /**
     * Must run before any playback call. prefetch, ensurePlayCtrl and onFocusGained need
     * messageHandler, and audioManager is assigned only inside AudioFocusInit, which runs on this
     * handler through syncRunTargetHandler.
     */
    public final void init(ThreadMessageHandler threadMsgHandler) {
        this.messageHandler = threadMsgHandler;
        MsgMgr.syncRunTargetHandler(this.messageHandler.getHandler(), new AudioFocusInit(this));
    }

    /**
     * Stops playback: setMuted(true) releases the player and reports the stop, so the status
     * returns to INIT.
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

    /**
     * Only PLAYING and BUFFERING are paused; other states are left as they are.
     */
    public final void pauseIfPlaying() {
        if(this.playCtrl != null) {
            if(this.playCtrl.getStatus() == PlayProxyStatus.PLAYING || this.playCtrl.getStatus() == PlayProxyStatus.BUFFERING) {
                this.playCtrl.pause();
            }

        }
    }

    public final void resumeIfPaused() {
        // Resumes only from PAUSE, so FadeInRunner does not restart a stopped player.
        if(this.playCtrl != null && this.playCtrl.getStatus() == PlayProxyStatus.PAUSE) {
            this.playCtrl.resume();
        }

    }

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

    /**
     * After this, a focus gain neither resumes nor fades in until a later loss pauses active
     * playback again.
     */
    public final void clearFocusPause() {
        this.pausedByFocus = false;
    }

    /**
     * The mute state and volume are read when the runner executes, not when it is posted.
     */
    public final void syncPlayerState() {
        MsgMgr.asyncRun(new MuteVolumeSync(this));
    }

    /**
     * The listener is created once and reused, so every request registers the same object. The
     * music request has its own try, so a failure there still lets the alarm request run; the
     * outer catch drops any failure of the alarm request.
     */
    private void acquireAudioFocus() {
        try {
            if(this.audioFocusListener == null) {
                this.audioFocusListener = new KwOnAudioFocusChangeListener(this, (byte) 0);
            }

            try {
                int result = this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                // A refused request is tried once more.
                if(result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    result = this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
            } catch (Throwable ignored) {
                ;
            }

            // The alarm stream is requested with the same gain type as music.
            int alarmResult = this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN);
            if(alarmResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                alarmResult = this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN);
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    /**
     * Only one IjkPlayerPlayCtrl is ever created. Handler and delegate are set again on every
     * call, so a delegate set before the player existed, or a new handler from init, reaches it.
     */
    private void ensurePlayCtrl() {
        if(this.ijkPlayCtrl == null) {
            this.ijkPlayCtrl = new IjkPlayerPlayCtrl();
        }

        this.ijkPlayCtrl.setMessageHandler(this.messageHandler);
        this.ijkPlayCtrl.setDelegate(this.playDelegate);
        this.playCtrl = this.ijkPlayCtrl;
    }

    /**
     * Both steps run on the thread of the handler passed to init().
     */
    public static class AudioFocusInit extends MsgMgr.Runner {
        public PlayManager manager;

        public AudioFocusInit(PlayManager manager) {
            this.manager = manager;
        }

        @Override
        public void call() {
            PlayManager.acquireAudioFocusOf(manager);
            PlayManager.initAudioManager(manager);
        }
    }

    /**
     * Carries the volume captured when it was posted. It does nothing if the delegate is gone when
     * it runs, and delegate errors are only logged.
     */
    public static class VolumeNotifier extends MsgMgr.Runner {
        public int volume;
        public PlayManager manager;

        public VolumeNotifier(PlayManager manager, int volume) {
            this.manager = manager;
            this.volume = volume;
        }

        @Override
        public void call() {
            if(PlayManager.getPlayDelegate(manager) != null) {
                try {
                    PlayManager.getPlayDelegate(manager).PlayDelegate_SetVolume(this.volume);
                } catch (Throwable e) {
                    LogMgr.e("PlayManager", e);
                }
            }

        }
    }

    /**
     * Carries the mute flag captured when it was posted, with the same delegate check and error
     * logging as VolumeNotifier.
     */
    public static class MuteNotifier extends MsgMgr.Runner {
        public boolean mute;
        public PlayManager manager;

        public MuteNotifier(PlayManager manager, boolean mute) {
            this.manager = manager;
            this.mute = mute;
        }

        @Override
        public void call() {
            if(PlayManager.getPlayDelegate(manager) != null) {
                try {
                    PlayManager.getPlayDelegate(manager).PlayDelegate_SetMute(this.mute);
                } catch (Throwable e) {
                    LogMgr.e("PlayManager", e);
                }
            }

        }
    }

    public static class MuteVolumeSync extends MsgMgr.Runner {
        public PlayManager manager;

        public MuteVolumeSync(PlayManager manager) {
            this.manager = manager;
        }

        @Override
        public void call() {
            if(PlayManager.getPlayDelegate(manager) != null) {
                try {
                    PlayManager.getPlayDelegate(manager).PlayDelegate_SetMute(this.manager.isMuted());
                    PlayManager.getPlayDelegate(manager).PlayDelegate_SetVolume(this.manager.getVolume());
                } catch (Throwable e) {
                    LogMgr.e("PlayManager", e);
                }
            }

        }
    }

    /**
     * notifyPreStart checks the delegate when it posts this runner, and call() does not check it
     * again; any Throwable is logged.
     */
    public static class PreStartNotifier extends MsgMgr.Runner {
        public boolean mute;
        public PlayManager manager;

        public PreStartNotifier(PlayManager manager, boolean mute) {
            this.manager = manager;
            this.mute = mute;
        }

        @Override
        public void call() {
            try {
                PlayManager.getPlayDelegate(manager).PlayDelegate_PreStart(!this.mute);
            } catch (Throwable e) {
                LogMgr.e("PlayManager", e);
            }

        }
    }

    /**
     * Sends the error code's ordinal. A delegate exception goes to a debug assertion instead of
     * the log.
     */
    public static class FailureNotifier extends MsgMgr.Runner {
        public PlayDelegateErrorCode code;
        public PlayManager manager;

        public FailureNotifier(PlayManager manager, PlayDelegateErrorCode code) {
            this.manager = manager;
            this.code = code;
        }

        @Override
        public void call() {
            if(PlayManager.getPlayDelegate(manager) != null) {
                try {
                    PlayManager.getPlayDelegate(manager).PlayDelegate_Failed(this.code.ordinal());
                } catch (Throwable e) {
                    KwDebug.classicAssert(false, e);
                }
            }

        }
    }

    /**
     * Posted by onFocusGained. It returns if a fade is already running or focus was lost again
     * before it ran. Otherwise it sets the fade volume to 0 before resuming, so playback restarts
     * silent, then starts the timer with the 10 that the tick listener uses as its divisor.
     */
    public static class FadeInRunner extends MsgMgr.Runner {
        public final PlayManager manager;

        public FadeInRunner(PlayManager manager) {
            this.manager = manager;
        }

        @Override
        public void call() {
            if(PlayManager.getFadeTimer(manager) != null) {
                return;
            }
            if(PlayManager.isPausedByFocus(manager)) {
                return;
            }
            BasePlayCtrl.setFadeVolume(0);
            manager.resumeIfPaused();
            PlayManager.setFadeTimer(manager, new KwTimer(new FadeInTickListener(this)));
            PlayManager.getFadeTimer(manager).start(200, 10);
        }

        public static class FadeInTickListener implements KwTimer.Listener {
            public FadeInRunner outerRunner;

            public FadeInTickListener(FadeInRunner runner) {
                this.outerRunner = runner;
            }

            // Raises the volume step by step; on the last tick the full target volume is set.
            @Override
            public final void onTimer(KwTimer timer) {
                // Integer scaling: with target 100 at tick count 3 this gives 30, and with target
                // 55 it gives 165 / 10 = 16. The last tick uses the target itself, so rounding
                // cannot leave the fade short, and clears the timer so a new fade may start.
                int volume = PlayManager.getFadeTargetVolume(this.outerRunner.manager) * timer.getTickCount() / 10;
                if(timer.getRemainingCount() == 0) {
                    volume = PlayManager.getFadeTargetVolume(this.outerRunner.manager);
                    PlayManager.setFadeTimer(this.outerRunner.manager, (KwTimer)null);
                }
                BasePlayCtrl.setFadeVolume(volume);
            }
        }
    }

    /**
     * A path is recorded only when DownCacheMgr treats it as a cache file. Start uses desp, and
     * Finish uses userdata and only on SUCCESS.
     */
    public static class PrefetchDownloadListener extends DownloadDelegate {
        public PlayManager manager;

        public PrefetchDownloadListener(PlayManager manager) {
            this.manager = manager;
        }

        @Override
        public void DownloadDelegate_Start(int taskId, String userdata, String desp, int filesize, int dataoffset, int spontaneous, DownloadDelegate.DataSrc src) {
            if(DownCacheMgr.isCacheFile(desp)) {
                PlayManager.setCurrentFilePath(manager, desp);
            }

        }

        @Override
        public void DownloadDelegate_Progress(int taskId, int downloadsize, int totalsize, float speed) {
        }

        @Override
        public void DownloadDelegate_Finish(int taskId, DownloadDelegate.ErrorCode errorcode, String userdata) {
            if(errorcode == DownloadDelegate.ErrorCode.SUCCESS && DownCacheMgr.isCacheFile(userdata)) {
                PlayManager.setCurrentFilePath(manager, userdata);
            }

            // Every finish, failed or not, frees the task id so cancelPrefetch will not remove a
            // finished task; prefetchMid stays set.
            PlayManager.resetPrefetchTaskId(manager, -1);
        }
    }

    @SuppressLint("NewApi")
    public static class KwOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        public PlayManager manager;

        public KwOnAudioFocusChangeListener(PlayManager manager) {
            this.manager = manager;
        }

        /**
         * The byte argument is ignored; it only selects this overload.
         */
        public KwOnAudioFocusChangeListener(PlayManager manager, byte unused) {
            this(manager);
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            // -1 (loss) and -2 (transient loss) pause playback. -3, 0 and unknown values change
            // nothing. Gains 1 to 4 start the fade-in.
            switch(focusChange) {
                case -1:
                case -2:
                    PlayManager.onFocusLoss(manager, focusChange == -2);
                    return;
                case -3:
                case 0:
                default:
                    return;
                case 1:
                case 2:
                case 3:
                case 4:
                    PlayManager.onFocusGained(manager);
            }
        }
    }
}
