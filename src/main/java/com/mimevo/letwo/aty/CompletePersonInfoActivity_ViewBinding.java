/*
 * Binds CompletePersonInfoActivity's fields to views found by id under a root view. It wires three
 * clickable views, the avatar image, the enter text and the upload-picture view, to the activity's
 * single onViewClicked. The constructor must run on the UI thread before the activity touches any
 * bound field. unbind reverses the binding once: it nulls every field, detaches the three
 * listeners and drops the references kept for that purpose.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompletePersonInfoActivity_ViewBinding implements Unbinder {
  private CompletePersonInfoActivity target;

  private View cpiAvatorivView;

  private View cpiEnterTvView;

  /**
   * The upload-picture view has no activity field. This reference is the only one the binding
   * keeps to it, and it is used solely to detach the view's listener in unbind.
   */
  private View userUploadPicView;

  @UiThread
  public CompletePersonInfoActivity_ViewBinding(CompletePersonInfoActivity target) {
    // Looks up ids from the window's decor view, which covers the whole activity layout, toolbar
    // included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompletePersonInfoActivity_ViewBinding(final CompletePersonInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The avatar view is found untyped and then cast to CircleImageView. If the layout puts a
    // plain ImageView under this id, binding fails here with an error naming cpiAvatoriv.
    view = Utils.findRequiredView(source, R.id.cpi_avatoriv, "field 'cpiAvatoriv' and method 'onViewClicked'");
    target.cpiAvatoriv = Utils.castView(view, R.id.cpi_avatoriv, "field 'cpiAvatoriv'", CircleImageView.class);
    cpiAvatorivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These are plain typed lookups: each throws if the id is absent or the class differs, so the
    // activity can rely on these fields being non-null from binding until unbind.
    target.cpiPersoninfoRv = Utils.findRequiredViewAsType(source, R.id.cpi_personinfo_rv, "field 'cpiPersoninfoRv'", RecyclerView.class);
    target.cpiQqet = Utils.findRequiredViewAsType(source, R.id.cpi_qqet, "field 'cpiQqet'", EditText.class);
    target.cpiWechatet = Utils.findRequiredViewAsType(source, R.id.cpi_wechatet, "field 'cpiWechatet'", EditText.class);
    target.cpiIntroHinttv = Utils.findRequiredViewAsType(source, R.id.cpi_intro_hinttv, "field 'cpiIntroHinttv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cpi_enter_tv, "field 'cpiEnterTv' and method 'onViewClicked'");
    target.cpiEnterTv = Utils.castView(view, R.id.cpi_enter_tv, "field 'cpiEnterTv'", TextView.class);
    cpiEnterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cpiProtocalTv = Utils.findRequiredViewAsType(source, R.id.cpi_protocal_tv, "field 'cpiProtocalTv'", TextView.class);
    target.cpiIntroRv = Utils.findRequiredViewAsType(source, R.id.cpi_intro_rv, "field 'cpiIntroRv'", RecyclerView.class);
    target.cpiIntroEt = Utils.findRequiredViewAsType(source, R.id.cpi_intro_et, "field 'cpiIntroEt'", EditText.class);
    target.cpiAvatorLayout = Utils.findRequiredViewAsType(source, R.id.cpi_avator_layout, "field 'cpiAvatorLayout'", LinearLayout.class);
    target.cpiNumberParentLayout = Utils.findRequiredViewAsType(source, R.id.cpi_number_parent_layout, "field 'cpiNumberParentLayout'", LinearLayout.class);
    target.userUploadhintTv = Utils.findRequiredViewAsType(source, R.id.user_uploadhint_tv, "field 'userUploadhintTv'", TextView.class);
    target.uploadHintLayout = Utils.findRequiredViewAsType(source, R.id.upload_hint_layout, "field 'uploadHintLayout'", LinearLayout.class);
    target.userAlbumRv = Utils.findRequiredViewAsType(source, R.id.user_album_rv, "field 'userAlbumRv'", RecyclerView.class);
    target.cpiFemaleAlbumhintTv = Utils.findRequiredViewAsType(source, R.id.cpi_female_albumhint_tv, "field 'cpiFemaleAlbumhintTv'", TextView.class);
    // This view is found only for its click, so there is no castView, and the error text names
    // only the method.
    view = Utils.findRequiredView(source, R.id.user_upload_pic, "method 'onViewClicked'");
    userUploadPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the same handler as the avatar and enter views; the activity tells them apart by
        // the view passed in.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletePersonInfoActivity target = this.target;
    // Guards against a double unbind: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the bound views be collected even if the activity instance outlives
    // its layout.
    target.toolbar = null;
    target.cpiAvatoriv = null;
    target.cpiPersoninfoRv = null;
    target.cpiQqet = null;
    target.cpiWechatet = null;
    target.cpiIntroHinttv = null;
    target.cpiEnterTv = null;
    target.cpiProtocalTv = null;
    target.cpiIntroRv = null;
    target.cpiIntroEt = null;
    target.cpiAvatorLayout = null;
    target.cpiNumberParentLayout = null;
    target.userUploadhintTv = null;
    target.uploadHintLayout = null;
    target.userAlbumRv = null;
    target.cpiFemaleAlbumhintTv = null;

    // The listeners capture target, so they are removed before the view references are dropped;
    // after this the binding holds nothing.
    cpiAvatorivView.setOnClickListener(null);
    cpiAvatorivView = null;
    cpiEnterTvView.setOnClickListener(null);
    cpiEnterTvView = null;
    userUploadPicView.setOnClickListener(null);
    userUploadPicView = null;
  }
}
