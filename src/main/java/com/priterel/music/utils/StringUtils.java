/*
 * Gathers small string helpers: a null-or-empty test, time formatting, character removal, MD5 hex
 * digests, a free-album lookup in MyApplication and a once-per-day flag kept through SpUtil.
 */
package com.priterel.music.utils;

import cn.zenrevik.common.KwApp;
import com.priterel.music.activity.MyApplication;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 说明：字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 毫秒转 "mm:ss"，例如 65000 得到 "01:05"
     */
    public static String formatTime(long ms) {
        // Minutes do not wrap into hours and partial seconds are dropped: 3725000 ms gives 3725 s,
        // shown as 62:05.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(long ms, String pattern) {
        // Uses the device's default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    /**
     * 免费专辑：主页公告带来的 free_albums 列表中的专辑
     */
    public static boolean isFreeAlbum(String aid) {
        return MyApplication.getInstance().getFreeAlbumIds().contains(aid);
    }

    /**
     * 去掉字符串中的某个字符（"#" 是拼接参数时的分隔符）
     */
    public static String removeChar(String s, char c) {
        return s == null ? null : s.replace(String.valueOf(c), "");
    }

    public static String escape(String s, char c) {
        return removeChar(s, c);
    }

    /**
     * 今天是否已经显示过（日期记在 "config" 的 vrtime 下，"0" 表示未显示）；未显示时记下今天
     */
    public static boolean isShownToday() {
        // Dates compare in the local time zone; the first call of a day returns false and saves
        // the date, later calls that day return true.
        String today = formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        if (today.equals(SpUtil.getString(KwApp.getInstance(), "vrtime", "0"))) {
            return true;
        }
        SpUtil.putString3(KwApp.getInstance(), "vrtime", today);
        return false;
    }

    public static String md5(String s) {
        try {
            // Gives 32 lowercase hex digits; if MD5 or UTF-8 is unavailable it returns the decimal
            // hashCode instead, a different form.
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            return String.valueOf(s.hashCode());
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives 0 to 255, so each byte yields exactly two digits: byte -1 becomes ff.
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
