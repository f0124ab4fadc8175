/*
 * Fills the fragment's title strip and pager fields from the inflated layout, and clears them
 * again when unbind is called.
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

public class SubSexFragment_ViewBinding implements Unbinder {
  private SubSexFragment target;

  @UiThread
  public SubSexFragment_ViewBinding(SubSexFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or a wrong type fails here instead of leaving a
    // null field.
    target.fssTabLayout = Utils.findRequiredViewAsType(source, R.id.fss_tab_layout, "field 'fssTabLayout'", MagicIndicator.class);
    target.fssVp = Utils.findRequiredViewAsType(source, R.id.fss_vp, "field 'fssVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubSexFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fssTabLayout = null;
    target.fssVp = null;
  }
}
