/*
 * loadAd posts three callbacks with code 204 to the main looper, so they arrive after loadAd
 * returns; posId, width, height and the other callbacks go unused.
 */
package com.priterel.music.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service client (the ad server cannot be had): every ad request is answered
 * "no ad" (status 204), which makes the callers skip the ad step and go on.
 */
public class GetAD {

    public static final int NO_AD = 204;

    public static final GetAD instance = new GetAD();

    public Context context;

    /**
     * 广告回调。各页面实现其中的一组名字：地址、请求结果码、展示结果码、时长（秒）
     */
    public interface CallBackListener {
        default void onSuccess(String url) {
        }

        default void onAdUrl(String url) {
        }

        default void onRequestResult(int code) {
        }

        default void onResponseCode(int code) {
        }

        default void onResponse(int code) {
        }

        default void onShowResult(int code) {
        }

        default void onAdDuration(int seconds) {
        }

        default void onDuration(int seconds) {
        }
    }

    public static GetAD getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setContext(Context context) {
        init(context);
    }

    public void loadAd(String posId, int width, int height, final CallBackListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRequestResult(NO_AD);
            listener.onResponseCode(NO_AD);
            listener.onResponse(NO_AD);
        });
    }

    public void loadImageAd(String posId, int width, int height, CallBackListener listener) {
        loadAd(posId, width, height, listener);
    }

    public void loadVideoAd(String posId, int width, int height, CallBackListener listener) {
        loadAd(posId, width, height, listener);
    }
}
