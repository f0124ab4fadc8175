/*
 * Looks up the toolbar and list in the given root and writes them into the activity's fields;
 * unbind() nulls them once, and a repeated unbind() throws.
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

public class GameSettingListActivity_ViewBinding implements Unbinder {
  private GameSettingListActivity target;

  @UiThread
  public GameSettingListActivity_ViewBinding(GameSettingListActivity target) {
    // Uses the decor view as the root, so setContentView must run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameSettingListActivity_ViewBinding(GameSettingListActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, with the quoted field name in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.agslRv = Utils.findRequiredViewAsType(source, R.id.agsl_rv, "field 'agslRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameSettingListActivity target = this.target;
    // target is cleared right after this check, so only the first unbind() gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.agslRv = null;
  }
}
