/*
 * Connects SearchActivity's back layout, search field, search text view and result list to their
 * layout views. The back layout and search text view each get a debouncing click listener that
 * calls the activity's onViewClicked. Both views are kept so unbind can remove those listeners.
 * unbind clears the four fields and the listeners once, and throws if it is called again.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131296591;

  private View view2131296598;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no explicit source, the window's decor view is searched, so the activity's content must
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.as_back_layout, "field 'asBackLayout' and method 'onViewClicked'");
    target.asBackLayout = Utils.castView(view, R.id.as_back_layout, "field 'asBackLayout'", RelativeLayout.class);
    view2131296591 = view;
    // Back and search clicks both go to onViewClicked, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ashSearchEt = Utils.findRequiredViewAsType(source, R.id.ash_search_et, "field 'ashSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ash_search_tv, "field 'ashSearchTv' and method 'onViewClicked'");
    target.ashSearchTv = Utils.castView(view, R.id.ash_search_tv, "field 'ashSearchTv'", TextView.class);
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ashLikeRv = Utils.findRequiredViewAsType(source, R.id.ash_like_rv, "field 'ashLikeRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first turns a repeated unbind into an exception instead of work on cleared
    // view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.asBackLayout = null;
    target.ashSearchEt = null;
    target.ashSearchTv = null;
    target.ashLikeRv = null;

    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
  }
}
