/*
 * Connects GrandsonSexFragment's two view fields to views in the inflated layout, and clears them
 * again. The constructor runs when ButterKnife.bind is called, and unbind runs from the fragment's
 * onDestroyView.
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

public class GrandsonSexFragment_ViewBinding implements Unbinder {
  private GrandsonSexFragment target;

  @UiThread
  public GrandsonSexFragment_ViewBinding(GrandsonSexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // layout change fails at bind time.
    target.alllistRv = Utils.findRequiredViewAsType(source, R.id.alllist_rv, "field 'alllistRv'", RecyclerView.class);
    target.alllistRefreshLayout = Utils.findRequiredViewAsType(source, R.id.alllist_refresh_layout, "field 'alllistRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrandsonSexFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alllistRv = null;
    target.alllistRefreshLayout = null;
  }
}
