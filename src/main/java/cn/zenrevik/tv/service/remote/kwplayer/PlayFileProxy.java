/*
 * Gives the player http urls served by the native file server. init starts the server once and
 * keeps the handler that download callbacks are posted to, so it must run before startDownload.
 * getFileUrl registers a local path under a key and returns its url. startDownload queues a PLAY
 * download in the MUSIC group and rewrites the path in Start into such a url.
 */
package cn.zenrevik.tv.service.remote.kwplayer;

import android.net.Uri;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.p2p.FileServerJNI;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.service.DownloadDelegate;
import cn.zenrevik.tv.service.DownloadProxy.DownGroup;
import cn.zenrevik.tv.service.DownloadProxy.DownType;
import cn.zenrevik.tv.service.Quality;
import cn.zenrevik.tv.service.remote.downloader.DownloadMgr;

import java.io.File;

/**
 * 播放文件代理：本地文件经本机文件服务（FileServerJNI）给出 http 地址；网络歌曲先下载到播放缓存，
 * 再以文件服务地址交给播放器。
 */
public final class PlayFileProxy {
    private static final String TAG = "PlayFileProxy";
    private static final PlayFileProxy instance = new PlayFileProxy();
    private ThreadMessageHandler messageHandler;
    /**
     * Set only after a successful server init, so a failed init is tried again on the next init
     * call.
     */
    private boolean serverInited;
    /**
     * Id of the queued play download, or -1 when there is none.
     */
    private int playTaskId = -1;

    public static PlayFileProxy getInstance() {
        return instance;
    }

    public final void init(ThreadMessageHandler handler) {
        messageHandler = handler;
        if (!serverInited) {
            try {
                FileServerJNI.init(2, KwApp.getInstance().getAssets());
                serverInited = true;
            } catch (Throwable e) {
                LogMgr.e(TAG, e);
            }
        }
    }

    /**
     * An http url of the music's local file, or null.
     */
    public final String getPlayUrl(Music music) {
        return getFileUrl(music.filePath);
    }

    private String getFileUrl(String path) {
        if (path == null) {
            return null;
        }
        try {
            // The same path always gives the same key. For "/m/a b.mp3" the key is the hex
            // hashCode of the path, then "/a%20b.mp3".
            String key = Integer.toHexString(path.hashCode()) + "/" + Uri.encode(new File(path).getName());
            FileServerJNI.setFile(key, path, 0, 0, 0);
            return FileServerJNI.getUrl(key);
        } catch (Throwable e) {
            LogMgr.e(TAG, e);
            return null;
        }
    }

    /**
     * Downloads the song into the play cache; the delegate's start gets the url to play.
     */
    public final void startDownload(Music music, boolean force, Quality quality, final DownloadDelegate delegate) {
        // Cancels the previous song's download if it has not started, so at most one play download
        // waits in the queue.
        pause();
        playTaskId = DownloadMgr.getInstance(DownGroup.MUSIC).addTask(music, true, DownType.PLAY, quality, new DownloadDelegate() {
            @Override
            public void DownloadDelegate_Start(int reqId, String tempPath, String url, int contentLength,
                                               int downloadedBytes, int fileId, DataSrc src) {
                // If registration fails the player gets a null url in place of the file path.
                delegate.DownloadDelegate_Start(reqId, getFileUrl(tempPath), url, contentLength, downloadedBytes, fileId, src);
            }

            @Override
            public void DownloadDelegate_Progress(int reqId, int contentLength, int downloadedBytes, float kbytesPerSec) {
                delegate.DownloadDelegate_Progress(reqId, contentLength, downloadedBytes, kbytesPerSec);
            }

            @Override
            public void DownloadDelegate_Finish(int reqId, ErrorCode errcode, String path) {
                // Cleared so a later pause does not try to cancel an id that already finished.
                playTaskId = -1;
                delegate.DownloadDelegate_Finish(reqId, errcode, path);
            }
        }, messageHandler.getHandler());
    }

    /**
     * Cancels the song download that has not started yet.
     */
    public final void pause() {
        if (playTaskId >= 0) {
            // A download that already started is not stopped, and its callbacks still arrive.
            DownloadMgr.removeTask(playTaskId);
            playTaskId = -1;
        }
    }

    public final void release() {
        pause();
    }
}
