package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the NetEase IM UI kit (a source module never published): its pinch-zoom image view, here a plain ImageView. */
public class MultiTouchZoomableImageView extends ImageView {
    public MultiTouchZoomableImageView(Context context) {
        super(context);
    }

    public MultiTouchZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
