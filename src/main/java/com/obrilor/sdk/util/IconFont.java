package com.obrilor.sdk.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The SDK's icon font (assets/iconfont.ttf). That file is a copy of DejaVu Sans (Debian's
 * fonts-dejavu-core) under the SDK's name; glyphs it lacks show as its placeholder box.
 */
public class IconFont {

    public static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
        }
        return typeface;
    }
}
