/*
 * Binds DailyActivity's refresh layout, list and back icon to its fields, and routes back-icon
 * clicks to onClick(). It keeps the target and the back icon so that unbind() can null the fields
 * and remove the listener. A second unbind() throws.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DailyActivity_ViewBinding implements Unbinder {
  private DailyActivity target;

  private View backIvView;

  @UiThread
  public DailyActivity_ViewBinding(DailyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyActivity_ViewBinding(final DailyActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The back icon is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Debouncing ignores a repeated tap before the first one is handled, so finish() is not
    // triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyActivity target = this.target;
    // The target is nulled before the fields, so any later unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.backIv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
