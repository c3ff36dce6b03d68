/*
 * Declares native entry points of a file server: init takes a thread count and asset manager,
 * files are set, updated and deleted by key, and getUrl returns a key's URL.
 */
package cn.zenrevik.common.p2p;

import android.content.res.AssetManager;

public class FileServerJNI {

    public static native int init(int threadNum, AssetManager asset);

    public static native void setFile(final String key, final String path, final int port, final int offset,
            final int type);

    public static native void updateFile(final String key, final int type);

    public static native void delFile(String key);
    
    public static native String getUrl(String key);
}
