/*
 * Binds PublishProgramActivity's views. The constructor finds each required view by id under the
 * given root, casts it and stores it in the activity's fields, in layout-independent order. Six
 * text views, for theme, object, city, date, time and the publish radio, get debounced listeners
 * that all call onViewClicked(View) with the tapped view, so the activity tells them apart by id.
 * unbind nulls every bound field and detaches all six listeners, and it may run only once per
 * binding.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class PublishProgramActivity_ViewBinding implements Unbinder {

    private PublishProgramActivity target;

    /**
     * Each ...ClickView field keeps the raw view that has a listener, so unbind can detach it
     * after the matching activity field is nulled.
     */
    private View appSelectthemeTvClickView;

    private View appObjectTvClickView;

    private View appCityTvClickView;

    private View appSelectdateTvClickView;

    private View appSelecttimeTvClickView;

    private View publishRadioTvClickView;

    @UiThread
    public PublishProgramActivity_ViewBinding(PublishProgramActivity target) {
        // Falls back to the window's decor view, so the ids are searched across the whole activity
        // layout, which must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishProgramActivity_ViewBinding(final PublishProgramActivity target, View source) {
        this.target = target;


        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // layout change shows up at bind time rather than as a later null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // Views that are both fields and click targets are looked up once with findRequiredView
        // and then cast, so the same instance gets the listener and the field.
        view = Utils.findRequiredView(source, R.id.app_selecttheme_tv, "field 'appSelectthemeTv' and method 'onViewClicked'");
        target.appSelectthemeTv = Utils.castView(view, R.id.app_selecttheme_tv, "field 'appSelectthemeTv'", TextView.class);
        appSelectthemeTvClickView = view;
        // Debouncing drops a click that arrives before the previous one was handled, so a double
        // tap opens one picker, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_object_tv, "field 'appObjectTv' and method 'onViewClicked'");
        target.appObjectTv = Utils.castView(view, R.id.app_object_tv, "field 'appObjectTv'", TextView.class);
        appObjectTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_city_tv, "field 'appCityTv' and method 'onViewClicked'");
        target.appCityTv = Utils.castView(view, R.id.app_city_tv, "field 'appCityTv'", TextView.class);
        appCityTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_selectdate_tv, "field 'appSelectdateTv' and method 'onViewClicked'");
        target.appSelectdateTv = Utils.castView(view, R.id.app_selectdate_tv, "field 'appSelectdateTv'", TextView.class);
        appSelectdateTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_selecttime_tv, "field 'appSelecttimeTv' and method 'onViewClicked'");
        target.appSelecttimeTv = Utils.castView(view, R.id.app_selecttime_tv, "field 'appSelecttimeTv'", TextView.class);
        appSelecttimeTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The edit text, list and switches get no listeners; the activity only reads or sets them
        // through its fields.
        target.appEdit = Utils.findRequiredViewAsType(source, R.id.app_edit, "field 'appEdit'", EditText.class);
        target.publishMediaRv = Utils.findRequiredViewAsType(source, R.id.publish_media_rv, "field 'publishMediaRv'", RecyclerView.class);
        target.commentAllowedSwitch = Utils.findRequiredViewAsType(source, R.id.comment_allowed_switch, "field 'commentAllowedSwitch'", Switch.class);
        target.hidesexSwitch = Utils.findRequiredViewAsType(source, R.id.hidesex_switch, "field 'hidesexSwitch'", Switch.class);
        view = Utils.findRequiredView(source, R.id.publish_radio_tv, "field 'publishRadioTv' and method 'onViewClicked'");
        target.publishRadioTv = Utils.castView(view, R.id.publish_radio_tv, "field 'publishRadioTv'", TextView.class);
        publishRadioTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.appAddressEt = Utils.findRequiredViewAsType(source, R.id.app_address_et, "field 'appAddressEt'", EditText.class);
        target.publishPriceDesctv = Utils.findRequiredViewAsType(source, R.id.publish_price_desctv, "field 'publishPriceDesctv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishProgramActivity target = this.target;
        // target serves as the bound flag; once nulled, another unbind throws
        // IllegalStateException instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling the activity's fields lets the views be released while the activity object may
        // still be referenced.
        target.toolbar = null;
        target.appSelectthemeTv = null;
        target.appObjectTv = null;
        target.appCityTv = null;
        target.appSelectdateTv = null;
        target.appSelecttimeTv = null;
        target.appEdit = null;
        target.publishMediaRv = null;
        target.commentAllowedSwitch = null;
        target.hidesexSwitch = null;
        target.publishRadioTv = null;
        target.appAddressEt = null;
        target.publishPriceDesctv = null;

        // Detaching each of the six listeners removes the anonymous classes' references to the
        // activity, so these views can no longer call back into it.
        appSelectthemeTvClickView.setOnClickListener(null);
        appSelectthemeTvClickView = null;
        appObjectTvClickView.setOnClickListener(null);
        appObjectTvClickView = null;
        appCityTvClickView.setOnClickListener(null);
        appCityTvClickView = null;
        appSelectdateTvClickView.setOnClickListener(null);
        appSelectdateTvClickView = null;
        appSelecttimeTvClickView.setOnClickListener(null);
        appSelecttimeTvClickView = null;
        publishRadioTvClickView.setOnClickListener(null);
        publishRadioTvClickView = null;

    }
}
