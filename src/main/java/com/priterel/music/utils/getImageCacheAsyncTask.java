/*
 * Downloads an image URL through Glide in the background and copies the result to a file named key
 * in the app cache directory. The constructor deletes any file already at that path,
 * doInBackground fetches the image, and onPostExecute copies it on the UI thread.
 */
package com.priterel.music.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 说明：获取缓存图片
 */
public class getImageCacheAsyncTask extends AsyncTask<String, Void, File> {

    public final Context context;
    public final String key;

    public getImageCacheAsyncTask(Context context, String key) {
        this.context = context;
        this.key = key;
        try {
            String path = FileUtils.getCacheDirPath(context)+"/"+key;
            File cacheFile = new File(path);
            cacheFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public File doInBackground(String... params) {
        final String url = params[0];
        try {
            // Integer.MIN_VALUE is Glide's marker for original size. get() blocks this worker
            // thread until the file is ready, and any failure returns null, which onPostExecute
            // treats as nothing to copy.
            return Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public void onPostExecute(File result) {
        if (result == null) {
            return;
        }
        try {
            String path = FileUtils.getCacheDirPath(context)+"/"+key;
            File cacheFile = new File(path);
            FileUtils.copyFile(result,cacheFile);
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }
}
