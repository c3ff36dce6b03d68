/*
 * Keeps track of downloaded song files in two static tables guarded by the class lock: a list of
 * play-cache paths ordered oldest first, and a map from absolute path to download kind. download
 * fetches an http(s) source through JNIP2P into a temporary ".dat" file and renames it into place,
 * or copies a local source. downloadToCache also enters the result in the cache list. addToCache
 * never trims, so callers must call checkCacheSize afterwards to keep the limit.
 */
package cn.zenrevik.tv.service.remote.downloader;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.p2p.JNIP2P;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.service.DownloadProxy.DownType;
import cn.zenrevik.tv.service.Quality;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * 播放缓存与下载文件管理。网络文件经 JNIP2P 下载到 ".dat" 临时文件，完成后改名为目标文件；
 * 播放缓存（KwDirs 目录 7）最多保留 MAX_CACHE_FILES 个，最早的先删。
 */
public final class DownCacheMgr {
    private static final String TAG = "DownCacheMgr";
    private static final int MAX_CACHE_FILES = 20;
    private static final DownCacheMgr instance = new DownCacheMgr();
    /**
     * Paths in the order they were last added: addToCache moves a path to the tail and
     * checkCacheSize evicts from the head.
     */
    private static final LinkedList<String> cacheFiles = new LinkedList<>();
    /**
     * Keyed by absolute path, as setDownType stores it, so a lookup with a relative or differently
     * written path finds nothing.
     */
    private static final HashMap<String, DownType> downTypes = new HashMap<>();
    public static ThreadMessageHandler threadHandler;

    public static DownCacheMgr getInstance() {
        return instance;
    }

    public static void init(ThreadMessageHandler handler) {
        threadHandler = handler;
    }

    /**
     * Called when the login state changes.
     */
    public static void refresh() {
        LogMgr.i(TAG, "refresh");
    }

    public static boolean isRemote(String source) {
        return source != null && (source.startsWith("http://") || source.startsWith("https://"));
    }

    /**
     * Matches any path under the play-cache directory, whether or not the file exists.
     */
    public static boolean isCacheFile(String path) {
        return path != null && path.startsWith(KwDirs.getDir(KwDirs.PLAYCACHE));
    }

    /**
     * A url never counts as cached, even if a file with that name happens to exist.
     */
    public static boolean hasCache(String source) {
        return !isRemote(source) && KwFileUtils.isExist(source);
    }

    public static boolean isFinished(String source) {
        // A leftover temporary file such as "a.mp3.dat" exists but reports unfinished.
        return hasCache(source) && !source.endsWith(".dat");
    }

    public static synchronized boolean isValidCacheFile(String path) {
        // Needs both an entry made by addToCache and the file still on disk, so a file deleted
        // elsewhere fails here.
        return cacheFiles.contains(path) && KwFileUtils.isExist(path);
    }

    public static boolean isVipCacheFile(String path) {
        return isCacheFile(path);
    }

    public static synchronized boolean isOfflineFile(String path) {
        // An unknown path maps to null and so is neither offline nor auto-download.
        return downTypes.get(path) == DownType.OFFLINE;
    }

    public static synchronized boolean isAutoDownloadFile(String path) {
        return downTypes.get(path) == DownType.WIFIDOWN;
    }

    public static synchronized DownType getDownType(String path) {
        return downTypes.get(path);
    }

    public static synchronized void setDownType(File file, DownType type, int len) {
        // The kind is recorded under the file's absolute path, replacing any earlier kind for that
        // path.
        downTypes.put(file.getAbsolutePath(), type);
    }

    public static File getCacheFile(String datPath) {
        return new File(datPath);
    }

    public static int getFileLength(File file) {
        return (int) file.length();
    }

    public static String getFileFormat(String path) {
        return KwFileUtils.getFileExtension(path);
    }

    /**
     * A file of the given kind for the song, or null. Cache files are named "mid.bitrate.…".
     */
    public static synchronized String findCacheFile(DownType type, Quality quality, long mid) {
        // Returns the first path whose kind matches and whose file name starts with the mid and a
        // dot. For mid 123, "123.320.mp3" matches but "1234.mp3" does not. If several paths match,
        // HashMap iteration order decides which one is returned.
        for (Map.Entry<String, DownType> entry : downTypes.entrySet()) {
            if (entry.getValue() == type && new File(entry.getKey()).getName().startsWith(mid + ".")) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static synchronized void deleteCacheInfo(String path) {
        // Only forgets the path in both tables; the file stays on disk.
        cacheFiles.remove(path);
        downTypes.remove(path);
    }

    public static void deleteCacheFile(String path) {
        // The entries are dropped under the lock first, then the file is deleted outside it.
        deleteCacheInfo(path);
        KwFileUtils.deleteFile(path);
    }

    public static synchronized void addToCache(String path) {
        // Only existing files in the play-cache directory are listed. Removing the path before
        // adding it moves a re-added path to the tail, so it is evicted last.
        if (isCacheFile(path) && KwFileUtils.isExist(path)) {
            cacheFiles.remove(path);
            cacheFiles.addLast(path);
        }
    }

    public static synchronized void checkCacheSize() {
        // Evicts from the head until at most MAX_CACHE_FILES remain. With 22 entries, the two
        // oldest are dropped from both tables and deleted from disk.
        while (cacheFiles.size() > MAX_CACHE_FILES) {
            String oldest = cacheFiles.removeFirst();
            downTypes.remove(oldest);
            KwFileUtils.deleteFile(oldest);
        }
    }

    public static boolean copyFromCache(String source, String savePath) {
        // A missing source returns false before savePath is opened, so an existing file there is
        // left untouched.
        if (source == null || savePath == null || !KwFileUtils.isExist(source)) {
            return false;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(savePath)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            LogMgr.e(TAG, e);
            KwFileUtils.deleteFile(savePath);
            return false;
        }
    }

    public static boolean downloadToCache(String source, String savePath, Music music) {
        boolean ok = download(source, savePath, music);
        if (ok) {
            // addToCache lists the file only if savePath is inside the play-cache directory.
            addToCache(savePath);
        }
        return ok;
    }

    /**
     * Fetches source into savePath + ".dat", then renames it to savePath. A local source is copied.
     */
    public static boolean download(String source, String savePath, Music music) {
        if (!isRemote(source)) {
            // A local source is copied straight to savePath, with no temporary file.
            return copyFromCache(source, savePath);
        }
        String tempPath = savePath + ".dat";
        // A stale temporary file from an earlier attempt is removed first, so the exists check
        // below reflects only this download.
        KwFileUtils.deleteFile(tempPath);
        long id;
        try {
            // The song's mid is passed when there is a music; otherwise savePath is passed. Any
            // Throwable from the native call is logged and counts as failure.
            id = JNIP2P.down(0, 0, source, music != null ? String.valueOf(music.getMid()) : savePath, 1, 0,
                    tempPath, 0, null, true, null);
        } catch (Throwable e) {
            LogMgr.e(TAG, e);
            return false;
        }
        File temp = new File(tempPath);
        // A negative id or a missing temporary file means failure, and any partial temporary file
        // is removed.
        if (id < 0 || !temp.exists()) {
            KwFileUtils.deleteFile(tempPath);
            return false;
        }
        // The old target is deleted first because File.renameTo's behaviour onto an existing file
        // depends on the platform. The rename result is the method's result.
        KwFileUtils.deleteFile(savePath);
        return temp.renameTo(new File(savePath));
    }
}
