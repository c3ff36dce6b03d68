/*
 * Resolves app directory paths by numeric id under a base path chosen at class load, caching each
 * resolved path and creating the directory on disk. getDir maps an id to a path, appends a
 * trailing separator, stores the result in dirs for ids below 100, and calls mkdirs when the
 * directory is missing. isSDAvailable reports external storage state, and MIN_SPACE is a byte
 * threshold.
 */
package cn.zenrevik.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.zenrevik.annotations.KeepForCommon;
import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.log.LogMgr;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public final class KwDirs {

    public static final int SD_ROOT = 0;
    public static final int EXT_ROOT = 1;
    public static final int HOME = 2;
    public static final int LIBS = 3;
    public static final int CACHE = 4;
    public static final int LYRICS = 5;
    public static final int PLAYCACHE = 7;
    public static final int CRASH = 8;
    public static final int TEMP = 9;
    public static final int LOG = 10;
    public static final int PICTURE = 12;
    public static final int UPDATE = 13;
    public static final int CRASHBAK = 14;
    public static final int CONFIG = 15;
    public static final int SETTING = 16;
    public static final int GIFT = 17;
    public static final int AST_MUSIC = 18;
    public static final int AST_INAL_MUSIC = 19;
    public static final int SCREEN_IMGS = 20;
    public static final int SCREEN_INAL_IMGS = 21;
    public static final int AUTODOWN_CACHE = 22;
    public static final int DOWNLOAD = 23;
    public static final int DATABASE = 24;
    public static final int OFFLINE_CACHE = 25;
    public static final int P2PCACHE = 26;
    public static final int MAX_ID = 27;
    /**
     * Cache indexed by id; once an entry is set, every later getDir call for that id, or for that
     * id plus 100, returns it.
     */
    public static String[] dirs = new String[MAX_ID];
    /**
     * Base for all paths below: the external cache directory when storage is mounted and that
     * directory exists, otherwise the internal cache directory, ending in a separator.
     */
    public static final String SD_ROOTPATH = getCachePath();
    /**
     * This initializer runs after SD_ROOTPATH's, so it sets temp back to null once class
     * initialization ends; SD_ROOTPATH keeps the path.
     */
    public static String temp = null;

    public static String getCachePath() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File extCache = Utils.getApp().getExternalCacheDir();
                if (extCache != null) {
                    temp = extCache.getAbsolutePath() + File.separator;
                }
            }
            // Falls back to the internal cache only when temp is still null, so a value left by an
            // earlier call is reused.
            if (null == temp) {
                temp = Utils.getApp().getCacheDir().getAbsolutePath() + File.separator;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;

    }

    public static final String HOME_PATH = SD_ROOTPATH + "hifi" + File.separator;
    /**
     * Appending a dot gives hidden names, e.g. CRASH resolves to the base plus hifi/.crash/.
     */
    public static final String HOME_PATH_FOR_HIDE = HOME_PATH + ".";// 隐藏目录前缀
    public static final String HOME_PATH_FOR_PLAY = SD_ROOTPATH + "hifi" + File.separator;

    @KeepForCommon
    public static String getDir(int dirID) {
        // 大于等于100的ID与减去100后的ID共用缓存，但不写入缓存
        int index = dirID;
        // index must end up in 0..26; ids below 0 or above 126 make the dirs access throw.
        if (dirID >= 100) {
            index = dirID - 100;
        }
        String retString = dirs[index];
        if (retString != null) {
            return retString;
        }
        // The switch uses index, so an uncached id of 100 or more resolves like id minus 100.
        switch (index) {
        case SD_ROOT:
            // SD_ROOT has no path here; it yields an empty string, which is cached and gets no
            // separator.
            KwDebug.classicAssert(false);
            retString = "";
            break;
        case HOME:
            retString = HOME_PATH;
            break;
        case LIBS: {
            // Tries the files directory, then Context.getDir("lib", MODE_PRIVATE), then the hidden
            // home lib path.
            File path = KwApp.getInstance().getFilesDir();
            if (path != null) {
                retString = KwFileUtils.getFilePath(path.getAbsolutePath()) + File.separator + "lib";
            } else {
                if ((path = KwApp.getInstance().getDir("lib", Context.MODE_PRIVATE)) != null) {
                    retString = KwFileUtils.getFilePath(path.getAbsolutePath()) + File.separator + "lib";
                } else {
                    retString = HOME_PATH_FOR_HIDE + "lib";
                }
            }
            break;
        }
        case PLAYCACHE:
            retString = HOME_PATH_FOR_PLAY + ".playcache";
            break;
        case CRASH:
            retString = HOME_PATH_FOR_HIDE + "crash";
            break;
        case TEMP:
            retString = HOME_PATH_FOR_HIDE + "temp";
            break;
        case LOG:
            retString = HOME_PATH + "log";
            break;
        case PICTURE:
            retString = HOME_PATH + "picture";
            break;
        case UPDATE:
            retString = SD_ROOTPATH + "Download";
            break;
        case CRASHBAK:
            retString = HOME_PATH + "crashbak";
            break;
        case CONFIG:
            retString = HOME_PATH_FOR_HIDE + "config";
            break;
        case SETTING:
            retString = HOME_PATH_FOR_HIDE + "setting";
            break;
        case GIFT:
            retString = HOME_PATH_FOR_HIDE + "gift";
            break;
        case AST_MUSIC:
            retString = HOME_PATH + "sound";
            break;
        case AST_INAL_MUSIC:
            // Unlike the HOME-based ids, this and SCREEN_INAL_IMGS sit under the app's internal
            // files directory.
            retString = KwApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "sound";
            break;
        case SCREEN_IMGS:
            retString = HOME_PATH + "screenImgs";
            break;
        case SCREEN_INAL_IMGS:
            retString = KwApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "screenImgs";
            break;
        case AUTODOWN_CACHE:
            retString = HOME_PATH_FOR_HIDE + "playcache" + File.separator + "autodown";
            break;
        case DOWNLOAD:
            // Read from configuration only while DOWNLOAD is uncached; once cached, a later
            // save_path change is not seen by getDir(DOWNLOAD).
            retString = ConfigManager.getStringValue("download", "save_path", null);
            if (TextUtils.isEmpty(retString)) {
                retString = HOME_PATH + "music";
            }
            break;
        case DATABASE:
            retString = HOME_PATH_FOR_HIDE + "database";
            break;
        case OFFLINE_CACHE:
            retString = HOME_PATH_FOR_HIDE + "playcache" + File.separator + "offline";
            break;
        case P2PCACHE:
            retString = HOME_PATH + "p2pcache";
            break;
        default:
            KwDebug.classicAssert(false);
            retString = "";
        }
        LogMgr.e("Cache KwDirs:", retString + "  dirID:" +  Integer.toString(dirID));
        // Adds a trailing separator except to an empty result, e.g. base plus hifi/log becomes
        // base plus hifi/log/.
        if (!TextUtils.isEmpty(retString) && !retString.endsWith(File.separator)) {
            retString += File.separator;
        }
        // Ids of 100 or more resolve afresh each time until the plain id has been cached.
        if (dirID < 100) {
            dirs[index] = retString;
        }
        LogMgr.e("Cache KwDirs:", retString + "  before new File dirID:" +  Integer.toString(dirID));
        File dir = new File(retString);

        // The mkdirs result is not checked; the path is returned whether or not the directory
        // exists.
        if (!dir.exists()) {
            try {
                LogMgr.e("Cache KwDirs:", retString + "  before dir.mkdirs dirID:" +  Integer.toString(dirID));
                dir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retString;
    }

    /**
     * 检查SD卡是否可用
     */
    public static boolean isSDAvailable() {
        boolean available = false;
        try {
            // "mounted" is the value of Environment.MEDIA_MOUNTED; any exception leaves the result
            // false.
            available = "mounted".equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return available;
    }

    /**
     * 100 × 1024 × 1024 = 104857600 bytes.
     */
    public static long MIN_SPACE = 100 * 1024 * 1024L;// 100M
}
