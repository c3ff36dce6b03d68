/*
 * Helpers for cached image data. One opens a file as a 32 KB buffered stream that also carries the
 * file length. The other decodes a Base64 string to bytes and writes them to the ApiManager disk
 * cache under a key built from the url.
 */
package tv.fun.com.funnet.util;

import android.util.Base64;

import com.bumptech.tvglide.signature.EmptySignature;
import com.bumptech.tvglide.signature.ObjectKey;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import tv.fun.com.funnet.ApiManager;
import tv.fun.com.funnet.imageload.ContentLengthInputStream;
import tv.fun.com.funnet.imageload.DiskCacheKey;
import tv.fun.com.funnet.imageload.DiskCacheWriter;

public class ImageUtil {
    public static InputStream openLengthAwareStream(File f) {
        InputStream data = null;
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(
                    new FileInputStream(f), 32 * 1024);

            // The file length, cast to int, is passed along as the stream's content length.
            data = new ContentLengthInputStream(bufferedInputStream, (int) f.length());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing file, returns null, so callers must check for it.
            return null;
        }

        return data;
    }


    /**
     * Decodes a Base64 image and stores it in the disk cache under the given url.
     */
    public static void cacheImage(String url, String imgStr) {


        // Without a configured disk cache, the call returns without decoding or storing anything.
        if (ApiManager.getInstance().getDiskCache() == null) {
            return;
        }

        try {
            byte[] b = Base64.decode(imgStr, Base64.DEFAULT);

            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += 256;
                }
            }

            // The key pairs the url, wrapped in an ObjectKey, with EmptySignature, and the writer
            // holds the decoded bytes.
            DiskCacheKey cacheKey = new DiskCacheKey(new ObjectKey(url), EmptySignature.obtain());
            DiskCacheWriter cacheWriter = new DiskCacheWriter(b);

            ApiManager.getInstance().getDiskCache().put(cacheKey, cacheWriter);
        } catch (Exception e) {
            // Bad Base64 or a failed cache write is printed and swallowed, so the caller never
            // learns that nothing was cached.
            e.printStackTrace();
            String msg = "PorxyClient.getInstance().generateImage：,imgStr:" + imgStr;

        }


    }

}
