/*
 * Callback that passes the adapter, the clicked view, the position and an extra innerPosition
 * index in one call.
 */
package com.mimevo.letwo.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface InnerRvItemClickListener {
    void onItemClick(BaseQuickAdapter adapter, View view, int position,int innerPosition);
}
