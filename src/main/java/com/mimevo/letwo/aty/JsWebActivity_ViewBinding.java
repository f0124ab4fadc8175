/*
 * Binds a JsWebActivity to its layout. It fills the activity's title text, title bar and bridge
 * web view fields and sends clicks on the back icon to onViewClicked(), which steps back through
 * web history or closes the screen. unbind clears those fields and the back icon's listener, and
 * it throws on a second call.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class JsWebActivity_ViewBinding implements Unbinder {
  private JsWebActivity target;

  private View backView;

  @UiThread
  public JsWebActivity_ViewBinding(JsWebActivity target) {
    // The decor view is the search root, so the ids resolve only after setContentView, as done in
    // JsWebActivity.onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JsWebActivity_ViewBinding(final JsWebActivity target, View source) {
    this.target = target;

    View view;
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'webTitle'", TextView.class);
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", BridgeWebView.class);
    view = Utils.findRequiredView(source, R.id.web_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target method takes no arguments because only the back icon is routed to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JsWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTitle = null;
    target.titleLl = null;
    target.webView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
