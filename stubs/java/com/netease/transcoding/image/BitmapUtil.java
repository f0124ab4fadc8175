package com.netease.transcoding.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/** Stand-in for the NetEase short-video SDK's BitmapUtil (not served): only the members these files call. */
final class BitmapUtil {
    /** Returns a copy of src with water drawn at (x, y). */
    static Bitmap drawWaterMark(Bitmap src, Bitmap water, int x, int y) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(water, x, y, null);
        return result;
    }

    static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
