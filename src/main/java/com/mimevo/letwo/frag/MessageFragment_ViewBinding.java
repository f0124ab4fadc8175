/*
 * Binds MessageFragment's two icon buttons and four list and empty-state views from its layout,
 * and wires both icons to the fragment's onViewClicked. The binding is undone by unbind, which
 * clears the fragment's fields and then detaches the two listeners through the views kept in this
 * object.
 */
package com.mimevo.letwo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * The settings icon view is kept here so unbind can still remove its listener after
   * target.fmSetIv is nulled.
   */
  private View viewFmSetIv;

  private View viewFmIlikeIv;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so if the id is missing, the
    // error shows every place that depends on it.
    view = Utils.findRequiredView(source, R.id.fm_set_iv, "field 'fmSetIv' and method 'onViewClicked'");
    target.fmSetIv = Utils.castView(view, R.id.fm_set_iv, "field 'fmSetIv'", ImageView.class);
    viewFmSetIv = view;
    // Both icons share onViewClicked, so the fragment has to branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ilike_iv, "field 'fmIlikeIv' and method 'onViewClicked'");
    target.fmIlikeIv = Utils.castView(view, R.id.fm_ilike_iv, "field 'fmIlikeIv'", ImageView.class);
    viewFmIlikeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These lookups fail at bind time if the layout lacks the id or the view has a different
    // class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyBg1 = Utils.findRequiredViewAsType(source, R.id.emptyBg1, "field 'emptyBg1'", ImageView.class);
    target.messageListEmptyHint = Utils.findRequiredViewAsType(source, R.id.message_list_empty_hint, "field 'messageListEmptyHint'", TextView.class);
    target.emptyBg = Utils.findRequiredViewAsType(source, R.id.emptyBg, "field 'emptyBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // The target is taken into a local and this.target is cleared first, so a repeat call throws
    // rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fmSetIv = null;
    target.fmIlikeIv = null;
    target.recyclerView = null;
    target.emptyBg1 = null;
    target.messageListEmptyHint = null;
    target.emptyBg = null;

    viewFmSetIv.setOnClickListener(null);
    viewFmSetIv = null;
    viewFmIlikeIv.setOnClickListener(null);
    viewFmIlikeIv = null;
  }
}
