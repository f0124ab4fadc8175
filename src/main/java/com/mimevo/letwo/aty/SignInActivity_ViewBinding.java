/*
 * Finds the toolbar, day text, date grid and sign button in the given root and assigns them to the
 * activity. The sign button's clicks go through a debouncing listener to onViewClicked. unbind()
 * clears the fields and the listener and drops the target, so a second call throws.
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

/**
 * Binds SignInActivity's toolbar, day text, grid and sign button; the button's click goes to
 * onViewClicked. unbind() undoes both once.
 */
public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * Kept so unbind() can detach the click listener from the same view.
   */
  private View asiSignTvView;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Uses the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.asiDayTv = Utils.findRequiredViewAsType(source, R.id.asi_day_tv, "field 'asiDayTv'", TextView.class);
    target.asiDateRv = Utils.findRequiredViewAsType(source, R.id.asi_date_rv, "field 'asiDateRv'", RecyclerView.class);
    // The description names both the field and the method, for use in the error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.asi_sign_tv, "field 'asiSignTv' and method 'onViewClicked'");
    target.asiSignTv = Utils.castView(view, R.id.asi_sign_tv, "field 'asiSignTv'", TextView.class);
    asiSignTvView = view;
    // ButterKnife's debouncing listener ignores further clicks until the next frame, so a quick
    // double tap calls onViewClicked once.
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
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.asiDayTv = null;
    target.asiDateRv = null;
    target.asiSignTv = null;

    // Removing the listener stops a later click from reaching the activity after unbinding.
    asiSignTvView.setOnClickListener(null);
    asiSignTvView = null;
  }
}
