/*
 * Binds the toolbar and msgEvaluateRv fields of MsgEvaluateActivity by id and releases them in
 * unbind. Lookup uses findRequiredViewAsType, so a missing id or a view of another class fails at
 * bind time.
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

public class MsgEvaluateActivity_ViewBinding implements Unbinder {
  private MsgEvaluateActivity target;

  @UiThread
  public MsgEvaluateActivity_ViewBinding(MsgEvaluateActivity target) {
    // Searches the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgEvaluateActivity_ViewBinding(MsgEvaluateActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.msgEvaluateRv = Utils.findRequiredViewAsType(source, R.id.msg_evaluate_rv, "field 'msgEvaluateRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgEvaluateActivity target = this.target;
    // Unbinding twice throws IllegalStateException; after the first call both fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.msgEvaluateRv = null;
  }
}
