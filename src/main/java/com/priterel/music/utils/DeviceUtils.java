/*
 * Static device and network lookups used as request and payment fields: device id, MAC address,
 * model, version strings, total memory, network type, dp-to-pixel conversion and screen size.
 * Several methods are aliases that return the same value under another name.
 */
package com.priterel.music.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.AppUtils;

import java.net.NetworkInterface;

import cn.zenrevik.common.utils.DeviceIdUtil;

/**
 * 说明：设备信息
 */
public class DeviceUtils {

    /**
     * 设备 ID：与播放服务登录用的是同一个（DeviceIdUtil，首次生成后保存）
     */
    public static String getDeviceId(Context context) {
        // The context argument is not used; the id comes from DeviceIdUtil.
        return DeviceIdUtil.getDeviceId();
    }

    /**
     * 有线网卡的 MAC，没有时取无线网卡的
     */
    public static String getMacAddress(Context context) {
        // Ethernet is tried first; wlan0 is used only when eth0 is absent or has no hardware
        // address.
        for (String name : new String[]{"eth0", "wlan0"}) {
            try {
                NetworkInterface nif = NetworkInterface.getByName(name);
                byte[] mac = nif == null ? null : nif.getHardwareAddress();
                if (mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Masking with 0xff keeps negative bytes from sign-extending, so a byte of
                        // -1 prints as "ff". Bytes are joined as lowercase hex with colons, for
                        // example "0a:1b:2c:3d:4e:5f".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
                    }
                    return sb.toString();
                }
            } catch (Exception e) {
                // A failure on one interface is logged, and the next interface is tried.
                e.printStackTrace();
            }
        }
        // Empty when neither interface yields an address.
        return "";
    }

    public static String getMac(Context context) {
        return getMacAddress(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getVersionSuffix() {
        // The app's version code as a string, for example "42".
        return String.valueOf(AppUtils.getAppVersionCode());
    }

    public static String getSerialNumber(Context context) {
        return Build.SERIAL;
    }

    public static String getFirmwareVersion() {
        return Build.DISPLAY;
    }

    public static String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getChipInfo() {
        return Build.HARDWARE;
    }

    /**
     * 总内存（MB）
     */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is in bytes, and integer division truncates, so 2,147,483,648 bytes gives 2048.
        return info.totalMem / (1024 * 1024);
    }

    public static long getMemorySize(Context context) {
        return getTotalMemory(context);
    }

    /**
     * Returns the total memory in MB, the same value as getTotalMemory.
     */
    public static long getDeviceScore(Context context) {
        return getTotalMemory(context);
    }

    /**
     * 当前网络类型（WIFI、ETHERNET、MOBILE…），没有网络时为 "ACCESS_TYPE_ERROR"
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Covers both the case of no active network and a network that exists but is not
        // connected.
        if (info == null || !info.isConnected()) {
            return "ACCESS_TYPE_ERROR";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            // Any connected type other than Wi-Fi and Ethernet is reported as "MOBILE".
            default:
                return "MOBILE";
        }
    }

    public static String getAccessType(Context context) {
        return getNetworkType(context);
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and
        // adding 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /**
     * 屏幕像素尺寸
     */
    public static class getDisplayPixels {
        public int widthPixels;
        public int height;

        /**
         * Sizes are read once here; a later change in display metrics is not reflected in an
         * existing instance.
         */
        public getDisplayPixels(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            widthPixels = metrics.widthPixels;
            height = metrics.heightPixels;
        }
    }
}
