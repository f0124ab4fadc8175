package com.blankj.utilcode.util;

/** Stand-in for AndroidUtilCode's ScreenUtils (blankj; not served on android.support). */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
