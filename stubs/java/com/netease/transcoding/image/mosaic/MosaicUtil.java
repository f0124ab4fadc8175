package com.netease.transcoding.image.mosaic;

import android.graphics.Bitmap;

import java.util.Random;

/**
 * Stand-in for the NetEase short-video SDK's MosaicUtil (not served): makes the mosaic layers
 * from a background. Only the members these files call.
 */
public final class MosaicUtil {
    public enum MosaicMode {MOSAIC, ERASER}

    /** Blocks of about a fiftieth of the longer side, each of one colour. */
    public static Bitmap createMosaicBitmap(Bitmap src) {
        int block = Math.max(1, Math.max(src.getWidth(), src.getHeight()) / 50);
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / block), Math.max(1, src.getHeight() / block), false);
        return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), false);
    }

    /** Frosted glass: each pixel takes the colour of a random neighbour within a few pixels. */
    public static Bitmap createGlassBitmap(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight(), radius = Math.max(2, Math.max(w, h) / 100);
        int[] in = new int[w * h], out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        Random random = new Random();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int nx = Math.min(w - 1, Math.max(0, x + random.nextInt(2 * radius + 1) - radius));
                int ny = Math.min(h - 1, Math.max(0, y + random.nextInt(2 * radius + 1) - radius));
                out[y * w + x] = in[ny * w + nx];
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
