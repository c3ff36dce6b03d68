/*
 * File helpers: decoding drawable resources, choosing the external or internal cache directory and
 * the lyric folder under it, checking that a file exists, computing an MD5 of a file's contents,
 * recursively emptying a directory and copying one file to another.
 */
package com.priterel.music.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.zenrevik.common.KwApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 说明：文件与图片资源工具
 */
public class FileUtils {

    /**
     * 读取图片资源
     */
    public static Bitmap readBitmap(Context context, int resId) {
        // The aliases decodeBitmap and readBitMap both call this.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap decodeBitmap(Context context, int resId) {
        return readBitmap(context, resId);
    }

    public static Bitmap readBitMap(Context context, int resId) {
        return readBitmap(context, resId);
    }

    /**
     * 外部缓存目录可用（已挂载且可写）
     */
    public static boolean canUseExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        // External cache is usable only when storage is mounted and the directory exists and can
        // be written.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && dir != null && dir.canWrite();
    }

    /**
     * 缓存目录：外部缓存可用时用外部的，否则用内部的
     */
    public static String getCacheDirPath(Context context) {
        if (canUseExternalCache(context)) {
            // getExternalCacheDir is called again here after canUseExternalCache has already
            // checked it.
            return context.getExternalCacheDir().getPath();
        }
        return context.getCacheDir().getPath();
    }

    /**
     * 歌词目录，以分隔符结尾
     */
    public static String getLrcDir() {
        File dir = new File(getCacheDirPath(KwApp.getInstance()), "lrc");
        // mkdirs runs on every call; an existing directory is left as it is.
        dir.mkdirs();
        // Ends with a separator so callers can append a file name directly.
        return dir.getPath() + File.separator;
    }

    public static File getFileDir(Context context) {
        return context.getFilesDir();
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static String getMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            // The digest is turned into a string by StringUtils.hex.
            return StringUtils.hex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or digest error, including a missing file, yields an empty string.
            return "";
        }
    }

    /**
     * 删除目录下的全部内容（目录本身保留）
     */
    public static void deleteFolder(String path) {
        // listFiles is null when the path is not a directory or cannot be read, so nothing is
        // deleted.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because File.delete only removes an empty
                // directory.
                deleteFolder(file.getPath());
            }
            file.delete();
        }
    }

    public static void deleteFiles(String path) {
        deleteFolder(path);
    }

    public static void copyFile(File from, File to) throws Exception {
        // An existing target is overwritten. Errors propagate to the caller, and
        // try-with-resources closes both streams either way.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
