package com.obrilor.sdk.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The SDK's icon font (assets/iconfont.ttf). The font is not in the tree: without it the default
 * typeface is used, so the icon glyphs show as placeholders.
 */
public class IconFont {

    public static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
