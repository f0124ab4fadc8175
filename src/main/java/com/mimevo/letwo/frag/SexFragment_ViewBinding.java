/*
 * Finds SexFragment's views in an inflated layout by resource id and stores nine of them in the
 * fragment's fields. Eight of them also get a debouncing click listener that calls the fragment's
 * onViewClicked. The constructor does all the wiring in one pass. unbind() must come after it,
 * undoes it by nulling the fragment's fields and removing each listener, and may run only once per
 * instance. The private view fields exist so unbind() can still reach the clickable views after
 * the fragment's own fields are cleared.
 */
package com.mimevo.letwo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

/**
 * Binds SexFragment's views and sends eight of their clicks to one handler. Each instance serves
 * one bound view tree and is cleared once by unbind().
 */
public class SexFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind() sets it to null, and that null is how a second
   * unbind() is detected.
   */
  private SexFragment target;

  /**
   * This field and the seven view fields after it each keep one clickable view, so unbind() can
   * detach its listener without going through the fragment.
   */
  private View view2131297064;

  private View view2131297065;

  private View view2131297059;

  private View view2131297063;

  private View view2131297060;

  private View view2131297061;

  private View view2131297062;

  private View viewFsFilterTv;

  /**
   * Must run on the UI thread. findRequiredView throws if an id is missing from source, and its
   * message names the field and method from the description string. So a layout lacking any of
   * these ids cannot be bound.
   */
  @UiThread
  public SexFragment_ViewBinding(final SexFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast to its field type, remembered, and given a listener.
    // castView throws if the view's class does not match the field type.
    view = Utils.findRequiredView(source, R.id.fs_tongcheng, "field 'fsTongcheng' and method 'onViewClicked'");
    target.fsTongcheng = Utils.castView(view, R.id.fs_tongcheng, "field 'fsTongcheng'", TextView.class);
    view2131297064 = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap calls onViewClicked once. The handler tells the eight views apart by the
    // View passed to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_video_tv, "field 'fsVideoTv' and method 'onViewClicked'");
    target.fsVideoTv = Utils.castView(view, R.id.fs_video_tv, "field 'fsVideoTv'", TextView.class);
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_all_tv, "field 'fsAllTv' and method 'onViewClicked'");
    target.fsAllTv = Utils.castView(view, R.id.fs_all_tv, "field 'fsAllTv'", TextView.class);
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_search_iv, "field 'fsSearchIv' and method 'onViewClicked'");
    target.fsSearchIv = Utils.castView(view, R.id.fs_search_iv, "field 'fsSearchIv'", ImageView.class);
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_filter_tv, "field 'fsFilterTv' and method 'onViewClicked'");
    target.fsFilterTv = Utils.castView(view, R.id.fs_filter_tv, "field 'fsFilterTv'", TextView.class);
    viewFsFilterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container has no listener, so it is found and cast in one step and needs no private
    // field.
    target.sexContainer = Utils.findRequiredViewAsType(source, R.id.sex_container, "field 'sexContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fs_floatingbtn, "field 'fsFloatingbtn' and method 'onViewClicked'");
    target.fsFloatingbtn = Utils.castView(view, R.id.fs_floatingbtn, "field 'fsFloatingbtn'", FloatingActionButton.class);
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_genderswitch_iv, "field 'fsGenderswitchIv' and method 'onViewClicked'");
    target.fsGenderswitchIv = Utils.castView(view, R.id.fs_genderswitch_iv, "field 'fsGenderswitchIv'", ImageView.class);
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_radio_tv, "field 'fsRadioTv' and method 'onViewClicked'");
    target.fsRadioTv = Utils.castView(view, R.id.fs_radio_tv, "field 'fsRadioTv'", TextView.class);
    view2131297062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Copying target to a local and then nulling the field makes a second call throw instead of
   * clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the fragment holds no views after its view is destroyed.
    target.fsTongcheng = null;
    target.fsVideoTv = null;
    target.fsAllTv = null;
    target.fsSearchIv = null;
    target.fsFilterTv = null;
    target.sexContainer = null;
    target.fsFloatingbtn = null;
    target.fsGenderswitchIv = null;
    target.fsRadioTv = null;

    // Listeners are removed through the private fields because the fragment's own fields are
    // already null at this point.
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
    view2131297061.setOnClickListener(null);
    view2131297061 = null;
    view2131297062.setOnClickListener(null);
    view2131297062 = null;
    viewFsFilterTv.setOnClickListener(null);
    viewFsFilterTv = null;
  }
}
