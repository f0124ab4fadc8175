/*
 * Looks up the three views in the given root and writes them into the activity's fields; unbind()
 * clears those fields and drops the target, so a second unbind() throws.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

/**
 * Binds GamePriceActivity's toolbar, promotion image and price list. No click handlers are
 * attached here.
 */
public class GamePriceActivity_ViewBinding implements Unbinder {
  private GamePriceActivity target;

  @UiThread
  public GamePriceActivity_ViewBinding(GamePriceActivity target) {
    // Uses the window's decor view as the root, so the views must exist in the layout already set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamePriceActivity_ViewBinding(GamePriceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.agpPromoteIv = Utils.findRequiredViewAsType(source, R.id.agp_promote_iv, "field 'agpPromoteIv'", ImageView.class);
    target.agpRv = Utils.findRequiredViewAsType(source, R.id.agp_rv, "field 'agpRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamePriceActivity target = this.target;
    // target is nulled right after this check, which is what makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.agpPromoteIv = null;
    target.agpRv = null;
  }
}
