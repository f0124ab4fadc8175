/*
 * Connects a ConfirmAddrActivity to the views of its layout. The constructor looks up each
 * required view by id, casts it and stores it in the activity's fields, then routes taps on the
 * cancel view to the activity's onViewClicked. unbind reverses this by nulling those fields and
 * detaching the click listener, and it may run only once for each binding.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.mimevo.letwo.R;

public class ConfirmAddrActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, and that null is how a second unbind is detected.
   */
  private ConfirmAddrActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View cancelTvView;

  @UiThread
  public ConfirmAddrActivity_ViewBinding(ConfirmAddrActivity target) {
    // Uses the window's decor view as the root, so each lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmAddrActivity_ViewBinding(final ConfirmAddrActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.acaSearchLayout = Utils.findRequiredViewAsType(source, R.id.aca_search_layout, "field 'acaSearchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a burst of taps leads
    // to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.acaMap = Utils.findRequiredViewAsType(source, R.id.aca_map, "field 'acaMap'", MapView.class);
    target.acaAddrRv = Utils.findRequiredViewAsType(source, R.id.aca_addr_rv, "field 'acaAddrRv'", RecyclerView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mapLayout'", LinearLayout.class);
    target.searchAddrRv = Utils.findRequiredViewAsType(source, R.id.search_addr_rv, "field 'searchAddrRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmAddrActivity target = this.target;
    // Throws instead of returning quietly, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.acaSearchLayout = null;
    target.acaMap = null;
    target.acaAddrRv = null;
    target.edittext = null;
    target.mapLayout = null;
    target.searchAddrRv = null;

    // Detaching the listener stops it from holding the activity after the fields are cleared.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
