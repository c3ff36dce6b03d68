// Stand-in for loading the native library kwbase (cn.zenrevik.common.natives.NativeLibLoadHelper):
// kwbase counts as loaded, its natives answered by ShadowNativeDSPInterface and ShadowMediaFormat;
// any other library fails to load as it does without the .so.
package nativestub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "cn.zenrevik.common.natives.NativeLibLoadHelper", isInAndroidSdk = false)
public class ShadowNativeLibLoadHelper {

    @Implementation
    protected static boolean tryLoadLibrary(String libName) {
        return "kwbase".equals(libName);
    }
}
