/*
 * A NestedScrollView that forwards each change of scroll position to a single OnScrollListener
 * after its own handling.
 */
package com.mimevo.letwo.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 可监听滚动位置的滚动布局
 */
public class SecondScrollView extends NestedScrollView {
    private OnScrollListener onScrollListener;

    public SecondScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l and t are the new offsets and oldl and oldt the previous ones; with the default null
        // listener, the call is skipped.
        if (onScrollListener != null) onScrollListener.onScroll(l, t, oldl, oldt);
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
