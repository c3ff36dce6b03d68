/*
 * Writes debug-level messages to Android's log through one shared instance.
 */
package com.priterel.music.utils;

import android.util.Log;

/**
 * 说明：调试日志
 */
public class LogRecorder {

    public static final LogRecorder instance = new LogRecorder();

    public static LogRecorder getInstance() {
        return instance;
    }

    public void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
