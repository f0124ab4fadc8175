/*
 * Connects SettingActivity's layout views to its fields and wires the exit text's click to
 * onViewClicked through a debounced listener. A required view that is missing makes the lookup
 * fail with a message naming the field. unbind clears the fields and the listener, and a second
 * unbind throws.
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

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View view2131297957;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.settingRv = Utils.findRequiredViewAsType(source, R.id.setting_rv, "field 'settingRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.setting_exit, "field 'settingExit' and method 'onViewClicked'");
        target.settingExit = Utils.castView(view, R.id.setting_exit, "field 'settingExit'", TextView.class);
        view2131297957 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws, because the target reference was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.settingRv = null;
        target.settingExit = null;

        view2131297957.setOnClickListener(null);
        view2131297957 = null;
    }
}
