/*
 * Binds MainActivity's view fields to views found under a source view and sends clicks on four tab
 * layouts to the activity's onViewClicked. The constructor looks up each required view, casts it
 * to its field type, stores it on the activity, and keeps the four clickable views so unbind can
 * detach their listeners later. unbind works once only: it clears the activity's fields and the
 * listeners, and a second call throws IllegalStateException.
 */
package com.mimevo.letwo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private MainActivity target;

  /**
   * The four click views are kept only so unbind can remove their listeners without looking them
   * up again.
   */
  private View homeClickView;

  private View msgClickView;

  private View userClickView;

  private View sexClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, and the quoted description names the
    // field in that error.
    target.mainHomeTv = Utils.findRequiredViewAsType(source, R.id.main_home_tv, "field 'mainHomeTv'", TextView.class);
    // This view is both a field and a click source, so it is fetched once as a plain View. It is
    // then cast for the field, and the uncast reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.main_home_layout, "field 'mainHomeLayout' and method 'onViewClicked'");
    target.mainHomeLayout = Utils.castView(view, R.id.main_home_layout, "field 'mainHomeLayout'", LinearLayout.class);
    homeClickView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick. All four
    // handlers call the same onViewClicked, which must tell the tabs apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainMsgTv = Utils.findRequiredViewAsType(source, R.id.main_msg_tv, "field 'mainMsgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_msg_layout, "field 'mainMsgLayout' and method 'onViewClicked'");
    target.mainMsgLayout = Utils.castView(view, R.id.main_msg_layout, "field 'mainMsgLayout'", LinearLayout.class);
    msgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainUserTv = Utils.findRequiredViewAsType(source, R.id.main_user_tv, "field 'mainUserTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_user_layout, "field 'mainUserLayout' and method 'onViewClicked'");
    target.mainUserLayout = Utils.castView(view, R.id.main_user_layout, "field 'mainUserLayout'", LinearLayout.class);
    userClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The message count and message layout are bound as fields only and get no click listener.
    target.mainMessageCount = Utils.findRequiredViewAsType(source, R.id.main_message_count, "field 'mainMessageCount'", TextView.class);
    target.mainMessageLayout = Utils.findRequiredViewAsType(source, R.id.main_message_layout, "field 'mainMessageLayout'", RelativeLayout.class);
    target.mainSexTv = Utils.findRequiredViewAsType(source, R.id.main_sex_tv, "field 'mainSexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_sex_layout, "field 'mainSexLayout' and method 'onViewClicked'");
    target.mainSexLayout = Utils.castView(view, R.id.main_sex_layout, "field 'mainSexLayout'", LinearLayout.class);
    sexClickView = view;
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
    MainActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so any later call fails the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the old view hierarchy.
    target.mainHomeTv = null;
    target.mainHomeLayout = null;
    target.mainMsgTv = null;
    target.mainMsgLayout = null;
    target.mainUserTv = null;
    target.mainUserLayout = null;
    target.mainMessageCount = null;
    target.mainMessageLayout = null;
    target.mainSexTv = null;
    target.mainSexLayout = null;

    // Each anonymous listener holds the activity, so it is detached from its view before the view
    // reference is dropped.
    homeClickView.setOnClickListener(null);
    homeClickView = null;
    msgClickView.setOnClickListener(null);
    msgClickView = null;
    userClickView.setOnClickListener(null);
    userClickView = null;
    sexClickView.setOnClickListener(null);
    sexClickView = null;
  }
}
