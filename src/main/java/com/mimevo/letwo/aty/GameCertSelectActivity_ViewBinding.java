/*
 * Connects GameCertSelectActivity's view fields to views found by ID, and sends taps on the bottom
 * text view to onViewClicked through a listener that drops repeated clicks. unbind clears those
 * fields and the listener, and may run only once.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class GameCertSelectActivity_ViewBinding implements Unbinder {
  private GameCertSelectActivity target;

  private View gcsBottomView;

  @UiThread
  public GameCertSelectActivity_ViewBinding(GameCertSelectActivity target) {
    // Looks the views up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameCertSelectActivity_ViewBinding(final GameCertSelectActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gcsProgRv = Utils.findRequiredViewAsType(source, R.id.gcs_prog_rv, "field 'gcsProgRv'", RecyclerView.class);
    target.gcsGameRv = Utils.findRequiredViewAsType(source, R.id.gcs_game_rv, "field 'gcsGameRv'", RecyclerView.class);
    // Looked up once as a plain View, kept in gcsBottomView so unbind can remove its listener,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.gcs_bottom_tv, "field 'gcsBottomTv' and method 'onViewClicked'");
    target.gcsBottomTv = Utils.castView(view, R.id.gcs_bottom_tv, "field 'gcsBottomTv'", TextView.class);
    gcsBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCertSelectActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gcsProgRv = null;
    target.gcsGameRv = null;
    target.gcsBottomTv = null;

    gcsBottomView.setOnClickListener(null);
    gcsBottomView = null;
  }
}
