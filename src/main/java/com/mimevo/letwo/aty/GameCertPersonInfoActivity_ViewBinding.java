/*
 * Binds the person-info activity's views by ID and routes clicks from the ID-card image, its
 * placeholder layout and the next-step button to onViewClicked. The constructor fills eight
 * activity fields from a root view and keeps the three views that carry listeners in its own
 * fields. unbind nulls the activity fields, detaches those listeners and refuses to run a second
 * time.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class GameCertPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this.
   */
  private GameCertPersonInfoActivity target;

  private View gpiIdcardIvView;

  private View gpiNextstepTvView;

  /**
   * Like the other two view fields, held only so unbind can remove the click listener.
   */
  private View gpiIdcardPlaceLayoutView;

  @UiThread
  public GameCertPersonInfoActivity_ViewBinding(GameCertPersonInfoActivity target) {
    // Looks views up under the decor view, which holds them only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameCertPersonInfoActivity_ViewBinding(final GameCertPersonInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is absent or the view is of another type, naming the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gpiProgRv = Utils.findRequiredViewAsType(source, R.id.gpi_prog_rv, "field 'gpiProgRv'", RecyclerView.class);
    target.gpiNameEt = Utils.findRequiredViewAsType(source, R.id.gpi_name_et, "field 'gpiNameEt'", EditText.class);
    target.gpiMobileTv = Utils.findRequiredViewAsType(source, R.id.gpi_mobile_tv, "field 'gpiMobileTv'", TextView.class);
    target.gpiIdcardEt = Utils.findRequiredViewAsType(source, R.id.gpi_idcard_et, "field 'gpiIdcardEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gpi_idcard_iv, "field 'gpiIdcardIv' and method 'onViewClicked'");
    target.gpiIdcardIv = Utils.castView(view, R.id.gpi_idcard_iv, "field 'gpiIdcardIv'", ImageView.class);
    gpiIdcardIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gpi_nextstep_tv, "field 'gpiNextstepTv' and method 'onViewClicked'");
    target.gpiNextstepTv = Utils.castView(view, R.id.gpi_nextstep_tv, "field 'gpiNextstepTv'", TextView.class);
    gpiNextstepTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both the placeholder layout and the image open the picker, so this view gets the same
    // debounced handler.
    view = Utils.findRequiredView(source, R.id.gpi_idcard_place_layout, "field 'gpiIdcardPlaceLayout' and method 'onViewClicked'");
    target.gpiIdcardPlaceLayout = Utils.castView(view, R.id.gpi_idcard_place_layout, "field 'gpiIdcardPlaceLayout'", LinearLayout.class);
    gpiIdcardPlaceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCertPersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.gpiProgRv = null;
    target.gpiNameEt = null;
    target.gpiMobileTv = null;
    target.gpiIdcardEt = null;
    target.gpiIdcardIv = null;
    target.gpiNextstepTv = null;
    target.gpiIdcardPlaceLayout = null;

    // Detaching listeners stops the views from keeping the activity reachable after unbind.
    gpiIdcardIvView.setOnClickListener(null);
    gpiIdcardIvView = null;
    gpiNextstepTvView.setOnClickListener(null);
    gpiNextstepTvView = null;
    gpiIdcardPlaceLayoutView.setOnClickListener(null);
    gpiIdcardPlaceLayoutView = null;
  }
}
