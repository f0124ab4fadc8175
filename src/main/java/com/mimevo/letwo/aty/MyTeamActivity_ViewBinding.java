/*
 * Binds MyTeamActivity's toolbar, team texts, list and refresh layout into its fields. It wires
 * the invite and detail texts to the activity's onViewClicked. unbind nulls every field and
 * detaches both click listeners, and it may be called only once.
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

public class MyTeamActivity_ViewBinding implements Unbinder {
  private MyTeamActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View inviteTvView;

  private View detailTvView;

  @UiThread
  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTeamActivity_ViewBinding(final MyTeamActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.amtTeamNumtv = Utils.findRequiredViewAsType(source, R.id.amt_team_numtv, "field 'amtTeamNumtv'", TextView.class);
    // The view is found untyped first because the same instance serves both as the typed field and
    // as the click source.
    view = Utils.findRequiredView(source, R.id.amt_invite_tv, "field 'amtInviteTv' and method 'onViewClicked'");
    target.amtInviteTv = Utils.castView(view, R.id.amt_invite_tv, "field 'amtInviteTv'", TextView.class);
    inviteTvView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.amtIncomeNumtv = Utils.findRequiredViewAsType(source, R.id.amt_income_numtv, "field 'amtIncomeNumtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amt_detailetv, "field 'amtDetailetv' and method 'onViewClicked'");
    target.amtDetailetv = Utils.castView(view, R.id.amt_detailetv, "field 'amtDetailetv'", TextView.class);
    detailTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.amtRecyclerview = Utils.findRequiredViewAsType(source, R.id.amt_recyclerview, "field 'amtRecyclerview'", RecyclerView.class);
    target.amtRefreshLayout = Utils.findRequiredViewAsType(source, R.id.amt_refresh_layout, "field 'amtRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamActivity target = this.target;
    // A second unbind fails here because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.amtTeamNumtv = null;
    target.amtInviteTv = null;
    target.amtIncomeNumtv = null;
    target.amtDetailetv = null;
    target.amtRecyclerview = null;
    target.amtRefreshLayout = null;

    // Listeners are removed so the views no longer hold a reference to the activity after unbind.
    inviteTvView.setOnClickListener(null);
    inviteTvView = null;
    detailTvView.setOnClickListener(null);
    detailTvView = null;
  }
}
