/*
 * Declares native entry points implemented in the tvdecode library, which the static block loads
 * when the class is first initialized.
 */
package kw.decode;

public class JniManager {
    public static String TAG = "KWJNIMANAGER";

    public static boolean kwSDKInited = false;

    static {
        // A load failure throws UnsatisfiedLinkError during class initialization, which leaves the
        // class unusable.
        System.loadLibrary("tvdecode");
    }


    public native int kwInit(String appid, String appkey, String uid, String keypath, String logpath) ;

    public native void kwunInit(String appid, String appkey, String uid) ;

    public native int kwMusicDecode(byte[] key, int len) ;

    public native String kwencodeInfo(String tipString) ;

    public native String kwdecodeInfo(String tipString) ;

    public native String kwRidToUrl(String tipString) ;

}
