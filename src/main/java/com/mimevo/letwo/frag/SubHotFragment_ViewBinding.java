/*
 * Fills the fragment's RecyclerView and SmartRefreshLayout fields from the inflated view; each
 * lookup throws if its id is missing or holds another view type. unbind nulls both fields and the
 * stored target.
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

public class SubHotFragment_ViewBinding implements Unbinder {
  private SubHotFragment target;

  @UiThread
  public SubHotFragment_ViewBinding(SubHotFragment target, View source) {
    this.target = target;

    target.hotRv = Utils.findRequiredViewAsType(source, R.id.hot_rv, "field 'hotRv'", RecyclerView.class);
    target.hotRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hot_refresh_layout, "field 'hotRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubHotFragment target = this.target;
    // Because target is cleared on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotRv = null;
    target.hotRefreshLayout = null;
  }
}
