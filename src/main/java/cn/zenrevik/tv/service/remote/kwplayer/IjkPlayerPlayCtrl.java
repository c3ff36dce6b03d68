/*
 * Plays music through a KwIjkPlayer, either from a local file or from a stream that is still
 * downloading, and relays the player's state to a PlayStateNotify. play() handles local files: it
 * gets a URL from PlayFileProxy, marks the buffer as full and starts the player. playWithOptions()
 * starts a download instead, and downloadDelegate begins playback on the temp file once the
 * download starts. It then tracks downloaded bytes to estimate how far playback is buffered, which
 * limits seeks. A KwTimer fires once a second to push progress and to end waits that last 30 s.
 * Downloader callbacks, player callbacks and the timer all share the byte counters, isLocal,
 * startPosition and bufferStartTime, and setMessageHandler should be called before any play call
 * because each play passes that handler to PlayFileProxy.init.
 */
package cn.zenrevik.tv.service.remote.kwplayer;

import android.text.TextUtils;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwTimer;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.service.DownloadDelegate;
import cn.zenrevik.tv.service.PlayDelegateErrorCode;
import cn.zenrevik.tv.service.PlayProxyStatus;
import cn.zenrevik.tv.service.remote.downloader.DownCacheMgr;

import java.io.IOException;

/**
 * ijk播放器实现
 */
public class IjkPlayerPlayCtrl implements KwTimer.Listener, IPlayCtrl {
    private static final String TAG = IjkPlayerPlayCtrl.class.getName();

    /**
     * Last value computed by getStatus, which is the only place that writes it.
     */
    private volatile PlayProxyStatus status = PlayProxyStatus.INIT;
    protected ThreadMessageHandler messageHandler;
    //正在播放的本地缓存文件地址
    private String filePath;
    /**
     * Format that DownCacheMgr.getFileFormat derives from the played path; on network start it
     * falls back to "aac" when none is found.
     */
    private String cachePath;
    /**
     * Holds the last value from onSpeedChanged, truncated to int, and getVolume returns it.
     */
    private int bufferProgress;
    private PlayStateNotify playStateNotify = new PlayStateNotify();
    /**
     * True after play() and false after playWithOptions(); local play gets no buffering notices or
     * buffer timeout, and its whole duration counts as buffered.
     */
    private boolean isLocal = false;
    private KwTimer timer = null;
    private int seekBufferMargin = 10000;
    /**
     * Millisecond position to jump to once the player starts; PlayCallback.onStart uses it and
     * then sets it back to zero.
     */
    private int startPosition = 0;

    /**
     * play() sets both counters to 100 so that isBufferedFully holds for local files; network play
     * fills them from the download callbacks.
     */
    private int downloadedBytes = 0;
    private int totalBytes = 0;
    private DownloadDelegate.DataSrc dataSrc;
    /**
     * Recomputed on each progress or finish callback from the byte count and the milliseconds
     * elapsed since startTime.
     */
    private int downloadSpeed;
    private long startTime;
    //定义下载代理
    private DownloadDelegate downloadDelegate = new DownloadDelegate() {
        // A null temp path is reported as NO_HTTP_URL and stops the timer; otherwise the counters
        // are recorded and playback starts on the temp file while it is still downloading.
        @Override
        public void DownloadDelegate_Start(int reqId, String tempPath, String url,
                                           int contentLength, int downloadedBytes, int fileId, DataSrc dataSrc) {
            LogMgr.i(TAG, "down start tempPath=");

            if (tempPath == null) {
                playStateNotify.onError(PlayDelegateErrorCode.NO_HTTP_URL);
                stopTimer();
                return;
            }

            cachePath = DownCacheMgr.getFileFormat(tempPath);
            if (TextUtils.isEmpty(cachePath)) {
                cachePath = "aac";
            }
            startOffset = fileId;
            IjkPlayerPlayCtrl.this.downloadedBytes = downloadedBytes;
            IjkPlayerPlayCtrl.this.totalBytes = contentLength;
            // filePath stays null until Finish succeeds, so stop notifications carry null while
            // the download is incomplete.
            IjkPlayerPlayCtrl.this.filePath = null;
            IjkPlayerPlayCtrl.this.dataSrc = dataSrc;
            startTime = System.currentTimeMillis();
            // Unlike play(), which returns the error code, a failure here is reported through
            // playStateNotify.
            try {
                IjkPlayerPlayCtrl.this.startPlay(tempPath);
            } catch (IOException e) {
                e.printStackTrace();
                stopTimer();
                playStateNotify.onError(PlayDelegateErrorCode.IO_ERROR);
            }
        }

        @Override
        public void DownloadDelegate_Progress(int reqId, int contentLength,
                                              int downloadedBytes, float kbytesPerSec) {
            // The counter only grows, so a late or repeated report never moves the buffered
            // estimate backward.
            if (IjkPlayerPlayCtrl.this.downloadedBytes < downloadedBytes) {
                IjkPlayerPlayCtrl.this.downloadedBytes = downloadedBytes;
            }

            int downTime = (int) (System.currentTimeMillis() - startTime);
            // This guard skips the division when the callback arrives in the same millisecond as
            // the start.
            if (downTime > 0) {
                downloadSpeed = downloadedBytes / downTime * 1000;
            }
        }

        @Override
        public void DownloadDelegate_Finish(int reqId, ErrorCode errcode, String path) {
            // On success downloadedBytes equals totalBytes, so isBufferedFully becomes true (if
            // totalBytes > 0) and seekTo stops limiting targets; on failure the timer stops and
            // the mapped error is sent.
            if (errcode == ErrorCode.SUCCESS) {
                int downTime = (int) (System.currentTimeMillis() - startTime);
                if (downTime > 0) {
                    downloadSpeed = totalBytes / downTime * 1000;
                }
                downloadedBytes = totalBytes;
                filePath = path;
                playStateNotify.onDownloadFinished(IjkPlayerPlayCtrl.this.getStatus(), path);
            } else {
                stopTimer();
                playStateNotify.onError(toPlayError(errcode));
            }
        }
    };

