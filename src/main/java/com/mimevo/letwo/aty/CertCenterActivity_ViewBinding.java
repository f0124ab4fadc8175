/*
 * Binds CertCenterActivity's views and clicks. The constructor looks up each required view by id
 * under a root view and assigns it to the matching activity field. Four of those views (upload
 * video, play, video public, clear video) also get debounced click listeners that call
 * onViewClicked. Those four are remembered in private fields so unbind can detach their listeners
 * after nulling every activity field. A second unbind call throws.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class CertCenterActivity_ViewBinding implements Unbinder {
  private CertCenterActivity target;

  /**
   * These four hold only the clickable views; plain display views need no reference here because
   * unbind reaches them through target.
   */
  private View uploadVideoView;
  private View playView;
  private View videoPublicView;
  private View clearVideoView;

  @UiThread
  public CertCenterActivity_ViewBinding(CertCenterActivity target) {
    // The window's decor view is used as the search root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertCenterActivity_ViewBinding(final CertCenterActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView fails with an exception if the id is missing from the layout, so every id
    // bound here must exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.acc_uploadvideo_tv, "field 'accUploadvideoTv' and method 'onViewClicked'");
    target.accUploadvideoTv = Utils.castView(view, R.id.acc_uploadvideo_tv, "field 'accUploadvideoTv'", TextView.class);
    uploadVideoView = view;
    // Like the other listeners here, this one is debounced and forwards the clicked view, so
    // onViewClicked tells the four sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and typed in one call and get no listener.
    target.accGuideIv = Utils.findRequiredViewAsType(source, R.id.acc_guide_iv, "field 'accGuideIv'", ImageView.class);
    target.accVideoImg = Utils.findRequiredViewAsType(source, R.id.acc_video_img, "field 'accVideoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.acc_play_iv, "field 'accPlayIv' and method 'onViewClicked'");
    target.accPlayIv = Utils.castView(view, R.id.acc_play_iv, "field 'accPlayIv'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accVideoBlack = Utils.findRequiredViewAsType(source, R.id.acc_video_black, "field 'accVideoBlack'", ImageView.class);
    // The VideoView is bound like any other view; its playback is handled by the activity.
    target.accVideoview = Utils.findRequiredViewAsType(source, R.id.acc_videoview, "field 'accVideoview'", VideoView.class);
    target.accAuthstateTv = Utils.findRequiredViewAsType(source, R.id.acc_authstate_tv, "field 'accAuthstateTv'", TextView.class);
    target.accAuthsuccIv = Utils.findRequiredViewAsType(source, R.id.acc_authsucc_iv, "field 'accAuthsuccIv'", ImageView.class);
    target.accAuthdescTv = Utils.findRequiredViewAsType(source, R.id.acc_authdesc_tv, "field 'accAuthdescTv'", TextView.class);
    target.accAuthstateLayout = Utils.findRequiredViewAsType(source, R.id.acc_authstate_layout, "field 'accAuthstateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.acc_videopublic_iv, "field 'accVideopublicIv' and method 'onViewClicked'");
    target.accVideopublicIv = Utils.castView(view, R.id.acc_videopublic_iv, "field 'accVideopublicIv'", ImageView.class);
    videoPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear-video target is a RelativeLayout, so a click anywhere in that layout reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.acc_clear_video_layout, "field 'accClearVideoLayout' and method 'onViewClicked'");
    target.accClearVideoLayout = Utils.castView(view, R.id.acc_clear_video_layout, "field 'accClearVideoLayout'", RelativeLayout.class);
    clearVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accMultiColorTv = Utils.findRequiredViewAsType(source, R.id.acc_multi_color_tv, "field 'accMultiColorTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertCenterActivity target = this.target;
    // Because target is cleared first, a second unbind reaches this check and throws rather than
    // touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled so the activity no longer holds the views after
    // unbinding.
    target.toolbar = null;
    target.accUploadvideoTv = null;
    target.accGuideIv = null;
    target.accVideoImg = null;
    target.accPlayIv = null;
    target.accVideoBlack = null;
    target.accVideoview = null;
    target.accAuthstateTv = null;
    target.accAuthsuccIv = null;
    target.accAuthdescTv = null;
    target.accAuthstateLayout = null;
    target.accVideopublicIv = null;
    target.accClearVideoLayout = null;
    target.accMultiColorTv = null;

    // Each stored clickable view has its listener removed before its reference is dropped,
    // releasing the handlers that point back to the activity.
    uploadVideoView.setOnClickListener(null);
    uploadVideoView = null;
    playView.setOnClickListener(null);
    playView = null;
    videoPublicView.setOnClickListener(null);
    videoPublicView = null;
    clearVideoView.setOnClickListener(null);
    clearVideoView = null;
  }
}
