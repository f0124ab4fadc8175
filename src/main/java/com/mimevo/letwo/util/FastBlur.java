/*
 * Blurs a bitmap by reading its pixels into an array, running three rounds of a horizontal then a
 * vertical box blur over it, and writing the result back. boxBlur handles both directions through
 * its line and step arguments: rows use step 1, and columns use step w.
 */
package com.mimevo.letwo.util;

import android.graphics.Bitmap;

/**
 * 图片模糊：横竖方向各做三遍均值模糊(近似高斯模糊)
 */
public class FastBlur {

    /**
     * @param canReuseInBitmap true 时在原图上模糊(原图需可修改)，否则在副本上
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, h, w, w, 1, radius);
            boxBlur(pix, w, h, 1, w, radius);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs `lines` lines of `len` pixels; a line starts at line * lineStep, its pixels are `step` apart. */
    private static void boxBlur(int[] pix, int lines, int len, int lineStep, int step, int radius) {
        // Keeps a running sum per channel over a window of 2 * radius + 1 pixels. Positions past
        // either end are clamped, so edge pixels repeat: with radius 1, out[0] is (p0 + p0 + p1) /
        // 3.
        int div = 2 * radius + 1;
        int[] out = new int[len];
        int[] sum = new int[4];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            sum[0] = sum[1] = sum[2] = sum[3] = 0;
            for (int i = -radius; i <= radius; i++) {
                add(sum, pix[start + clamp(i, len) * step], 1);
            }
            for (int i = 0; i < len; i++) {
                out[i] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
                add(sum, pix[start + clamp(i + radius + 1, len) * step], 1);
                add(sum, pix[start + clamp(i - radius, len) * step], -1);
            }
            // The line is copied back only when it is done, because the sliding sum still reads
            // the original pixels ahead of i.
            for (int i = 0; i < len; i++) {
                pix[start + i * step] = out[i];
            }
        }
    }

    private static void add(int[] sum, int p, int sign) {
        sum[0] += sign * (p >>> 24);
        sum[1] += sign * ((p >> 16) & 0xff);
        sum[2] += sign * ((p >> 8) & 0xff);
        sum[3] += sign * (p & 0xff);
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
