package com.blankj.utilcode.util;

/** Stand-in for AndroidUtilCode's SizeUtils (blankj; not served on android.support). */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Utils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }
}
