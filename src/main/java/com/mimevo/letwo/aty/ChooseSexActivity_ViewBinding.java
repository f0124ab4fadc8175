/*
 * Binds ChooseSexActivity's fields to views found by id under a root view, and sends clicks on the
 * female row, the male row and the enter text to the activity's onViewClicked. The constructor
 * fills the activity fields and keeps its own references to the three clickable views. unbind
 * later nulls the activity fields, removes those three click listeners and drops the references,
 * so it can succeed only once per binding.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class ChooseSexActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private ChooseSexActivity target;

  /**
   * Held only so that unbind can remove the listener set on this view; the two view fields below
   * serve the same purpose.
   */
  private View femaleSelectLayoutView;

  private View maleSelectLayoutView;

  private View acsEnterTvView;

  @UiThread
  public ChooseSexActivity_ViewBinding(ChooseSexActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSexActivity_ViewBinding(final ChooseSexActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another class, each findRequired call throws an
    // exception naming the field. A layout change therefore fails when the activity binds, not
    // later as a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.femaleIv = Utils.findRequiredViewAsType(source, R.id.female_iv, "field 'femaleIv'", ImageView.class);
    target.femaleTv = Utils.findRequiredViewAsType(source, R.id.female_tv, "field 'femaleTv'", TextView.class);
    // A view that also gets a click handler is found once untyped and then cast, so the field and
    // the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.female_select_layout, "field 'femaleSelectLayout' and method 'onViewClicked'");
    target.femaleSelectLayout = Utils.castView(view, R.id.female_select_layout, "field 'femaleSelectLayout'", LinearLayout.class);
    femaleSelectLayoutView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share onViewClicked, which receives the clicked view and so
        // can tell them apart by its id.
        target.onViewClicked(v);
      }
    });
    target.maleIv = Utils.findRequiredViewAsType(source, R.id.male_iv, "field 'maleIv'", ImageView.class);
    target.maleTv = Utils.findRequiredViewAsType(source, R.id.male_tv, "field 'maleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.male_select_layout, "field 'maleSelectLayout' and method 'onViewClicked'");
    target.maleSelectLayout = Utils.castView(view, R.id.male_select_layout, "field 'maleSelectLayout'", LinearLayout.class);
    maleSelectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.acsHintTv = Utils.findRequiredViewAsType(source, R.id.acs_hint_tv, "field 'acsHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acs_enter_tv, "field 'acsEnterTv' and method 'onViewClicked'");
    target.acsEnterTv = Utils.castView(view, R.id.acs_enter_tv, "field 'acsEnterTv'", TextView.class);
    acsEnterTvView = view;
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
    ChooseSexActivity target = this.target;
    // On a second call, target is already null, so the call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.femaleIv = null;
    target.femaleTv = null;
    target.femaleSelectLayout = null;
    target.maleIv = null;
    target.maleTv = null;
    target.maleSelectLayout = null;
    target.acsHintTv = null;
    target.acsEnterTv = null;

    // Each anonymous listener captures target; clearing them keeps the activity from staying
    // reachable through these views.
    femaleSelectLayoutView.setOnClickListener(null);
    femaleSelectLayoutView = null;
    maleSelectLayoutView.setOnClickListener(null);
    maleSelectLayoutView = null;
    acsEnterTvView.setOnClickListener(null);
    acsEnterTvView = null;
  }
}
