// Stand-in for the native decoder SDK (libtvdecode) behind the static natives of
// cn.zenrevik.tv.service.remote.downloader.kw.JniManager: the licence check kwInit always
// refuses (no key is held here), kwunInit does nothing, and kwRidToUrl turns the song request
// into a URL on this machine (musicBaseUrl + "?" + request).
package nativestub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "cn.zenrevik.tv.service.remote.downloader.kw.JniManager", isInAndroidSdk = false)
public class ShadowTvJniManager {
    /** The code kwInit answers: the licence check refused. */
    public static final int REFUSED = -1;

    /** Where kwRidToUrl points song requests; a test or the host runner sets it to its server. */
    public static volatile String musicBaseUrl = "http://127.0.0.1:8080/music";

    @Implementation
    protected static int kwInit(String str, String str2, String str3, String str4, String str5) {
        return REFUSED;
    }

    @Implementation
    protected static void kwunInit(String str, String str2, String str3) {
    }

    @Implementation
    protected static String kwRidToUrl(String request) {
        return request == null ? null : musicBaseUrl + "?" + request;
    }
}
