/*
 * Glide module that gives the image loader a disk cache in the app's internal cache directory,
 * capped at 150,000,000 bytes, and registers no extra components.
 */
package com.priterel.music.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_catch", 150*1000*1000));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }

}
