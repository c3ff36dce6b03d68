/*
 * Queues downloads on the thread of threadHandler, which init must set before any addTask call.
 * Each task gets an id from a shared counter and is marked pending. When its runner starts,
 * takeTask claims the id; a task removed by removeTask or stopAll in the meantime is dropped with
 * no callback. A song task picks its source, lets the strategy for its type choose the output path
 * and fetch the file, records kind and bitrate, and then reports through finish. A plain file task
 * skips the music tables.
 */
package cn.zenrevik.tv.service.remote.downloader;

import android.os.Handler;
import android.text.TextUtils;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.bean.NetResource;
import cn.zenrevik.tv.service.DownloadDelegate;
import cn.zenrevik.tv.service.DownloadProxy.DownGroup;
import cn.zenrevik.tv.service.DownloadProxy.DownType;
import cn.zenrevik.tv.service.Quality;
import cn.zenrevik.tv.service.local.DownloadHelper;
import cn.zenrevik.tv.service.remote.downloader.kw.JniManager;
import cn.zenrevik.tv.service.remote.downloader.strategies.FileStrategyBase;
import cn.zenrevik.tv.service.remote.downloader.strategies.IStrategy;
import cn.zenrevik.tv.service.remote.downloader.strategies.StrategyCreator;

import java.util.HashSet;

/**
 * 下载管理：每个分组一个下载器，任务按加入顺序在下载线程上执行。
 * 歌曲的地址取资源里的网络地址，没有时由 JniManager.kwRidToUrl 按请求参数换取。
 * 下载完成的歌曲记入下载表（SONG）或缓存表（播放缓存）。回调在传入的 handler 上执行，
 * handler 为空时在下载线程上执行。
 */
public final class DownloadMgr {
    private static final String TAG = "DownloadMgr";
    public static ThreadMessageHandler threadHandler;
    /**
     * One slot per DownGroup, indexed by ordinal and filled lazily by getInstance.
     */
    private static final DownloadMgr[] downloaders = new DownloadMgr[DownGroup.values().length];
    /**
     * Ids queued but not yet started; an id missing when its runner runs means it was cancelled.
     */
    private static final HashSet<Integer> pendingTasks = new HashSet<>();
    /**
     * Only changed under the class lock, so each call to newTask gets a distinct id starting from
     * 0.
     */
    private static int nextTaskId = 0;

    public final DownGroup group;

    private DownloadMgr(DownGroup group) {
        this.group = group;
    }

    public static void init(ThreadMessageHandler handler) {
        threadHandler = handler;
    }

    /**
     * Synchronized so two threads cannot create two downloaders for one group.
     */
    public static synchronized DownloadMgr getInstance(DownGroup group) {
        if (downloaders[group.ordinal()] == null) {
            downloaders[group.ordinal()] = new DownloadMgr(group);
        }
        return downloaders[group.ordinal()];
    }

    public static DownloadMgr getDownloader(DownGroup group) {
        return getInstance(group);
    }

    public static synchronized void removeTask(int taskId) {
        // Takes effect only before the runner claims the id. A running or finished task is not
        // affected, and an unknown id is ignored.
        pendingTasks.remove(taskId);
    }

    public static synchronized void stopAll() {
        // Cancels every queued task that has not started; tasks already running finish and still
        // report.
        pendingTasks.clear();
    }

    /**
     * The main process is gone, so the delegates of queued tasks can no longer be called.
     */
    public static void onServiceDisconnected() {
        stopAll();
    }

    private static synchronized int newTask() {
        // The id is marked pending before the runner is posted, so a cancel right after addTask
        // returns still works.
        int taskId = nextTaskId++;
        pendingTasks.add(taskId);
        return taskId;
    }

    private static synchronized boolean takeTask(int taskId) {
        // True only once per pending id. Claiming removes the id, so later cancels no longer
        // apply.
        return pendingTasks.remove(taskId);
    }

    public final int addTask(Music music, boolean toQueue, DownType type, Quality quality,
                             final AIDLDownloadDelegate delegate, Handler handler) {
        // A null AIDL delegate becomes a null delegate, and the task then runs without any
        // callbacks.
        return addTask(music, toQueue, type, quality, toDownloadDelegate(delegate), handler);
    }

