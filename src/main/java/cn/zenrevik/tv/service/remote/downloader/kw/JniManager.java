/*
 * Static native entry points: LoginMgr calls kwInit to log in and kwunInit to log out.
 */
package cn.zenrevik.tv.service.remote.downloader.kw;

public class JniManager {
    public static native int kwInit(String str, String str2, String str3, String str4, String str5);

    public static native String kwRidToUrl(String str);

    public static native void kwunInit(String str, String str2, String str3);
}
