/*
 * Grid layout manager that refuses vertical scrolling, so inside a scrolling parent the parent
 * does all the vertical scrolling.
 */
package com.mimevo.letwo.radiosele;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 在滚动布局中完全展开的网格：按内容测量全部条目，自身不滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