    /**
     * Maps each downloader error to its player error one to one; any value not listed trips the
     * debug assert and falls back to OTHERDOWNERR.
     */
    private static PlayDelegateErrorCode toPlayError(DownloadDelegate.ErrorCode error) {
        switch (error) {
            case SUCCESS:
                return PlayDelegateErrorCode.SUCCESS;
            case IO_ERROR:
                return PlayDelegateErrorCode.IO_ERROR;
            case NET_ERROR:
                return PlayDelegateErrorCode.NETWORK_ERROR_DOWNERR;
            case OTHERS:
                return PlayDelegateErrorCode.OTHERDOWNERR;
            case NO_NET:
                return PlayDelegateErrorCode.NO_NETWORK;
            case NO_SDCARD:
                return PlayDelegateErrorCode.NO_SDCARD;
            case NOSPACE:
                return PlayDelegateErrorCode.NO_SPACE;
            case ONLYWIFI:
                return PlayDelegateErrorCode.ONLYWIFI;
            case ANTISTEALING_FAILED:
                return PlayDelegateErrorCode.NETWORK_ERROR_ANTISTEALING;
            default:
                KwDebug.classicAssert(false);
                return PlayDelegateErrorCode.OTHERDOWNERR;
        }
    }

    /**
     * Reuses a single KwTimer and sets it to call onTimer every 1000 ms.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new KwTimer(this);
        }
        timer.setListener(this);
        int duration = 1000;
        timer.start(duration);
    }

    private void stopTimer() {
        if (null != timer) {
            timer.stop();
        }
    }

    /**
     * Clears only the download counters; each play path sets filePath, isLocal and startPosition
     * itself.
     */
    private void reset() {
        cachePath = null;
        startOffset = 0;
        downloadedBytes = 0;
        totalBytes = 0;
        downloadSpeed = 0;
        startOffset = 0;
    }

    private boolean isBufferedFully() {
        // The totalBytes > 0 check keeps a freshly reset state (0 == 0) from counting as fully
        // buffered.
        return totalBytes > 0 && downloadedBytes == totalBytes;
    }

