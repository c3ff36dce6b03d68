/*
 * Loads a native library by name, serialized because loadNativeLib is synchronized; on armeabi-v7a
 * devices a failed load is retried with a V7 suffix, e.g. kwbase then kwbaseV7.
 */
package cn.zenrevik.common.natives;

import android.os.Build;

import java.util.HashSet;

public final class NativeLibLoadHelper {
    private static HashSet<String> alreadyLoadedSet = new HashSet<String>();

    public static synchronized boolean loadNativeLib(String libName) {
        boolean isLoaded = false;
        try {
            isLoaded = tryLoadLibrary(libName);
            if (!isLoaded
                    && Build.CPU_ABI.equals("armeabi-v7a")) {
            	isLoaded = tryLoadLibrary(libName + "V7");
            }
        } catch (Throwable e) {
        }
        return isLoaded;
    }

    /**
     * Any loading error is swallowed and reported only as false.
     */
    public static boolean tryLoadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Throwable e) {
        }
        return false;
    }
}
