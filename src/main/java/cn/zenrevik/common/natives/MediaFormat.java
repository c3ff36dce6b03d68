/*
 * Wraps a native handle for a media file's title, artist and album tags. open obtains the handle,
 * the getters and setters pass it to the matching native calls, save calls nativeSave, and close
 * frees it.
 */
package cn.zenrevik.common.natives;

import cn.zenrevik.common.log.LogMgr;

public class MediaFormat {
    public static boolean loaded;
    public long nativeHandle;

	static{
	    // Runs once at class load; loaded records whether kwbase loaded, which the native methods
	    // depend on.
	    LogMgr.d("MediaFormat","begin load MediaFormat");
		loaded = NativeLibLoadHelper.loadNativeLib("kwbase");
		LogMgr.d("MediaFormat",String.format("is load MediaFormat: %b",loaded));
	}
	
	public static boolean isLoaded() {
		return loaded;
	}
	
	public static native long nativeOpen(String pathRel);
	public static native void nativeClose(long nativeHandle);
	
	public static native void nativeSetTitle(long handle, String title);
	public static native void nativeSetArtist(long handle, String artist);
	public static native void nativeSetAlbum(long handle, String album);
	
	public static native String nativeTitle(long handle);
	public static native String nativeArtist(long handle);
	public static native String nativeAlbum(long handle);
	
	public static native boolean nativeSave(long handle);

	/**
	 * Zero from nativeOpen means failure; open overwrites nativeHandle without closing an earlier
	 * one.
	 */
	public final boolean open(String pathRel) {
		nativeHandle = nativeOpen(pathRel);
		return nativeHandle != 0;
	}
	
	public final void close() {
		// Guarding on zero and zeroing afterwards make repeated close calls harmless.
		if (nativeHandle != 0) {
			nativeClose(nativeHandle);
			nativeHandle = 0;
		}
	}
	
	public final void setTitle(String title) {
		nativeSetTitle(nativeHandle, title);
	}
	
	public final void setArtist(String artist) {
		nativeSetArtist(nativeHandle, artist);
	}
	
	public final void setAlbum(String album) {
		nativeSetAlbum(nativeHandle, album);
	}
	
	public final String getTitle() {
		return nativeTitle(nativeHandle);
	}
	
	public final String getArtist() {
		return nativeArtist(nativeHandle);
	}
	
	public final String getAlbum() {
		return nativeAlbum(nativeHandle);
	}
	
	public final boolean save() {
		return nativeSave(nativeHandle);
	}
}
