/*
 * Connects TRecordActivity's annotated view fields to views found in a layout and routes taps on
 * the play icon and the record layout to its onViewClicked. Construction looks up every view and
 * installs listeners. unbind clears the fields and listeners and may be called only once.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;
import com.mimevo.letwo.record.AudioRecordButton;

public class TRecordActivity_ViewBinding implements Unbinder {
  private TRecordActivity target;

  private View atPlayIvView;
  private View atRecordLayoutView;

  @UiThread
  public TRecordActivity_ViewBinding(TRecordActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TRecordActivity_ViewBinding(final TRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.at_play_iv, "field 'atPlayIv' and method 'onViewClicked'");
    target.atPlayIv = Utils.castView(view, R.id.at_play_iv, "field 'atPlayIv'", ImageView.class);
    // The view is kept so unbind can remove its click listener later.
    atPlayIvView = view;
    // The debouncing listener drops clicks that follow another too closely, so a double tap does
    // not start two plays.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.atTimerTv = Utils.findRequiredViewAsType(source, R.id.at_timer_tv, "field 'atTimerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.at_record_layout, "field 'atRecordLayout' and method 'onViewClicked'");
    target.atRecordLayout = Utils.castView(view, R.id.at_record_layout, "field 'atRecordLayout'", FrameLayout.class);
    atRecordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.atAudiorecordbt = Utils.findRequiredViewAsType(source, R.id.at_audiorecordbt, "field 'atAudiorecordbt'", AudioRecordButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TRecordActivity target = this.target;
    // A null target means unbind already ran, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.atPlayIv = null;
    target.atTimerTv = null;
    target.atRecordLayout = null;
    target.atAudiorecordbt = null;

    // Clearing the listeners drops their references to the activity.
    atPlayIvView.setOnClickListener(null);
    atPlayIvView = null;
    atRecordLayoutView.setOnClickListener(null);
    atRecordLayoutView = null;
  }
}
