/*
 * Binds the ten view fields of MessagePushSetActivity by id and later clears them. The
 * one-argument constructor searches the activity's decor view, so setContentView must already have
 * run, as onCreate does before ButterKnife.bind. findRequiredViewAsType fails when an id is absent
 * or its view has a different class, and names the quoted field in the error. After unbind, the
 * activity holds null for all of these views.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class MessagePushSetActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as already cleared.
   */
  private MessagePushSetActivity target;

  @UiThread
  public MessagePushSetActivity_ViewBinding(MessagePushSetActivity target) {
    // Delegates with the decor view as the search root, so any view in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagePushSetActivity_ViewBinding(MessagePushSetActivity target, View source) {
    this.target = target;

    // Each id must exist in the inflated layout with the declared class, otherwise binding stops
    // at the first missing or mistyped view.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ampSinglechatSwitch = Utils.findRequiredViewAsType(source, R.id.amp_singlechat_switch, "field 'ampSinglechatSwitch'", Switch.class);
    target.ampEvaluatemsgSwitch = Utils.findRequiredViewAsType(source, R.id.amp_evaluatemsg_switch, "field 'ampEvaluatemsgSwitch'", Switch.class);
    target.ampIncomeSwitch = Utils.findRequiredViewAsType(source, R.id.amp_income_switch, "field 'ampIncomeSwitch'", Switch.class);
    target.ampFemaleSwitchlayout = Utils.findRequiredViewAsType(source, R.id.amp_female_switchlayout, "field 'ampFemaleSwitchlayout'", LinearLayout.class);
    target.ampEvaluateLayout = Utils.findRequiredViewAsType(source, R.id.amp_evaluate_layout, "field 'ampEvaluateLayout'", LinearLayout.class);
    target.ampSysmsgSwitch = Utils.findRequiredViewAsType(source, R.id.amp_sysmsg_switch, "field 'ampSysmsgSwitch'", Switch.class);
    target.ampSysLayout = Utils.findRequiredViewAsType(source, R.id.amp_sys_layout, "field 'ampSysLayout'", LinearLayout.class);
    target.ampDateSwitch = Utils.findRequiredViewAsType(source, R.id.amp_date_switch, "field 'ampDateSwitch'", Switch.class);
    target.ampDateSwitchlayout = Utils.findRequiredViewAsType(source, R.id.amp_date_switchlayout, "field 'ampDateSwitchlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePushSetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field of the activity is null, so code that runs later, such as a
    // network callback, must not touch these views.
    target.toolbar = null;
    target.ampSinglechatSwitch = null;
    target.ampEvaluatemsgSwitch = null;
    target.ampIncomeSwitch = null;
    target.ampFemaleSwitchlayout = null;
    target.ampEvaluateLayout = null;
    target.ampSysmsgSwitch = null;
    target.ampSysLayout = null;
    target.ampDateSwitch = null;
    target.ampDateSwitchlayout = null;
  }
}
