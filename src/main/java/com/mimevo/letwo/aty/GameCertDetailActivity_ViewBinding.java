/*
 * Connects the detail activity's fields to views in its layout and routes clicks on two of them
 * into the activity. The constructor looks each view up by ID from a root view and stores it in
 * the matching activity field. For the image and next-step views it also installs a debounced
 * listener that calls onViewClicked. unbind later reverses all of this and may run only once.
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

public class GameCertDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private GameCertDetailActivity target;

  /**
   * Kept apart from the activity field so unbind can still detach the listener after that field is
   * nulled.
   */
  private View gcdImgIvView;

  private View gcdNextstepTvView;

  @UiThread
  public GameCertDetailActivity_ViewBinding(GameCertDetailActivity target) {
    // Uses the window's decor view as the lookup root, so this form needs the activity's content
    // view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameCertDetailActivity_ViewBinding(final GameCertDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gcdProgRv = Utils.findRequiredViewAsType(source, R.id.gcd_prog_rv, "field 'gcdProgRv'", RecyclerView.class);
    target.gcdNickEt = Utils.findRequiredViewAsType(source, R.id.gcd_nick_et, "field 'gcdNickEt'", EditText.class);
    // Found as a plain View first because it both fills a field and receives a click listener;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.gcd_img_iv, "field 'gcdImgIv' and method 'onViewClicked'");
    target.gcdImgIv = Utils.castView(view, R.id.gcd_img_iv, "field 'gcdImgIv'", ImageView.class);
    gcdImgIvView = view;
    // Debounced so a rapid second tap is dropped instead of reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.gcdSkillRv = Utils.findRequiredViewAsType(source, R.id.gcd_skill_rv, "field 'gcdSkillRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.gcd_nextstep_tv, "field 'gcdNextstepTv' and method 'onViewClicked'");
    target.gcdNextstepTv = Utils.castView(view, R.id.gcd_nextstep_tv, "field 'gcdNextstepTv'", TextView.class);
    gcdNextstepTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.gcdCustitleTv = Utils.findRequiredViewAsType(source, R.id.gcd_custitle_tv, "field 'gcdCustitleTv'", TextView.class);
    target.gcdCusdescTv = Utils.findRequiredViewAsType(source, R.id.gcd_cusdesc_tv, "field 'gcdCusdescTv'", TextView.class);
    target.gcdImgPlaceLayout = Utils.findRequiredViewAsType(source, R.id.gcd_img_place_layout, "field 'gcdImgPlaceLayout'", LinearLayout.class);
    target.gcdExPic = Utils.findRequiredViewAsType(source, R.id.gcd_ex_pic, "field 'gcdExPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCertDetailActivity target = this.target;
    // A second unbind fails fast rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gcdProgRv = null;
    target.gcdNickEt = null;
    target.gcdImgIv = null;
    target.gcdSkillRv = null;
    target.gcdNextstepTv = null;
    target.gcdCustitleTv = null;
    target.gcdCusdescTv = null;
    target.gcdImgPlaceLayout = null;
    target.gcdExPic = null;

    // Removing the listeners breaks the views' reference back to the activity through the
    // anonymous listener classes.
    gcdImgIvView.setOnClickListener(null);
    gcdImgIvView = null;
    gcdNextstepTvView.setOnClickListener(null);
    gcdNextstepTvView = null;
  }
}
