/*
 * Binds the order detail screen's views to fields of OrderGameDetailActivity and routes each
 * clickable view to that activity's single onViewClicked handler. The constructor looks up every
 * view under the given root and stores it in the activity's matching field. For the seven
 * clickable views it also keeps a private reference, so that their listeners can be removed later.
 * unbind reverses this by clearing the activity's fields and detaching each listener. It needs a
 * completed constructor first, and a second call throws.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity only between construction and unbind; a null target means the bindings are
 * already cleared.
 */
public class OrderGameDetailActivity_ViewBinding implements Unbinder {
  private OrderGameDetailActivity target;

  /**
   * This field and the six after it keep the views that got click listeners, because unbind needs
   * them after the activity's own fields are nulled.
   */
  private View viewChatLayout;

  private View viewRefuseOrder;

  private View viewAcceptOrder;

  private View viewOpenOrder;

  private View viewAfterSale;

  private View viewCompleteOrder;

  private View viewCopy;

  /**
   * Searches from the window's decor view, so every view in the activity's layout can be reached;
   * the content view must already be set, or the required lookups below fail.
   */
  @UiThread
  public OrderGameDetailActivity_ViewBinding(OrderGameDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderGameDetailActivity_ViewBinding(final OrderGameDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing from the layout or
    // the view has the wrong type, and the quoted description names the field. A layout edit that
    // drops or retypes one of these ids therefore fails here, when the screen binds.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aodStateTv = Utils.findRequiredViewAsType(source, R.id.aogd_state_tv, "field 'aodStateTv'", TextView.class);
    target.aodSubstateTv = Utils.findRequiredViewAsType(source, R.id.aogd_substate_tv, "field 'aodSubstateTv'", TextView.class);
    target.aodNumTv = Utils.findRequiredViewAsType(source, R.id.aogd_num_tv, "field 'aodNumTv'", TextView.class);
    target.aodAvator = Utils.findRequiredViewAsType(source, R.id.aogd_avator, "field 'aodAvator'", CircleImageView.class);
    target.aodNickTv = Utils.findRequiredViewAsType(source, R.id.aogd_nick_tv, "field 'aodNickTv'", TextView.class);
    target.aogdPriceTv = Utils.findRequiredViewAsType(source, R.id.aogd_price_tv, "field 'aogdPriceTv'", TextView.class);
    // Clickable views are first found as plain Views, so the same object can take a listener after
    // the cast stores it in the activity field.
    view = Utils.findRequiredView(source, R.id.aogd_chat_layout, "field 'aogdChatLayout' and method 'onViewClicked'");
    target.aogdChatLayout = Utils.castView(view, R.id.aogd_chat_layout, "field 'aogdChatLayout'", FrameLayout.class);
    viewChatLayout = view;
    // The listener captures the activity, which is why unbind must remove it.
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same method, so onViewClicked must tell them apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    target.aogdDatetypeTv = Utils.findRequiredViewAsType(source, R.id.aogd_datetype_tv, "field 'aogdDatetypeTv'", TextView.class);
    target.aogdStarttimeTv = Utils.findRequiredViewAsType(source, R.id.aogd_starttime_tv, "field 'aogdStarttimeTv'", TextView.class);
    target.aogdDateperiodTv = Utils.findRequiredViewAsType(source, R.id.aogd_dateperiod_tv, "field 'aogdDateperiodTv'", TextView.class);
    target.aogdCouponTv = Utils.findRequiredViewAsType(source, R.id.aogd_coupon_tv, "field 'aogdCouponTv'", TextView.class);
    target.aogdDetailsRv = Utils.findRequiredViewAsType(source, R.id.aogd_details_rv, "field 'aogdDetailsRv'", RecyclerView.class);
    target.aogdOrderpriceTv = Utils.findRequiredViewAsType(source, R.id.aogd_orderprice_tv, "field 'aogdOrderpriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aogd_female_refuseorder_tv, "field 'aogdFemaleRefuseorderTv' and method 'onViewClicked'");
    target.aogdFemaleRefuseorderTv = Utils.castView(view, R.id.aogd_female_refuseorder_tv, "field 'aogdFemaleRefuseorderTv'", TextView.class);
    viewRefuseOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aogd_female_acceptorder_tv, "field 'aogdFemaleAcceptorderTv' and method 'onViewClicked'");
    target.aogdFemaleAcceptorderTv = Utils.castView(view, R.id.aogd_female_acceptorder_tv, "field 'aogdFemaleAcceptorderTv'", TextView.class);
    viewAcceptOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aogdFemaleBottomMenu = Utils.findRequiredViewAsType(source, R.id.aogd_female_bottom_menu, "field 'aogdFemaleBottomMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.aogd_male_openorder_tv, "field 'aogdMaleOpenorderTv' and method 'onViewClicked'");
    target.aogdMaleOpenorderTv = Utils.castView(view, R.id.aogd_male_openorder_tv, "field 'aogdMaleOpenorderTv'", TextView.class);
    viewOpenOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aogd_male_aftersale_tv, "field 'aogdMaleAftersaleTv' and method 'onViewClicked'");
    target.aogdMaleAftersaleTv = Utils.castView(view, R.id.aogd_male_aftersale_tv, "field 'aogdMaleAftersaleTv'", TextView.class);
    viewAfterSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aogd_male_completeorder_tv, "field 'aogdMaleCompleteorderTv' and method 'onViewClicked'");
    target.aogdMaleCompleteorderTv = Utils.castView(view, R.id.aogd_male_completeorder_tv, "field 'aogdMaleCompleteorderTv'", TextView.class);
    viewCompleteOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aogdMaleBottomMenu = Utils.findRequiredViewAsType(source, R.id.aogd_male_bottom_menu, "field 'aogdMaleBottomMenu'", LinearLayout.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    // The copy view is bound only for its click; the activity has no field for it, so viewCopy is
    // the only reference kept.
    view = Utils.findRequiredView(source, R.id.aogd_copy_tv, "method 'onViewClicked'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGameDetailActivity target = this.target;
    // Throwing here stops a second unbind from calling methods on view fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so even if a later step throws, this binding counts as
    // released.
    this.target = null;

    target.toolbar = null;
    target.aodStateTv = null;
    target.aodSubstateTv = null;
    target.aodNumTv = null;
    target.aodAvator = null;
    target.aodNickTv = null;
    target.aogdPriceTv = null;
    target.aogdChatLayout = null;
    target.aogdDatetypeTv = null;
    target.aogdStarttimeTv = null;
    target.aogdDateperiodTv = null;
    target.aogdCouponTv = null;
    target.aogdDetailsRv = null;
    target.aogdOrderpriceTv = null;
    target.aogdFemaleRefuseorderTv = null;
    target.aogdFemaleAcceptorderTv = null;
    target.aogdFemaleBottomMenu = null;
    target.aogdMaleOpenorderTv = null;
    target.aogdMaleAftersaleTv = null;
    target.aogdMaleCompleteorderTv = null;
    target.aogdMaleBottomMenu = null;
    target.bottomLl = null;

    // The views can outlive this binding in the hierarchy, so each listener is detached to drop
    // its captured reference to the activity.
    viewChatLayout.setOnClickListener(null);
    viewChatLayout = null;
    viewRefuseOrder.setOnClickListener(null);
    viewRefuseOrder = null;
    viewAcceptOrder.setOnClickListener(null);
    viewAcceptOrder = null;
    viewOpenOrder.setOnClickListener(null);
    viewOpenOrder = null;
    viewAfterSale.setOnClickListener(null);
    viewAfterSale = null;
    viewCompleteOrder.setOnClickListener(null);
    viewCompleteOrder = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
