/*
 * Blurs a bitmap by running a sliding-window box blur along rows and then along columns, three
 * times over. doBlur moves the pixels between two int arrays, and each blurLines call handles one
 * direction.
 */
package com.priterel.music.utils;

import android.graphics.Bitmap;

/**
 * 说明：图片模糊（水平、竖直各做三遍盒式模糊，近似高斯模糊）
 */
public class FastBlurUtil {

    /**
     * @param reuse true 时直接在传入的图片上模糊（需可修改），否则先复制一份
     */
    public static Bitmap doBlur(Bitmap source, int radius, boolean reuse) {
        Bitmap bitmap = reuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap, or its copy, unblurred.
        if (radius < 1 || bitmap == null) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            // Rows: w pixels per line, h lines, neighbours 1 apart and lines w apart; the results
            // go into temp.
            blurLines(pixels, temp, w, h, 1, w, radius);
            // Columns: the same routine with length and line count swapped and strides w and 1,
            // writing back into pixels.
            blurLines(temp, pixels, h, w, w, 1, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向做盒式模糊：lines 条线，每条 length 个像素，step 为线内相邻像素的间隔，lineStep 为相邻线的间隔
     */
    public static void blurLines(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the window sum for pixel 0 with the edges clamped. With radius 2, it sums
            // in[0] three times plus in[1] and in[2], over a window of 5.
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, length) * step];
                // The unsigned shift keeps the alpha byte from turning negative.
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // After pixel i is written, the window slides one step by adding pixel i+radius+1
                // and removing pixel i-radius, so each pixel costs the same work whatever the
                // radius.
                int p = in[base + clamp(i + radius + 1, length) * step];
                int q = in[base + clamp(i - radius, length) * step];
                a += (p >>> 24) - (q >>> 24);
                r += ((p >> 16) & 0xff) - ((q >> 16) & 0xff);
                g += ((p >> 8) & 0xff) - ((q >> 8) & 0xff);
                b += (p & 0xff) - (q & 0xff);
            }
        }
    }

    public static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
