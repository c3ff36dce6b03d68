/*
 * Holds one shared instance that switches native DSP on and off through kwbase and caches the last
 * setting in useDSP; getInstance calls KwDebug.mustNotMainThread first.
 */
package cn.zenrevik.common.natives;

import cn.zenrevik.common.utils.KwDebug;

public class NativeDSPInterface {		
	static {
		loaded = NativeLibLoadHelper.loadNativeLib("kwbase");
	}
	
	public static volatile boolean loaded;
	public static NativeDSPInterface instance = new NativeDSPInterface();
	public static NativeDSPInterface getInstance() {
	    KwDebug.mustNotMainThread();
	    return instance;
	}
	
	private native int nativeSetUseDSP(int use);
	private native int nativeIsUseDSP();

    public boolean useDSP = false;
	public final void setUseDSP(boolean use) {
	    if (!loaded) {
	        return;
	    }
		try {
			int useInt = use ? 1 : 0;
			nativeSetUseDSP(useInt);
			// Set only after the native call returns, so a throwing call leaves the cached flag
			// unchanged.
			useDSP = use;
		} catch(Throwable e) {
			KwDebug.classicAssert(false, e);
		}
	}
	
	public final boolean isUseDSP() {
	    if (!loaded) {
	        return false;
	    }
	    // Once the cached flag is false, the native state is not queried again until
	    // setUseDSP(true) succeeds.
	    if (!useDSP) {
	        return false;
	    }
	    try {
	        useDSP = (nativeIsUseDSP() == 1 ? true : false);
	        return useDSP;
	    } catch(Throwable e) {
	        KwDebug.classicAssert(false, e);
	        useDSP = false;
	        return false;
	    }
	}
}
