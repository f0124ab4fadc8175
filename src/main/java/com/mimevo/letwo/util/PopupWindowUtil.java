package com.mimevo.letwo.util;

import android.view.View;

/**
 * 计算弹窗位置
 */
public class PopupWindowUtil {

    /**
     * Position (Gravity.TOP | START, screen coordinates) for a popup of contentView at anchorView:
     * right-aligned to the screen, below the anchor, or above it when the space below is too small.
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int screenWidth = anchorView.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowWidth = contentView.getMeasuredWidth();
        int windowHeight = contentView.getMeasuredHeight();
        boolean showUp = screenHeight - anchorLoc[1] - anchorView.getHeight() < windowHeight;
        int x = screenWidth - windowWidth;
        int y = showUp ? anchorLoc[1] - windowHeight : anchorLoc[1] + anchorView.getHeight();
        return new int[]{x, y};
    }
}
