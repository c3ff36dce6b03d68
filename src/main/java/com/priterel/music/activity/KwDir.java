/*
 * Picks the app's cache folder once, when the class loads. It uses the external cache when storage
 * is mounted and FileUtils allows it, and the internal cache otherwise; both paths end in a
 * separator. hifiDir is the hifi subfolder under that root.
 */
package com.priterel.music.activity;

import android.os.Environment;

import com.blankj.utilcode.util.Utils;
import com.priterel.music.utils.FileUtils;

import java.io.File;

/**
 * 存储文件的目录
 */
public final class KwDir {
    public static String baseDir;
    /**
     * rootDir must be declared before hifiDir because static fields are initialized in declaration
     * order; swapping them would make hifiDir start with "null".
     */
    public static final String rootDir = initRootDir();

    public static final String hifiDir = rootDir + "hifi" + File.separator;

    static {
        String fullhifiDir = hifiDir + ".";
        String bdhifiDir = rootDir + "hifi" + File.separator;
    }

    /**
     * 初始化根目录
     */
    public static String initRootDir() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && FileUtils.canUseExternalCache(Utils.getApp())) {
                baseDir = Utils.getApp().getExternalCacheDir().getAbsolutePath() + File.separator;
            }

            // baseDir is still null here when the external branch was skipped, so the internal
            // cache becomes the fallback.
            if (baseDir == null)
                baseDir = Utils.getApp().getCacheDir().getAbsolutePath() + File.separator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseDir;
    }
}
