/*
 * Binds five LoginActivity fields to views in its layout and sends clicks on all five to the
 * activity's onViewClicked. The constructor looks each view up by id, casts it to the field type,
 * stores it both in the activity and in a private field here, and gives it a debouncing listener.
 * unbind later uses those private references to remove the listeners. It must be built on the UI
 * thread after the content view exists, and unbind may be called only once.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null here marks that the bindings were already released.
   */
  private LoginActivity target;

  /**
   * The five View fields exist only so unbind can detach the listener from each clicked view.
   */
  private View loginView;

  private View registerView;

  private View wechatView;

  private View qqView;

  private View sinaView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the decor view so the lookups see the layout set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each listener captures it. A missing id or a wrong view class throws
   * with the quoted field name, e.g. a layout without wechat_login fails naming 'wechatLogin'.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Found once and then cast, so the same view object is stored in the field, kept in loginView
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginView = view;
    // Debouncing lets only the first of several taps within one frame reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'onViewClicked'");
    target.registerTv = Utils.castView(view, R.id.register_tv, "field 'registerTv'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login, "field 'wechatLogin' and method 'onViewClicked'");
    target.wechatLogin = Utils.castView(view, R.id.wechat_login, "field 'wechatLogin'", ImageView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "field 'qqLogin' and method 'onViewClicked'");
    target.qqLogin = Utils.castView(view, R.id.qq_login, "field 'qqLogin'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sina_login, "field 'sinaLogin' and method 'onViewClicked'");
    target.sinaLogin = Utils.castView(view, R.id.sina_login, "field 'sinaLogin'", ImageView.class);
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. Otherwise it nulls the five activity fields and
   * removes each listener so the views no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTv = null;
    target.registerTv = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.sinaLogin = null;

    // Each listener is cleared before its reference is dropped; once dropped, it could no longer
    // be reached for removal.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
  }
}
