/*
 * Connects an already inflated view hierarchy to the fields and click handler of a UserFragment,
 * and later disconnects it. The constructor looks up each widget by resource id under the given
 * root, checks it against the declared widget type and stores it into the fragment's field.
 * Clickable views also get a debouncing listener that forwards every click to the single
 * target.onViewClicked(View). Each clickable view is also kept in a private field here so that
 * unbind() can detach its listener. unbind() is meant to follow the constructor once: it nulls the
 * fragment's fields and removes the listeners, and a second call throws.
 */
package com.mimevo.letwo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;
import com.mimevo.letwo.record.AudioRecordButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Unbinder so the holder of this object can release every binding made in the
 * constructor through one call to unbind().
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind(); a null value marks the bindings as
   * already released, and that is what unbind() checks.
   */
  private UserFragment target;

  /**
   * Each of these fields holds a clickable view only so that unbind() can remove the listener it
   * was given. Some of them, such as userSigninTvView or userWalletLayoutView, have no matching
   * field on the fragment, so this class is the only place those views are held.
   */
  private View userAvatorIvView;
  private View userCertLayoutView;
  private View userUploadPicView;
  private View userSetredpacketTvView;
  private View userVipLayoutView;
  private View userLikeLayoutView;
  private View userRisehotTvView;
  private View userResetfireTvView;
  private View userShareLayoutView;
  private View userMaleVipstatusLayoutView;
  private View userVipIvView;
  private View userInviteLayoutView;
  private View userTeamLayoutView;
  private View userVideoLayoutView;
  private View userDatesetLayoutView;
  private View userVideocontactLayoutView;
  private View userRecordPlayLayoutView;
  private View userManagerLayoutView;
  private View userGameuncertLayoutView;
  private View showLlView;
  private View gameSettingLlView;
  private View userSigninTvView;
  private View userRadioLayoutView;
  private View toolbarSettingIvView;
  private View userPersoninfoLayoutView;
  private View userIntroLayoutView;
  private View userWalletLayoutView;
  private View userPrivacysetLayoutView;
  private View userOrderLayoutView;
  private View userHistoryLayoutView;

  /**
   * Must run on the main thread because it attaches listeners to views. source is the root the ids
   * are searched under. A missing id or a view of the wrong type throws out of the constructor,
   * and any bindings already made before that point stay in place.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, covering the span between its lookup and
    // its listener setup.
    View view;
    // findRequiredView throws IllegalStateException quoting this description when no view with the
    // id exists under source, so the layout must contain every id used below. The text names both
    // the field and the method, so the error says which binding needed the view.
    view = Utils.findRequiredView(source, R.id.user_avator_iv, "field 'userAvatorIv' and method 'onViewClicked'");
    // castView checks the found view against CircleImageView and throws with the field description
    // if it is another class, so a layout mismatch fails here rather than later at a use site.
    target.userAvatorIv = Utils.castView(view, R.id.user_avator_iv, "field 'userAvatorIv'", CircleImageView.class);
    // Kept apart from the fragment's field so that unbind() can still reach the view after the
    // fragment's field is nulled.
    userAvatorIvView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending on the main thread. As a result, a fast double tap on these views reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Captures the constructor's target parameter, not this.target, so nulling this.target in
        // unbind() does not stop this call; only removing the listener there does. Every clickable
        // view shares this one handler, so onViewClicked has to tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    // Views that the fragment only reads or updates are found and type-checked in one step and get
    // no listener, so nothing about them is kept in this class beyond the fragment's field.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userCertIv = Utils.findRequiredViewAsType(source, R.id.user_cert_iv, "field 'userCertIv'", ImageView.class);
    target.userCertTv = Utils.findRequiredViewAsType(source, R.id.user_cert_tv, "field 'userCertTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_cert_layout, "field 'userCertLayout' and method 'onViewClicked'");
    target.userCertLayout = Utils.castView(view, R.id.user_cert_layout, "field 'userCertLayout'", LinearLayout.class);
    userCertLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userCityTv = Utils.findRequiredViewAsType(source, R.id.user_city_tv, "field 'userCityTv'", TextView.class);
    target.userAgeTv = Utils.findRequiredViewAsType(source, R.id.user_age_tv, "field 'userAgeTv'", TextView.class);
    target.userJobTv = Utils.findRequiredViewAsType(source, R.id.user_job_tv, "field 'userJobTv'", TextView.class);
    target.userDateregionTv = Utils.findRequiredViewAsType(source, R.id.user_dateregion_tv, "field 'userDateregionTv'", TextView.class);
    target.userIntroTv = Utils.findRequiredViewAsType(source, R.id.user_intro_tv, "field 'userIntroTv'", TextView.class);
    // The order of lookups has no effect on behavior except one: when several ids are missing, it
    // decides which one is reported first.
    view = Utils.findRequiredView(source, R.id.user_upload_pic, "field 'userUploadPic' and method 'onViewClicked'");
    target.userUploadPic = Utils.castView(view, R.id.user_upload_pic, "field 'userUploadPic'", ImageView.class);
    userUploadPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userUploadhintTv = Utils.findRequiredViewAsType(source, R.id.user_uploadhint_tv, "field 'userUploadhintTv'", TextView.class);
    // userSetredpacketTv is a TextView that the fragment both holds and receives clicks from, so
    // it gets a typed field on the fragment and a listener field here.
    view = Utils.findRequiredView(source, R.id.user_setredpacket_tv, "field 'userSetredpacketTv' and method 'onViewClicked'");
    target.userSetredpacketTv = Utils.castView(view, R.id.user_setredpacket_tv, "field 'userSetredpacketTv'", TextView.class);
    userSetredpacketTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userMoneyTv = Utils.findRequiredViewAsType(source, R.id.user_money_tv, "field 'userMoneyTv'", TextView.class);
    target.userVipTv = Utils.findRequiredViewAsType(source, R.id.user_vip_tv, "field 'userVipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_vip_layout, "field 'userVipLayout' and method 'onViewClicked'");
    target.userVipLayout = Utils.castView(view, R.id.user_vip_layout, "field 'userVipLayout'", LinearLayout.class);
    userVipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_like_layout, "field 'userLikeLayout' and method 'onViewClicked'");
    target.userLikeLayout = Utils.castView(view, R.id.user_like_layout, "field 'userLikeLayout'", LinearLayout.class);
    userLikeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // userVisitorcountTv has no listener, while the neighboring userRisehotTv does. Whether a view
    // is clickable is decided entirely by which of the two lookup forms is used for it here.
    target.userVisitorcountTv = Utils.findRequiredViewAsType(source, R.id.user_visitorcount_tv, "field 'userVisitorcountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_risehot_tv, "field 'userRisehotTv' and method 'onViewClicked'");
    target.userRisehotTv = Utils.castView(view, R.id.user_risehot_tv, "field 'userRisehotTv'", TextView.class);
    userRisehotTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userFirecountTv = Utils.findRequiredViewAsType(source, R.id.user_firecount_tv, "field 'userFirecountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_resetfire_tv, "field 'userResetfireTv' and method 'onViewClicked'");
    target.userResetfireTv = Utils.castView(view, R.id.user_resetfire_tv, "field 'userResetfireTv'", TextView.class);
    userResetfireTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_share_layout, "field 'userShareLayout' and method 'onViewClicked'");
    target.userShareLayout = Utils.castView(view, R.id.user_share_layout, "field 'userShareLayout'", LinearLayout.class);
    userShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // RecyclerView here is the support library class imported above, so the layout must declare
    // that class or a subclass for the type check to pass.
    target.userCommentRv = Utils.findRequiredViewAsType(source, R.id.user_comment_rv, "field 'userCommentRv'", RecyclerView.class);
    target.userAlbumRv = Utils.findRequiredViewAsType(source, R.id.user_album_rv, "field 'userAlbumRv'", RecyclerView.class);
    target.uploadHintLayout = Utils.findRequiredViewAsType(source, R.id.upload_hint_layout, "field 'uploadHintLayout'", LinearLayout.class);
    // Clickable containers are checked against LinearLayout, so each of these ids must name a
    // LinearLayout or a subclass in the layout.
    view = Utils.findRequiredView(source, R.id.user_male_vipstatus_layout, "field 'userMaleVipstatusLayout' and method 'onViewClicked'");
    target.userMaleVipstatusLayout = Utils.castView(view, R.id.user_male_vipstatus_layout, "field 'userMaleVipstatusLayout'", LinearLayout.class);
    userMaleVipstatusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_vip_iv, "field 'userVipIv' and method 'onViewClicked'");
    target.userVipIv = Utils.castView(view, R.id.user_vip_iv, "field 'userVipIv'", ImageView.class);
    userVipIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userCertRightnowTv = Utils.findRequiredViewAsType(source, R.id.user_cert_rightnow_tv, "field 'userCertRightnowTv'", TextView.class);
    target.userEvaluateParentlayout = Utils.findRequiredViewAsType(source, R.id.user_evaluate_parentlayout, "field 'userEvaluateParentlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.user_invite_layout, "field 'userInviteLayout' and method 'onViewClicked'");
    target.userInviteLayout = Utils.castView(view, R.id.user_invite_layout, "field 'userInviteLayout'", LinearLayout.class);
    userInviteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_team_layout, "field 'userTeamLayout' and method 'onViewClicked'");
    target.userTeamLayout = Utils.castView(view, R.id.user_team_layout, "field 'userTeamLayout'", LinearLayout.class);
    userTeamLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_video_layout, "field 'userVideoLayout' and method 'onViewClicked'");
    target.userVideoLayout = Utils.castView(view, R.id.user_video_layout, "field 'userVideoLayout'", LinearLayout.class);
    userVideoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_dateset_layout, "field 'userDatesetLayout' and method 'onViewClicked'");
    target.userDatesetLayout = Utils.castView(view, R.id.user_dateset_layout, "field 'userDatesetLayout'", LinearLayout.class);
    userDatesetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_videocontact_layout, "field 'userVideocontactLayout' and method 'onViewClicked'");
    target.userVideocontactLayout = Utils.castView(view, R.id.user_videocontact_layout, "field 'userVideocontactLayout'", LinearLayout.class);
    userVideocontactLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switches are bound as plain fields; this class attaches no click or change listener to
    // them.
    target.userDateSwitch = Utils.findRequiredViewAsType(source, R.id.user_date_switch, "field 'userDateSwitch'", Switch.class);
    target.userVideoSwitch = Utils.findRequiredViewAsType(source, R.id.user_video_switch, "field 'userVideoSwitch'", Switch.class);
    // AudioRecordButton is an app class, so the layout entry with this id must be that class or a
    // subclass of it for castView to accept it.
    target.userfRecordBtn = Utils.findRequiredViewAsType(source, R.id.userf_record_btn, "field 'userfRecordBtn'", AudioRecordButton.class);
    target.urTempPlay = Utils.findRequiredViewAsType(source, R.id.ur_temp_play, "field 'urTempPlay'", ImageView.class);
    target.urSecondTv = Utils.findRequiredViewAsType(source, R.id.ur_second_tv, "field 'urSecondTv'", TextView.class);
    // This container is checked as a RelativeLayout, unlike the LinearLayout containers around it.
    // If the layout changes the class behind this id, the type given here must change with it.
    view = Utils.findRequiredView(source, R.id.user_record_play_layout, "field 'userRecordPlayLayout' and method 'onViewClicked'");
    target.userRecordPlayLayout = Utils.castView(view, R.id.user_record_play_layout, "field 'userRecordPlayLayout'", RelativeLayout.class);
    userRecordPlayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userRecordLayout = Utils.findRequiredViewAsType(source, R.id.user_record_layout, "field 'userRecordLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.user_manager_layout, "field 'userManagerLayout' and method 'onViewClicked'");
    target.userManagerLayout = Utils.castView(view, R.id.user_manager_layout, "field 'userManagerLayout'", LinearLayout.class);
    userManagerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userHideselfSwitch = Utils.findRequiredViewAsType(source, R.id.user_hideself_switch, "field 'userHideselfSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.user_gameuncert_layout, "field 'userGameuncertLayout' and method 'onViewClicked'");
    target.userGameuncertLayout = Utils.castView(view, R.id.user_gameuncert_layout, "field 'userGameuncertLayout'", LinearLayout.class);
    userGameuncertLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'userIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_ll, "field 'showLl' and method 'onViewClicked'");
    target.showLl = Utils.castView(view, R.id.show_ll, "field 'showLl'", LinearLayout.class);
    showLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_setting_ll, "field 'gameSettingLl' and method 'onViewClicked'");
    target.gameSettingLl = Utils.castView(view, R.id.game_setting_ll, "field 'gameSettingLl'", LinearLayout.class);
    gameSettingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name mRecycler does not follow the id R.id.recycler. The description carries the
    // field name, so an error still points at the right field.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // From here on the views are bound only for clicks: the description mentions just the method,
    // and no type check is made because any View accepts a click listener. The view is stored
    // solely in this class's field.
    view = Utils.findRequiredView(source, R.id.user_signin_tv, "method 'onViewClicked'");
    userSigninTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_radio_layout, "method 'onViewClicked'");
    userRadioLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_setting_iv, "method 'onViewClicked'");
    toolbarSettingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_personinfo_layout, "method 'onViewClicked'");
    userPersoninfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_intro_layout, "method 'onViewClicked'");
    userIntroLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_wallet_layout, "method 'onViewClicked'");
    userWalletLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_privacyset_layout, "method 'onViewClicked'");
    userPrivacysetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_order_layout, "method 'onViewClicked'");
    userOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last binding in the constructor. A new clickable view needs a lookup and listener here, a
    // matching field above and a matching release in unbind(); without the release, its listener
    // would stay attached after unbind.
    view = Utils.findRequiredView(source, R.id.user_history_layout, "method 'onViewClicked'");
    userHistoryLayoutView = view;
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
    // Read into a local so the fragment's fields can still be cleared after this.target is nulled
    // just below.
    UserFragment target = this.target;
    // A second call finds null here and throws, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other work, so a repeat call fails at the check above even if this call
    // later throws.
    this.target = null;

    // Clearing the fragment's fields drops its references to the detached hierarchy. Fragment code
    // that touches these fields after unbind() will find null.
    target.userAvatorIv = null;
    target.userNameTv = null;
    target.userCertIv = null;
    target.userCertTv = null;
    target.userCertLayout = null;
    target.userCityTv = null;
    target.userAgeTv = null;
    target.userJobTv = null;
    target.userDateregionTv = null;
    target.userIntroTv = null;
    target.userUploadPic = null;
    target.userUploadhintTv = null;
    target.userSetredpacketTv = null;
    target.userMoneyTv = null;
    target.userVipTv = null;
    target.userVipLayout = null;
    target.userLikeLayout = null;
    target.userVisitorcountTv = null;
    target.userRisehotTv = null;
    target.userFirecountTv = null;
    target.userResetfireTv = null;
    target.userShareLayout = null;
    target.userCommentRv = null;
    target.userAlbumRv = null;
    target.uploadHintLayout = null;
    target.userMaleVipstatusLayout = null;
    target.userVipIv = null;
    target.userCertRightnowTv = null;
    target.userEvaluateParentlayout = null;
    target.userInviteLayout = null;
    target.userTeamLayout = null;
    target.userVideoLayout = null;
    target.userDatesetLayout = null;
    target.userVideocontactLayout = null;
    target.userDateSwitch = null;
    target.userVideoSwitch = null;
    target.userfRecordBtn = null;
    target.urTempPlay = null;
    target.urSecondTv = null;
    target.userRecordPlayLayout = null;
    target.userRecordLayout = null;
    target.userManagerLayout = null;
    target.userHideselfSwitch = null;
    target.userGameuncertLayout = null;
    target.userIdTv = null;
    target.showLl = null;
    target.gameSettingLl = null;
    target.mRecycler = null;

    // Removing each listener breaks the path from the view to the anonymous listener, which holds
    // the fragment; nulling the field then drops this object's hold on the view. These fields are
    // never null after a completed constructor, because findRequiredView throws rather than return
    // null, so no check is made.
    userAvatorIvView.setOnClickListener(null);
    userAvatorIvView = null;
    userCertLayoutView.setOnClickListener(null);
    userCertLayoutView = null;
    userUploadPicView.setOnClickListener(null);
    userUploadPicView = null;
    userSetredpacketTvView.setOnClickListener(null);
    userSetredpacketTvView = null;
    userVipLayoutView.setOnClickListener(null);
    userVipLayoutView = null;
    userLikeLayoutView.setOnClickListener(null);
    userLikeLayoutView = null;
    userRisehotTvView.setOnClickListener(null);
    userRisehotTvView = null;
    userResetfireTvView.setOnClickListener(null);
    userResetfireTvView = null;
    userShareLayoutView.setOnClickListener(null);
    userShareLayoutView = null;
    userMaleVipstatusLayoutView.setOnClickListener(null);
    userMaleVipstatusLayoutView = null;
    userVipIvView.setOnClickListener(null);
    userVipIvView = null;
    userInviteLayoutView.setOnClickListener(null);
    userInviteLayoutView = null;
    userTeamLayoutView.setOnClickListener(null);
    userTeamLayoutView = null;
    userVideoLayoutView.setOnClickListener(null);
    userVideoLayoutView = null;
    userDatesetLayoutView.setOnClickListener(null);
    userDatesetLayoutView = null;
    userVideocontactLayoutView.setOnClickListener(null);
    userVideocontactLayoutView = null;
    userRecordPlayLayoutView.setOnClickListener(null);
    userRecordPlayLayoutView = null;
    userManagerLayoutView.setOnClickListener(null);
    userManagerLayoutView = null;
    userGameuncertLayoutView.setOnClickListener(null);
    userGameuncertLayoutView = null;
    showLlView.setOnClickListener(null);
    showLlView = null;
    gameSettingLlView.setOnClickListener(null);
    gameSettingLlView = null;
    // The click-only views are released the same way, even though the fragment never had fields
    // for them.
    userSigninTvView.setOnClickListener(null);
    userSigninTvView = null;
    userRadioLayoutView.setOnClickListener(null);
    userRadioLayoutView = null;
    toolbarSettingIvView.setOnClickListener(null);
    toolbarSettingIvView = null;
    userPersoninfoLayoutView.setOnClickListener(null);
    userPersoninfoLayoutView = null;
    userIntroLayoutView.setOnClickListener(null);
    userIntroLayoutView = null;
    userWalletLayoutView.setOnClickListener(null);
    userWalletLayoutView = null;
    userPrivacysetLayoutView.setOnClickListener(null);
    userPrivacysetLayoutView = null;
    userOrderLayoutView.setOnClickListener(null);
    userOrderLayoutView = null;
    // Every listener set in the constructor has a matching removal in this method, in the same
    // order, ending with this one.
    userHistoryLayoutView.setOnClickListener(null);
    userHistoryLayoutView = null;
  }
}
