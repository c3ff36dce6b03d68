// Stand-in for the native decoder SDK (libtvdecode) behind kw.decode.JniManager: the library load
// of the static initializer is skipped, kwInit (a licence check) always refuses, kwunInit does
// nothing, kwencodeInfo/kwdecodeInfo use the plain reversible encoding shared with the API
// stand-in (apistub.PlainCodec), and kwRidToUrl works as in ShadowTvJniManager.
package nativestub;

import apistub.PlainCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "kw.decode.JniManager", isInAndroidSdk = false)
public class ShadowDecodeJniManager {

    /** The static initializer without System.loadLibrary("tvdecode"). */
    @Implementation
    protected static void __staticInitializer__() {
        Class<?> jni = ReflectionHelpers.loadClass(ShadowDecodeJniManager.class.getClassLoader(), "kw.decode.JniManager");
        ReflectionHelpers.setStaticField(jni, "TAG", "KWJNIMANAGER");
        ReflectionHelpers.setStaticField(jni, "kwSDKInited", false);
    }

    @Implementation
    protected int kwInit(String appid, String appkey, String uid, String keypath, String logpath) {
        return ShadowTvJniManager.REFUSED;
    }

    @Implementation
    protected void kwunInit(String appid, String appkey, String uid) {
    }

    @Implementation
    protected String kwencodeInfo(String text) {
        return PlainCodec.encode(text);
    }

    @Implementation
    protected String kwdecodeInfo(String text) {
        return PlainCodec.decode(text);
    }

    @Implementation
    protected String kwRidToUrl(String request) {
        return ShadowTvJniManager.kwRidToUrl(request);
    }
}
