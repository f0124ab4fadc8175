/*
 * Connects RadioCommentActivity's toolbar and comment list fields to their views by id, searching
 * the window's decor view when no source view is given, and sets both fields back to null on
 * unbind.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class RadioCommentActivity_ViewBinding implements Unbinder {
  private RadioCommentActivity target;

  @UiThread
  public RadioCommentActivity_ViewBinding(RadioCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioCommentActivity_ViewBinding(RadioCommentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'commentRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioCommentActivity target = this.target;
    // unbind works once per binding; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.commentRv = null;
  }
}
