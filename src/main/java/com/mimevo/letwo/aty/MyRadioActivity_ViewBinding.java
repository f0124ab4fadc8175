/*
 * Binds the toolbar, radio list and refresh layout of a MyRadioActivity into its fields, and
 * unbind sets them back to null. The one-argument constructor looks up the views under the
 * activity window's decor view. The target reference is cleared on the first unbind, so a second
 * call throws.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyRadioActivity_ViewBinding implements Unbinder {
  private MyRadioActivity target;

  @UiThread
  public MyRadioActivity_ViewBinding(MyRadioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRadioActivity_ViewBinding(MyRadioActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.radioListRv = Utils.findRequiredViewAsType(source, R.id.radio_list_rv, "field 'radioListRv'", RecyclerView.class);
    target.radioRefeshLayout = Utils.findRequiredViewAsType(source, R.id.radio_refesh_layout, "field 'radioRefeshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRadioActivity target = this.target;
    // The reference is read and nulled before the fields are cleared, so only the first unbind
    // call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.radioListRv = null;
    target.radioRefeshLayout = null;
  }
}
