/*
 * Binds the views of ConfirmGameOrderActivity's layout to the activity's fields and routes clicks
 * on nine of them to the activity's single onViewClicked method. The constructors look up each
 * view by resource ID from a root view, fill the target's fields, and attach debouncing click
 * listeners. The click-bearing views are also kept in this object so that unbind can later detach
 * their listeners. unbind reverses the work and may be called only once per binding; a second call
 * throws.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConfirmGameOrderActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null in unbind, and that null is what marks the
     * binding as already cleared.
     */
    private ConfirmGameOrderActivity target;

    /**
     * Each of these holds a view that got a click listener. They exist only so unbind can remove
     * those listeners later. Two of them, the select-type and select-time layouts, have no
     * matching field on the activity.
     */
    private View itemMinusLayoutView;
    private View itemAddLayoutView;
    private View aogdHourTvView;
    private View aogdDayTvView;
    private View acoConfirmorderTvView;
    private View swTvView;
    private View couponLayoutView;
    private View acoSelecttypeLayoutView;
    private View acoSelecttimeLayoutView;

    /**
     * Uses the window's decor view as the lookup root, so every ID must be findable anywhere in
     * the activity's window. This must run after the content view is set, or the required lookups
     * fail.
     */
    @UiThread
    public ConfirmGameOrderActivity_ViewBinding(ConfirmGameOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call in Butter Knife throws if the ID is missing or the view has the wrong
     * type. The quoted description names the field or method in that error. Binding therefore
     * stops at the first bad view, leaving earlier fields assigned.
     */
    @UiThread
    public ConfirmGameOrderActivity_ViewBinding(final ConfirmGameOrderActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.acoAvator = Utils.findRequiredViewAsType(source, R.id.acgo_avator, "field 'acoAvator'", CircleImageView.class);
        target.acoNickTv = Utils.findRequiredViewAsType(source, R.id.acgo_nick_tv, "field 'acoNickTv'", TextView.class);
        target.acoPriceTv = Utils.findRequiredViewAsType(source, R.id.acgo_price_tv, "field 'acoPriceTv'", TextView.class);
        target.acoSelecttypeTv = Utils.findRequiredViewAsType(source, R.id.acgo_selecttype_tv, "field 'acoSelecttypeTv'", TextView.class);
        target.acoSelecttimeTv = Utils.findRequiredViewAsType(source, R.id.acgo_selecttime_tv, "field 'acoSelecttimeTv'", TextView.class);
        // A view that is both a field and a click target is found once as a plain View. It is then
        // cast for the field, stored for unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.item_minuslayout, "field 'itemMinuslayout' and method 'onViewClicked'");
        target.itemMinuslayout = Utils.castView(view, R.id.item_minuslayout, "field 'itemMinuslayout'", RelativeLayout.class);
        itemMinusLayoutView = view;
        // Every listener forwards to the same target.onViewClicked, so that method must tell the
        // views apart, for example by the clicked view's ID. DebouncingOnClickListener drops a
        // second click that arrives before its posted re-enable runs, which guards against double
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The period count text sits between the minus and add layouts, which are its click
        // controls.
        target.itemPeriodNumtv = Utils.findRequiredViewAsType(source, R.id.item_period_numtv, "field 'itemPeriodNumtv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_addlayout, "field 'itemAddlayout' and method 'onViewClicked'");
        target.itemAddlayout = Utils.castView(view, R.id.item_addlayout, "field 'itemAddlayout'", RelativeLayout.class);
        itemAddLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.aogd_hour_tv, "field 'aogdHourTv' and method 'onViewClicked'");
        target.aogdHourTv = Utils.castView(view, R.id.aogd_hour_tv, "field 'aogdHourTv'", TextView.class);
        aogdHourTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.aogd_day_tv, "field 'aogdDayTv' and method 'onViewClicked'");
        target.aogdDayTv = Utils.castView(view, R.id.aogd_day_tv, "field 'aogdDayTv'", TextView.class);
        aogdDayTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.acoCouponTv = Utils.findRequiredViewAsType(source, R.id.acgo_coupon_tv, "field 'acoCouponTv'", TextView.class);
        target.acoMoneyTv = Utils.findRequiredViewAsType(source, R.id.acgo_money_tv, "field 'acoMoneyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.acgo_confirmorder_tv, "field 'acoConfirmorderTv' and method 'onViewClicked'");
        target.acoConfirmorderTv = Utils.castView(view, R.id.acgo_confirmorder_tv, "field 'acoConfirmorderTv'", TextView.class);
        acoConfirmorderTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sw_tv, "field 'swTv' and method 'onViewClicked'");
        target.swTv = Utils.castView(view, R.id.sw_tv, "field 'swTv'", TextView.class);
        swTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // pwLl, swTimeLl and pwTimeLl are bound as plain containers without click handling.
        target.pwLl = Utils.findRequiredViewAsType(source, R.id.pw_ll, "field 'pwLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.acgo_coupon_layout, "field 'couponLayout' and method 'onViewClicked'");
        target.couponLayout = Utils.castView(view, R.id.acgo_coupon_layout, "field 'couponLayout'", LinearLayout.class);
        couponLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.swTimeLl = Utils.findRequiredViewAsType(source, R.id.sw_time_ll, "field 'swTimeLl'", LinearLayout.class);
        target.pwTimeLl = Utils.findRequiredViewAsType(source, R.id.pw_time_ll, "field 'pwTimeLl'", LinearLayout.class);
        // These two layouts only receive a listener. No activity field is assigned, so only the
        // local view field below keeps a reference to them.
        view = Utils.findRequiredView(source, R.id.acgo_selecttype_layout, "method 'onViewClicked'");
        acoSelecttypeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.acgo_selecttime_layout, "method 'onViewClicked'");
        acoSelecttimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target and nulling it before any other work makes a second unbind call fail fast
        // at the check below. It does not re-run the listener removal on fields that are already
        // null.
        ConfirmGameOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields stops it from holding views after the binding is
        // released.
        target.toolbar = null;
        target.acoAvator = null;
        target.acoNickTv = null;
        target.acoPriceTv = null;
        target.acoSelecttypeTv = null;
        target.acoSelecttimeTv = null;
        target.itemMinuslayout = null;
        target.itemPeriodNumtv = null;
        target.itemAddlayout = null;
        target.aogdHourTv = null;
        target.aogdDayTv = null;
        target.acoCouponTv = null;
        target.acoMoneyTv = null;
        target.acoConfirmorderTv = null;
        target.swTv = null;
        target.pwLl = null;
        target.couponLayout = null;
        target.swTimeLl = null;
        target.pwTimeLl = null;

        // Removing each listener breaks the chain from the view to the anonymous listener and on
        // to the activity it captured. The local field is cleared afterward. Each view field is
        // non-null here because the constructor assigns all nine before returning.
        itemMinusLayoutView.setOnClickListener(null);
        itemMinusLayoutView = null;
        itemAddLayoutView.setOnClickListener(null);
        itemAddLayoutView = null;
        aogdHourTvView.setOnClickListener(null);
        aogdHourTvView = null;
        aogdDayTvView.setOnClickListener(null);
        aogdDayTvView = null;
        acoConfirmorderTvView.setOnClickListener(null);
        acoConfirmorderTvView = null;
        swTvView.setOnClickListener(null);
        swTvView = null;
        couponLayoutView.setOnClickListener(null);
        couponLayoutView = null;
        // The two layouts with no activity field are released the same way as the rest.
        acoSelecttypeLayoutView.setOnClickListener(null);
        acoSelecttypeLayoutView = null;
        acoSelecttimeLayoutView.setOnClickListener(null);
        acoSelecttimeLayoutView = null;
    }
}
