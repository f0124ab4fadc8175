/*
 * Binds PayOrderActivity's toolbar, payment list and pay button from a view tree, and wires the
 * pay button to onViewClicked. unbind clears the fields and the listener again. ButterKnife.bind
 * in the activity uses this class.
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

public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  private View view2131296560;

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.apoPayRv = Utils.findRequiredViewAsType(source, R.id.apo_pay_rv, "field 'apoPayRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.apo_pay_tv, "field 'apoPayTv' and method 'onViewClicked'");
    target.apoPayTv = Utils.castView(view, R.id.apo_pay_tv, "field 'apoPayTv'", TextView.class);
    view2131296560 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap starts one pay request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderActivity target = this.target;
    // A second unbind throws. The fields are nulled and the listener is removed so the binding
    // stops tying the views to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.apoPayRv = null;
    target.apoPayTv = null;

    view2131296560.setOnClickListener(null);
    view2131296560 = null;
  }
}
