/*
 * Stores app settings as key–value pairs in one private SharedPreferences file reached through
 * KwApp's context. put picks the editor method from the value's runtime type, and get picks the
 * getter from the default's type, so a key must be read with a default of the type it was written
 * with. Every other method forwards to these two. Lists are kept as a JSON array string and
 * rebuilt element by element.
 */
package com.priterel.music.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zenrevik.common.KwApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：应用设置存取。所有方法名共用一个 SharedPreferences 文件 "share_data"；
 * 值的类型由写入的值决定，读取时由默认值的类型决定
 */
public class SharedPreferencesUtil {

    public static final String FILE_NAME = "share_data";

    public static SharedPreferences sp() {
        return KwApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Integer, Boolean, Float and Long keep their type; any other object, such as a Double or
     * String, is stored as its toString text.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        editor.apply();
    }

    /**
     * Example: after put("count", 3), get("count", 0) returns Integer 3, but get("count", "0")
     * makes SharedPreferences throw ClassCastException, since the key holds an int.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default reads the key as a string and returns null when it is absent.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void setParam(String key, Object value) {
        put(key, value);
    }

    public static Object getParam(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public static void saveData(String key, Object value) {
        put(key, value);
    }

    public static void putData(String key, Object value) {
        put(key, value);
    }

    public static Object getData(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    /**
     * 以 JSON 数组保存列表
     */
    public static <T> void putDataList(String key, List<T> list) {
        // Stored as a single string, read back only through getDataList.
        put(key, new Gson().toJson(list));
    }

    /**
     * 读取列表；没有数据时返回空的可修改列表
     */
    public static <T> List<T> getDataList(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // An absent key gets the default "", which returns the empty list below.
        String json = (String) get(key, "");
        if (json == null || json.isEmpty()) {
            return list;
        }
        Gson gson = new Gson();
        // Each element is converted with cls, because the list's element type T is not available
        // at run time.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static <T> List<T> getList(String key, Class<T> cls) {
        return getDataList(key, cls);
    }
}
