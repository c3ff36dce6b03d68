package com.obrilor.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.net.NetworkInterface;

/**
 * The device's identity (the MD5 of its hardware address, eth0 before wlan0) and the input rules
 * of the login and register screens.
 */
public class DeviceInfo {

    public static String mac;

    public static String getMac() {
        if (mac == null) {
            String address = "02:00:00:00:00:00";
            try {
                for (String name : new String[]{"eth0", "wlan0"}) {
                    NetworkInterface ni = NetworkInterface.getByName(name);
                    byte[] hw = ni == null ? null : ni.getHardwareAddress();
                    if (hw != null && hw.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : hw) {
                            sb.append(String.format("%02x:", b));
                        }
                        address = sb.substring(0, sb.length() - 1);
                        break;
                    }
                }
            } catch (Exception e) {
                Logger2.log("DeviceInfo", "getMac", e.toString());
            }
            mac = SignUtil.sign(address);
        }
        return mac;
    }

    public static String getDeviceId() {
        return getMac();
    }

    /**
     * Every app can read Settings.System, so a login token must not be kept there: the SDK's own
     * preferences (SettingsStore) are used instead.
     */
    public static boolean canUseSystemSettings() {
        return false;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isValidPassword(String pwd) {
        return pwd != null && pwd.matches("[0-9A-Za-z]{6,16}");
    }

    /**
     * A TV device (leanback).
     */
    public static boolean isDeviceSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }
}
