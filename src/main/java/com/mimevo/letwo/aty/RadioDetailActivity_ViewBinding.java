/*
 * Finds RadioDetailActivity's views by id in a source view (the window's decor view by default),
 * stores them in the activity's fields and sends clicks on six of them to its onViewClicked. The
 * six clickable views are also kept in fields here so unbind can remove their listeners before
 * setting the activity fields and these references to null. Each listener is a
 * DebouncingOnClickListener, so a second click arriving right after the first is dropped before it
 * reaches onViewClicked. Every lookup is required, so the layout must already hold each id when
 * the binding is built.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RadioDetailActivity_ViewBinding implements Unbinder {
  private RadioDetailActivity target;

  /**
   * Kept only so unbind can remove click listeners; the zan and comment layouts have no matching
   * field on the activity.
   */
  private View avatorClick;
  private View stopsignupLayoutClick;
  private View signupLayoutClick;
  private View moreClick;
  private View zanLayoutClick;
  private View commentLayoutClick;

  @UiThread
  public RadioDetailActivity_ViewBinding(RadioDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioDetailActivity_ViewBinding(final RadioDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names both the field and the method, and appears in the error raised when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.radiocard_avator_iv, "field 'radiocardAvatorIv' and method 'onViewClicked'");
    // castView reuses the view found above and checks it against CircleImageView, so the field and
    // the listener share one lookup.
    target.radiocardAvatorIv = Utils.castView(view, R.id.radiocard_avator_iv, "field 'radiocardAvatorIv'", CircleImageView.class);
    avatorClick = view;
    // The clicked view is passed on so onViewClicked can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.radiocardNameTv = Utils.findRequiredViewAsType(source, R.id.radiocard_name_tv, "field 'radiocardNameTv'", TextView.class);
    target.radiocardIdenIv = Utils.findRequiredViewAsType(source, R.id.radiocard_iden_iv, "field 'radiocardIdenIv'", ImageView.class);
    target.radiocardDateTv = Utils.findRequiredViewAsType(source, R.id.radiocard_date_tv, "field 'radiocardDateTv'", TextView.class);
    target.radiocardMypublishTv = Utils.findRequiredViewAsType(source, R.id.radiocard_mypublish_tv, "field 'radiocardMypublishTv'", TextView.class);
    target.radiocardTextRv = Utils.findRequiredViewAsType(source, R.id.radiocard_text_rv, "field 'radiocardTextRv'", RecyclerView.class);
    target.radiocardMediaRv = Utils.findRequiredViewAsType(source, R.id.radiocard_media_rv, "field 'radiocardMediaRv'", RecyclerView.class);
    target.radiocardZanIv = Utils.findRequiredViewAsType(source, R.id.radiocard_zan_iv, "field 'radiocardZanIv'", ImageView.class);
    target.radiocardZanTv = Utils.findRequiredViewAsType(source, R.id.radiocard_zan_tv, "field 'radiocardZanTv'", TextView.class);
    target.radiocardSignupIv = Utils.findRequiredViewAsType(source, R.id.radiocard_signup_iv, "field 'radiocardSignupIv'", ImageView.class);
    target.radiocardSignupTv = Utils.findRequiredViewAsType(source, R.id.radiocard_signup_tv, "field 'radiocardSignupTv'", TextView.class);
    target.radiocardStopsignupIv = Utils.findRequiredViewAsType(source, R.id.radiocard_stopsignup_iv, "field 'radiocardStopsignupIv'", ImageView.class);
    target.radiocardStopsignupTv = Utils.findRequiredViewAsType(source, R.id.radiocard_stopsignup_tv, "field 'radiocardStopsignupTv'", TextView.class);
    target.radiodetailBottomzanRv = Utils.findRequiredViewAsType(source, R.id.radiodetail_bottomzan_rv, "field 'radiodetailBottomzanRv'", RecyclerView.class);
    target.radiodetailBottomzanLayout = Utils.findRequiredViewAsType(source, R.id.radiodetail_bottomzan_layout, "field 'radiodetailBottomzanLayout'", LinearLayout.class);
    target.radiodetailBottomcommentRv = Utils.findRequiredViewAsType(source, R.id.radiodetail_bottomcomment_rv, "field 'radiodetailBottomcommentRv'", RecyclerView.class);
    target.radiodetailBottomcommentLayout = Utils.findRequiredViewAsType(source, R.id.radiodetail_bottomcomment_layout, "field 'radiodetailBottomcommentLayout'", LinearLayout.class);
    target.radiodetailBottomsignupRv = Utils.findRequiredViewAsType(source, R.id.radiodetail_bottomsignup_rv, "field 'radiodetailBottomsignupRv'", RecyclerView.class);
    // Same pattern as the avatar: find once, cast into the field, remember the view for unbind,
    // attach the debounced click.
    view = Utils.findRequiredView(source, R.id.radiocard_stopsignup_layout, "field 'radiocardStopsignupLayout' and method 'onViewClicked'");
    target.radiocardStopsignupLayout = Utils.castView(view, R.id.radiocard_stopsignup_layout, "field 'radiocardStopsignupLayout'", LinearLayout.class);
    stopsignupLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.radiocard_signup_layout, "field 'radiocardSignupLayout' and method 'onViewClicked'");
    target.radiocardSignupLayout = Utils.castView(view, R.id.radiocard_signup_layout, "field 'radiocardSignupLayout'", LinearLayout.class);
    signupLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.radiocard_more_iv, "field 'radiocardMoreIv' and method 'onViewClicked'");
    target.radiocardMoreIv = Utils.castView(view, R.id.radiocard_more_iv, "field 'radiocardMoreIv'", ImageView.class);
    moreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.radiocardGenderIv = Utils.findRequiredViewAsType(source, R.id.radiocard_gender_iv, "field 'radiocardGenderIv'", ImageView.class);
    target.radiocardCommentTv = Utils.findRequiredViewAsType(source, R.id.radiocard_comment_tv, "field 'radiocardCommentTv'", TextView.class);
    // Click target only: the zan layout is not stored on the activity, so its description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.radiocard_zan_layout, "method 'onViewClicked'");
    zanLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Like the zan layout, the comment layout is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.radiocard_comment_layout, "method 'onViewClicked'");
    commentLayoutClick = view;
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
    RadioDetailActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding these views after unbind.
    target.toolbar = null;
    target.radiocardAvatorIv = null;
    target.radiocardNameTv = null;
    target.radiocardIdenIv = null;
    target.radiocardDateTv = null;
    target.radiocardMypublishTv = null;
    target.radiocardTextRv = null;
    target.radiocardMediaRv = null;
    target.radiocardZanIv = null;
    target.radiocardZanTv = null;
    target.radiocardSignupIv = null;
    target.radiocardSignupTv = null;
    target.radiocardStopsignupIv = null;
    target.radiocardStopsignupTv = null;
    target.radiodetailBottomzanRv = null;
    target.radiodetailBottomzanLayout = null;
    target.radiodetailBottomcommentRv = null;
    target.radiodetailBottomcommentLayout = null;
    target.radiodetailBottomsignupRv = null;
    target.radiocardStopsignupLayout = null;
    target.radiocardSignupLayout = null;
    target.radiocardMoreIv = null;
    target.radiocardGenderIv = null;
    target.radiocardCommentTv = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    avatorClick.setOnClickListener(null);
    avatorClick = null;
    stopsignupLayoutClick.setOnClickListener(null);
    stopsignupLayoutClick = null;
    signupLayoutClick.setOnClickListener(null);
    signupLayoutClick = null;
    moreClick.setOnClickListener(null);
    moreClick = null;
    zanLayoutClick.setOnClickListener(null);
    zanLayoutClick = null;
    commentLayoutClick.setOnClickListener(null);
    commentLayoutClick = null;
  }
}
