/*
 * Downloads a URL to a file in the given directory using the shared OkHttp client from OKUtils.
 * onStart runs synchronously on the caller's thread. The request then runs asynchronously, and its
 * outcome, onSuccess with the file or onError with the exception, is posted to the main thread
 * through mainHandler.
 */
package com.priterel.music.http;

import android.os.Handler;
import android.os.Looper;

import com.priterel.music.utils.OKUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 说明：文件下载（通过 OKUtils 的 OkHttpClient），回调在主线程
 */
public class HttpClient {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void download(String url, String dirPath, String fileName, final HttpCallback<File> callback) {
        // Called before the request is queued, on whatever thread called download.
        callback.onStart();
        final File file = new File(dirPath, fileName);
        Request request = new Request.Builder().url(url).build();
        OKUtils.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Non-2xx responses are turned into an IOException so they reach onError the
                    // same way network failures do.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Creates the target directory if needed; an existing file with the same name
                    // is overwritten.
                    file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // Copies in 8 KB chunks until read reports the end of the stream.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    mainHandler.post(() -> callback.onSuccess(file));
                } catch (final Exception e) {
                    mainHandler.post(() -> callback.onError(e));
                } finally {
                    // Runs on every path, so the response body and connection are always released.
                    response.close();
                }
            }
        });
    }

    public static void downloadFile(String url, String dirPath, String fileName, HttpCallback<File> callback) {
        // Same as download.
        download(url, dirPath, fileName, callback);
    }
}
