/*
 * Binds the views of a PublishDynamicsActivity. The constructor finds each required view by id
 * under the given root, casts it and stores it in the activity's fields. It also gives the publish
 * radio text view a debounced click listener that calls the activity's no-argument onViewClicked.
 * unbind clears those fields and detaches the listener, and it may run only once per binding.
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

public class PublishDynamicsActivity_ViewBinding implements Unbinder {

    private PublishDynamicsActivity target;

    /**
     * Kept only so unbind can detach the click listener after the target's own field is nulled.
     */
    private View publishRadioTvClickView;

    @UiThread
    public PublishDynamicsActivity_ViewBinding(PublishDynamicsActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout, which must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishDynamicsActivity_ViewBinding(final PublishDynamicsActivity target, View source) {
        this.target = target;


        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.publishDynamicEt = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_et, "field 'publishDynamicEt'", EditText.class);
        target.publishMediaRv = Utils.findRequiredViewAsType(source, R.id.publish_media_rv, "field 'publishMediaRv'", RecyclerView.class);
        target.commentAllowedSwitch = Utils.findRequiredViewAsType(source, R.id.comment_allowed_switch, "field 'commentAllowedSwitch'", Switch.class);
        target.hidesexSwitch = Utils.findRequiredViewAsType(source, R.id.hidesex_switch, "field 'hidesexSwitch'", Switch.class);
        View view;
        // The description string goes into the exception raised when the id is missing, naming
        // both the field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.publish_radio_tv, "field 'publishRadioTv' and method 'onViewClicked'");
        target.publishRadioTv = Utils.castView(view, R.id.publish_radio_tv, "field 'publishRadioTv'", TextView.class);
        publishRadioTvClickView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so one tap gives one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.publishPriceDesctv = Utils.findRequiredViewAsType(source, R.id.publish_price_desctv, "field 'publishPriceDesctv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishDynamicsActivity target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.toolbar = null;
        target.publishDynamicEt = null;
        target.publishMediaRv = null;
        target.commentAllowedSwitch = null;
        target.hidesexSwitch = null;
        target.publishRadioTv = null;
        target.publishPriceDesctv = null;

        // Detaching the listener removes the anonymous class's reference to the activity, so the
        // view cannot call into a discarded screen.
        publishRadioTvClickView.setOnClickListener(null);
        publishRadioTvClickView = null;

    }
}
