/*
 * Looks up the toolbar and the video grid by id in the given root view, which defaults to the
 * window's decor view, and assigns them to the activity. unbind sets both fields back to null.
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

public class LVideoListActivity_ViewBinding implements Unbinder {
  private LVideoListActivity target;

  @UiThread
  public LVideoListActivity_ViewBinding(LVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LVideoListActivity_ViewBinding(LVideoListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.allVideoRv = Utils.findRequiredViewAsType(source, R.id.all_video_rv, "field 'allVideoRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LVideoListActivity target = this.target;
    // target is cleared on the first call, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.allVideoRv = null;
  }
}
