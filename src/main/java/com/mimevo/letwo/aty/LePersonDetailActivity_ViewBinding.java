/*
 * Connects LePersonDetailActivity's view fields and its single onViewClicked handler to a view
 * hierarchy. The constructor looks up every id under the source view. Fields that are only read
 * use one typed lookup. Views that are also clickable are found, cast, stored in a local field and
 * given a debouncing listener that forwards to onViewClicked. unbind later nulls every activity
 * field and detaches each listener; the instance supports one unbind only.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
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

import de.hdodenhof.circleimageview.CircleImageView;

public class LePersonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null means the bindings are already released.
   */
  private LePersonDetailActivity target;

  /**
   * There are eleven of these, one per clickable view, kept so unbind can detach each listener.
   * They are separate from the activity's fields because one clickable view has no field there.
   */
  private View lpdSixinIvView;
  private View lpdShareIvView;
  private View lpdVideocallIvView;
  private View lpdGiftIvView;
  private View lpdDateIvView;
  private View alpAvatorIvView;
  private View alpGoVideoLayoutView;
  private View alpLikeIvView;
  private View lpdBackIvView;
  private View lpdMoreTvView;
  private View personVoiceLayoutView;

  @UiThread
  public LePersonDetailActivity_ViewBinding(LePersonDetailActivity target) {
    // The decor view is the root of the window, so every id below must already be in the inflated
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LePersonDetailActivity_ViewBinding(final LePersonDetailActivity target, View source) {
    this.target = target;

    // A single local is reused for each clickable view; each listener captures target, not this
    // local.
    View view;
    // Clickable views take two steps: findRequiredView fails with the field and method named if
    // the id is absent, then castView fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.lpd_sixin_iv, "field 'lpdSixinIv' and method 'onViewClicked'");
    target.lpdSixinIv = Utils.castView(view, R.id.lpd_sixin_iv, "field 'lpdSixinIv'", ImageView.class);
    lpdSixinIvView = view;
    // All eleven listeners call the same onViewClicked, so the activity must tell the clicks apart
    // by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lpd_share_iv, "field 'lpdShareIv' and method 'onViewClicked'");
    target.lpdShareIv = Utils.castView(view, R.id.lpd_share_iv, "field 'lpdShareIv'", ImageView.class);
    lpdShareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lpd_videocall_iv, "field 'lpdVideocallIv' and method 'onViewClicked'");
    target.lpdVideocallIv = Utils.castView(view, R.id.lpd_videocall_iv, "field 'lpdVideocallIv'", ImageView.class);
    lpdVideocallIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lpd_gift_iv, "field 'lpdGiftIv' and method 'onViewClicked'");
    target.lpdGiftIv = Utils.castView(view, R.id.lpd_gift_iv, "field 'lpdGiftIv'", ImageView.class);
    lpdGiftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lpd_date_iv, "field 'lpdDateIv' and method 'onViewClicked'");
    target.lpdDateIv = Utils.castView(view, R.id.lpd_date_iv, "field 'lpdDateIv'", ImageView.class);
    lpdDateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alp_avator_iv, "field 'alpAvatorIv' and method 'onViewClicked'");
    // The cast target is CircleImageView from the hdodenhof library. A layout that used a plain
    // ImageView for this id would fail here.
    target.alpAvatorIv = Utils.castView(view, R.id.alp_avator_iv, "field 'alpAvatorIv'", CircleImageView.class);
    alpAvatorIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are never clicked need only one call, which both finds the view and checks its
    // type.
    target.alpTempPlay = Utils.findRequiredViewAsType(source, R.id.alp_temp_play, "field 'alpTempPlay'", ImageView.class);
    target.alpSecondTv = Utils.findRequiredViewAsType(source, R.id.alp_second_tv, "field 'alpSecondTv'", TextView.class);
    target.alpNickLayout = Utils.findRequiredViewAsType(source, R.id.alp_nick_layout, "field 'alpNickLayout'", LinearLayout.class);
    // A LinearLayout is the click target here, so the whole row reacts to a tap, not a single
    // child.
    view = Utils.findRequiredView(source, R.id.alp_go_video_layout, "field 'alpGoVideoLayout' and method 'onViewClicked'");
    target.alpGoVideoLayout = Utils.castView(view, R.id.alp_go_video_layout, "field 'alpGoVideoLayout'", LinearLayout.class);
    alpGoVideoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Four RecyclerViews are bound here with no adapter or layout manager; the activity must set
    // those up after binding.
    target.alpAlbumRv = Utils.findRequiredViewAsType(source, R.id.alp_album_rv, "field 'alpAlbumRv'", RecyclerView.class);
    target.alpOtherinfoRv = Utils.findRequiredViewAsType(source, R.id.alp_otherinfo_rv, "field 'alpOtherinfoRv'", RecyclerView.class);
    target.alpGiftRv = Utils.findRequiredViewAsType(source, R.id.alp_gift_rv, "field 'alpGiftRv'", RecyclerView.class);
    target.alpCommentRv = Utils.findRequiredViewAsType(source, R.id.alp_comment_rv, "field 'alpCommentRv'", RecyclerView.class);
    target.alpBlurLayout = Utils.findRequiredViewAsType(source, R.id.alp_blur_layout, "field 'alpBlurLayout'", RelativeLayout.class);
    target.alpCommentTv = Utils.findRequiredViewAsType(source, R.id.alp_comment_tv, "field 'alpCommentTv'", TextView.class);
    target.alpNickTv = Utils.findRequiredViewAsType(source, R.id.alp_nick_tv, "field 'alpNickTv'", TextView.class);
    target.alpAgeTv = Utils.findRequiredViewAsType(source, R.id.alp_age_tv, "field 'alpAgeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alp_like_iv, "field 'alpLikeIv' and method 'onViewClicked'");
    target.alpLikeIv = Utils.castView(view, R.id.alp_like_iv, "field 'alpLikeIv'", ImageView.class);
    alpLikeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The counters are plain TextViews that the activity fills; the binding only resolves them.
    target.alpLikeTv = Utils.findRequiredViewAsType(source, R.id.alp_like_tv, "field 'alpLikeTv'", TextView.class);
    target.alpFansCount = Utils.findRequiredViewAsType(source, R.id.alp_fans_count, "field 'alpFansCount'", TextView.class);
    target.alpLikeCount = Utils.findRequiredViewAsType(source, R.id.alp_like_count, "field 'alpLikeCount'", TextView.class);
    target.alpCharmCount = Utils.findRequiredViewAsType(source, R.id.alp_charm_count, "field 'alpCharmCount'", TextView.class);
    target.alpVisitorCount = Utils.findRequiredViewAsType(source, R.id.alp_visitor_count, "field 'alpVisitorCount'", TextView.class);
    target.alpPublishvideoCount = Utils.findRequiredViewAsType(source, R.id.alp_publishvideo_count, "field 'alpPublishvideoCount'", TextView.class);
    target.alpGiftemptyTv = Utils.findRequiredViewAsType(source, R.id.alp_giftempty_tv, "field 'alpGiftemptyTv'", TextView.class);
    target.alpCertstateTv = Utils.findRequiredViewAsType(source, R.id.alp_certstate_tv, "field 'alpCertstateTv'", TextView.class);
    target.alpRecordLayout = Utils.findRequiredViewAsType(source, R.id.alp_record_layout, "field 'alpRecordLayout'", RelativeLayout.class);
    // The back and more controls sit in the custom title bar and, like the rest, go through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.lpd_back_iv, "field 'lpdBackIv' and method 'onViewClicked'");
    target.lpdBackIv = Utils.castView(view, R.id.lpd_back_iv, "field 'lpdBackIv'", ImageView.class);
    lpdBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lpdTitleTv = Utils.findRequiredViewAsType(source, R.id.lpd_title_tv, "field 'lpdTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lpd_more_tv, "field 'lpdMoreTv' and method 'onViewClicked'");
    target.lpdMoreTv = Utils.castView(view, R.id.lpd_more_tv, "field 'lpdMoreTv'", TextView.class);
    lpdMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // AppBarLayout and CoordinatorLayout come from the design support library, so the layout must
    // use those exact classes for the casts to pass.
    target.lpdAppbar = Utils.findRequiredViewAsType(source, R.id.lpd_appbar, "field 'lpdAppbar'", AppBarLayout.class);
    target.lpdTitleLayout = Utils.findRequiredViewAsType(source, R.id.lpd_title_layout, "field 'lpdTitleLayout'", RelativeLayout.class);
    target.lpdCoor = Utils.findRequiredViewAsType(source, R.id.lpd_coor, "field 'lpdCoor'", CoordinatorLayout.class);
    target.lpdContentLayout = Utils.findRequiredViewAsType(source, R.id.lpd_content_layout, "field 'lpdContentLayout'", LinearLayout.class);
    target.shieldWarningText = Utils.findRequiredViewAsType(source, R.id.shield_warning_text, "field 'shieldWarningText'", TextView.class);
    target.shieldWarningLayout = Utils.findRequiredViewAsType(source, R.id.shield_warning_layout, "field 'shieldWarningLayout'", RelativeLayout.class);
    target.lpdBottomLayout = Utils.findRequiredViewAsType(source, R.id.lpd_bottom_layout, "field 'lpdBottomLayout'", LinearLayout.class);
    // GiftRootLayout is the app's own view class, and the lookup fails if giftRoot is declared as
    // another type.
    target.giftRoot = Utils.findRequiredViewAsType(source, R.id.giftRoot, "field 'giftRoot'", GiftRootLayout.class);
    target.alpGenderLogo = Utils.findRequiredViewAsType(source, R.id.alp_gender_logo, "field 'alpGenderLogo'", ImageView.class);
    target.alpGenderBg = Utils.findRequiredViewAsType(source, R.id.alp_gender_bg, "field 'alpGenderBg'", LinearLayout.class);
    target.alpLineIv = Utils.findRequiredViewAsType(source, R.id.alp_line_iv, "field 'alpLineIv'", ImageView.class);
    target.alpLineTv = Utils.findRequiredViewAsType(source, R.id.alp_line_tv, "field 'alpLineTv'", TextView.class);
    // This view has only a click binding and no activity field, so personVoiceLayoutView is the
    // only reference that lets unbind reach it.
    view = Utils.findRequiredView(source, R.id.person_voice_layout, "method 'onViewClicked'");
    personVoiceLayoutView = view;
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
    LePersonDetailActivity target = this.target;
    // Reading target into a local and then nulling the field means a repeated unbind throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references into the view tree. Only fields bound in
    // the constructor are cleared.
    target.lpdSixinIv = null;
    target.lpdShareIv = null;
    target.lpdVideocallIv = null;
    target.lpdGiftIv = null;
    target.lpdDateIv = null;
    target.alpAvatorIv = null;
    target.alpTempPlay = null;
    target.alpSecondTv = null;
    target.alpNickLayout = null;
    target.alpGoVideoLayout = null;
    target.alpAlbumRv = null;
    target.alpOtherinfoRv = null;
    target.alpGiftRv = null;
    target.alpCommentRv = null;
    target.alpBlurLayout = null;
    target.alpCommentTv = null;
    target.alpNickTv = null;
    target.alpAgeTv = null;
    target.alpLikeIv = null;
    target.alpLikeTv = null;
    target.alpFansCount = null;
    target.alpLikeCount = null;
    target.alpCharmCount = null;
    target.alpVisitorCount = null;
    target.alpPublishvideoCount = null;
    target.alpGiftemptyTv = null;
    target.alpCertstateTv = null;
    target.alpRecordLayout = null;
    target.lpdBackIv = null;
    target.lpdTitleTv = null;
    target.lpdMoreTv = null;
    target.lpdAppbar = null;
    target.lpdTitleLayout = null;
    target.lpdCoor = null;
    target.lpdContentLayout = null;
    target.shieldWarningText = null;
    target.shieldWarningLayout = null;
    target.lpdBottomLayout = null;
    target.giftRoot = null;
    target.alpGenderLogo = null;
    target.alpGenderBg = null;
    target.alpLineIv = null;
    target.alpLineTv = null;

    // Each listener captured target, so setting it to null breaks the link from the view back to
    // the activity. The stored view is then released.
    lpdSixinIvView.setOnClickListener(null);
    lpdSixinIvView = null;
    lpdShareIvView.setOnClickListener(null);
    lpdShareIvView = null;
    lpdVideocallIvView.setOnClickListener(null);
    lpdVideocallIvView = null;
    lpdGiftIvView.setOnClickListener(null);
    lpdGiftIvView = null;
    lpdDateIvView.setOnClickListener(null);
    lpdDateIvView = null;
    alpAvatorIvView.setOnClickListener(null);
    alpAvatorIvView = null;
    alpGoVideoLayoutView.setOnClickListener(null);
    alpGoVideoLayoutView = null;
    alpLikeIvView.setOnClickListener(null);
    alpLikeIvView = null;
    lpdBackIvView.setOnClickListener(null);
    lpdBackIvView = null;
    lpdMoreTvView.setOnClickListener(null);
    lpdMoreTvView = null;
    // personVoiceLayoutView is released last. After this, the binding holds no views and no
    // target.
    personVoiceLayoutView.setOnClickListener(null);
    personVoiceLayoutView = null;
  }
}
