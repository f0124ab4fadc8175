/*
 * Binds PersonGalleryActivity's back image, image pager and index text, and sends back-image
 * clicks to onViewClicked(). unbind reverses this.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class PersonGalleryActivity_ViewBinding implements Unbinder {
  private PersonGalleryActivity target;

  private View view2131296558;

  @UiThread
  public PersonGalleryActivity_ViewBinding(PersonGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonGalleryActivity_ViewBinding(final PersonGalleryActivity target, View source) {
    this.target = target;

    View view;
    // Only the back image gets a listener, so it is the only view kept in view2131296558 for
    // removal in unbind.
    view = Utils.findRequiredView(source, R.id.apg_back_iv, "field 'apgBackIv' and method 'onViewClicked'");
    target.apgBackIv = Utils.castView(view, R.id.apg_back_iv, "field 'apgBackIv'", ImageView.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The pager and index text are bound by type only. A missing view or a view of a different
    // type fails here rather than later.
    target.personGalleryVp = Utils.findRequiredViewAsType(source, R.id.person_gallery_vp, "field 'personGalleryVp'", ViewPager.class);
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'indexTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonGalleryActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apgBackIv = null;
    target.personGalleryVp = null;
    target.indexTv = null;

    view2131296558.setOnClickListener(null);
    view2131296558 = null;
  }
}
