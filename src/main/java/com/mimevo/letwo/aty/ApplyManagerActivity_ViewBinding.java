/*
 * Connects an ApplyManagerActivity to its layout. The constructor finds the toolbar, three edit
 * texts and two text views by id and stores them in the activity's fields. Clicks on both text
 * views go to the activity's one onViewClicked method. unbind reverses this by nulling the fields
 * and detaching both click listeners, and it works only once per binding.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class ApplyManagerActivity_ViewBinding implements Unbinder {
  private ApplyManagerActivity target;

  /**
   * Holds the clickable view apart from the activity's field, so unbind can still remove its
   * listener after that field is nulled.
   */
  private View aamNextTvView;

  private View aamCityTvView;

  @UiThread
  public ApplyManagerActivity_ViewBinding(ApplyManagerActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyManagerActivity_ViewBinding(final ApplyManagerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aamNameEt = Utils.findRequiredViewAsType(source, R.id.aam_name_et, "field 'aamNameEt'", EditText.class);
    target.aamPhoneEt = Utils.findRequiredViewAsType(source, R.id.aam_phone_et, "field 'aamPhoneEt'", EditText.class);
    target.aamWechatEt = Utils.findRequiredViewAsType(source, R.id.aam_wechat_et, "field 'aamWechatEt'", EditText.class);
    // Both clickable views share one handler, so onViewClicked must tell them apart by the id of
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.aam_next_tv, "field 'aamNextTv' and method 'onViewClicked'");
    target.aamNextTv = Utils.castView(view, R.id.aam_next_tv, "field 'aamNextTv'", TextView.class);
    aamNextTvView = view;
    // The debouncing listener drops a repeat click that comes in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aam_city_tv, "field 'aamCityTv' and method 'onViewClicked'");
    target.aamCityTv = Utils.castView(view, R.id.aam_city_tv, "field 'aamCityTv'", TextView.class);
    aamCityTvView = view;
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
    ApplyManagerActivity target = this.target;
    // A second unbind throws here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aamNameEt = null;
    target.aamPhoneEt = null;
    target.aamWechatEt = null;
    target.aamNextTv = null;
    target.aamCityTv = null;

    aamNextTvView.setOnClickListener(null);
    aamNextTvView = null;
    aamCityTvView.setOnClickListener(null);
    aamCityTvView = null;
  }
}
