/*
 * Looks up the activity's views by id in the given root view and connects the pay button to
 * onViewClicked through a debouncing click listener. The one-argument constructor uses the
 * window's decor view as that root. unbind clears the view fields and removes the listener.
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

public class KcoinChongzhiActivity_ViewBinding implements Unbinder {
  private KcoinChongzhiActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View ackPayNowView;

  @UiThread
  public KcoinChongzhiActivity_ViewBinding(KcoinChongzhiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KcoinChongzhiActivity_ViewBinding(final KcoinChongzhiActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.akcBalanceTv = Utils.findRequiredViewAsType(source, R.id.akc_balance_tv, "field 'akcBalanceTv'", TextView.class);
    target.akcTypeRv = Utils.findRequiredViewAsType(source, R.id.akc_type_rv, "field 'akcTypeRv'", RecyclerView.class);
    target.akcPaytypeRv = Utils.findRequiredViewAsType(source, R.id.akc_paytype_rv, "field 'akcPaytypeRv'", RecyclerView.class);
    // The pay button is looked up once and serves both the field and the click listener. If the id
    // is missing, the lookup throws with this description.
    view = Utils.findRequiredView(source, R.id.ack_pay_now, "field 'ackPayNow' and method 'onViewClicked'");
    target.ackPayNow = Utils.castView(view, R.id.ack_pay_now, "field 'ackPayNow'", TextView.class);
    ackPayNowView = view;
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
    KcoinChongzhiActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.akcBalanceTv = null;
    target.akcTypeRv = null;
    target.akcPaytypeRv = null;
    target.ackPayNow = null;

    ackPayNowView.setOnClickListener(null);
    ackPayNowView = null;
  }
}
