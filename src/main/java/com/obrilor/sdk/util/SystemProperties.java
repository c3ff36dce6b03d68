package com.obrilor.sdk.util;

/**
 * Reads a system property (android.os.SystemProperties is hidden from apps).
 */
public class SystemProperties {

    public static String get(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
