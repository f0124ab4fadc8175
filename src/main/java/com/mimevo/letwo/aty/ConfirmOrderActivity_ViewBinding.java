/*
 * Binds the confirm-order screen's views into the matching fields of a ConfirmOrderActivity and
 * sends clicks on six views to its single onViewClicked(View) handler. The constructor must run
 * after the activity's layout is set, because each lookup fails if its view is absent. The target
 * and the six click views are held here so that unbind() can null the activity's fields and detach
 * every listener it attached. After unbind() the instance is spent, and a second call throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), and unbind() uses null here to detect a repeat
   * call.
   */
  private ConfirmOrderActivity target;

  /**
   * Kept only so unbind() can remove the listener. The five fields below serve the same purpose
   * for the other clickable views.
   */
  private View confirmOrderTvView;

  private View protocalTvView;

  private View selecttimeLayoutView;

  private View selectaddrLayoutView;

  private View selecttypeLayoutView;

  private View protocalLayoutView;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Searches the whole window, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw IllegalStateException, naming the field in the given text,
    // when the id is missing or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.acoAvator = Utils.findRequiredViewAsType(source, R.id.aco_avator, "field 'acoAvator'", CircleImageView.class);
    target.acoNickTv = Utils.findRequiredViewAsType(source, R.id.aco_nick_tv, "field 'acoNickTv'", TextView.class);
    target.acoTypeRv = Utils.findRequiredViewAsType(source, R.id.aco_type_rv, "field 'acoTypeRv'", RecyclerView.class);
    // Found and cast in two steps because the same view is stored both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.aco_confirmorder_tv, "field 'acoConfirmorderTv' and method 'onViewClicked'");
    target.acoConfirmorderTv = Utils.castView(view, R.id.aco_confirmorder_tv, "field 'acoConfirmorderTv'", TextView.class);
    confirmOrderTvView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, which prevents double submission from a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six handlers pass the clicked view, so the activity must tell them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    target.acoSelecttimeTv = Utils.findRequiredViewAsType(source, R.id.aco_selecttime_tv, "field 'acoSelecttimeTv'", TextView.class);
    target.acoSelectaddrTv = Utils.findRequiredViewAsType(source, R.id.aco_selectaddr_tv, "field 'acoSelectaddrTv'", TextView.class);
    target.acoDatetypeText = Utils.findRequiredViewAsType(source, R.id.aco_datetype_text, "field 'acoDatetypeText'", TextView.class);
    target.acoProtocalCheckiv = Utils.findRequiredViewAsType(source, R.id.aco_protocal_checkiv, "field 'acoProtocalCheckiv'", ImageView.class);
    target.acoMoneyTv = Utils.findRequiredViewAsType(source, R.id.aco_money_tv, "field 'acoMoneyTv'", TextView.class);
    target.acoAddrArrow = Utils.findRequiredViewAsType(source, R.id.aco_addr_arrow, "field 'acoAddrArrow'", ImageView.class);
    target.acoDateaddrRv = Utils.findRequiredViewAsType(source, R.id.aco_dateaddr_rv, "field 'acoDateaddrRv'", RecyclerView.class);
    // This view and the four layouts below are only click sources and get no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.aco_protocal_tv, "method 'onViewClicked'");
    protocalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aco_selecttime_layout, "method 'onViewClicked'");
    selecttimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aco_selectaddr_layout, "method 'onViewClicked'");
    selectaddrLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aco_selecttype_layout, "method 'onViewClicked'");
    selecttypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aco_protocal_layout, "method 'onViewClicked'");
    protocalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // Checking and clearing the target first makes a repeated unbind fail fast instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views once unbound.
    target.toolbar = null;
    target.acoAvator = null;
    target.acoNickTv = null;
    target.acoTypeRv = null;
    target.acoConfirmorderTv = null;
    target.acoSelecttimeTv = null;
    target.acoSelectaddrTv = null;
    target.acoDatetypeText = null;
    target.acoProtocalCheckiv = null;
    target.acoMoneyTv = null;
    target.acoAddrArrow = null;
    target.acoDateaddrRv = null;

    // Removing each listener breaks the view-to-activity reference that the anonymous listeners
    // hold through target.
    confirmOrderTvView.setOnClickListener(null);
    confirmOrderTvView = null;
    protocalTvView.setOnClickListener(null);
    protocalTvView = null;
    selecttimeLayoutView.setOnClickListener(null);
    selecttimeLayoutView = null;
    selectaddrLayoutView.setOnClickListener(null);
    selectaddrLayoutView = null;
    selecttypeLayoutView.setOnClickListener(null);
    selecttypeLayoutView = null;
    protocalLayoutView.setOnClickListener(null);
    protocalLayoutView = null;
  }
}
