/*
 * Connects ApplyForAftersaleActivity's annotated fields to views in its layout and routes taps on
 * the commit view to onViewClicked; unbind reverses both. The one-argument constructor looks views
 * up under the window's decor view, so the content view must already be set.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class ApplyForAftersaleActivity_ViewBinding implements Unbinder {
  private ApplyForAftersaleActivity target;

  private View afaCommitView;

  @UiThread
  public ApplyForAftersaleActivity_ViewBinding(ApplyForAftersaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForAftersaleActivity_ViewBinding(final ApplyForAftersaleActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.afaContentEt = Utils.findRequiredViewAsType(source, R.id.afa_content_et, "field 'afaContentEt'", EditText.class);
    target.afaPicRv = Utils.findRequiredViewAsType(source, R.id.afa_pic_rv, "field 'afaPicRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.afa_commit_tv, "field 'afaCommitTv' and method 'onViewClicked'");
    target.afaCommitTv = Utils.castView(view, R.id.afa_commit_tv, "field 'afaCommitTv'", TextView.class);
    afaCommitView = view;
    // DebouncingOnClickListener drops a click that closely follows another, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForAftersaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.afaContentEt = null;
    target.afaPicRv = null;
    target.afaCommitTv = null;

    afaCommitView.setOnClickListener(null);
    afaCommitView = null;
  }
}
