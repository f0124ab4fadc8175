/*
 * Binds a JoinManagerActivity to its layout. The constructor finds the toolbar, input field, scan
 * image and next text view and stores them in the activity's fields. It sends clicks on the scan
 * icon, the next view and the apply layout to the activity's one onViewClicked(View) method. The
 * clicked views are also kept here so that unbind can later detach their listeners and clear the
 * activity's fields.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class JoinManagerActivity_ViewBinding implements Unbinder {
  private JoinManagerActivity target;

  private View scanView;

  private View nextView;

  private View applyLayoutView;

  @UiThread
  public JoinManagerActivity_ViewBinding(JoinManagerActivity target) {
    // The decor view is the search root, so this works only after setContentView has put every
    // bound id into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinManagerActivity_ViewBinding(final JoinManagerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ajmInputEt = Utils.findRequiredViewAsType(source, R.id.ajm_input_et, "field 'ajmInputEt'", EditText.class);
    // findRequiredView throws when the id is missing rather than returning null. The quoted text
    // names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.ajm_scan_iv, "field 'ajmScanIv' and method 'onViewClicked'");
    target.ajmScanIv = Utils.castView(view, R.id.ajm_scan_iv, "field 'ajmScanIv'", ImageView.class);
    scanView = view;
    // Each listener passes the clicked view on, so onViewClicked can tell the three sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ajm_next_tv, "field 'ajmNextTv' and method 'onViewClicked'");
    target.ajmNextTv = Utils.castView(view, R.id.ajm_next_tv, "field 'ajmNextTv'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The apply layout has a listener but no activity field, so applyLayoutView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.ajm_apply_layout, "method 'onViewClicked'");
    applyLayoutView = view;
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
    JoinManagerActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ajmInputEt = null;
    target.ajmScanIv = null;
    target.ajmNextTv = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold it.
    scanView.setOnClickListener(null);
    scanView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    applyLayoutView.setOnClickListener(null);
    applyLayoutView = null;
  }
}
