/*
 * Binds the activity's views to its fields and click handler. The constructor looks up the pager,
 * the three clickable fields and the delete icon, throwing if any is absent, and sends all four
 * clicks to onViewClicked through debouncing listeners. unbind clears those fields and listeners
 * and throws if called a second time.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class SetFireAlbumActivity_ViewBinding implements Unbinder {
  private SetFireAlbumActivity target;

  private View viewAsfBackIv;

  private View viewAsfIsfireIv;

  private View viewAsfSetredTv;

  private View viewAsfDeleteIv;

  @UiThread
  public SetFireAlbumActivity_ViewBinding(SetFireAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetFireAlbumActivity_ViewBinding(final SetFireAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.setfireAlbumVp = Utils.findRequiredViewAsType(source, R.id.setfire_album_vp, "field 'setfireAlbumVp'", ViewPager.class);
    // The message names both the field and the handler so a missing id says which binding failed.
    view = Utils.findRequiredView(source, R.id.asf_back_iv, "field 'asfBackIv' and method 'onViewClicked'");
    target.asfBackIv = Utils.castView(view, R.id.asf_back_iv, "field 'asfBackIv'", ImageView.class);
    viewAsfBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asf_isfire_iv, "field 'asfIsfireIv' and method 'onViewClicked'");
    target.asfIsfireIv = Utils.castView(view, R.id.asf_isfire_iv, "field 'asfIsfireIv'", ImageView.class);
    viewAsfIsfireIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asf_setred_tv, "field 'asfSetredTv' and method 'onViewClicked'");
    target.asfSetredTv = Utils.castView(view, R.id.asf_setred_tv, "field 'asfSetredTv'", TextView.class);
    viewAsfSetredTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The delete icon has no field, so it is looked up only to attach its listener and is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.asf_delete_iv, "method 'onViewClicked'");
    viewAsfDeleteIv = view;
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
    SetFireAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.setfireAlbumVp = null;
    target.asfBackIv = null;
    target.asfIsfireIv = null;
    target.asfSetredTv = null;

    // Each listener is removed so the views no longer call into the released activity.
    viewAsfBackIv.setOnClickListener(null);
    viewAsfBackIv = null;
    viewAsfIsfireIv.setOnClickListener(null);
    viewAsfIsfireIv = null;
    viewAsfSetredTv.setOnClickListener(null);
    viewAsfSetredTv = null;
    viewAsfDeleteIv.setOnClickListener(null);
    viewAsfDeleteIv = null;
  }
}
