/*
 * Connects the login activity to its layout: the constructor looks up each required view by id,
 * stores five of them in the activity's fields, and gives six clickable views a debouncing
 * listener that forwards the tap to onViewClicked(). The clickable views are also kept here so
 * unbind() can detach their listeners and clear the activity's fields. unbind() may run only once;
 * a second call throws.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class LoginMobileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(), which uses its null value to detect a repeated
   * unbind.
   */
  private LoginMobileActivity target;

  private View backIvView;

  private View loginTvView;

  private View qqLoginView;

  private View sinaLoginView;

  private View wechatLoginView;

  private View forgetTvView;

  @UiThread
  public LoginMobileActivity_ViewBinding(LoginMobileActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginMobileActivity_ViewBinding(final LoginMobileActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent, and the quoted text names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.alm_back_iv, "field 'almBackIv' and method 'onViewClicked'");
    target.almBackIv = Utils.castView(view, R.id.alm_back_iv, "field 'almBackIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops taps that arrive too soon after a previous one, so a quick
    // double tap on login does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.almMobileEt = Utils.findRequiredViewAsType(source, R.id.alm_mobile_et, "field 'almMobileEt'", EditText.class);
    target.almPwdEt = Utils.findRequiredViewAsType(source, R.id.alm_pwd_et, "field 'almPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.alm_login_tv, "field 'almLoginTv' and method 'onViewClicked'");
    target.almLoginTv = Utils.castView(view, R.id.alm_login_tv, "field 'almLoginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.logintitleLayout = Utils.findRequiredViewAsType(source, R.id.logintitle_layout, "field 'logintitleLayout'", RelativeLayout.class);
    // The WeChat, QQ, Sina and forget views get only a click handler and no activity field, which
    // is why they appear only in this class's own view fields.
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
    view = Utils.findRequiredView(source, R.id.alm_forget_tv, "method 'onViewClicked'");
    forgetTvView = view;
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
    LoginMobileActivity target = this.target;
    // Nulling target before clearing anything makes a second call fail at this check rather than
    // dereference the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.almBackIv = null;
    target.almMobileEt = null;
    target.almPwdEt = null;
    target.almLoginTv = null;
    target.logintitleLayout = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    backIvView.setOnClickListener(null);
    backIvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    sinaLoginView.setOnClickListener(null);
    sinaLoginView = null;
    forgetTvView.setOnClickListener(null);
    forgetTvView = null;
  }
}
