/*
 * Binds DiscountCouponActivity's toolbar, coupon list and bottom button to its fields, and routes
 * bottom-button clicks to onViewClicked(). It keeps the target and the button so that unbind() can
 * null the fields and detach the listener. A second unbind() throws.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class DiscountCouponActivity_ViewBinding implements Unbinder {
  private DiscountCouponActivity target;

  private View adcBottomTvView;

  @UiThread
  public DiscountCouponActivity_ViewBinding(DiscountCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountCouponActivity_ViewBinding(final DiscountCouponActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adcRv = Utils.findRequiredViewAsType(source, R.id.adc_rv, "field 'adcRv'", RecyclerView.class);
    // The bottom button is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.adc_bottom_tv, "field 'adcBottomTv' and method 'onViewClicked'");
    target.adcBottomTv = Utils.castView(view, R.id.adc_bottom_tv, "field 'adcBottomTv'", TextView.class);
    adcBottomTvView = view;
    // Debouncing drops a repeated tap, so the result is set and finish() is called only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountCouponActivity target = this.target;
    // Clearing the target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.adcRv = null;
    target.adcBottomTv = null;

    // Removing the listener releases the reference it holds to the activity.
    adcBottomTvView.setOnClickListener(null);
    adcBottomTvView = null;
  }
}
