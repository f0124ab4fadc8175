/*
 * Connects Invite2TeamActivity to its layout. The constructor looks up each annotated view by id
 * into the activity's fields, and attaches one click listener to each of the save button, the copy
 * icon and the back area. All three listeners call the single onViewClicked(View), which tells
 * them apart by view id. unbind clears the fields and listeners once.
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

public class Invite2TeamActivity_ViewBinding implements Unbinder {
  private Invite2TeamActivity target;

  private View aitSaveTvView;

  private View aitCopyIvView;

  private View aitToolbarBackAreaView;

  @UiThread
  public Invite2TeamActivity_ViewBinding(Invite2TeamActivity target) {
    // The decor view is used as the root, so the ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Invite2TeamActivity_ViewBinding(final Invite2TeamActivity target, View source) {
    this.target = target;

    View view;
    target.aitQrcodeIv = Utils.findRequiredViewAsType(source, R.id.ait_qrcode_iv, "field 'aitQrcodeIv'", ImageView.class);
    target.aitTeamnoTv = Utils.findRequiredViewAsType(source, R.id.ait_teamno_tv, "field 'aitTeamnoTv'", TextView.class);
    // The save button is both a bound field and a click source. It is looked up once as a plain
    // View and then cast, so the field and the listener share the same view.
    view = Utils.findRequiredView(source, R.id.ait_save_tv, "field 'aitSaveTv' and method 'onViewClicked'");
    target.aitSaveTv = Utils.castView(view, R.id.ait_save_tv, "field 'aitSaveTv'", TextView.class);
    aitSaveTvView = view;
    // The tapped view is passed through so that the switch in onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The placeholder is kept as a plain View because only its position and size matter, for the
    // ImmersionBar call in onResume.
    target.aitStatusbarPlaceholder = Utils.findRequiredView(source, R.id.ait_statusbar_placeholder, "field 'aitStatusbarPlaceholder'");
    // The copy icon and the back area have no fields in the activity, so they are kept only here
    // to remove their listeners in unbind.
    view = Utils.findRequiredView(source, R.id.ait_copy_iv, "method 'onViewClicked'");
    aitCopyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ait_toolbar_back_area, "method 'onViewClicked'");
    aitToolbarBackAreaView = view;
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
    Invite2TeamActivity target = this.target;
    // Calling unbind a second time fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aitQrcodeIv = null;
    target.aitTeamnoTv = null;
    target.aitSaveTv = null;
    target.aitStatusbarPlaceholder = null;

    // Each listener holds the activity. Clearing the listeners and the view references lets the
    // activity be collected after unbind.
    aitSaveTvView.setOnClickListener(null);
    aitSaveTvView = null;
    aitCopyIvView.setOnClickListener(null);
    aitCopyIvView = null;
    aitToolbarBackAreaView.setOnClickListener(null);
    aitToolbarBackAreaView = null;
  }
}
