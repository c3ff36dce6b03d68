/*
 * Static wrapper over the default shared preferences that stores the play mode and playlist
 * position as ints. init must run first, because every read and write goes through appContext.
 */
package com.priterel.music.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 一些设置存取
 */
public class Preferences {

    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public static int getPlayMode() {
        // Returns 0 when nothing is stored.
        return getInt2("play_mode", 0);
    }

    public static int getPlayPosition() {
        // Returns 0 when nothing is stored. AudioPlayer.getCurrentIndex resets out-of-range
        // values.
        return getInt2("play_position", 0);
    }

    public static void setPlayPosition(int pos) {
        putInt2("play_position", pos);
    }

    public static void setPlayMode(int mode) {
        putInt2("play_mode", mode);
    }

    public static void putInt2(String key, int value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after this sees the new value.
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt2(String key, int def) {
        return getPreferences().getInt(key, def);
    }


}
