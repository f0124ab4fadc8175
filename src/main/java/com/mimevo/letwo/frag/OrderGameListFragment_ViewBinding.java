/*
 * Looks up the RecyclerView and refresh layout in OrderGameListFragment's inflated view and stores
 * them in its fields, then nulls both in unbind. A missing id or a wrong view class throws at bind
 * time.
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

public class OrderGameListFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind throws.
   */
  private OrderGameListFragment target;

  @UiThread
  public OrderGameListFragment_ViewBinding(OrderGameListFragment target, View source) {
    this.target = target;

    target.fragmentOrderRv = Utils.findRequiredViewAsType(source, R.id.fragment_order_rv, "field 'fragmentOrderRv'", RecyclerView.class);
    target.orderRefreshlayout = Utils.findRequiredViewAsType(source, R.id.order_refreshlayout, "field 'orderRefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGameListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what lets the fragment's response handler notice that the view is
    // gone.
    target.fragmentOrderRv = null;
    target.orderRefreshlayout = null;
  }
}
