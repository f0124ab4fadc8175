/*
 * Binds PublishNimVideoActivity's cancel and publish text views and its caption edit text. The
 * views are found by id under the given root, cast and stored in the activity's fields. Both
 * clickable views get a debounced listener that passes the clicked view to onViewClicked(View),
 * which switches on its id. unbind clears the fields and detaches the listeners, and it may run
 * only once.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class PublishNimVideoActivity_ViewBinding implements Unbinder {

    private PublishNimVideoActivity target;

    /**
     * The two click views are kept so unbind can detach their listeners after the activity's
     * fields are nulled.
     */
    private View pnvCancleClickView;

    private View pnvPublishClickView;

    @UiThread
    public PublishNimVideoActivity_ViewBinding(PublishNimVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishNimVideoActivity_ViewBinding(final PublishNimVideoActivity target, View source) {
        this.target = target;


        View view;
        // A missing id throws with this description, naming the field and the click method.
        view = Utils.findRequiredView(source, R.id.pnv_cancle, "field 'pnvCancle' and method 'onViewClicked'");
        target.pnvCancle = Utils.castView(view, R.id.pnv_cancle, "field 'pnvCancle'", TextView.class);
        pnvCancleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pnv_publish, "field 'pnvPublish' and method 'onViewClicked'");
        target.pnvPublish = Utils.castView(view, R.id.pnv_publish, "field 'pnvPublish'", TextView.class);
        pnvPublishClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pnvEt = Utils.findRequiredViewAsType(source, R.id.pnv_et, "field 'pnvEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishNimVideoActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.pnvCancle = null;
        target.pnvPublish = null;
        target.pnvEt = null;

        // Removing each listener drops its reference to the activity.
        pnvCancleClickView.setOnClickListener(null);
        pnvCancleClickView = null;
        pnvPublishClickView.setOnClickListener(null);
        pnvPublishClickView = null;

    }
}
