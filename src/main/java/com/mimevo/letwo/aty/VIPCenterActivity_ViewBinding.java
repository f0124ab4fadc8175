/*
 * Connects VIPCenterActivity to its layout: the constructor looks up each view by id, stores it in
 * the activity's fields and routes clicks on the pay button and back area to onViewClicked. unbind
 * reverses this by clearing the fields and detaching both listeners.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class VIPCenterActivity_ViewBinding implements Unbinder {
  private VIPCenterActivity target;

  private View vipToolbarBackAreaView;

  private View makevipNowView;

  @UiThread
  public VIPCenterActivity_ViewBinding(VIPCenterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPCenterActivity_ViewBinding(final VIPCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change fails at bind time rather than later.
    target.vipTypeRv = Utils.findRequiredViewAsType(source, R.id.vip_type_rv, "field 'vipTypeRv'", RecyclerView.class);
    target.vipPaytypeRv = Utils.findRequiredViewAsType(source, R.id.vip_paytype_rv, "field 'vipPaytypeRv'", RecyclerView.class);
    target.payvipMoneyTv = Utils.findRequiredViewAsType(source, R.id.payvip_money_tv, "field 'payvipMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.makevip_now, "field 'makevipNow' and method 'onViewClicked'");
    target.makevipNow = Utils.castView(view, R.id.makevip_now, "field 'makevipNow'", TextView.class);
    // The clickable views are kept so that unbind can detach their listeners.
    makevipNowView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on the pay button runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.vipStatusView = Utils.findRequiredView(source, R.id.vip_status_view, "field 'vipStatusView'");
    target.vipStringsRv = Utils.findRequiredViewAsType(source, R.id.vip_strings_rv, "field 'vipStringsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.vip_toolbar_back_area, "method 'onViewClicked'");
    vipToolbarBackAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPCenterActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipTypeRv = null;
    target.vipPaytypeRv = null;
    target.payvipMoneyTv = null;
    target.makevipNow = null;
    target.vipStatusView = null;
    target.vipStringsRv = null;

    makevipNowView.setOnClickListener(null);
    makevipNowView = null;
    vipToolbarBackAreaView.setOnClickListener(null);
    vipToolbarBackAreaView = null;
  }
}
