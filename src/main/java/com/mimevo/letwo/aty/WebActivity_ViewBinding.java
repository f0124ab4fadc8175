/*
 * Looks up a WebActivity's toolbar, web view and agree text by resource id, stores them in the
 * activity's fields and sends clicks on the agree text to onViewClicked. The constructor does all
 * the binding at once. unbind() clears the fields and the listener and may run only once per
 * binding.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

/**
 * Binds WebActivity's toolbar, web view and agree button; the button's click goes to
 * onViewClicked. unbind() undoes both once.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Kept only so unbind() can remove the click listener set below.
   */
  private View awAgreeTvView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.awWebview = Utils.findRequiredViewAsType(source, R.id.aw_webview, "field 'awWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.aw_agree_tv, "field 'awAgreeTv' and method 'onViewClicked'");
    target.awAgreeTv = Utils.castView(view, R.id.aw_agree_tv, "field 'awAgreeTv'", TextView.class);
    awAgreeTvView = view;
    // The debouncing listener suppresses rapid repeated clicks before onViewClicked is called.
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
    WebActivity target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.awWebview = null;
    target.awAgreeTv = null;

    awAgreeTvView.setOnClickListener(null);
    awAgreeTvView = null;
  }
}
