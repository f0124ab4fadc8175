/*
 * Looks up the refresh layout and the list in the fragment's inflated view and writes them into
 * PosterListFragment's fields; unbind() later nulls those fields so the fragment stops holding
 * views.
 */
package com.mimevo.letwo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PosterListFragment_ViewBinding implements Unbinder {
  private PosterListFragment target;

  @UiThread
  public PosterListFragment_ViewBinding(PosterListFragment target, View source) {
    this.target = target;

    target.fplRefreshlayout = Utils.findRequiredViewAsType(source, R.id.fpl_refreshlayout, "field 'fplRefreshlayout'", SmartRefreshLayout.class);
    target.fplRv = Utils.findRequiredViewAsType(source, R.id.fpl_rv, "field 'fplRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterListFragment target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fplRefreshlayout = null;
    target.fplRv = null;
  }
}