    public final int addTask(final Music music, boolean toQueue, final DownType type, final Quality quality,
                             final DownloadDelegate delegate, final Handler handler) {
        final int taskId = newTask();
        MsgMgr.asyncRunTargetHandler(threadHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                // A cancelled task ends here silently; no Finish is sent.
                if (!takeTask(taskId)) {
                    return;
                }
                DownloadTask task = new DownloadTask();
                task.music = music;
                task.quality = quality;
                NetResource resource = music.getResource(quality);
                // With no resource for the quality, the bitrate falls back to the one the Quality
                // itself gives.
                task.bitrate = resource != null ? resource.getBitrate() : quality.getBitrate();
                IStrategy strategy = StrategyCreator.createStrategy(type);
                // A resource that already holds an http(s) path is used directly. Otherwise the
                // strategy's request parameters are turned into a url, and any failure leaves
                // source null.
                if (resource != null && DownCacheMgr.isRemote(resource.getFilepath())) {
                    task.source = resource.getFilepath();
                } else {
                    try {
                        task.source = JniManager.kwRidToUrl(strategy.getRequestParams(task));
                    } catch (Throwable e) {
                        LogMgr.e(TAG, e);
                    }
                }
                // A null or empty source reports failure, which finish turns into NET_ERROR.
                if (TextUtils.isEmpty(task.source)) {
                    finish(taskId, task, false, delegate, handler);
                    return;
                }
                task.savePath = strategy.getOutputPath(task);
                boolean ok = strategy.fetchFile(task);
                if (ok) {
                    // The kind is recorded only after a successful fetch, keyed by the saved
                    // file's absolute path.
                    DownCacheMgr.setDownType(new java.io.File(task.savePath), type, (int) KwFileUtils.getFileSize(task.savePath));
                    // SONG results go to the download table. Other kinds are recorded as cache
                    // only when the file is in the play-cache directory.
                    if (type == DownType.SONG) {
                        DownloadHelper.saveDownloadSongBitrate(music.getMid(), task.bitrate, task.savePath);
                    } else if (DownCacheMgr.isCacheFile(task.savePath)) {
                        DownloadHelper.saveCacheSongBitrate(music.getMid(), task.bitrate, task.savePath);
                    }
                }
                // Every task that claimed its id reaches finish exactly once, whether it succeeded
                // or not.
                finish(taskId, task, ok, delegate, handler);
            }
        });
        return taskId;
    }

    public final int addFileTask(final String url, final String savePath, final AIDLDownloadDelegate aidlDelegate, final Handler handler) {
        final int taskId = newTask();
        final DownloadDelegate delegate = toDownloadDelegate(aidlDelegate);
        MsgMgr.asyncRunTargetHandler(threadHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                if (!takeTask(taskId)) {
                    return;
                }
                DownloadTask task = new DownloadTask();
                task.source = url;
                task.savePath = savePath;
                // Uses FileStrategyBase directly, whatever the group, and updates neither kind nor
                // bitrate tables.
                boolean ok = new FileStrategyBase().fetchFile(task);
                finish(taskId, task, ok, delegate, handler);
            }
        });
        return taskId;
    }

    /**
     * On success the delegate gets Start, then Progress, then Finish SUCCESS, all after the whole
     * file is on disk. The file size is used for both total and downloaded bytes, and the speed is
     * 0. For a 4194304-byte file fetched from a url: Start(id, path, url, 4194304, 4194304, 0,
     * NET). On failure only Finish with NET_ERROR is sent.
     */
    private static void finish(final int taskId, final DownloadTask task, final boolean ok,
                               final DownloadDelegate delegate, Handler handler) {
        if (delegate == null) {
            return;
        }
        MsgMgr.Runner runner = new MsgMgr.Runner() {
            @Override
            public void call() {
                if (!ok) {
                    delegate.DownloadDelegate_Finish(taskId, DownloadDelegate.ErrorCode.NET_ERROR, task.savePath);
                    return;
                }
                int size = (int) KwFileUtils.getFileSize(task.savePath);
                delegate.DownloadDelegate_Start(taskId, task.savePath, task.source, size, size, 0,
                        DownCacheMgr.isRemote(task.source) ? DownloadDelegate.DataSrc.NET : DownloadDelegate.DataSrc.CACHE);
                delegate.DownloadDelegate_Progress(taskId, size, size, 0f);
                delegate.DownloadDelegate_Finish(taskId, DownloadDelegate.ErrorCode.SUCCESS, task.savePath);
            }
        };
        // Without a handler the callbacks run at once on the calling thread, which is the download
        // thread.
        if (handler == null) {
            runner.call();
        } else {
            MsgMgr.asyncRunTargetHandler(handler, runner);
        }
    }

    /**
     * Enums cross to the AIDL delegate as ordinals. Each call catches its own Throwable, so a
     * failing Start still lets Progress and Finish through.
     */
    private static DownloadDelegate toDownloadDelegate(final AIDLDownloadDelegate delegate) {
        if (delegate == null) {
            return null;
        }
        return new DownloadDelegate() {
            @Override
            public void DownloadDelegate_Start(int reqId, String tempPath, String url, int contentLength,
                                               int downloadedBytes, int fileId, DataSrc src) {
                try {
                    delegate.DownloadDelegate_Start(reqId, tempPath, url, contentLength, downloadedBytes, fileId, src.ordinal());
                } catch (Throwable e) {
                    LogMgr.e(TAG, e);
                }
            }

            @Override
            public void DownloadDelegate_Progress(int reqId, int contentLength, int downloadedBytes, float kbytesPerSec) {
                try {
                    delegate.DownloadDelegate_Progress(reqId, contentLength, downloadedBytes, kbytesPerSec);
                } catch (Throwable e) {
                    LogMgr.e(TAG, e);
                }
            }

            @Override
            public void DownloadDelegate_Finish(int reqId, ErrorCode errcode, String path) {
                try {
                    delegate.DownloadDelegate_Finish(reqId, errcode.ordinal(), path);
                } catch (Throwable e) {
                    LogMgr.e(TAG, e);
                }
            }
        };
    }
}
