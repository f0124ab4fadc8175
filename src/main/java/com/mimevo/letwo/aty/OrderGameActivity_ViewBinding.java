/*
 * Binds OrderGameActivity's toolbar, title indicator and pager to its fields, and unbind clears
 * them again. There are no click listeners here, so unbinding only nulls fields.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderGameActivity_ViewBinding implements Unbinder {
  private OrderGameActivity target;

  @UiThread
  public OrderGameActivity_ViewBinding(OrderGameActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderGameActivity_ViewBinding(OrderGameActivity target, View source) {
    // Each lookup is required and type-checked; a missing view or one of the wrong class throws.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aogIndicator = Utils.findRequiredViewAsType(source, R.id.aog_indicator, "field 'aogIndicator'", MagicIndicator.class);
    target.aogVp = Utils.findRequiredViewAsType(source, R.id.aog_vp, "field 'aogVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGameActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aogIndicator = null;
    target.aogVp = null;
  }
}
