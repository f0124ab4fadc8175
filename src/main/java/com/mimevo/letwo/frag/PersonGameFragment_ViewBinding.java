/*
 * Binds PersonGameFragment's two view fields to views in the inflated layout and clears them
 * again. ButterKnife.bind(fragment, view) returns this object as the fragment's Unbinder, and the
 * fragment calls unbind in onDestroyView.
 */
package com.mimevo.letwo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class PersonGameFragment_ViewBinding implements Unbinder {
  private PersonGameFragment target;

  @UiThread
  public PersonGameFragment_ViewBinding(PersonGameFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type, naming the field in the message.
    target.fpgPriceTv = Utils.findRequiredViewAsType(source, R.id.fpg_price_tv, "field 'fpgPriceTv'", TextView.class);
    target.fpgRv = Utils.findRequiredViewAsType(source, R.id.fpg_rv, "field 'fpgRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonGameFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fpgPriceTv = null;
    target.fpgRv = null;
  }
}
