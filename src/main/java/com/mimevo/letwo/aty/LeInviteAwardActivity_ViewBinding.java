/*
 * Connects LeInviteAwardActivity's view fields and its onViewClicked handler to a view hierarchy.
 * The constructor finds each id under the source view, assigns the typed fields and attaches click
 * listeners to the two clickable views. unbind reverses all of this and can run only once per
 * instance.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class LeInviteAwardActivity_ViewBinding implements Unbinder {
  private LeInviteAwardActivity target;

  /**
   * These views are kept only so unbind can remove their listeners. The wallet view has no field
   * on the activity.
   */
  private View liaInviteTvView;
  private View liaEnterwalletTvView;

  @UiThread
  public LeInviteAwardActivity_ViewBinding(LeInviteAwardActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeInviteAwardActivity_ViewBinding(final LeInviteAwardActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.liaKcoinTv = Utils.findRequiredViewAsType(source, R.id.lia_kcoin_tv, "field 'liaKcoinTv'", TextView.class);
    target.liaInvitenumTv = Utils.findRequiredViewAsType(source, R.id.lia_invitenum_tv, "field 'liaInvitenumTv'", TextView.class);
    target.liaAwardkcoinTv = Utils.findRequiredViewAsType(source, R.id.lia_awardkcoin_tv, "field 'liaAwardkcoinTv'", TextView.class);
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.lia_invite_tv, "field 'liaInviteTv' and method 'onViewClicked'");
    target.liaInviteTv = Utils.castView(view, R.id.lia_invite_tv, "field 'liaInviteTv'", TextView.class);
    liaInviteTvView = view;
    // The debouncing listener drops a repeat click that arrives right after the previous one, then
    // forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liaPwkcoinTv = Utils.findRequiredViewAsType(source, R.id.lia_pwkcoin_tv, "field 'liaPwkcoinTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lia_enterwallet_tv, "method 'onViewClicked'");
    liaEnterwalletTvView = view;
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
    LeInviteAwardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw IllegalStateException instead of
    // running twice.
    this.target = null;

    target.toolbar = null;
    target.liaKcoinTv = null;
    target.liaInvitenumTv = null;
    target.liaAwardkcoinTv = null;
    target.liaInviteTv = null;
    target.liaPwkcoinTv = null;

    liaInviteTvView.setOnClickListener(null);
    liaInviteTvView = null;
    liaEnterwalletTvView.setOnClickListener(null);
    liaEnterwalletTvView = null;
  }
}
