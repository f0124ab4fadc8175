/*
 * Looks up the toolbar and recycler view of FilterResultActivity by id and assigns them to its
 * fields, then clears them again on unbind.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class FilterResultActivity_ViewBinding implements Unbinder {
  private FilterResultActivity target;

  @UiThread
  public FilterResultActivity_ViewBinding(FilterResultActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterResultActivity_ViewBinding(FilterResultActivity target, View source) {
    this.target = target;

    // A view that is missing or of another type makes this lookup throw.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.afrRecyclerview = Utils.findRequiredViewAsType(source, R.id.afr_recyclerview, "field 'afrRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterResultActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.afrRecyclerview = null;
  }
}
