/*
 * Looks up AddressListActivity's toolbar and list under a source view and stores them in its
 * fields; the one-argument constructor uses the window's decor view as the source. Both lookups
 * are required, so a layout without either id fails when binding. unbind nulls both fields and
 * throws IllegalStateException if it is called again.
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

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aalRv = Utils.findRequiredViewAsType(source, R.id.aal_rv, "field 'aalRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aalRv = null;
  }
}
