/*
 * Connects a VideoDetailActivity to the views in its layout and later detaches them. The
 * constructor looks up each required view by id, casts it to the type of the matching activity
 * field and stores it there. Seven of those views, including a close icon that has no field, also
 * get a debouncing click listener that passes the clicked view to the activity's single
 * onViewClicked(View) handler. These listened-to views are also kept in this object's own fields,
 * so unbind can clear the activity's fields first and still detach every listener afterwards.
 * Construction must happen after the layout is inflated, and unbind may run only once.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;
import com.mimevo.letwo.view.GiftRootLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private VideoDetailActivity target;

  /**
   * Each view* field keeps a view that got a click listener, so unbind can remove that listener
   * even after the matching activity field has been cleared.
   */
  private View viewSixinLayout;

  private View viewShareLayout;

  private View viewGiftLayout;

  private View viewAddlikeLayout;

  private View viewAvdAchatLayout;

  private View viewAvdVchatLayout;

  /**
   * The close icon is bound only for clicks and has no activity field, so this is the only
   * reference unbind has for detaching its listener.
   */
  private View viewAvdCloseIv;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found; the window must already hold the inflated layout or the required lookups throw.
   */
  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in source order, and the first missing id or wrong type throws, leaving only the
   * fields bound before it set.
   */
  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent; castView then checks that the view really is a LinearLayout before the activity
    // receives it.
    view = Utils.findRequiredView(source, R.id.sixin_layout, "field 'sixinLayout' and method 'onViewClicked'");
    target.sixinLayout = Utils.castView(view, R.id.sixin_layout, "field 'sixinLayout'", LinearLayout.class);
    viewSixinLayout = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it resets. Every bound view
    // calls the same onViewClicked with the clicked view, so the handler has to tell the views
    // apart, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onViewClicked'");
    target.shareLayout = Utils.castView(view, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    viewShareLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_layout, "field 'giftLayout' and method 'onViewClicked'");
    target.giftLayout = Utils.castView(view, R.id.gift_layout, "field 'giftLayout'", LinearLayout.class);
    viewGiftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addlike_layout, "field 'addlikeLayout' and method 'onViewClicked'");
    target.addlikeLayout = Utils.castView(view, R.id.addlike_layout, "field 'addlikeLayout'", LinearLayout.class);
    viewAddlikeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step; the status bar placeholder
    // stays a plain View because its field needs no narrower type.
    target.avdStatusbarPlaceholder = Utils.findRequiredView(source, R.id.avd_statusbar_placeholder, "field 'avdStatusbarPlaceholder'");
    target.avdAvator = Utils.findRequiredViewAsType(source, R.id.avd_avator, "field 'avdAvator'", CircleImageView.class);
    target.avdName = Utils.findRequiredViewAsType(source, R.id.avd_name, "field 'avdName'", TextView.class);
    target.avdAge = Utils.findRequiredViewAsType(source, R.id.avd_age, "field 'avdAge'", TextView.class);
    target.avdZancount = Utils.findRequiredViewAsType(source, R.id.avd_zancount, "field 'avdZancount'", TextView.class);
    target.avdIsonlineIv = Utils.findRequiredViewAsType(source, R.id.avd_isonline_iv, "field 'avdIsonlineIv'", ImageView.class);
    target.avdIsonlineState = Utils.findRequiredViewAsType(source, R.id.avd_isonline_state, "field 'avdIsonlineState'", TextView.class);
    target.avdPlaycountTv = Utils.findRequiredViewAsType(source, R.id.avd_playcount_tv, "field 'avdPlaycountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avd_achat_layout, "field 'avdAchatLayout' and method 'onViewClicked'");
    target.avdAchatLayout = Utils.castView(view, R.id.avd_achat_layout, "field 'avdAchatLayout'", LinearLayout.class);
    viewAvdAchatLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avd_vchat_layout, "field 'avdVchatLayout' and method 'onViewClicked'");
    target.avdVchatLayout = Utils.castView(view, R.id.avd_vchat_layout, "field 'avdVchatLayout'", LinearLayout.class);
    viewAvdVchatLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.avdBg = Utils.findRequiredViewAsType(source, R.id.avd_bg, "field 'avdBg'", RelativeLayout.class);
    target.avdAchatTv = Utils.findRequiredViewAsType(source, R.id.avd_achat_tv, "field 'avdAchatTv'", TextView.class);
    target.avdVchatTv = Utils.findRequiredViewAsType(source, R.id.avd_vchat_tv, "field 'avdVchatTv'", TextView.class);
    target.awvVideoview = Utils.findRequiredViewAsType(source, R.id.awv_videoview, "field 'awvVideoview'", StandardGSYVideoPlayer.class);
    target.avdTophideLayout = Utils.findRequiredViewAsType(source, R.id.avd_tophide_layout, "field 'avdTophideLayout'", LinearLayout.class);
    target.avdBottomhideLayout = Utils.findRequiredViewAsType(source, R.id.avd_bottomhide_layout, "field 'avdBottomhideLayout'", LinearLayout.class);
    target.addlikeIv = Utils.findRequiredViewAsType(source, R.id.addlike_iv, "field 'addlikeIv'", ImageView.class);
    // GiftRootLayout is checked by the cast like the library types, so the layout must use that
    // exact class at this id.
    target.videoGiftRoot = Utils.findRequiredViewAsType(source, R.id.video_giftRoot, "field 'videoGiftRoot'", GiftRootLayout.class);
    // Only a listener is wired here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.avd_close_iv, "method 'onViewClicked'");
    viewAvdCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Drops the activity's view references so those views are no longer held through its fields,
   * then detaches all seven listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Clearing target before anything else marks the binding as spent, so any later call lands
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sixinLayout = null;
    target.shareLayout = null;
    target.giftLayout = null;
    target.addlikeLayout = null;
    target.avdStatusbarPlaceholder = null;
    target.avdAvator = null;
    target.avdName = null;
    target.avdAge = null;
    target.avdZancount = null;
    target.avdIsonlineIv = null;
    target.avdIsonlineState = null;
    target.avdPlaycountTv = null;
    target.avdAchatLayout = null;
    target.avdVchatLayout = null;
    target.avdBg = null;
    target.avdAchatTv = null;
    target.avdVchatTv = null;
    target.awvVideoview = null;
    target.avdTophideLayout = null;
    target.avdBottomhideLayout = null;
    target.addlikeIv = null;
    target.videoGiftRoot = null;

    // Listeners are removed through the views kept in this object, because the activity fields
    // were nulled above and the close icon never had one; a null listener ends each anonymous
    // listener's hold on the activity.
    viewSixinLayout.setOnClickListener(null);
    viewSixinLayout = null;
    viewShareLayout.setOnClickListener(null);
    viewShareLayout = null;
    viewGiftLayout.setOnClickListener(null);
    viewGiftLayout = null;
    viewAddlikeLayout.setOnClickListener(null);
    viewAddlikeLayout = null;
    viewAvdAchatLayout.setOnClickListener(null);
    viewAvdAchatLayout = null;
    viewAvdVchatLayout.setOnClickListener(null);
    viewAvdVchatLayout = null;
    viewAvdCloseIv.setOnClickListener(null);
    viewAvdCloseIv = null;
  }
}
