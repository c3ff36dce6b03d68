/*
 * Loads kwbase at class initialization, stores the result in loaded, and logs an error on failure.
 */
package cn.zenrevik.common.natives;

import cn.zenrevik.common.log.LogMgr;

public class NativePinyin {
    public static boolean loaded;

    static {
        loaded = NativeLibLoadHelper.loadNativeLib("kwbase");
        if (!loaded) {
            LogMgr.e("nativepinyin", "kwpinyin load failed");
        }
    }
}
