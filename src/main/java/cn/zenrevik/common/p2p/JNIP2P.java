/*
 * Declares native entry points for peer-to-peer downloads: down starts a transfer and returns a
 * long id that cancel takes, while other calls set network use, install source and cache path.
 */
package cn.zenrevik.common.p2p;

public class JNIP2P {

    public static native void init();

    public static native void enableNetwork(boolean enable);

    public static native long down(long group, long parent, String url, String key, int num, int size, String path,
            long cache, String ip, boolean reset, Object callback);

    public static native void cancel(long id);

    public static native void SetInstallSource(final String source);

    public static native void SetCachePath(final String path);

}
