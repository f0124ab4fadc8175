/*
 * Connects a WatchVideoActivity to its black overlay image, its video player view and its awv_back
 * control, whose debounced clicks call the activity's no-argument onViewClicked. unbind clears
 * both fields and then removes the back control's listener through the view kept here; calling
 * unbind a second time throws.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class WatchVideoActivity_ViewBinding implements Unbinder {
  private WatchVideoActivity target;

  private View viewAwvBack;

  /**
   * Searches the whole window from its decor view, so setContentView must already have run or the
   * required lookups throw.
   */
  @UiThread
  public WatchVideoActivity_ViewBinding(WatchVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchVideoActivity_ViewBinding(final WatchVideoActivity target, View source) {
    this.target = target;

    View view;
    target.awvVideoBlack = Utils.findRequiredViewAsType(source, R.id.awv_video_black, "field 'awvVideoBlack'", ImageView.class);
    target.awvVideoview = Utils.findRequiredViewAsType(source, R.id.awv_videoview, "field 'awvVideoview'", StandardGSYVideoPlayer.class);
    // The back control has no activity field, so viewAwvBack is the only reference unbind can use
    // to detach its listener.
    view = Utils.findRequiredView(source, R.id.awv_back, "method 'onViewClicked'");
    viewAwvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchVideoActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind fails here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.awvVideoBlack = null;
    target.awvVideoview = null;

    viewAwvBack.setOnClickListener(null);
    viewAwvBack = null;
  }
}
