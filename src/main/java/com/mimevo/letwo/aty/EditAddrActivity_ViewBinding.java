/*
 * Connects EditAddrActivity's annotated fields to views found under a root view, and routes taps
 * on the save button and the zone row to onViewClicked. The constructor looks up each id in the
 * source view and keeps both clickable views so that unbind can detach their listeners. unbind
 * clears the activity's fields and may run only once.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class EditAddrActivity_ViewBinding implements Unbinder {
  private EditAddrActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewSaveAddrTv;

  private View viewSelectZoneLayout;

  @UiThread
  public EditAddrActivity_ViewBinding(EditAddrActivity target) {
    // With no root given, the activity's decor view is searched, so setContentView must already
    // have run, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddrActivity_ViewBinding(final EditAddrActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aeaZoneTv = Utils.findRequiredViewAsType(source, R.id.aea_zone_tv, "field 'aeaZoneTv'", TextView.class);
    target.aeaAddrEt = Utils.findRequiredViewAsType(source, R.id.aea_addr_et, "field 'aeaAddrEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aea_save_addr_tv, "field 'aeaSaveAddrTv' and method 'onViewClicked'");
    target.aeaSaveAddrTv = Utils.castView(view, R.id.aea_save_addr_tv, "field 'aeaSaveAddrTv'", TextView.class);
    viewSaveAddrTv = view;
    // DebouncingOnClickListener ignores a tap that arrives while an earlier one is still pending,
    // which guards the save request against a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The zone row has no field on the activity; it is looked up only for its click.
    view = Utils.findRequiredView(source, R.id.aea_select_zone_layout, "method 'onViewClicked'");
    viewSelectZoneLayout = view;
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
    EditAddrActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aeaZoneTv = null;
    target.aeaAddrEt = null;
    target.aeaSaveAddrTv = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity.
    viewSaveAddrTv.setOnClickListener(null);
    viewSaveAddrTv = null;
    viewSelectZoneLayout.setOnClickListener(null);
    viewSelectZoneLayout = null;
  }
}
