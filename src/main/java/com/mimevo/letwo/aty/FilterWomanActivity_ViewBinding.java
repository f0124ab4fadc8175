/*
 * Wires a FilterWomanActivity to its layout. The constructor looks up each required view in the
 * source view and stores it in the activity's fields. It also attaches debounced click listeners
 * to four views, and all of them route to the activity's single onViewClicked handler. The binding
 * keeps the activity and those four views so that unbind can later null the activity's fields and
 * remove the listeners. unbind may run only once per binding.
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
import com.jaygoo.widget.RangeSeekBar;

public class FilterWomanActivity_ViewBinding implements Unbinder {
  private FilterWomanActivity target;

  /**
   * Kept only so that unbind can detach this view's click listener; the three layout view fields
   * below serve the same purpose.
   */
  private View filterTvView;

  private View dateaddrLayoutView;

  private View dateprogramLayoutView;

  private View dateconditionLayoutView;

  @UiThread
  public FilterWomanActivity_ViewBinding(FilterWomanActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this constructor runs, or the required lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterWomanActivity_ViewBinding(final FilterWomanActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // string names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.afwHeightseekbar = Utils.findRequiredViewAsType(source, R.id.afw_heightseekbar, "field 'afwHeightseekbar'", RangeSeekBar.class);
    target.afwChestseekbar = Utils.findRequiredViewAsType(source, R.id.afw_chestseekbar, "field 'afwChestseekbar'", RangeSeekBar.class);
    target.afwCupseekbar = Utils.findRequiredViewAsType(source, R.id.afw_cupseekbar, "field 'afwCupseekbar'", RangeSeekBar.class);
    target.afwDateprogramTv = Utils.findRequiredViewAsType(source, R.id.afw_dateprogram_tv, "field 'afwDateprogramTv'", TextView.class);
    target.afwDateconditionTv = Utils.findRequiredViewAsType(source, R.id.afw_datecondition_tv, "field 'afwDateconditionTv'", TextView.class);
    // afw_filter_tv is both a bound field and a click source, so the view is fetched once, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.afw_filter_tv, "field 'afwFilterTv' and method 'onViewClicked'");
    target.afwFilterTv = Utils.castView(view, R.id.afw_filter_tv, "field 'afwFilterTv'", TextView.class);
    filterTvView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so rapid taps reach onViewClicked once; the handler tells the four sources apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.afwDateaddrTv = Utils.findRequiredViewAsType(source, R.id.afw_dateaddr_tv, "field 'afwDateaddrTv'", TextView.class);
    target.afwAgeseekbar = Utils.findRequiredViewAsType(source, R.id.afw_ageseekbar, "field 'afwAgeseekbar'", RangeSeekBar.class);
    target.afwAgeStrings = Utils.findRequiredViewAsType(source, R.id.afw_age_strings, "field 'afwAgeStrings'", TextView.class);
    // The three layout containers below are click sources only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.afw_dateaddr_layout, "method 'onViewClicked'");
    dateaddrLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.afw_dateprogram_layout, "method 'onViewClicked'");
    dateprogramLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.afw_datecondition_layout, "method 'onViewClicked'");
    dateconditionLayoutView = view;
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
    FilterWomanActivity target = this.target;
    // A second unbind on the same binding fails here, because the first call clears the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.afwHeightseekbar = null;
    target.afwChestseekbar = null;
    target.afwCupseekbar = null;
    target.afwDateprogramTv = null;
    target.afwDateconditionTv = null;
    target.afwFilterTv = null;
    target.afwDateaddrTv = null;
    target.afwAgeseekbar = null;
    target.afwAgeStrings = null;

    // Removing the listeners stops these views from holding callbacks that reference the activity.
    filterTvView.setOnClickListener(null);
    filterTvView = null;
    dateaddrLayoutView.setOnClickListener(null);
    dateaddrLayoutView = null;
    dateprogramLayoutView.setOnClickListener(null);
    dateprogramLayoutView = null;
    dateconditionLayoutView.setOnClickListener(null);
    dateconditionLayoutView = null;
  }
}
