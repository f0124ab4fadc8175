/*
 * Puts the fragment's grid list into its fshpRv field after inflation and clears that field on
 * unbind(); unbinding twice throws, so it must be called once per bind.
 */
package com.mimevo.letwo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class SubHomePWFragment_ViewBinding implements Unbinder {
  private SubHomePWFragment target;

  @UiThread
  public SubHomePWFragment_ViewBinding(SubHomePWFragment target, View source) {
    this.target = target;

    target.fshpRv = Utils.findRequiredViewAsType(source, R.id.fshp_rv, "field 'fshpRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubHomePWFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fshpRv = null;
  }
}
