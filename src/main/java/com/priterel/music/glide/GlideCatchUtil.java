/*
 * Reports and clears Glide's image cache. getCacheSize sums the file sizes under the cache
 * directory through the recursive size method and formats the total, while clearCache wipes both
 * Glide's disk cache and its memory cache.
 */
package com.priterel.music.glide;

import cn.zenrevik.common.KwApp;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * 说明：Glide 磁盘缓存（GlideConfiguration 设置的 image_catch 目录）的大小与清除
 */
public class GlideCatchUtil {

    public static final GlideCatchUtil instance = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return instance;
    }

    public File cacheDir() {
        return new File(KwApp.getInstance().getCacheDir(), "image_catch");
    }

    /**
     * 缓存大小，例如 "1.5MB"；没有缓存时为 "0"
     */
    public String getCacheSize() {
        long size = size(cacheDir());
        if (size == 0) {
            return "0";
        }
        // For example, 1536 bytes gives "1.5KB" and 1,572,864 bytes gives "1.5MB"; Locale.US keeps
        // the decimal point a dot.
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
    }

    public long size(File file) {
        // listFiles returns null for a plain file or an unlistable directory, so the recursion
        // stops there with the file's length or 0.
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File f : files) {
            size += size(f);
        }
        return size;
    }

    /**
     * 清除磁盘缓存（后台线程）与内存缓存（主线程）
     */
    public void clearCache() {
        // Glide requires disk clearing off the main thread and memory clearing on it. The disk
        // clear may still be running when this returns, so an immediate getCacheSize can report
        // the old size.
        new Thread(() -> Glide.get(KwApp.getInstance()).clearDiskCache()).start();
        Glide.get(KwApp.getInstance()).clearMemory();
    }
}
