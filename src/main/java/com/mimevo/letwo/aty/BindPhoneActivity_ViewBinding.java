/*
 * Binds BindPhoneActivity's views and clicks. The constructor finds each required view by id under
 * a root view and stores it in the activity's fields. It also attaches debounced click listeners
 * to the resend, next-step and back views, all forwarding to onViewClicked. Those three views are
 * kept here so that unbind can detach their listeners after nulling every field it set. Calling
 * unbind a second time throws.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View sendSmsView;
  private View nextStepView;
  private View backView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.abpBindTitleTv = Utils.findRequiredViewAsType(source, R.id.abp_bind_title_tv, "field 'abpBindTitleTv'", TextView.class);
    target.registertitleLayout = Utils.findRequiredViewAsType(source, R.id.registertitle_layout, "field 'registertitleLayout'", RelativeLayout.class);
    target.abpMobileEt = Utils.findRequiredViewAsType(source, R.id.abp_mobile_et, "field 'abpMobileEt'", EditText.class);
    target.abpSmsEt = Utils.findRequiredViewAsType(source, R.id.abp_sms_et, "field 'abpSmsEt'", EditText.class);
    // Looked up once and used both as the field value and as the click source, so the field and
    // the listener share one view.
    view = Utils.findRequiredView(source, R.id.abp_sendsms_tv, "field 'abpSendsmsTv' and method 'onViewClicked'");
    target.abpSendsmsTv = Utils.castView(view, R.id.abp_sendsms_tv, "field 'abpSendsmsTv'", TextView.class);
    sendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abp_nextstep_tv, "field 'abpNextstepTv' and method 'onViewClicked'");
    target.abpNextstepTv = Utils.castView(view, R.id.abp_nextstep_tv, "field 'abpNextstepTv'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is bound only to the click method, so the activity has no field for it; it is
    // kept here solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.abp_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // target is nulled before anything is cleared, so a repeated unbind hits this check and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.abpBindTitleTv = null;
    target.registertitleLayout = null;
    target.abpMobileEt = null;
    target.abpSmsEt = null;
    target.abpSendsmsTv = null;
    target.abpNextstepTv = null;

    // Removing listeners drops the anonymous click handlers, which hold a reference to the
    // activity.
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
