/*
 * Wires ManagerActivity's views and clicks: the constructor looks up each required view in the
 * source view and assigns it to the activity's fields, then attaches debounced click listeners to
 * the invite and detail views, both calling onViewClicked. unbind clears those fields and
 * listeners, and a second call throws.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ManagerActivity_ViewBinding implements Unbinder {
  private ManagerActivity target;

  private View amInviteTvView;
  private View amDetailView;

  @UiThread
  public ManagerActivity_ViewBinding(ManagerActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerActivity_ViewBinding(final ManagerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.amIncomeNumtv = Utils.findRequiredViewAsType(source, R.id.am_income_numtv, "field 'amIncomeNumtv'", TextView.class);
    target.amRecyclerview = Utils.findRequiredViewAsType(source, R.id.am_recyclerview, "field 'amRecyclerview'", RecyclerView.class);
    // The invite view is both a bound field and a click target, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.am_invite_tv, "field 'amInviteTv' and method 'onViewClicked'");
    target.amInviteTv = Utils.castView(view, R.id.am_invite_tv, "field 'amInviteTv'", TextView.class);
    amInviteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.amRefreshLayout = Utils.findRequiredViewAsType(source, R.id.am_refresh_layout, "field 'amRefreshLayout'", SmartRefreshLayout.class);
    // The detail view only has a click handler and no activity field; it is kept here so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.am_detailetv, "method 'onViewClicked'");
    amDetailView = view;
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
    ManagerActivity target = this.target;
    // target is cleared before anything else so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.amIncomeNumtv = null;
    target.amRecyclerview = null;
    target.amInviteTv = null;
    target.amRefreshLayout = null;

    amInviteTvView.setOnClickListener(null);
    amInviteTvView = null;
    amDetailView.setOnClickListener(null);
    amDetailView = null;
  }
}
