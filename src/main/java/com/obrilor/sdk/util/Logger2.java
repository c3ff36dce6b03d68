package com.obrilor.sdk.util;

import android.util.Log;

/**
 * The SDK's log: tag, where, message.
 */
public class Logger2 {

    public static void log(String tag, String where, String msg) {
        Log.d(tag, where + ": " + msg);
    }
}
