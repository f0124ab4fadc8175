/*
 * Wires the widgets of OrderDetailActivity's layout into the activity's fields and routes their
 * clicks to the activity's single onViewClicked method, then undoes both in unbind. The
 * two-argument constructor looks up each view under a root view and casts it to the field's type.
 * For clickable views it also keeps the view in a private field and attaches a debouncing
 * listener. The one-argument form uses the activity window's decor view as that root. unbind may
 * run only once. After it, the activity's view fields are null and the clickable views carry no
 * listener.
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind nulls it, and unbind uses that null
   * to detect a second call.
   */
  private OrderDetailActivity target;

  /**
   * Each bound* field keeps a clickable view so that unbind can detach its listener. The anonymous
   * listeners capture the activity, so a listener left attached would keep the activity reachable
   * from its view.
   */
  private View boundFemaleRefuseorderView;
  private View boundFemaleAcceptorderView;
  private View boundFemaleExitorderView;
  private View boundFemaleChatView;
  private View boundMaleCloseorderView;
  private View boundMalePayorderView;
  private View boundMaleCompleteorderView;
  private View boundMaleChatView;
  private View boundMaleAftersaleView;
  private View boundProtocalLayoutView;
  private View boundProtocalTv;
  private View boundCopyTv;
  private View boundSelectaddrLayout;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Binds against the whole window, so every id must be found under the decor view. Call this
    // only after setContentView, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each click listener below captures it. Every lookup is required: a
   * missing id or a view of the wrong class throws an exception that names the field or method
   * given in the description string. Binding then stops, with the earlier fields already set.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. The same view object is needed both for the
    // cast and for attaching the listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aodStateTv = Utils.findRequiredViewAsType(source, R.id.aod_state_tv, "field 'aodStateTv'", TextView.class);
    target.aodSubstateTv = Utils.findRequiredViewAsType(source, R.id.aod_substate_tv, "field 'aodSubstateTv'", TextView.class);
    target.aodNumTv = Utils.findRequiredViewAsType(source, R.id.aod_num_tv, "field 'aodNumTv'", TextView.class);
    target.aodAvator = Utils.findRequiredViewAsType(source, R.id.aod_avator, "field 'aodAvator'", CircleImageView.class);
    target.aodNickTv = Utils.findRequiredViewAsType(source, R.id.aod_nick_tv, "field 'aodNickTv'", TextView.class);
    target.aodDatetimeTv = Utils.findRequiredViewAsType(source, R.id.aod_datetime_tv, "field 'aodDatetimeTv'", TextView.class);
    target.aodDateaddrTv = Utils.findRequiredViewAsType(source, R.id.aod_dateaddr_tv, "field 'aodDateaddrTv'", TextView.class);
    target.aodDatetypeTv = Utils.findRequiredViewAsType(source, R.id.aod_datetype_tv, "field 'aodDatetypeTv'", TextView.class);
    target.aodDetailsRv = Utils.findRequiredViewAsType(source, R.id.aod_details_rv, "field 'aodDetailsRv'", RecyclerView.class);
    // A view bound to both a field and a click method is first looked up untyped and then cast
    // with castView. This way the field and the listener refer to one View object.
    view = Utils.findRequiredView(source, R.id.aod_female_refuseorder_tv, "field 'aodFemaleRefuseorderTv' and method 'onViewClicked'");
    target.aodFemaleRefuseorderTv = Utils.castView(view, R.id.aod_female_refuseorder_tv, "field 'aodFemaleRefuseorderTv'", TextView.class);
    boundFemaleRefuseorderView = view;
    // Every click handler forwards the clicked view to the same target.onViewClicked, so the
    // activity must tell the buttons apart by id. DebouncingOnClickListener ignores further clicks
    // on any debounced view until the main thread runs the re-enable step it posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_female_acceptorder_tv, "field 'aodFemaleAcceptorderTv' and method 'onViewClicked'");
    target.aodFemaleAcceptorderTv = Utils.castView(view, R.id.aod_female_acceptorder_tv, "field 'aodFemaleAcceptorderTv'", TextView.class);
    boundFemaleAcceptorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_female_exitorder_tv, "field 'aodFemaleExitorderTv' and method 'onViewClicked'");
    target.aodFemaleExitorderTv = Utils.castView(view, R.id.aod_female_exitorder_tv, "field 'aodFemaleExitorderTv'", TextView.class);
    boundFemaleExitorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_female_chat_tv, "field 'aodFemaleChatTv' and method 'onViewClicked'");
    target.aodFemaleChatTv = Utils.castView(view, R.id.aod_female_chat_tv, "field 'aodFemaleChatTv'", TextView.class);
    boundFemaleChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The female bottom menu container is bound only as a field, with no listener, so unbind just
    // nulls it.
    target.aodFemaleBottomMenu = Utils.findRequiredViewAsType(source, R.id.aod_female_bottom_menu, "field 'aodFemaleBottomMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.aod_male_closeorder_tv, "field 'aodMaleCloseorderTv' and method 'onViewClicked'");
    target.aodMaleCloseorderTv = Utils.castView(view, R.id.aod_male_closeorder_tv, "field 'aodMaleCloseorderTv'", TextView.class);
    boundMaleCloseorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_male_payorder_tv, "field 'aodMalePayorderTv' and method 'onViewClicked'");
    target.aodMalePayorderTv = Utils.castView(view, R.id.aod_male_payorder_tv, "field 'aodMalePayorderTv'", TextView.class);
    boundMalePayorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_male_completeorder_tv, "field 'aodMaleCompleteorderTv' and method 'onViewClicked'");
    target.aodMaleCompleteorderTv = Utils.castView(view, R.id.aod_male_completeorder_tv, "field 'aodMaleCompleteorderTv'", TextView.class);
    boundMaleCompleteorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_male_chat_tv, "field 'aodMaleChatTv' and method 'onViewClicked'");
    target.aodMaleChatTv = Utils.castView(view, R.id.aod_male_chat_tv, "field 'aodMaleChatTv'", TextView.class);
    boundMaleChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_male_aftersale_tv, "field 'aodMaleAftersaleTv' and method 'onViewClicked'");
    target.aodMaleAftersaleTv = Utils.castView(view, R.id.aod_male_aftersale_tv, "field 'aodMaleAftersaleTv'", TextView.class);
    boundMaleAftersaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Like the female menu, the male bottom menu container is field-only and gets no click
    // handling.
    target.aodMaleBottomMenu = Utils.findRequiredViewAsType(source, R.id.aod_male_bottom_menu, "field 'aodMaleBottomMenu'", LinearLayout.class);
    // The check image gets no listener of its own; only the protocol layout bound next reports
    // clicks.
    target.aodProtocalCheckiv = Utils.findRequiredViewAsType(source, R.id.aod_protocal_checkiv, "field 'aodProtocalCheckiv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.aod_protocal_layout, "field 'aodProtocalLayout' and method 'onViewClicked'");
    target.aodProtocalLayout = Utils.castView(view, R.id.aod_protocal_layout, "field 'aodProtocalLayout'", LinearLayout.class);
    boundProtocalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last three views are bound for clicks only. Their description names just the method, and
    // no activity field receives them. Only the private bound* reference remembers each one for
    // unbind.
    view = Utils.findRequiredView(source, R.id.aod_protocal_tv, "method 'onViewClicked'");
    boundProtocalTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_copy_tv, "method 'onViewClicked'");
    boundCopyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_selectaddr_layout, "method 'onViewClicked'");
    boundSelectaddrLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches each of the thirteen listeners set in the
   * constructor. A second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later unbind call fails the null check above.
    this.target = null;

    // Only fields assigned in the constructor are nulled here. The three click-only views have no
    // activity field to clear.
    target.toolbar = null;
    target.aodStateTv = null;
    target.aodSubstateTv = null;
    target.aodNumTv = null;
    target.aodAvator = null;
    target.aodNickTv = null;
    target.aodDatetimeTv = null;
    target.aodDateaddrTv = null;
    target.aodDatetypeTv = null;
    target.aodDetailsRv = null;
    target.aodFemaleRefuseorderTv = null;
    target.aodFemaleAcceptorderTv = null;
    target.aodFemaleExitorderTv = null;
    target.aodFemaleChatTv = null;
    target.aodFemaleBottomMenu = null;
    target.aodMaleCloseorderTv = null;
    target.aodMalePayorderTv = null;
    target.aodMaleCompleteorderTv = null;
    target.aodMaleChatTv = null;
    target.aodMaleAftersaleTv = null;
    target.aodMaleBottomMenu = null;
    target.aodProtocalCheckiv = null;
    target.aodProtocalLayout = null;

    // Removing each listener drops the activity reference the view held through it. Nulling the
    // field afterwards means this binding no longer holds the view either.
    boundFemaleRefuseorderView.setOnClickListener(null);
    boundFemaleRefuseorderView = null;
    boundFemaleAcceptorderView.setOnClickListener(null);
    boundFemaleAcceptorderView = null;
    boundFemaleExitorderView.setOnClickListener(null);
    boundFemaleExitorderView = null;
    boundFemaleChatView.setOnClickListener(null);
    boundFemaleChatView = null;
    boundMaleCloseorderView.setOnClickListener(null);
    boundMaleCloseorderView = null;
    boundMalePayorderView.setOnClickListener(null);
    boundMalePayorderView = null;
    boundMaleCompleteorderView.setOnClickListener(null);
    boundMaleCompleteorderView = null;
    boundMaleChatView.setOnClickListener(null);
    boundMaleChatView = null;
    boundMaleAftersaleView.setOnClickListener(null);
    boundMaleAftersaleView = null;
    boundProtocalLayoutView.setOnClickListener(null);
    boundProtocalLayoutView = null;
    boundProtocalTv.setOnClickListener(null);
    boundProtocalTv = null;
    boundCopyTv.setOnClickListener(null);
    boundCopyTv = null;
    boundSelectaddrLayout.setOnClickListener(null);
    boundSelectaddrLayout = null;
  }
}
