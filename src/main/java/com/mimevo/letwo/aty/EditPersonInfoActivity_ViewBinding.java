/*
 * Connects EditPersonInfoActivity's annotated fields to views under a root view, and sends taps on
 * the add-tag view and the upload-picture view to the activity's onViewClicked. The constructor
 * resolves every id from the source view and keeps both clickable views. unbind then nulls the
 * activity's fields, detaches the two listeners and refuses to run a second time.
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

public class EditPersonInfoActivity_ViewBinding implements Unbinder {
  private EditPersonInfoActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewEpiAddtag;

  /**
   * The upload-picture view has no field on the activity, so this reference is the only handle
   * unbind has for detaching its listener.
   */
  private View viewUserUploadPic;

  @UiThread
  public EditPersonInfoActivity_ViewBinding(EditPersonInfoActivity target) {
    // Without a given root, the decor view is searched, so the activity's layout must already be
    // set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonInfoActivity_ViewBinding(final EditPersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: if the layout lacks one of these ids, or the view has another
    // type, binding fails in the constructor instead of leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userUploadhintTv = Utils.findRequiredViewAsType(source, R.id.user_uploadhint_tv, "field 'userUploadhintTv'", TextView.class);
    target.uploadHintLayout = Utils.findRequiredViewAsType(source, R.id.upload_hint_layout, "field 'uploadHintLayout'", LinearLayout.class);
    target.userAlbumRv = Utils.findRequiredViewAsType(source, R.id.user_album_rv, "field 'userAlbumRv'", RecyclerView.class);
    target.epiPersoninfoRv = Utils.findRequiredViewAsType(source, R.id.epi_personinfo_rv, "field 'epiPersoninfoRv'", RecyclerView.class);
    target.epiQqet = Utils.findRequiredViewAsType(source, R.id.epi_qqet, "field 'epiQqet'", EditText.class);
    target.epiWechatet = Utils.findRequiredViewAsType(source, R.id.epi_wechatet, "field 'epiWechatet'", EditText.class);
    target.epiNumberParentLayout = Utils.findRequiredViewAsType(source, R.id.epi_number_parent_layout, "field 'epiNumberParentLayout'", LinearLayout.class);
    target.epiIntroHinttv = Utils.findRequiredViewAsType(source, R.id.epi_intro_hinttv, "field 'epiIntroHinttv'", TextView.class);
    target.epiIntroEt = Utils.findRequiredViewAsType(source, R.id.epi_intro_et, "field 'epiIntroEt'", EditText.class);
    target.epiIntroRv = Utils.findRequiredViewAsType(source, R.id.epi_intro_rv, "field 'epiIntroRv'", RecyclerView.class);
    target.cpiFemaleAlbumhintTv = Utils.findRequiredViewAsType(source, R.id.cpi_female_albumhint_tv, "field 'cpiFemaleAlbumhintTv'", TextView.class);
    target.datasetRv = Utils.findRequiredViewAsType(source, R.id.dataset_rv, "field 'datasetRv'", RecyclerView.class);
    target.femaleEditDateLayout = Utils.findRequiredViewAsType(source, R.id.female_edit_date_layout, "field 'femaleEditDateLayout'", LinearLayout.class);
    target.epiTagRv = Utils.findRequiredViewAsType(source, R.id.epi_tag_rv, "field 'epiTagRv'", RecyclerView.class);
    // The add-tag view is both stored on the activity and wired to onViewClicked. The same View
    // object is also kept in viewEpiAddtag for unbind.
    view = Utils.findRequiredView(source, R.id.epi_addtag_view, "field 'epiAddtagView' and method 'onViewClicked'");
    target.epiAddtagView = view;
    viewEpiAddtag = view;
    // Both listeners forward to one onViewClicked, which tells the two views apart by id. The
    // debounce drops a tap that comes while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up only for its click; no field on the activity receives this view.
    view = Utils.findRequiredView(source, R.id.user_upload_pic, "method 'onViewClicked'");
    viewUserUploadPic = view;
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
    EditPersonInfoActivity target = this.target;
    // target is cleared just below, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.userUploadhintTv = null;
    target.uploadHintLayout = null;
    target.userAlbumRv = null;
    target.epiPersoninfoRv = null;
    target.epiQqet = null;
    target.epiWechatet = null;
    target.epiNumberParentLayout = null;
    target.epiIntroHinttv = null;
    target.epiIntroEt = null;
    target.epiIntroRv = null;
    target.cpiFemaleAlbumhintTv = null;
    target.datasetRv = null;
    target.femaleEditDateLayout = null;
    target.epiTagRv = null;
    target.epiAddtagView = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    viewEpiAddtag.setOnClickListener(null);
    viewEpiAddtag = null;
    viewUserUploadPic.setOnClickListener(null);
    viewUserUploadPic = null;
  }
}
