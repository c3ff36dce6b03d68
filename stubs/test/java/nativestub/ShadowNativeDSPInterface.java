// Stand-in for the DSP switch in libkwbase (cn.zenrevik.common.natives.NativeDSPInterface): it
// keeps the on/off state that nativeSetUseDSP sets and nativeIsUseDSP reads back.
package nativestub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "cn.zenrevik.common.natives.NativeDSPInterface", isInAndroidSdk = false)
public class ShadowNativeDSPInterface {
    private static volatile int useDSP;

    @Implementation
    protected int nativeSetUseDSP(int use) {
        useDSP = use;
        return 0;
    }

    @Implementation
    protected int nativeIsUseDSP() {
        return useDSP;
    }
}
