/*
 * Bitmap helpers: decoding a bitmap from a file path and producing a rounded-corner copy of a
 * bitmap.
 */
package com.priterel.music.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 说明：图片工具
 */
public class BitmapUtils {

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 圆角图片，圆角半径以 dp 计
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, Context context, int radiusDp) {
        // A new ARGB_8888 bitmap of the same size, so the area outside the rounded corners stays
        // transparent and the source is left untouched.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For example, 8 dp at density 2.0 gives 16 px.
        float radius = DeviceUtils.dpToPx(context, radiusDp);
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }
}
