/*
 * Looks up the fragment's title strip and pager in the inflated layout and assigns them to its
 * fields, then nulls them on unbind.
 */
package com.mimevo.letwo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SubSexVFragment_ViewBinding implements Unbinder {
  private SubSexVFragment target;

  @UiThread
  public SubSexVFragment_ViewBinding(SubSexVFragment target, View source) {
    this.target = target;

    // Required lookups fail at once if a view id is missing or has another type.
    target.fssvTabLayout = Utils.findRequiredViewAsType(source, R.id.fssv_tab_layout, "field 'fssvTabLayout'", MagicIndicator.class);
    target.fssvVp = Utils.findRequiredViewAsType(source, R.id.fssv_vp, "field 'fssvVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubSexVFragment target = this.target;
    // target is cleared on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fssvTabLayout = null;
    target.fssvVp = null;
  }
}
