/*
 * Binds HomeFragment's view fields from an inflated layout and sends taps on four views to the
 * fragment's single onViewClicked method, and unbind undoes both. The constructor runs on the UI
 * thread once the layout exists. It fills the fragment's fields first and then attaches the click
 * listeners. The four private view fields hold the clickable views so that unbind can detach their
 * listeners after it has cleared the fragment's fields.
 */
package com.mimevo.letwo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;
import com.mimevo.letwo.view.CustomViewPager;
import com.mimevo.letwo.view.SecondScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove this view's listener; the fragment's couponDialogRl field is
   * cleared on its own.
   */
  private View viewCouponDialogRl;

  /**
   * The poster view has no matching field on the fragment, so this reference is the only way
   * unbind can reach its listener.
   */
  private View viewPoster;

  private View viewPosterIv;

  /**
   * Like the poster view, the search icon has no fragment field and is reachable only through this
   * reference.
   */
  private View viewFhSearchIv;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id or the view is not of the given class, so
    // a layout missing one of these ids fails at bind time rather than later.
    target.fhMagicindicator = Utils.findRequiredViewAsType(source, R.id.fh_magicindicator, "field 'fhMagicindicator'", MagicIndicator.class);
    target.homeVp = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'homeVp'", CustomViewPager.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    target.statusbarPlaceholder = Utils.findRequiredView(source, R.id.statusbar_placeholder, "field 'statusbarPlaceholder'");
    target.fhRefresh = Utils.findRequiredViewAsType(source, R.id.fh_refresh, "field 'fhRefresh'", SmartRefreshLayout.class);
    target.fhScroller = Utils.findRequiredViewAsType(source, R.id.fh_scroller, "field 'fhScroller'", SecondScrollView.class);
    target.fhFakerMagicindicator = Utils.findRequiredViewAsType(source, R.id.fh_faker_magicindicator, "field 'fhFakerMagicindicator'", MagicIndicator.class);
    target.couponNumTv = Utils.findRequiredViewAsType(source, R.id.coupon_num_tv, "field 'couponNumTv'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both uses
    // so that an error message points at each.
    view = Utils.findRequiredView(source, R.id.coupon_dialog_rl, "field 'couponDialogRl' and method 'onViewClicked'");
    target.couponDialogRl = Utils.castView(view, R.id.coupon_dialog_rl, "field 'couponDialogRl'", RelativeLayout.class);
    viewCouponDialogRl = view;
    // All four listeners forward to the same onViewClicked, which must tell the views apart by the
    // clicked view it receives; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_iv, "field 'posterIv' and method 'onViewClicked'");
    target.posterIv = Utils.castView(view, R.id.poster_iv, "field 'posterIv'", ImageView.class);
    viewPosterIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the click is bound for this id; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.fh_search_iv, "method 'onViewClicked'");
    viewFhSearchIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster, "method 'onViewClicked'");
    viewPoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fhMagicindicator = null;
    target.homeVp = null;
    target.homeBanner = null;
    target.statusbarPlaceholder = null;
    target.fhRefresh = null;
    target.fhScroller = null;
    target.fhFakerMagicindicator = null;
    target.couponNumTv = null;
    target.couponDialogRl = null;
    target.posterIv = null;

    // The listeners are removed because each anonymous listener captures target and would
    // otherwise stay reachable from the views.
    viewCouponDialogRl.setOnClickListener(null);
    viewCouponDialogRl = null;
    viewPosterIv.setOnClickListener(null);
    viewPosterIv = null;
    viewFhSearchIv.setOnClickListener(null);
    viewFhSearchIv = null;
    viewPoster.setOnClickListener(null);
    viewPoster = null;
  }
}
