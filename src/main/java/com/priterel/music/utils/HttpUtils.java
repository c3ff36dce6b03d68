/*
 * Fetches a URL with GET on the shared OKUtils client, so its music.server redirect applies to
 * these requests too. The reply bytes are decoded with the caller's charset, and a 2xx reply's
 * text goes to the callback on the main thread. Transport failures and other statuses end without
 * any callback.
 */
package com.priterel.music.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 说明：GET 请求，返回文本（通过 OKUtils 的 OkHttpClient）。成功时在主线程回调
 */
public class HttpUtils {

    public interface HCallBack {
        /**
         * doGet calls onResponse, which forwards to onResult, so a caller may override either one.
         */
        default void onResponse(String result) {
            onResult(result);
        }

        default void onResult(String result) {
        }
    }

    public static void doGet(String url, final String charset, final HCallBack callBack) {
        Request request = new Request.Builder().url(url).get().build();
        OKUtils.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before close. The charset name comes from the caller.
                final String body = new String(response.body().bytes(), charset);
                response.close();
                if (response.isSuccessful()) {
                    new Handler(Looper.getMainLooper()).post(() -> callBack.onResponse(body));
                }
            }
        });
    }

    public static void request(String url, String charset, HCallBack callBack) {
        doGet(url, charset, callBack);
    }
}
