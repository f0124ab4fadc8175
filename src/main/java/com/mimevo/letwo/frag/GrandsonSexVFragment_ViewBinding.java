/*
 * Connects GrandsonSexVFragment's grid and refresh layout fields to views in the inflated layout,
 * and clears them again. The constructor runs when ButterKnife.bind is called, and unbind runs
 * from the fragment's onDestroyView.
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

public class GrandsonSexVFragment_ViewBinding implements Unbinder {
  private GrandsonSexVFragment target;

  @UiThread
  public GrandsonSexVFragment_ViewBinding(GrandsonSexVFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so binding
    // fails at once.
    target.videolistRv = Utils.findRequiredViewAsType(source, R.id.videolist_rv, "field 'videolistRv'", RecyclerView.class);
    target.videolistRefreshLayout = Utils.findRequiredViewAsType(source, R.id.videolist_refresh_layout, "field 'videolistRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrandsonSexVFragment target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videolistRv = null;
    target.videolistRefreshLayout = null;
  }
}
