/*
 * Binds the fc_rv RecyclerView from the inflated view into the fragment's fcRv field, and sets it
 * back to null when unbind is called.
 */
package com.mimevo.letwo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class CircleListFragment_ViewBinding implements Unbinder {
  private CircleListFragment target;

  @UiThread
  public CircleListFragment_ViewBinding(CircleListFragment target, View source) {
    this.target = target;

    target.fcRv = Utils.findRequiredViewAsType(source, R.id.fc_rv, "field 'fcRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleListFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fcRv = null;
  }
}
