/*
 * Fills RadioFragment's ten view fields from its inflated layout in the constructor and wires four
 * of them to the fragment's single onViewClicked handler, which has to tell them apart by view id.
 * The four clickable views are also kept in this object's own fields, because unbind() still needs
 * them to detach their listeners after the fragment's fields have been nulled. Construction runs
 * on the UI thread after the layout is inflated.
 */
package com.mimevo.letwo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds RadioFragment's views and sends the publish menu's and the three filters' clicks to
 * onViewClicked. unbind() clears fields and listeners once.
 */
public class RadioFragment_ViewBinding implements Unbinder {
  private RadioFragment target;

  /**
   * Kept apart from target's field so unbind() can still reach the view and remove its listener
   * after target.fRadioPublishMenu is nulled; the other three view fields follow the same rule.
   */
  private View fRadioPublishMenuView;

  private View fRadioZonefilterView;

  private View fRadioTimefilterView;

  private View fRadioGenderfilterView;

  @UiThread
  public RadioFragment_ViewBinding(final RadioFragment target, View source) {
    this.target = target;

    View view;
    // The view is found untyped and then cast, so one lookup serves both the field and the
    // listener; the description string names the field and method in the error raised when the id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.f_radio_publish_menu, "field 'fRadioPublishMenu' and method 'onViewClicked'");
    target.fRadioPublishMenu = Utils.castView(view, R.id.f_radio_publish_menu, "field 'fRadioPublishMenu'", TextView.class);
    fRadioPublishMenuView = view;
    // The debouncing listener ignores a repeat click that arrives before the next main-thread
    // frame, so a double tap reaches onViewClicked only once; the clicked view is passed through
    // so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list has no click binding, so it is looked up directly as a RecyclerView.
    target.fRadioRv = Utils.findRequiredViewAsType(source, R.id.f_radio_rv, "field 'fRadioRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.f_radio_zonefilter, "field 'fRadioZonefilter' and method 'onViewClicked'");
    target.fRadioZonefilter = Utils.castView(view, R.id.f_radio_zonefilter, "field 'fRadioZonefilter'", LinearLayout.class);
    fRadioZonefilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_radio_timefilter, "field 'fRadioTimefilter' and method 'onViewClicked'");
    target.fRadioTimefilter = Utils.castView(view, R.id.f_radio_timefilter, "field 'fRadioTimefilter'", LinearLayout.class);
    fRadioTimefilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_radio_genderfilter, "field 'fRadioGenderfilter' and method 'onViewClicked'");
    target.fRadioGenderfilter = Utils.castView(view, R.id.f_radio_genderfilter, "field 'fRadioGenderfilter'", LinearLayout.class);
    fRadioGenderfilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five fields are plain lookups with no listeners; a view of the wrong type fails here
    // at bind time rather than later inside the fragment.
    target.fRadioTitlelayout = Utils.findRequiredViewAsType(source, R.id.f_radio_titlelayout, "field 'fRadioTitlelayout'", LinearLayout.class);
    target.fradioZonefTv = Utils.findRequiredViewAsType(source, R.id.fradio_zonef_tv, "field 'fradioZonefTv'", TextView.class);
    target.fradioTimefTv = Utils.findRequiredViewAsType(source, R.id.fradio_timef_tv, "field 'fradioTimefTv'", TextView.class);
    target.fradioGenderfTv = Utils.findRequiredViewAsType(source, R.id.fradio_genderf_tv, "field 'fradioGenderfTv'", TextView.class);
    target.radioRefeshLayout = Utils.findRequiredViewAsType(source, R.id.radio_refesh_layout, "field 'radioRefeshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioFragment target = this.target;
    // Clearing twice is rejected, so the fragment must call unbind() once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fRadioPublishMenu = null;
    target.fRadioRv = null;
    target.fRadioZonefilter = null;
    target.fRadioTimefilter = null;
    target.fRadioGenderfilter = null;
    target.fRadioTitlelayout = null;
    target.fradioZonefTv = null;
    target.fradioTimefTv = null;
    target.fradioGenderfTv = null;
    target.radioRefeshLayout = null;

    // The anonymous listeners capture target, so they are detached here to stop the views from
    // keeping the fragment reachable.
    fRadioPublishMenuView.setOnClickListener(null);
    fRadioPublishMenuView = null;
    fRadioZonefilterView.setOnClickListener(null);
    fRadioZonefilterView = null;
    fRadioTimefilterView.setOnClickListener(null);
    fRadioTimefilterView = null;
    fRadioGenderfilterView.setOnClickListener(null);
    fRadioGenderfilterView = null;
  }
}
