/*
 * Wires the activity's views and clicks for ButterKnife. The constructor looks up each view by id
 * in the given root, casts it and writes it into the activity's fields. Clicks on seven views go
 * to onViewClicked through a debouncing listener. Those seven views are kept so unbind can detach
 * their listeners, and the target is kept so a second unbind is caught. Because the activity's
 * fields are assigned directly from this class, they cannot be private.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class MyPocketActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and unbind checks it to reject a second call.
   */
  private MyPocketActivity target;

  /**
   * Kept only so unbind can clear their listeners. The coupon and pay-selection layouts have no
   * activity field, so these are the only references to them here.
   */
  private View submitClickView;
  private View incomeMoreClickView;
  private View outMoreClickView;
  private View withdrawClickView;
  private View rechargeClickView;
  private View couponLayoutClickView;
  private View selectPayLayoutClickView;

  @UiThread
  public MyPocketActivity_ViewBinding(MyPocketActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPocketActivity_ViewBinding(final MyPocketActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description when the id is missing from the
    // layout or the view has another type, so a layout mismatch shows up at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pocketBalanceTv = Utils.findRequiredViewAsType(source, R.id.pocket_balance_tv, "field 'pocketBalanceTv'", TextView.class);
    target.pocketWithdrawmoneyTv = Utils.findRequiredViewAsType(source, R.id.pocket_withdrawmoney_tv, "field 'pocketWithdrawmoneyTv'", TextView.class);
    View view;
    // Views that are both fields and click targets are looked up once and then cast, so the field
    // and the listener use the same instance.
    view = Utils.findRequiredView(source, R.id.amp_submit_tv, "field 'ampSubmitTv' and method 'onViewClicked'");
    target.ampSubmitTv = Utils.castView(view, R.id.amp_submit_tv, "field 'ampSubmitTv'", TextView.class);
    submitClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, which keeps a quick double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ampAccountTv = Utils.findRequiredViewAsType(source, R.id.amp_account_tv, "field 'ampAccountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amp_income_more, "field 'ampIncomeMore' and method 'onViewClicked'");
    target.ampIncomeMore = Utils.castView(view, R.id.amp_income_more, "field 'ampIncomeMore'", TextView.class);
    incomeMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ampIncomeRv = Utils.findRequiredViewAsType(source, R.id.amp_income_rv, "field 'ampIncomeRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.amp_out_more, "field 'ampOutMore' and method 'onViewClicked'");
    target.ampOutMore = Utils.castView(view, R.id.amp_out_more, "field 'ampOutMore'", TextView.class);
    outMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ampOutRv = Utils.findRequiredViewAsType(source, R.id.amp_out_rv, "field 'ampOutRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.amp_withdraw, "field 'ampWithdraw' and method 'onViewClicked'");
    target.ampWithdraw = Utils.castView(view, R.id.amp_withdraw, "field 'ampWithdraw'", ImageView.class);
    withdrawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amp_recharge, "field 'ampRecharge' and method 'onViewClicked'");
    target.ampRecharge = Utils.castView(view, R.id.amp_recharge, "field 'ampRecharge'", ImageView.class);
    rechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ampWithdrawRate = Utils.findRequiredViewAsType(source, R.id.amp_withdraw_rate, "field 'ampWithdrawRate'", TextView.class);
    target.ampBalanceAvaliable = Utils.findRequiredViewAsType(source, R.id.amp_balance_avaliable, "field 'ampBalanceAvaliable'", TextView.class);
    target.ampCouponTv = Utils.findRequiredViewAsType(source, R.id.amp_coupon_tv, "field 'ampCouponTv'", TextView.class);
    // These two layouts are bound for clicks only, and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.amp_coupon_layout, "method 'onViewClicked'");
    couponLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amp_selectpay_layout, "method 'onViewClicked'");
    selectPayLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the target first, then every bound field, then the seven click listeners, so neither
    // the activity nor the views keep the other reachable. A second call throws
    // IllegalStateException because target is already null.
    MyPocketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.pocketBalanceTv = null;
    target.pocketWithdrawmoneyTv = null;
    target.ampSubmitTv = null;
    target.ampAccountTv = null;
    target.ampIncomeMore = null;
    target.ampIncomeRv = null;
    target.ampOutMore = null;
    target.ampOutRv = null;
    target.ampWithdraw = null;
    target.ampRecharge = null;
    target.ampWithdrawRate = null;
    target.ampBalanceAvaliable = null;
    target.ampCouponTv = null;

    submitClickView.setOnClickListener(null);
    submitClickView = null;
    incomeMoreClickView.setOnClickListener(null);
    incomeMoreClickView = null;
    outMoreClickView.setOnClickListener(null);
    outMoreClickView = null;
    withdrawClickView.setOnClickListener(null);
    withdrawClickView = null;
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    couponLayoutClickView.setOnClickListener(null);
    couponLayoutClickView = null;
    selectPayLayoutClickView.setOnClickListener(null);
    selectPayLayoutClickView = null;
  }
}
