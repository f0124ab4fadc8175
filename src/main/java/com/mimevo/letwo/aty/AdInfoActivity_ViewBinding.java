/*
 * Connects AdInfoActivity's annotated view fields and its back-button handler to views found under
 * a source view, and undoes that in unbind. The one-argument constructor uses the window's decor
 * view as the source. Each lookup is required, so a layout missing one of these ids fails at bind
 * time rather than later. unbind nulls every field and detaches the click listener, and a second
 * call throws IllegalStateException.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AdInfoActivity_ViewBinding implements Unbinder {
  private AdInfoActivity target;

  /**
   * Kept so unbind can detach the click listener from the back icon.
   */
  private View view2131296274;

  @UiThread
  public AdInfoActivity_ViewBinding(AdInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdInfoActivity_ViewBinding(final AdInfoActivity target, View source) {
    this.target = target;

    View view;
    target.aaiBgIv = Utils.findRequiredViewAsType(source, R.id.aai_bg_iv, "field 'aaiBgIv'", ImageView.class);
    target.aaiRv = Utils.findRequiredViewAsType(source, R.id.aai_rv, "field 'aaiRv'", RecyclerView.class);
    target.aaiStatusbarPlaceholder = Utils.findRequiredView(source, R.id.aai_statusbar_placeholder, "field 'aaiStatusbarPlaceholder'");
    target.aaiRefreshlayout = Utils.findRequiredViewAsType(source, R.id.aai_refreshlayout, "field 'aaiRefreshlayout'", SmartRefreshLayout.class);
    target.aaiTitleTv = Utils.findRequiredViewAsType(source, R.id.aai_title_tv, "field 'aaiTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aai_back_iv, "method 'onViewClicked'");
    view2131296274 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely before it calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aaiBgIv = null;
    target.aaiRv = null;
    target.aaiStatusbarPlaceholder = null;
    target.aaiRefreshlayout = null;
    target.aaiTitleTv = null;

    view2131296274.setOnClickListener(null);
    view2131296274 = null;
  }
}
