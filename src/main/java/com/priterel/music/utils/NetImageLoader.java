/*
 * Hands out Glide's request manager for a context, so image loads follow that context's lifecycle.
 */
package com.priterel.music.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 说明：网络图片加载（Glide）
 */
public class NetImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
