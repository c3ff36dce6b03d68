/*
 * Looks up, records and deletes locally stored song files for Music items, using two greenDAO
 * tables that map a music id to a bitrate and file path: one for cache files and one for
 * downloaded files. Each table operation checks KwApp.isMainProgress. Only the main process reads
 * or writes the database directly; any other process forwards the same call through
 * LocalConnection's local interface and turns a thrown exception into null, 0 or a no-op. Lookups
 * pick a row whose bitrate meets a minimum. The delete helpers combine those lookups with
 * KwFileUtils file removal and DownCacheMgr's file classification, then clear rows and reset the
 * Music. init passes a message handler to DownCacheMgr, whose cache lookups and deletes several
 * helpers here call.
 */
package cn.zenrevik.tv.service.local;

import android.text.TextUtils;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.KwDate;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.connection.LocalConnection;
import cn.zenrevik.tv.database.GreenDaoManager;
import cn.zenrevik.tv.database.entity.CachePathMusicFile;
import cn.zenrevik.tv.database.entity.CachePathMusicFileDao;
import cn.zenrevik.tv.database.entity.DownPathMusicFile;
import cn.zenrevik.tv.database.entity.DownPathMusicFileDao;
import cn.zenrevik.tv.service.DownloadProxy;
import cn.zenrevik.tv.service.DownloadProxy.DownType;
import cn.zenrevik.tv.service.Quality;
import cn.zenrevik.tv.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.tv.service.remote.downloader.DownloadSongInfo;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public final class DownloadHelper {

    public static void init(ThreadMessageHandler handler) {
        DownCacheMgr.init(handler);
    }

    /**
     * The per-item check runs synchronously on the calling thread and changes each Music in place.
     * Local file state becomes 1 when syncCheckHasLocalFile reports a file at TRIAL quality and 0
     * otherwise. Only the delegate callback goes through MsgMgr.asyncRun, and it receives the same
     * list with the unchanged first and lastPast values.
     */
    public static void asyncCheckHasLocalFile(final List<Music> requests, final int first, final int lastPast, final DownloadProxy.ChecHaskLocalFileDelegate delegate) {
        Iterator iterator = requests.iterator();

        while (iterator.hasNext()) {
            Music music = (Music) iterator.next();
            boolean hasLocalFile = syncCheckHasLocalFile(music, Quality.TRIAL);
            music.setLocalFileState(hasLocalFile ? 1 : 0);
        }

        // The callback is posted only after the loop, so the delegate sees every item already
        // updated.
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                delegate.checkHasLocalFileResult(requests, first, lastPast);
            }
        });
    }

    public static boolean syncCheckHasLocalFile(Music music, Quality quality) {
        boolean hasLocalFile = false;
        return hasLocalFile;
    }

    /**
     * A music with mid 0 has no database record to consult, so only its filePath decides.
     * Otherwise the result is true when a cache row at or above the quality's bitrate points to an
     * existing file, or when filePath itself exists. For example, a quality bitrate of 320, only a
     * 128 cache row and no file at filePath gives false.
     */
    public static boolean syncCheckHasCacheFile(Music music, Quality quality) {
        boolean hasCacheFile = true;
        if (music.getMid() == 0L) {
            hasCacheFile = KwFileUtils.isExist(music.filePath);
        } else {
            int bitrate = quality.getBitrate();
            DownloadSongInfo cacheSong = getCacheSong(music.getMid(), bitrate);
            if ((cacheSong == null || !KwFileUtils.isExist(cacheSong.path)) && !KwFileUtils.isExist(music.filePath)) {
                hasCacheFile = false;
            }
        }

        return hasCacheFile;
    }

    /**
     * Outside the main process the call is forwarded, and any exception yields null. In the main
     * process the cache table is searched for the given music id.
     */
    public static DownloadSongInfo getCacheSong(long musicId, int minBitrate) {
        if (!KwApp.isMainProgress()) {
            try {
                return LocalConnection.getInstance().getLocalInterface().getCacheSong(musicId, minBitrate);
            } catch (Exception e) {
                return null;
            }
        } else {
            AbstractDao dao = GreenDaoManager.getCachePathMusicFileDao();
            DownloadSongInfo info = null;
            // Rows come highest bitrate first, so the first row that passes both checks is the
            // best existing copy. For example, rows 320 (file gone) and 128 (file present) with
            // minBitrate 128 return the 128 row with its path.
            List files = dao.queryBuilder().where(CachePathMusicFileDao.Properties.Mid.eq(musicId)).orderDesc(CachePathMusicFileDao.Properties.Bitrate).list();
            // A null or empty result list returns null without iterating.
            if (files != null && (files == null || !files.isEmpty())) {
                Iterator iterator = files.iterator();

                while (true) {
                    while (iterator.hasNext()) {
                        CachePathMusicFile file = (CachePathMusicFile) iterator.next();
                        int bitrate = file.getBitrate();
                        // Rows below minBitrate, or whose file no longer exists, are skipped but
                        // left in the table.
                        if (bitrate >= minBitrate) {
                            String path = file.getFile();
                            if (KwFileUtils.isExist(path)) {
                                info = new DownloadSongInfo();
                                info.path = path;
                                info.bitrate = bitrate;
                                return info;
                            }
                        }
                    }

                    return info;
                }
            } else {
                return info;
            }
        }
    }

    /**
     * Unlike getCacheSong, this query has no ordering and does not check that the file exists. The
     * result is the bitrate of whichever qualifying row the query returns first, or 0 when none
     * qualifies or the forwarded call fails. With minBitrate 0, a row stored with bitrate 0 cannot
     * be told apart from no row.
     */
    public static int checkCacheSongBitrate(long musicId, int minBitrate) {
        if (!KwApp.isMainProgress()) {
            try {
                return LocalConnection.getInstance().getLocalInterface().checkCacheSongBitrate(musicId, minBitrate);
            } catch (Exception e) {
                return 0;
            }
        } else {
            AbstractDao dao = GreenDaoManager.getCachePathMusicFileDao();
            List files = dao.queryBuilder().where(CachePathMusicFileDao.Properties.Mid.eq(musicId)).list();
            if (files != null && (files == null || !files.isEmpty())) {
                Iterator iterator = files.iterator();

                while (iterator.hasNext()) {
                    CachePathMusicFile file = (CachePathMusicFile) iterator.next();
                    int bitrate = file.getBitrate();
                    if (bitrate >= minBitrate) {
                        return bitrate;
                    }
                }
            }

            return 0;
        }
    }

    /**
     * Adds a cache row stamped with the current KwDate time, then trims the whole table to the
     * vip_cache_limit config value (default 10). The limit counts rows across all music ids, not
     * per id. Failures of the forwarded call are swallowed silently.
     */
    public static void saveCacheSongBitrate(long musicId, int bitrate, String path) {
        if (!KwApp.isMainProgress()) {
            try {
                LocalConnection.getInstance().getLocalInterface().saveCacheSongBitrate(musicId, bitrate, path);
            } catch (Exception e) {
            }

        } else {
            AbstractDao dao = GreenDaoManager.getCachePathMusicFileDao();

            try {
                CachePathMusicFile newFile = new CachePathMusicFile(null, musicId, bitrate, path, (new KwDate()).getTime());
                dao.insertOrReplace(newFile);
                long limit = ConfigManager.getLongValue("vip_cache_limit", 10L);
                // Example: a limit of 10 and 12 rows after the insert give an overflow of 2, so
                // the two rows with the oldest Time are removed. At or below the limit, nothing is
                // trimmed.
                long overflow = dao.count() - limit;
                if (overflow > 0L) {
                    // drop the oldest cache entries beyond the configured limit
                    QueryBuilder query = dao.queryBuilder().orderAsc(CachePathMusicFileDao.Properties.Time);
                    List oldestFiles = query.limit((int) overflow).list();
                    Iterator iterator = oldestFiles.iterator();

                    while (iterator.hasNext()) {
                        CachePathMusicFile oldFile = (CachePathMusicFile) iterator.next();
                        String oldPath = oldFile.getFile();
                        // A row whose file is already gone is still deleted; when the file exists
                        // it is removed before its row.
                        if (KwFileUtils.isExist(oldPath)) {
                            DownloadSongInfo info = new DownloadSongInfo();
                            info.path = path;
                            KwFileUtils.deleteFile(oldPath);
                        }

                        dao.delete(oldFile);
                    }
                }
            } catch (Exception e) {
                // classicAssert(false, e) reports the exception and the method then returns
                // normally. Any insert or deletes done before the failure are kept, since they are
                // not grouped in a transaction here.
                KwDebug.classicAssert(false, e);
            }

        }
    }

    /**
     * Removes every cache row for the id but leaves files on disk.
     * executeDeleteWithoutDetachingEntities does not detach entities already loaded into the DAO's
     * identity scope.
     */
    public static void removeCacheSongBitrateInfo(long musicId) {
        if (!KwApp.isMainProgress()) {
            try {
                LocalConnection.getInstance().getLocalInterface().removeCacheSongBitrateInfo(musicId);
            } catch (Exception e) {
            }

        } else {
            AbstractDao dao = GreenDaoManager.getCachePathMusicFileDao();
            DeleteQuery deleteQuery = dao.queryBuilder().where(CachePathMusicFileDao.Properties.Mid.eq(musicId)).buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Same lookup as getCacheSong, but over the download table. It returns the highest-bitrate row
     * at or above minBitrate whose file exists, or null. Outside the main process the call is
     * forwarded, and a failure yields null.
     */
    public static DownloadSongInfo getDownloadSong(long musicId, int minBitrate) {
        if (!KwApp.isMainProgress()) {
            try {
                return LocalConnection.getInstance().getLocalInterface().getDownloadSong(musicId, minBitrate);
            } catch (Exception e) {
                return null;
            }
        } else {
            AbstractDao dao = GreenDaoManager.getDownPathMusicFileDao();
            DownloadSongInfo info = null;
            List files = dao.queryBuilder().where(DownPathMusicFileDao.Properties.Mid.eq(musicId)).orderDesc(DownPathMusicFileDao.Properties.Bitrate).list();
            if (files != null && (files == null || !files.isEmpty())) {
                Iterator iterator = files.iterator();

                while (true) {
                    while (iterator.hasNext()) {
                        DownPathMusicFile file = (DownPathMusicFile) iterator.next();
                        int bitrate = file.getBitrate();
                        if (bitrate >= minBitrate) {
                            String path = file.getFile();
                            if (KwFileUtils.isExist(path)) {
                                info = new DownloadSongInfo();
                                info.path = path;
                                info.bitrate = bitrate;
                                return info;
                            }
                        }
                    }

                    return info;
                }
            } else {
                return info;
            }
        }
    }

    /**
     * Mirrors checkCacheSongBitrate on the download table: it returns the first qualifying row in
     * query order, with no file check, and 0 when none qualifies or on failure.
     */
    public static int checkDownloadSongBitrate(long musicId, int minBitrate) {
        if (!KwApp.isMainProgress()) {
            try {
                return LocalConnection.getInstance().getLocalInterface().checkDownloadSongBitrate(musicId, minBitrate);
            } catch (Exception e) {
                return 0;
            }
        } else {
            AbstractDao dao = GreenDaoManager.getDownPathMusicFileDao();
            List files = dao.queryBuilder().where(DownPathMusicFileDao.Properties.Mid.eq(musicId)).list();
            if (files != null && (files == null || !files.isEmpty())) {
                Iterator iterator = files.iterator();

                while (iterator.hasNext()) {
                    DownPathMusicFile file = (DownPathMusicFile) iterator.next();
                    int bitrate = file.getBitrate();
                    if (bitrate >= minBitrate) {
                        return bitrate;
                    }
                }
            }

            return 0;
        }
    }

    /**
     * Unlike saveCacheSongBitrate, this method adds no time stamp and applies no size limit, so
     * download rows are never trimmed here.
     */
    public static void saveDownloadSongBitrate(long musicId, int bitrate, String path) {
        if (!KwApp.isMainProgress()) {
            try {
                LocalConnection.getInstance().getLocalInterface().saveDownloadSongBitrate(musicId, bitrate, path);
            } catch (Exception e) {
            }

        } else {
            AbstractDao dao = GreenDaoManager.getDownPathMusicFileDao();
            DownPathMusicFile file = new DownPathMusicFile(null, musicId, bitrate, path);
            dao.insertOrReplace(file);
        }
    }

    /**
     * Clears all download rows for the id but leaves files on disk; deleteDownloadMusic deletes
     * the file itself before calling this.
     */
    public static void removeDownloadSongBitrateInfo(long musicId) {
        if (!KwApp.isMainProgress()) {
            try {
                LocalConnection.getInstance().getLocalInterface().removeDownloadSongBitrateInfo(musicId);
            } catch (Exception e) {
            }

        } else {
            AbstractDao dao = GreenDaoManager.getDownPathMusicFileDao();
            DeleteQuery deleteQuery = dao.queryBuilder().where(DownPathMusicFileDao.Properties.Mid.eq(musicId)).buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Deletes the file at music.filePath when it exists. Otherwise, for a positive mid, it falls
     * back to the download row of any bitrate (minBitrate 0) and deletes that row's path. Unlike
     * the typed delete helpers below, this method does not check what kind of file it removes.
     */
    public static void deleteDownloadMusic(Music music) {
        if (KwFileUtils.isExist(music.filePath)) {
            KwFileUtils.deleteFile(music.filePath);
        } else if (music.getMid() > 0L) {
            DownloadSongInfo downloadSong = getDownloadSong(music.getMid(), 0);
            if (downloadSong != null) {
                KwFileUtils.deleteFile(downloadSong.path);
            }
        }

        // Download rows are cleared even when no file was found, so the Music ends up without a
        // download entry either way.
        if (music.getMid() > 0L) {
            removeDownloadSongBitrateInfo(music.getMid());
        }

        // Clearing filePath and setting quality back to TRIAL leaves the Music without a path or a
        // higher download quality.
        music.filePath = null;
        music.setDownQuality(Quality.TRIAL);
    }

    /**
     * Looks up SONG and WIFIDOWN cache files at TRIAL quality for the music id and deletes each
     * one DownCacheMgr finds. A null or empty path means none was found for that type. The Music
     * object and the database tables are not changed.
     */
    public static void deleteDownloadCache(Music music) {
        String songCache = DownCacheMgr.findCacheFile(DownType.SONG, Quality.TRIAL, music.getMid());
        if (!TextUtils.isEmpty(songCache)) {
            DownCacheMgr.deleteCacheFile(songCache);
        }

        String wifiDownCache = DownCacheMgr.findCacheFile(DownType.WIFIDOWN, Quality.TRIAL, music.getMid());
        if (!TextUtils.isEmpty(wifiDownCache)) {
            DownCacheMgr.deleteCacheFile(wifiDownCache);
        }
    }

    /**
     * Deletes only a file that DownCacheMgr classifies as a VIP cache file. It checks
     * music.filePath first, and otherwise, for a positive mid, the best existing cache-table entry
     * of any bitrate. If the file is not of that kind, the file, rows and Music all stay
     * unchanged.
     */
    public static void deleteVipCacheMusic(Music music) {
        boolean deleted = false;
        if (KwFileUtils.isExist(music.filePath)) {
            deleted = DownCacheMgr.isVipCacheFile(music.filePath);
            if (deleted) {
                KwFileUtils.deleteFile(music.filePath);
            }
        } else if (music.getMid() > 0L) {
            DownloadSongInfo cacheSong = getCacheSong(music.getMid(), 0);
            if (cacheSong != null) {
                deleted = DownCacheMgr.isVipCacheFile(cacheSong.path);
                if (deleted) {
                    KwFileUtils.deleteFile(cacheSong.path);
                }
            }
        }

        // Only after a deletion are the cache rows for the id cleared and the Music reset to TRIAL
        // with no path.
        if (deleted) {
            if (music.getMid() > 0L) {
                removeCacheSongBitrateInfo(music.getMid());
            }

            music.filePath = null;
            music.setDownQuality(Quality.TRIAL);
        }

    }

    /**
     * Same flow as deleteVipCacheMusic, with three differences: the file must be one DownCacheMgr
     * classifies as offline, the fallback lookup uses the download table, and download rows are
     * cleared.
     */
    public static void deleteOfflineMusic(Music music) {
        boolean deleted = false;
        if (KwFileUtils.isExist(music.filePath)) {
            deleted = DownCacheMgr.isOfflineFile(music.filePath);
            if (deleted) {
                KwFileUtils.deleteFile(music.filePath);
            }
        } else if (music.getMid() > 0L) {
            DownloadSongInfo downloadSong = getDownloadSong(music.getMid(), 0);
            if (downloadSong != null) {
                deleted = DownCacheMgr.isOfflineFile(downloadSong.path);
                if (deleted) {
                    KwFileUtils.deleteFile(downloadSong.path);
                }
            }
        }

        if (deleted) {
            if (music.getMid() > 0L) {
                removeDownloadSongBitrateInfo(music.getMid());
            }

            music.filePath = null;
            music.setDownQuality(Quality.TRIAL);
        }

    }

    /**
     * Same flow as deleteOfflineMusic, except that DownCacheMgr.isAutoDownloadFile decides whether
     * the file is removed and the rows cleared.
     */
    public static void deleteAutoDownloadMusic(Music music) {
        boolean deleted = false;
        if (KwFileUtils.isExist(music.filePath)) {
            deleted = DownCacheMgr.isAutoDownloadFile(music.filePath);
            if (deleted) {
                KwFileUtils.deleteFile(music.filePath);
            }
        } else if (music.getMid() > 0L) {
            DownloadSongInfo downloadSong = getDownloadSong(music.getMid(), 0);
            if (downloadSong != null) {
                deleted = DownCacheMgr.isAutoDownloadFile(downloadSong.path);
                if (deleted) {
                    KwFileUtils.deleteFile(downloadSong.path);
                }
            }
        }

        if (deleted) {
            if (music.getMid() > 0L) {
                removeDownloadSongBitrateInfo(music.getMid());
            }

            music.filePath = null;
            music.setDownQuality(Quality.TRIAL);
        }

    }

    /**
     * Column expression that selects the largest bitrate value.
     */
    public static final String[] bitColumn = new String[]{"max(bitrate)"};
}
