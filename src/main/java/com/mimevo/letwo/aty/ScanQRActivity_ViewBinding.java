/*
 * Connects ScanQRActivity's view fields to the views in its layout and sends clicks on its two
 * buttons to the activity's onViewClicked. The constructor looks up each view by id in the source
 * view and assigns it to the matching activity field. For the two buttons it also keeps the view
 * so the debouncing click listener can be removed later. unbind must run once after binding: it
 * clears the activity fields, detaches both listeners and throws on a second call.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class ScanQRActivity_ViewBinding implements Unbinder {
  private ScanQRActivity target;

  private View view2131297177;

  private View view2131297686;

  @UiThread
  public ScanQRActivity_ViewBinding(ScanQRActivity target) {
    // With no explicit source, the window's decor view is searched, so every id must already be in
    // the activity's content; a required lookup of a missing id fails here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQRActivity_ViewBinding(final ScanQRActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scanFramelayout = Utils.findRequiredViewAsType(source, R.id.scan_framelayout, "field 'scanFramelayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.input_device_no, "field 'inputDeviceNo' and method 'onViewClicked'");
    target.inputDeviceNo = Utils.castView(view, R.id.input_device_no, "field 'inputDeviceNo'", Button.class);
    view2131297177 = view;
    // Both buttons share one handler, and the activity tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_flash, "field 'openFlash' and method 'onViewClicked'");
    target.openFlash = Utils.castView(view, R.id.open_flash, "field 'openFlash'", Button.class);
    view2131297686 = view;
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
    ScanQRActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here rather than reach the
    // already-cleared view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scanFramelayout = null;
    target.inputDeviceNo = null;
    target.openFlash = null;

    view2131297177.setOnClickListener(null);
    view2131297177 = null;
    view2131297686.setOnClickListener(null);
    view2131297686 = null;
  }
}
