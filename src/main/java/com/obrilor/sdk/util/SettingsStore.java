/*
 * Reads and writes strings in the private preferences file obrilor_sdk, under the two account keys
 * defined here.
 */
package com.obrilor.sdk.util;

import android.content.Context;

/**
 * The SDK's own preferences, where accounts are kept when Settings.System can't be used.
 */
public class SettingsStore {

    public static final String KEY_ACCOUNT_LIST = "obrilor_account_list";
    public static final String KEY_CURRENT_ACCOUNT = "obrilor_current_account";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("obrilor_sdk", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getString right after this sees the new value.
        context.getSharedPreferences("obrilor_sdk", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
