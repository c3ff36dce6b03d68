// Stand-in for the tag editor in libkwbase (cn.zenrevik.common.natives.MediaFormat): open gives a
// handle to the tags of an existing file, kept in memory per path; the setters change them and
// save keeps them for the next open of the same path.
package nativestub;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "cn.zenrevik.common.natives.MediaFormat", isInAndroidSdk = false)
public class ShadowMediaFormat {
    private static final Map<String, String[]> saved = new HashMap<>();
    private static final Map<Long, String> paths = new HashMap<>();
    private static final Map<Long, String[]> open = new HashMap<>();
    private static long nextHandle = 1;

    @Implementation
    protected static synchronized long nativeOpen(String path) {
        if (path == null || !new File(path).isFile()) {
            return 0;
        }
        long handle = nextHandle++;
        String[] tags = saved.get(path);
        open.put(handle, tags == null ? new String[3] : tags.clone());
        paths.put(handle, path);
        return handle;
    }

    @Implementation
    protected static synchronized void nativeClose(long handle) {
        open.remove(handle);
        paths.remove(handle);
    }

    @Implementation
    protected static synchronized void nativeSetTitle(long handle, String title) {
        set(handle, 0, title);
    }

    @Implementation
    protected static synchronized void nativeSetArtist(long handle, String artist) {
        set(handle, 1, artist);
    }

    @Implementation
    protected static synchronized void nativeSetAlbum(long handle, String album) {
        set(handle, 2, album);
    }

    @Implementation
    protected static synchronized String nativeTitle(long handle) {
        return get(handle, 0);
    }

    @Implementation
    protected static synchronized String nativeArtist(long handle) {
        return get(handle, 1);
    }

    @Implementation
    protected static synchronized String nativeAlbum(long handle) {
        return get(handle, 2);
    }

    @Implementation
    protected static synchronized boolean nativeSave(long handle) {
        String[] tags = open.get(handle);
        if (tags == null) {
            return false;
        }
        saved.put(paths.get(handle), tags.clone());
        return true;
    }

    private static void set(long handle, int index, String value) {
        String[] tags = open.get(handle);
        if (tags != null) {
            tags[index] = value;
        }
    }

    private static String get(long handle, int index) {
        String[] tags = open.get(handle);
        return tags == null ? null : tags[index];
    }
}
