/*
 * Reads and writes String and int values in the SharedPreferences file named config through one
 * static instance. The Context-free get and put are forwarded to SharedPreferencesUtil. The first
 * call that takes a Context opens the file and caches it in preferences, and every later call
 * reuses it, whatever Context or mode it passes.
 */
package com.priterel.music.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("WrongConstant")
public class SpUtil {


    /**
     * This field is opened lazily by the first call that takes a Context, and the file is opened
     * with the mode that call passes.
     */
    public static SharedPreferences preferences;



    /**
     * 读取String类型的sp数据
     * @param context
     * @param key
     * @param defValues
     * @return
     */
    public static String getString(Context context, String key, String defValues) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_APPEND);
        }
        return preferences.getString(key, defValues);
    }

    /**
     * 写入String数据
     * @param context
     * @param key
     * @param values
     */
    public static void putString3(Context context, String key, String values) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        // Its boolean result is discarded.
        preferences.edit().putString(key, values).commit();
    }

    /**
     * 读取int类型的sp数据
     * @param context
     * @param key
     * @param defValues
     * @return
     */
    public static int getInt(Context context, String key, int defValues) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_APPEND);
        }
        return preferences.getInt(key, defValues);
    }


    public static void putInt3(Context context, String key, int values) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_APPEND);
        }
        preferences.edit().putInt(key, values).commit();
    }


    /**
     * putString and putInt only forward to putString3 and putInt3, so both sets of names write to
     * the same config file.
     */
    public static void putString(Context context, String key, String values) {
        putString3(context, key, values);
    }

    public static void putInt(Context context, String key, int values) {
        putInt3(context, key, values);
    }

    /**
     * Without a Context: the app's preference store (SharedPreferencesUtil), where these keys live.
     */
    public static Object get(String key, Object defValue) {
        return SharedPreferencesUtil.get(key, defValue);
    }

    public static void put(String key, Object value) {
        SharedPreferencesUtil.put(key, value);
    }
}
