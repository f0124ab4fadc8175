/*
 * Connects IncomeDetailActivity to its layout. The constructor looks up each annotated view by id,
 * casts it and writes it into the activity's fields, and routes taps on the month-chooser area to
 * onViewClicked. unbind undoes all of this, so it must come after the binding constructor and can
 * run only once.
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

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  private View aicMonthchooseLayoutView;

  @UiThread
  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target) {
    // With no source view given, the activity's decor view is used, so every id is looked up in
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeDetailActivity_ViewBinding(final IncomeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type. The quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aicMonthTv = Utils.findRequiredViewAsType(source, R.id.aic_month_tv, "field 'aicMonthTv'", TextView.class);
    target.aicTotalTv = Utils.findRequiredViewAsType(source, R.id.aic_total_tv, "field 'aicTotalTv'", TextView.class);
    target.aidRv = Utils.findRequiredViewAsType(source, R.id.aid_rv, "field 'aidRv'", RecyclerView.class);
    // The view is kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.aic_monthchoose_layout, "method 'onViewClicked'");
    aicMonthchooseLayoutView = view;
    // The debouncing listener filters out rapid repeat taps, so one quick double tap opens one
    // picker.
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
    IncomeDetailActivity target = this.target;
    // A second unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aicMonthTv = null;
    target.aicTotalTv = null;
    target.aidRv = null;

    // Removing the listener drops the reference that the anonymous listener holds to the activity.
    aicMonthchooseLayoutView.setOnClickListener(null);
    aicMonthchooseLayoutView = null;
  }
}
