/*
 * Wires the views of a PostWebActivity into its fields and hooks the back image's click to the
 * activity's onViewClicked. The constructor looks up the web view, back image and title in the
 * source view, each by id, and fails if one is missing. A debounced listener routes clicks to the
 * activity. unbind must run once, on the UI thread: it nulls the fields and detaches the listener.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class PostWebActivity_ViewBinding implements Unbinder {
  private PostWebActivity target;

  private View postBackIvView;

  @UiThread
  public PostWebActivity_ViewBinding(PostWebActivity target) {
    // With no root view given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostWebActivity_ViewBinding(final PostWebActivity target, View source) {
    this.target = target;

    View view;
    target.postWebview = Utils.findRequiredViewAsType(source, R.id.post_webview, "field 'postWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.post_back_iv, "field 'postBackIv' and method 'onViewClicked'");
    target.postBackIv = Utils.castView(view, R.id.post_back_iv, "field 'postBackIv'", ImageView.class);
    // The back view is kept here because unbind nulls target.postBackIv first but still has to
    // remove the click listener from this view.
    postBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.postWebTitle = Utils.findRequiredViewAsType(source, R.id.post_web_title, "field 'postWebTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostWebActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postWebview = null;
    target.postBackIv = null;
    target.postWebTitle = null;

    postBackIvView.setOnClickListener(null);
    postBackIvView = null;
  }
}
