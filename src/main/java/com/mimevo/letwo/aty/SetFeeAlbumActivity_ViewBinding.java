/*
 * Assigns SetFeeAlbumActivity's toolbar and photo grid from the views found by id in the source
 * view, with no click listeners. unbind clears both fields once and throws if it is called again.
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

public class SetFeeAlbumActivity_ViewBinding implements Unbinder {
  private SetFeeAlbumActivity target;

  @UiThread
  public SetFeeAlbumActivity_ViewBinding(SetFeeAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetFeeAlbumActivity_ViewBinding(SetFeeAlbumActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.setfeeRv = Utils.findRequiredViewAsType(source, R.id.setfee_rv, "field 'setfeeRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetFeeAlbumActivity target = this.target;
    // Clearing target first makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.setfeeRv = null;
  }
}
