/*
 * Binds PaySuccActivity's toolbar and its two buttons, and routes both button clicks to the single
 * onViewClicked(View) together with the clicked view. unbind undoes all of it.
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

public class PaySuccActivity_ViewBinding implements Unbinder {
  private PaySuccActivity target;

  private View view2131298140;

  private View view2131298139;

  @UiThread
  public PaySuccActivity_ViewBinding(PaySuccActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccActivity_ViewBinding(final PaySuccActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws if the id is absent from the layout. The text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.to_order, "field 'toOrder' and method 'onViewClicked'");
    target.toOrder = Utils.castView(view, R.id.to_order, "field 'toOrder'", TextView.class);
    view2131298140 = view;
    // Passing p0 lets onViewClicked tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_leto, "field 'toLeto' and method 'onViewClicked'");
    target.toLeto = Utils.castView(view, R.id.to_leto, "field 'toLeto'", TextView.class);
    view2131298139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccActivity target = this.target;
    // Unbinding twice throws. Both listeners are removed and both stored views are dropped, so the
    // views no longer reference the activity through them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toOrder = null;
    target.toLeto = null;

    view2131298140.setOnClickListener(null);
    view2131298140 = null;
    view2131298139.setOnClickListener(null);
    view2131298139 = null;
  }
}
