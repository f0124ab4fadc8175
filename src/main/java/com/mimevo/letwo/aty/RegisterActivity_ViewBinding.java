/*
 * Connects RegisterActivity's annotated fields and its onViewClicked handler to the views of its
 * layout. The constructor finds each required view by id under a root view, which is the window's
 * decor view by default, casts it to the field's type and assigns it. For six clickable views it
 * installs a DebouncingOnClickListener that forwards to onViewClicked. unbind undoes this by
 * nulling every field and removing each listener, and after that the binding cannot be used again.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private RegisterActivity target;

  /**
   * References to the clicked views, kept so unbind can remove their listeners; the back and the
   * three social views have no field in the activity, so these are the only handles to them.
   */
  private View sendSmsView;
  private View nextStepView;
  private View backView;
  private View wechatLoginView;
  private View qqLoginView;
  private View sinaLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view as root so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change surfaces here rather than as a later null field.
    target.registertitleLayout = Utils.findRequiredViewAsType(source, R.id.registertitle_layout, "field 'registertitleLayout'", RelativeLayout.class);
    target.arMobileEt = Utils.findRequiredViewAsType(source, R.id.ar_mobile_et, "field 'arMobileEt'", EditText.class);
    target.arSmsEt = Utils.findRequiredViewAsType(source, R.id.ar_sms_et, "field 'arSmsEt'", EditText.class);
    // A view that is both a field and a click target is looked up once, then cast and stored, so
    // the listener goes on the same instance the activity holds.
    view = Utils.findRequiredView(source, R.id.ar_sendsms_tv, "field 'arSendsmsTv' and method 'onViewClicked'");
    target.arSendsmsTv = Utils.castView(view, R.id.ar_sendsms_tv, "field 'arSendsmsTv'", TextView.class);
    sendSmsView = view;
    // ButterKnife's debouncing listener drops clicks that arrive while an earlier click is still
    // being dispatched, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.arPwdEt = Utils.findRequiredViewAsType(source, R.id.ar_pwd_et, "field 'arPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ar_nextstep_tv, "field 'arNextstepTv' and method 'onViewClicked'");
    target.arNextstepTv = Utils.castView(view, R.id.ar_nextstep_tv, "field 'arNextstepTv'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.arMobileHint = Utils.findRequiredViewAsType(source, R.id.ar_mobile_hint, "field 'arMobileHint'", TextView.class);
    target.arSmsHint = Utils.findRequiredViewAsType(source, R.id.ar_sms_hint, "field 'arSmsHint'", TextView.class);
    target.arPwdHint = Utils.findRequiredViewAsType(source, R.id.ar_pwd_hint, "field 'arPwdHint'", TextView.class);
    target.arTitleTv = Utils.findRequiredViewAsType(source, R.id.ar_title_tv, "field 'arTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ar_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login, "method 'onViewClicked'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'onViewClicked'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sina_login, "method 'onViewClicked'");
    sinaLoginView = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registertitleLayout = null;
    target.arMobileEt = null;
    target.arSmsEt = null;
    target.arSendsmsTv = null;
    target.arPwdEt = null;
    target.arNextstepTv = null;
    target.arMobileHint = null;
    target.arSmsHint = null;
    target.arPwdHint = null;
    target.arTitleTv = null;

    // Removing the listeners drops their references to the activity, held through the captured
    // target.
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    backView.setOnClickListener(null);
    backView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    sinaLoginView.setOnClickListener(null);
    sinaLoginView = null;
  }
}
