/*
 * Connects a BigAvatorActivity to its layout by storing the SubsamplingScaleImageView found by id
 * in the activity's imageView field. unbind nulls that field and throws IllegalStateException if
 * the binding was already cleared.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class BigAvatorActivity_ViewBinding implements Unbinder {
  private BigAvatorActivity target;

  @UiThread
  public BigAvatorActivity_ViewBinding(BigAvatorActivity target) {
    // The decor view is the search root, so the image view must be inside the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigAvatorActivity_ViewBinding(BigAvatorActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.bigpic_img, "field 'imageView'", SubsamplingScaleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigAvatorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