    /**
     * 播放本地文件
     */
    @Override
    public final PlayDelegateErrorCode play(Music music, int position) {
        LogMgr.i(TAG, "playLocal:" + music.toDebugString());
        if (TextUtils.isEmpty(music.filePath)) {
            KwDebug.classicAssert(false);
            return PlayDelegateErrorCode.FILENOTEXIST;
        }
        // Releases any previous player and reports a stop for the old filePath, which is why it
        // runs before filePath is replaced.
        setMuted(true);
        reset();
        startTimer();

        this.isLocal = true;
        // Any equal positive pair would make isBufferedFully true, so seeks in local files are
        // never refused as unbuffered.
        this.totalBytes = 100;
        this.downloadedBytes = 100;
        this.filePath = music.filePath;
        this.startPosition = position;
        if (playStateNotify != null) {
            playStateNotify.onStartPlay();
        }

        cachePath = DownCacheMgr.getFileFormat(music.filePath);
        PlayFileProxy.getInstance().init(messageHandler);
        // The file is played through the URL from PlayFileProxy.getPlayUrl, not from the path
        // itself; on a null URL the running timer stops itself in onTimer once 30 s pass with no
        // player.
        String httpPath = PlayFileProxy.getInstance().getPlayUrl(music);
        if (httpPath == null) {
            return PlayDelegateErrorCode.NO_HTTP_URL;
        }

        try {
            startPlay(httpPath);
        } catch (IOException e) {
            e.printStackTrace();
            stopTimer();
            return PlayDelegateErrorCode.IO_ERROR;
        }

        return PlayDelegateErrorCode.SUCCESS;
    }

    /**
     * 播放网络文件
     */
    @Override
    public final PlayDelegateErrorCode playWithOptions(Music music, boolean force, int position) {
        // Returns SUCCESS at once; the real start and any failure arrive later through
        // downloadDelegate.
        LogMgr.i(TAG, "playNet:" + music.toDebugString());
        setMuted(true);
        reset();

        this.isLocal = false;
        this.startPosition = position;
        KwWifiLock.acquire();

        if (playStateNotify != null) {
            playStateNotify.onStartPlay();
        }

        PlayFileProxy.getInstance().init(messageHandler);
        PlayFileProxy.getInstance().startDownload(music, force, music.getDownQuality(), downloadDelegate);

        // If DownloadDelegate_Start never arrives, onTimer stops waiting after 30 s.
        startTimer();

        return PlayDelegateErrorCode.SUCCESS;
    }

    /**
     * 暂停
     */
    @Override
    public final void pause() {
        // Does nothing while no player exists, and then sends no notification.
        if (null != player) {
            player.pause();
            playStateNotify.onPaused(PlayProxyStatus.PAUSE);
        }
    }

    public final void setMessageHandler(ThreadMessageHandler handler) {
        LogMgr.i(TAG, "setMessageHandler");
        this.messageHandler = handler;
    }

    @Override
    public final void onTimer(KwTimer timer) {
        long curTime = System.currentTimeMillis();
        if (null == player) {
            // With no player yet, the timer stops after more than 30000 ms have elapsed.
            if (timer.getElapsedTime() > 30000L) {
                LogMgr.w(TAG, "DownloadDelegate_Start timeout cost: " + timer.getElapsedTime());
                stopTimer();
            }
            return;
        }

        //播放器状态 8 为缓冲中，3 为播放中
        if (8 == player.getState() && !this.isLocal) {
            //当状态为缓冲的时候，确认计算缓冲的时间
            if (bufferStartTime <= 0) {
                // bufferStartTime is zero until onPause records a time, and onStop sets it back to
                // zero.
                return;
            }

            // For example, buffering that began at t=1000 and is checked at t=31000 gives bufCost
            // 30000, which raises the buffer-timeout error.
            long bufCost = curTime - this.bufferStartTime;
            if (bufCost >= 30000L) {
                LogMgr.i(TAG, "playing buffer timeout cost:" + bufCost);
                stopTimer();
                playStateNotify.onError(PlayDelegateErrorCode.NETWORK_ERROR_OOT_BUFFER);
            }

        } else if (3 == player.getState()) {
            // The buffer value is a position in milliseconds from getBufferPercent.
            playStateNotify.onProgress(getDuration(), getPosition(), getBufferPercent());
        }
    }

    public final void setDelegate(AIDLPlayDelegate delegate) {
        LogMgr.i(TAG, "setDelegate");
        if (playStateNotify != null) {
            playStateNotify.setDelegate(delegate);
        } else {
            LogMgr.e(TAG, "mPlayStateNotify is null");
        }
    }

    @Override
    public final void setMuted(boolean mute) {
        stopTimer();

        if (null != this.player) {
            this.player.release();
        }
        this.player = null;

        if (mute) {
            playStateNotify.onStop(this.filePath, false);
        }
    }

