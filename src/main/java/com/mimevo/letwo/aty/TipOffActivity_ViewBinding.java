/*
 * Fills TipOffActivity's four view fields by looking up their ids in a root view, which by default
 * is the window's decor view, and sets them back to null on unbind.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class TipOffActivity_ViewBinding implements Unbinder {
  private TipOffActivity target;

  @UiThread
  public TipOffActivity_ViewBinding(TipOffActivity target) {
    // The one-argument form searches the whole window for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipOffActivity_ViewBinding(TipOffActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, and the message
    // names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.atoReasonRv = Utils.findRequiredViewAsType(source, R.id.ato_reason_rv, "field 'atoReasonRv'", RecyclerView.class);
    target.atoImagepickerRv = Utils.findRequiredViewAsType(source, R.id.ato_imagepicker_rv, "field 'atoImagepickerRv'", RecyclerView.class);
    target.atoEt = Utils.findRequiredViewAsType(source, R.id.ato_et, "field 'atoEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipOffActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.atoReasonRv = null;
    target.atoImagepickerRv = null;
    target.atoEt = null;
  }
}
