/*
 * Keeps reply text in files under the cache directory's urlcache folder, one file per key named by
 * the key's MD5 hex, and judges freshness by the file's last-modified time. saveCache overwrites a
 * key's file. getCache returns its text only while the file is younger than the given age. The
 * remaining methods are aliases of these two.
 */
package com.priterel.music.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 说明：接口数据的文件缓存。每个 key（通常是请求地址）一个文件，放在缓存目录的 urlcache 下；
 * 读取时给出有效期（毫秒），超过有效期或没有缓存时返回 null
 */
public class UrlCache {

    public static File cacheFile(Context context, String key) {
        File dir = new File(FileUtils.getCacheDirPath(context), "urlcache");
        // Called on every lookup, so the folder is recreated if the cache was cleared.
        dir.mkdirs();
        // The MD5 name gives a fixed 32-character file name whatever characters the key holds.
        return new File(dir, StringUtils.md5(key));
    }

    public static void saveCache(Context context, String data, String key) {
        // Overwrites any earlier data for the key, which also resets its age. Write errors are
        // only printed.
        try (FileOutputStream out = new FileOutputStream(cacheFile(context, key))) {
            out.write(data.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param expire 有效期，毫秒
     */
    public static String getCache(Context context, String key, int expire) {
        File file = cacheFile(context, key);
        // Example: with expire 60000, a file saved 90 s ago gives null and one saved 30 s ago
        // gives its text; expire is an int, so the longest age is about 24.8 days.
        if (!file.exists() || System.currentTimeMillis() - file.lastModified() > expire) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, hence the loop; if the file shrinks
            // meanwhile it stops at end of stream and decodes only the bytes read.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * save, putCache and store forward to saveCache; load and readCache forward to getCache.
     */
    public static void save(Context context, String data, String key) {
        saveCache(context, data, key);
    }

    public static void putCache(Context context, String data, String key) {
        saveCache(context, data, key);
    }

    public static void store(Context context, String data, String key) {
        saveCache(context, data, key);
    }

    public static String load(Context context, String key, int expire) {
        return getCache(context, key, expire);
    }

    public static String readCache(Context context, String key, int expire) {
        return getCache(context, key, expire);
    }
}