    /**
     * Null between setMuted and startPlay; most methods treat null as idle and return early.
     */
    private KwIjkPlayer player;
    /**
     * Holds the fileId given at download start and is cleared by reset.
     */
    private int startOffset;
    //缓冲时的时间
    private long bufferStartTime;

    /**
     * A new instance is attached on each startPlay and turns player events into PlayStateNotify
     * calls.
     */
    private class PlayCallback implements IjkPlayerCallback {

        @Override
        public final void onStart() {
            playStateNotify.onStart(PlayProxyStatus.PLAYING, 0L);

            // With a start position, playback pauses at once and the seek runs 200 ms later on
            // MsgMgr, so that seekTo, which acts only in PLAYING or PAUSE, runs after the pause.
            if (startPosition > 0) {
                pause();

                MsgMgr.asyncRun(200, new MsgMgr.Runner() {
                    @Override
                    public void call() {
                        // Clamping to more than 10000 below the buffered position keeps the target
                        // outside seekTo's "need buffer" window, so the seek is not refused; with
                        // less than that buffered, play goes on from the start. resume() calls
                        // player.start(), which resumes the paused player.
                        startPosition = Math.min(startPosition, getBufferPercent() - 10000 - 1);
                        if (startPosition > 0) {
                            seekTo(startPosition);
                        }
                        resume();
                        // Cleared so that a later onStart, such as one after switchSource, does
                        // not seek again.
                        startPosition = 0;
                    }
                });
            }
        }

        @Override
        public final void onSpeedChanged(float speed) {
            bufferProgress = (int) speed;
        }

        @Override
        public final void onProgress(int what) {
            // Every code is treated as an error: 100, 101 and 111 map to NO_NETWORK, 5 to
            // IO_ERROR, 2 to FILENOTEXIST, and any other code to DECODE_FAILE.
            switch (what) {
                case 100:
                case 101:
                case 111:
                    playStateNotify.onError(PlayDelegateErrorCode.NO_NETWORK);
                    break;
                case 5:
                    playStateNotify.onError(PlayDelegateErrorCode.IO_ERROR);
                    break;
                case 2:
                    playStateNotify.onError(PlayDelegateErrorCode.FILENOTEXIST);
                    break;
                default:
                    StringBuilder builder = new StringBuilder();
                    builder.append("ijkplayer play 《").append(player.getDataSource()).append("》");
                    builder.append("error : ").append(what);
                    playStateNotify.onError(PlayDelegateErrorCode.DECODE_FAILE);
            }
        }

        @Override
        public final void onPause() {
            // This time is recorded even for local play, but only network play reports BUFFERING.
            bufferStartTime = System.currentTimeMillis();
            if (isLocal) {
                return;
            }

            playStateNotify.onBufferStart(PlayProxyStatus.BUFFERING);
        }

        @Override
        public final void onStop() {
            // Zeroing this makes onTimer's buffer-timeout check return early.
            bufferStartTime = 0L;
            if (isLocal) {
                return;
            }

            playStateNotify.onBufferEnd();
        }

        @Override
        public final void onComplete() {
            // The end of a track is reported as a stop with finished=true.
            playStateNotify.onStop(filePath, true);
        }
    }

    public final boolean startPlay(String mediaUrl) throws IOException {
        // An existing player switches to the new source; otherwise a new one is created and
        // prepared. The callback is attached again either way, the method returns true whenever it
        // returns, and failures surface as IOException.
        if (player != null) {
            player.switchSource(mediaUrl);
        } else {
            player = new KwIjkPlayer();
            player.setDataSource(mediaUrl);
            player.prepare();
        }

        PlayCallback playCallback = new PlayCallback();
        player.setCallback(playCallback);
        return true;
    }

    @Override
    public final void stop() {
        // Same as setMuted(true): releases the player and reports the stop.
        setMuted(true);
    }

    @Override
    public final void resume() {
        if (null != player) {
            // Does nothing while no player exists.
            player.start();
            playStateNotify.onResumed(PlayProxyStatus.PLAYING);
        }
    }

