/*
 * Finds the RecyclerView with id sharelink_rv and stores it in ShareLinkFragment when the fragment
 * calls ButterKnife.bind in onCreateView. unbind() nulls that field and the target.
 */
package com.mimevo.letwo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class ShareLinkFragment_ViewBinding implements Unbinder {
  private ShareLinkFragment target;

  @UiThread
  public ShareLinkFragment_ViewBinding(ShareLinkFragment target, View source) {
    this.target = target;

    target.sharelinkRv = Utils.findRequiredViewAsType(source, R.id.sharelink_rv, "field 'sharelinkRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareLinkFragment target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sharelinkRv = null;
  }
}
