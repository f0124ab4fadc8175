/*
 * Linear layout manager that never scrolls vertically itself, leaving all vertical scrolling to an
 * enclosing scrolling parent.
 */
package com.mimevo.letwo.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 在滚动布局中完全展开的列表：按内容测量全部条目，自身不滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
