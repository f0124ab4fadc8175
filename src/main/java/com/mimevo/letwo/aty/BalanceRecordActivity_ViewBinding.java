/*
 * Connects a BalanceRecordActivity to its layout by storing the toolbar and the RecyclerView, both
 * found by id, in the activity's fields. unbind nulls them again and throws if it is called a
 * second time.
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

public class BalanceRecordActivity_ViewBinding implements Unbinder {
  private BalanceRecordActivity target;

  @UiThread
  public BalanceRecordActivity_ViewBinding(BalanceRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceRecordActivity_ViewBinding(BalanceRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain both views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.abrRv = Utils.findRequiredViewAsType(source, R.id.abr_rv, "field 'abrRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.abrRv = null;
  }
}
