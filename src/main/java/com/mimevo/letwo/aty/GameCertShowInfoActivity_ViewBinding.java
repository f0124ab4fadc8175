/*
 * Connects GameCertShowInfoActivity's view fields to views found by ID, and wires five clickable
 * views to the activity's single onViewClicked(View) method, which receives the tapped view. Each
 * of those five views is also held here, so unbind can remove its listener after clearing the
 * activity's fields. Lookups use the required-view calls, so a layout lacking any of these IDs
 * fails while this object is being built rather than leaving a field null.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class GameCertShowInfoActivity_ViewBinding implements Unbinder {
  private GameCertShowInfoActivity target;

  /**
   * Kept only to detach the click listener in unbind; the same holds for the four View fields
   * below.
   */
  private View guideLayoutView;

  private View playIvView;

  private View clearVideoLayoutView;

  private View nextstepTvView;

  private View voiceLayoutView;

  @UiThread
  public GameCertShowInfoActivity_ViewBinding(GameCertShowInfoActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameCertShowInfoActivity_ViewBinding(final GameCertShowInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gsiRv = Utils.findRequiredViewAsType(source, R.id.gsi_rv, "field 'gsiRv'", RecyclerView.class);
    target.gsiPicRv = Utils.findRequiredViewAsType(source, R.id.gsi_pic_rv, "field 'gsiPicRv'", RecyclerView.class);
    target.gsiVoicehintTv = Utils.findRequiredViewAsType(source, R.id.gsi_voicehint_tv, "field 'gsiVoicehintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gsi_guide_layout, "field 'gsiGuideLayout' and method 'onViewClicked'");
    target.gsiGuideLayout = Utils.castView(view, R.id.gsi_guide_layout, "field 'gsiGuideLayout'", LinearLayout.class);
    guideLayoutView = view;
    // All five listeners pass the clicked view itself, so onViewClicked has to tell them apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gsiVideoImg = Utils.findRequiredViewAsType(source, R.id.gsi_video_img, "field 'gsiVideoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gsi_play_iv, "field 'gsiPlayIv' and method 'onViewClicked'");
    target.gsiPlayIv = Utils.castView(view, R.id.gsi_play_iv, "field 'gsiPlayIv'", ImageView.class);
    playIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The video image, the black overlay and the video view are bound as fields only and get no
    // listener.
    target.gsiVideoBlack = Utils.findRequiredViewAsType(source, R.id.gsi_video_black, "field 'gsiVideoBlack'", ImageView.class);
    target.gsiVideoview = Utils.findRequiredViewAsType(source, R.id.gsi_videoview, "field 'gsiVideoview'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.gsi_clear_video_layout, "field 'gsiClearVideoLayout' and method 'onViewClicked'");
    target.gsiClearVideoLayout = Utils.castView(view, R.id.gsi_clear_video_layout, "field 'gsiClearVideoLayout'", RelativeLayout.class);
    clearVideoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gsi_nextstep_tv, "field 'gsiNextstepTv' and method 'onViewClicked'");
    target.gsiNextstepTv = Utils.castView(view, R.id.gsi_nextstep_tv, "field 'gsiNextstepTv'", TextView.class);
    nextstepTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The voice layout has no field on the activity; it is looked up only to attach the click
    // listener, which is why unbind clears no field for it.
    view = Utils.findRequiredView(source, R.id.gsi_voice_layout, "method 'onViewClicked'");
    voiceLayoutView = view;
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
    GameCertShowInfoActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gsiRv = null;
    target.gsiPicRv = null;
    target.gsiVoicehintTv = null;
    target.gsiGuideLayout = null;
    target.gsiVideoImg = null;
    target.gsiPlayIv = null;
    target.gsiVideoBlack = null;
    target.gsiVideoview = null;
    target.gsiClearVideoLayout = null;
    target.gsiNextstepTv = null;

    // Listeners are removed through the views held here, since the activity's fields were set to
    // null just above.
    guideLayoutView.setOnClickListener(null);
    guideLayoutView = null;
    playIvView.setOnClickListener(null);
    playIvView = null;
    clearVideoLayoutView.setOnClickListener(null);
    clearVideoLayoutView = null;
    nextstepTvView.setOnClickListener(null);
    nextstepTvView = null;
    voiceLayoutView.setOnClickListener(null);
    voiceLayoutView = null;
  }
}