    @Override
    public final void seekTo(int position) {
        if (player == null) {
            return;
        }

        PlayProxyStatus playerStatus = getStatus();
        // Seeks are ignored unless the player is playing or paused.
        if (playerStatus != PlayProxyStatus.PLAYING && playerStatus != PlayProxyStatus.PAUSE)
            return;

        // For example, if a partial download is buffered to 40000 ms, any target at or beyond
        // 30000 ms is refused.
        if (!isBufferedFully() && (getBufferPercent() - 10000) <= position) {
            LogMgr.i(TAG, "can't seek need buffer");
            return;
        }

        // Example: with a duration of 200000 ms, the target is capped at 198000.
        if (position >= getDuration() * 0.99) {
            position = (int) (getDuration() * 0.99);
        }

        // After the 99% cap this fires only when 1% of the duration is under 500 ms, that is, for
        // durations under 50000 ms.
        if (position > (getDuration() - 500)) {
            playStateNotify.onStop(this.filePath, true);
            return;
        }

        KwIjkPlayer ijkPlayer = player;
        if (isBufferedFully() || isLocal) {
            ijkPlayer.setBufferRatio(1f);
        } else {
            // Reaching here without a full buffer needs getBufferPercent above position + 10000,
            // which needs totalBytes to be nonzero, so this divides by a positive count.
            float buff = (float) downloadedBytes / (float) totalBytes;
            ijkPlayer.setBufferRatio(buff);
        }

        ijkPlayer.seekTo(position);
    }

    /**
     * 获取播放状态的状态
     */
    @Override
    public final PlayProxyStatus getStatus() {
        // Maps the player's state code to a PlayProxyStatus and caches it in status; unlisted
        // codes count as INIT.
        if (player == null) {
            return PlayProxyStatus.INIT;
        }

        PlayProxyStatus status;
        int playerStatus = player.getState();

        switch (playerStatus) {
            case -1:
                status = PlayProxyStatus.STOP;
                break;
            case 0:
            case 1:
            case 2:
                status = PlayProxyStatus.INIT;
                break;
            case 3:
                status = PlayProxyStatus.PLAYING;
                break;
            case 4:
                status = PlayProxyStatus.PAUSE;
                break;
            case 5:
                status = PlayProxyStatus.STOP;
                break;
            case 8:
                status = PlayProxyStatus.BUFFERING;
                break;
            default:
                status = PlayProxyStatus.INIT;
        }

        this.status = status;
        return this.status;
    }

    @Override
    public final int getDuration() {
        // Returns 0 with no player or while INIT or STOP; otherwise the player's long duration is
        // cast to int.
        if (player == null) {
            return 0;
        }

        PlayProxyStatus playerStatus = getStatus();
        if (playerStatus == PlayProxyStatus.INIT || playerStatus == PlayProxyStatus.STOP) {
            return 0;
        }
        return (int) player.getDuration();
    }

    /**
     * 返回当前播放位置
     */
    @Override
    public final int getPosition() {
        // Same guards as getDuration, applied to the current position.
        if (player == null) {
            return 0;
        }

        PlayProxyStatus playerStatus = getStatus();
        if (playerStatus == PlayProxyStatus.INIT || playerStatus == PlayProxyStatus.STOP) {
            return 0;
        }
        return (int) player.getCurrentPosition();
    }

    @Override
    public final int getBufferPercent() {
        PlayProxyStatus status = getStatus();
        if (status == PlayProxyStatus.INIT) {
            return 0;
        }

        int time = getDuration();
        if (isLocal) {
            return time;
        }

        // Below 30 KiB downloaded, or with no duration or size yet, nothing counts as buffered.
        if (downloadedBytes == 0 || downloadedBytes < 30 * 1024 || time == 0 || totalBytes == 0) {
            return 0;
        }

        float speed = (float) downloadedBytes / totalBytes;
        if (totalBytes >= 30 * 1024) {
            // Example: totalBytes 1030720 and downloadedBytes 280720 give 250000/1000000 = 0.25,
            // so a 240000 ms track is buffered to 60000 ms.
            speed = (float) (downloadedBytes - 30 * 1024) / (totalBytes - 30 * 1024);
        }
        int position = (int) (time * speed);

        return position;
    }

    @Override
    public final int getBufferPosition() {
        // Gives the same millisecond value as getBufferPercent.
        return getBufferPercent();
    }

    public final void setPlayerVolume(float volume) {
        // Applies only to the current player; the volume is not kept for a player created later.
        if (null != player) {
            player.setVolume(volume);
        }
    }

    @Override
    public final int getVolume() {
        // Returns the value last stored by onSpeedChanged, not a volume read from the player.
        return this.bufferProgress;
    }
}
