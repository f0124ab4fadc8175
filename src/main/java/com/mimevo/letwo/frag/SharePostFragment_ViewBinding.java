/*
 * Finds the ImageView with id share_post_iv and assigns it to SharePostFragment's field. unbind()
 * sets that field back to null, the state the fragment's download thread checks for before showing
 * the poster.
 */
package com.mimevo.letwo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class SharePostFragment_ViewBinding implements Unbinder {
  private SharePostFragment target;

  @UiThread
  public SharePostFragment_ViewBinding(SharePostFragment target, View source) {
    this.target = target;

    target.sharePostIv = Utils.findRequiredViewAsType(source, R.id.share_post_iv, "field 'sharePostIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePostFragment target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sharePostIv = null;
  }
}
