/*
 * Wires the person-detail activity's fields to views in its inflated layout and sends clicks on
 * sixteen of those views to one handler. The constructor looks up each required view by id, casts
 * it to the field's declared type and stores it in the activity. Clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners later. Construction must
 * happen on the UI thread after the layout exists. unbind may run only once, and afterwards every
 * bound activity field is null.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;
import com.mimevo.letwo.view.AroundCircleView;
import com.mimevo.letwo.view.CustomViewPager;
import com.mimevo.letwo.view.GiftItemLayout;
import com.mimevo.letwo.view.GiftRootLayout;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Implements Unbinder so the owner can release all bindings with one call; the activity reference
 * lives here until unbind clears it.
 */
public class LeThirdPersonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that the bindings
   * were already released.
   */
  private LeThirdPersonDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the avatar view; each View field
   * below does the same for its own clickable view.
   */
  private View avatorView;

  private View voiceLayoutView;

  private View datingLayoutView;

  private View dynamicLayoutView;

  private View backView;

  private View moreView;

  private View sixinView;

  private View shareView;

  private View videocallView;

  private View giftView;

  private View dateView;

  private View placeOrderView;

  private View swView;

  private View followView;

  private View voiceView;

  /**
   * The talk view has no activity field, so this reference is the only way unbind can reach its
   * listener.
   */
  private View talkView;

  /**
   * Binds against the window's decor view so any view in the activity's content can be found; if
   * the layout is not yet set, the required lookups throw.
   */
  @UiThread
  public LeThirdPersonDetailActivity_ViewBinding(LeThirdPersonDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener captures it; source is the root searched
   * for every id.
   */
  @UiThread
  public LeThirdPersonDetailActivity_ViewBinding(final LeThirdPersonDetailActivity target,
      View source) {
    this.target = target;

    // Reused for views that need both a field and a listener, so the listener goes on the same
    // instance that was cast and stored.
    View view;
    // Finds by id and casts in one step; a missing id or a view of another class throws with the
    // quoted description, e.g. a layout without ltpd_banner fails here and names field
    // 'ltpdBanner'.
    target.ltpdBanner = Utils.findRequiredViewAsType(source, R.id.ltpd_banner, "field 'ltpdBanner'", Banner.class);
    target.ltpdAppbar = Utils.findRequiredViewAsType(source, R.id.ltpd_appbar, "field 'ltpdAppbar'", AppBarLayout.class);
    target.ltpdNickTv = Utils.findRequiredViewAsType(source, R.id.ltpd_nick_tv, "field 'ltpdNickTv'", TextView.class);
    target.ltpdGenderLogo = Utils.findRequiredViewAsType(source, R.id.ltpd_gender_logo, "field 'ltpdGenderLogo'", ImageView.class);
    target.ltpdDescappendTv = Utils.findRequiredViewAsType(source, R.id.ltpd_descappend_tv, "field 'ltpdDescappendTv'", TextView.class);
    // Clickable views take two steps, findRequiredView then castView, so one view object ends up
    // in the activity field, in avatorView and under the listener; the description names both
    // field and method so a failure message shows both uses.
    view = Utils.findRequiredView(source, R.id.ltpd_avator_iv, "field 'ltpdAvatorIv' and method 'onViewClicked'");
    target.ltpdAvatorIv = Utils.castView(view, R.id.ltpd_avator_iv, "field 'ltpdAvatorIv'", CircleImageView.class);
    avatorView = view;
    // DebouncingOnClickListener forwards to doClick only while its shared enabled flag is set and
    // turns it back on with a main-thread post, so a burst of taps within one frame reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here calls the same handler with the clicked view, so the activity
        // has to tell the sources apart from v itself, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.ltpdTempPlay = Utils.findRequiredViewAsType(source, R.id.ltpd_temp_play, "field 'ltpdTempPlay'", ImageView.class);
    target.ltpdSecondTv = Utils.findRequiredViewAsType(source, R.id.ltpd_second_tv, "field 'ltpdSecondTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ltpd_voice_layout, "field 'ltpdVoiceLayout' and method 'onViewClicked'");
    target.ltpdVoiceLayout = Utils.castView(view, R.id.ltpd_voice_layout, "field 'ltpdVoiceLayout'", RelativeLayout.class);
    voiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain display fields need only one call each; the lookups are independent, and the first
    // missing or mistyped id throws and stops the rest.
    target.ltpdTagsArray = Utils.findRequiredViewAsType(source, R.id.ltpd_tags_array, "field 'ltpdTagsArray'", LinearLayout.class);
    target.ltpdHeightTv = Utils.findRequiredViewAsType(source, R.id.ltpd_height_tv, "field 'ltpdHeightTv'", TextView.class);
    target.ltpdWeightTv = Utils.findRequiredViewAsType(source, R.id.ltpd_weight_tv, "field 'ltpdWeightTv'", TextView.class);
    target.ltpdIntroduceTv = Utils.findRequiredViewAsType(source, R.id.ltpd_introduce_tv, "field 'ltpdIntroduceTv'", TextView.class);
    target.ltpdUnfollowIv = Utils.findRequiredViewAsType(source, R.id.ltpd_unfollow_iv, "field 'ltpdUnfollowIv'", ImageView.class);
    target.ltpdFollowStateTv = Utils.findRequiredViewAsType(source, R.id.ltpd_follow_state_tv, "field 'ltpdFollowStateTv'", TextView.class);
    target.ltpdGameTitleindicatro = Utils.findRequiredViewAsType(source, R.id.ltpd_game_titleindicatro, "field 'ltpdGameTitleindicatro'", MagicIndicator.class);
    // Project view classes are cast like framework ones, so the layout must declare this class or
    // a subclass, otherwise castView throws.
    target.ltpdGameVp = Utils.findRequiredViewAsType(source, R.id.ltpd_game_vp, "field 'ltpdGameVp'", CustomViewPager.class);
    target.ltpdPlaceorderLayout = Utils.findRequiredViewAsType(source, R.id.ltpd_placeorder_layout, "field 'ltpdPlaceorderLayout'", RelativeLayout.class);
    target.ltpdAlbumRv = Utils.findRequiredViewAsType(source, R.id.ltpd_album_rv, "field 'ltpdAlbumRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ltpd_dating_layout, "field 'ltpdDatingLayout' and method 'onViewClicked'");
    target.ltpdDatingLayout = Utils.castView(view, R.id.ltpd_dating_layout, "field 'ltpdDatingLayout'", FrameLayout.class);
    datingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ltpdDynamArray = Utils.findRequiredViewAsType(source, R.id.ltpd_dynam_array, "field 'ltpdDynamArray'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ltpd_dynamic_layout, "field 'ltpdDynamicLayout' and method 'onViewClicked'");
    target.ltpdDynamicLayout = Utils.castView(view, R.id.ltpd_dynamic_layout, "field 'ltpdDynamicLayout'", LinearLayout.class);
    dynamicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ltpdGiftRv = Utils.findRequiredViewAsType(source, R.id.ltpd_gift_rv, "field 'ltpdGiftRv'", RecyclerView.class);
    target.ltpdGiftemptyTv = Utils.findRequiredViewAsType(source, R.id.ltpd_giftempty_tv, "field 'ltpdGiftemptyTv'", TextView.class);
    target.ltpdCommentTv = Utils.findRequiredViewAsType(source, R.id.ltpd_comment_tv, "field 'ltpdCommentTv'", TextView.class);
    target.ltpdCommentRv = Utils.findRequiredViewAsType(source, R.id.ltpd_comment_rv, "field 'ltpdCommentRv'", RecyclerView.class);
    target.ltpdBottomcommentRv = Utils.findRequiredViewAsType(source, R.id.ltpd_bottomcomment_rv, "field 'ltpdBottomcommentRv'", RecyclerView.class);
    target.ltpdContentLayout = Utils.findRequiredViewAsType(source, R.id.ltpd_content_layout, "field 'ltpdContentLayout'", LinearLayout.class);
    target.shieldWarningText = Utils.findRequiredViewAsType(source, R.id.shield_warning_text, "field 'shieldWarningText'", TextView.class);
    target.shieldWarningLayout = Utils.findRequiredViewAsType(source, R.id.shield_warning_layout, "field 'shieldWarningLayout'", RelativeLayout.class);
    target.ltpdCoor = Utils.findRequiredViewAsType(source, R.id.ltpd_coor, "field 'ltpdCoor'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.ltpd_back_iv, "field 'ltpdBackIv' and method 'onViewClicked'");
    target.ltpdBackIv = Utils.castView(view, R.id.ltpd_back_iv, "field 'ltpdBackIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ltpdTitleTv = Utils.findRequiredViewAsType(source, R.id.ltpd_title_tv, "field 'ltpdTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ltpd_more_tv, "field 'ltpdMoreTv' and method 'onViewClicked'");
    target.ltpdMoreTv = Utils.castView(view, R.id.ltpd_more_tv, "field 'ltpdMoreTv'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ltpdTitleLayout = Utils.findRequiredViewAsType(source, R.id.ltpd_title_layout, "field 'ltpdTitleLayout'", RelativeLayout.class);
    // Both gift item layouts and their root use the same find-and-cast step; their types come from
    // the project's own view package.
    target.firstItemLayout = Utils.findRequiredViewAsType(source, R.id.firstItemLayout, "field 'firstItemLayout'", GiftItemLayout.class);
    target.lastItemLayout = Utils.findRequiredViewAsType(source, R.id.lastItemLayout, "field 'lastItemLayout'", GiftItemLayout.class);
    target.giftRoot = Utils.findRequiredViewAsType(source, R.id.giftRoot, "field 'giftRoot'", GiftRootLayout.class);
    view = Utils.findRequiredView(source, R.id.ltpd_sixin_iv, "field 'ltpdSixinIv' and method 'onViewClicked'");
    target.ltpdSixinIv = Utils.castView(view, R.id.ltpd_sixin_iv, "field 'ltpdSixinIv'", ImageView.class);
    sixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ltpd_share_iv, "field 'ltpdShareIv' and method 'onViewClicked'");
    target.ltpdShareIv = Utils.castView(view, R.id.ltpd_share_iv, "field 'ltpdShareIv'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ltpd_videocall_iv, "field 'ltpdVideocallIv' and method 'onViewClicked'");
    target.ltpdVideocallIv = Utils.castView(view, R.id.ltpd_videocall_iv, "field 'ltpdVideocallIv'", ImageView.class);
    videocallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ltpd_gift_iv, "field 'ltpdGiftIv' and method 'onViewClicked'");
    target.ltpdGiftIv = Utils.castView(view, R.id.ltpd_gift_iv, "field 'ltpdGiftIv'", ImageView.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ltpd_date_iv, "field 'ltpdDateIv' and method 'onViewClicked'");
    target.ltpdDateIv = Utils.castView(view, R.id.ltpd_date_iv, "field 'ltpdDateIv'", ImageView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ltpdBottomLayout = Utils.findRequiredViewAsType(source, R.id.ltpd_bottom_layout, "field 'ltpdBottomLayout'", LinearLayout.class);
    target.ltpdPlayIv = Utils.findRequiredViewAsType(source, R.id.ltpd_play_iv, "field 'ltpdPlayIv'", ImageView.class);
    // The field name differs from its id around_iv, and failure messages quote the field name, so
    // search the layout by id when one fails.
    target.aroundCircleView = Utils.findRequiredViewAsType(source, R.id.around_iv, "field 'aroundCircleView'", AroundCircleView.class);
    // The field placeOrderTv maps to id ltpd_placeorder_tv, a different spelling from the field.
    view = Utils.findRequiredView(source, R.id.ltpd_placeorder_tv, "field 'placeOrderTv' and method 'onViewClicked'");
    target.placeOrderTv = Utils.castView(view, R.id.ltpd_placeorder_tv, "field 'placeOrderTv'", TextView.class);
    placeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_ll, "field 'swLl' and method 'onViewClicked'");
    target.swLl = Utils.castView(view, R.id.sw_ll, "field 'swLl'", LinearLayout.class);
    swView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // followLl is bound to id ltpd_follow_layout, so renaming either side means updating this
    // lookup.
    view = Utils.findRequiredView(source, R.id.ltpd_follow_layout, "field 'followLl' and method 'onViewClicked'");
    target.followLl = Utils.castView(view, R.id.ltpd_follow_layout, "field 'followLl'", LinearLayout.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_iv, "field 'voiceIv' and method 'onViewClicked'");
    target.voiceIv = Utils.castView(view, R.id.voice_iv, "field 'voiceIv'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // talk_ll has no activity field, so only the lookup and listener are made; its description
    // names just the method, and a missing talk_ll fails with a message about onViewClicked.
    view = Utils.findRequiredView(source, R.id.talk_ll, "method 'onViewClicked'");
    talkView = view;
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
    LeThirdPersonDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second call hits the check above, even though the views still hold
    // listeners at this point.
    this.target = null;

    // After this block, any access through these activity fields sees null, so activity code must
    // not touch them after unbind.
    target.ltpdBanner = null;
    target.ltpdAppbar = null;
    target.ltpdNickTv = null;
    target.ltpdGenderLogo = null;
    target.ltpdDescappendTv = null;
    target.ltpdAvatorIv = null;
    target.ltpdTempPlay = null;
    target.ltpdSecondTv = null;
    target.ltpdVoiceLayout = null;
    target.ltpdTagsArray = null;
    target.ltpdHeightTv = null;
    target.ltpdWeightTv = null;
    target.ltpdIntroduceTv = null;
    target.ltpdUnfollowIv = null;
    target.ltpdFollowStateTv = null;
    target.ltpdGameTitleindicatro = null;
    target.ltpdGameVp = null;
    target.ltpdPlaceorderLayout = null;
    target.ltpdAlbumRv = null;
    target.ltpdDatingLayout = null;
    target.ltpdDynamArray = null;
    target.ltpdDynamicLayout = null;
    target.ltpdGiftRv = null;
    target.ltpdGiftemptyTv = null;
    target.ltpdCommentTv = null;
    target.ltpdCommentRv = null;
    target.ltpdBottomcommentRv = null;
    target.ltpdContentLayout = null;
    target.shieldWarningText = null;
    target.shieldWarningLayout = null;
    target.ltpdCoor = null;
    target.ltpdBackIv = null;
    target.ltpdTitleTv = null;
    target.ltpdMoreTv = null;
    target.ltpdTitleLayout = null;
    target.firstItemLayout = null;
    target.lastItemLayout = null;
    target.giftRoot = null;
    target.ltpdSixinIv = null;
    target.ltpdShareIv = null;
    target.ltpdVideocallIv = null;
    target.ltpdGiftIv = null;
    target.ltpdDateIv = null;
    target.ltpdBottomLayout = null;
    target.ltpdPlayIv = null;
    target.aroundCircleView = null;
    target.placeOrderTv = null;
    target.swLl = null;
    target.followLl = null;
    target.voiceIv = null;

    // The listeners are anonymous classes holding the activity; removing them cuts the link from
    // each view back to the activity.
    avatorView.setOnClickListener(null);
    // Dropping the stored view after detaching means this binding no longer holds any part of the
    // view tree.
    avatorView = null;
    voiceLayoutView.setOnClickListener(null);
    voiceLayoutView = null;
    datingLayoutView.setOnClickListener(null);
    datingLayoutView = null;
    dynamicLayoutView.setOnClickListener(null);
    dynamicLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    sixinView.setOnClickListener(null);
    sixinView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    videocallView.setOnClickListener(null);
    videocallView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    placeOrderView.setOnClickListener(null);
    placeOrderView = null;
    swView.setOnClickListener(null);
    swView = null;
    followView.setOnClickListener(null);
    followView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    // talkView is cleared like the others even though the activity never had a field for it.
    talkView.setOnClickListener(null);
    talkView = null;
  }
}
