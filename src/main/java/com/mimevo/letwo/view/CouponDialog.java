/*
 * Builds a rounded white dialog in code, with a title and a coupon list that is paged through the
 * owning HomeFragment. When the list reaches its end, the dialog asks the fragment for page + 1.
 * The fragment answers through setData, which stores that page number, replaces or appends rows
 * and tells the adapter whether more may follow. Tapping a row's child view dismisses the dialog
 * and may call the listener given to setListener.
 */
package com.mimevo.letwo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimevo.letwo.adapter.CouponDialogAdater;
import com.mimevo.letwo.bean.HomeCouponBean;
import com.mimevo.letwo.frag.CouponDialogListener;
import com.mimevo.letwo.frag.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页优惠券弹框：分页列出优惠券（拉到底由HomeFragment加载下一页），点“使用”把券的类型和id交给CouponDialogListener
 */
public class CouponDialog extends Dialog {
    private final CouponDialogAdater adapter = new CouponDialogAdater(new ArrayList<HomeCouponBean.ListBean>());
    private CouponDialogListener listener;
    /**
     * The last page number given to setData; it starts at 0, so a load-more before any setData
     * asks for page 1.
     */
    private int page;

    public CouponDialog(final HomeFragment fragment, Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);
        TextView title = new TextView(context);
        title.setText("我的优惠券");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        int pad = (int) (14 * density);
        title.setPadding(0, pad, 0, pad);
        root.addView(title);
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        root.addView(rv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // bindToRecyclerView also installs the adapter on rv, so no separate setAdapter call is
        // made.
        adapter.bindToRecyclerView(rv);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After setData(list, 2), the next bottom-of-list request asks the fragment for
                // page 3.
                fragment.getCouponList(page + 1);
            }
        }, rv);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                HomeCouponBean.ListBean item = adapter.getData().get(position);
                // The dialog closes before the listener check, so it closes even when the listener
                // is not called.
                dismiss();
                // a general coupon (no target) serves at any booking: there is nothing to open
                if (listener != null && item.getTarget_uid() > 0) listener.onClick(item.getTarget_uid(), item.getTarget_uid());
            }
        });
        setContentView(root);
        Window window = getWindow();
        // A transparent window background lets root's rounded corners show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is 85% of the screen width, truncated: 1080px gives 918px; the height wraps
        // the content.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(CouponDialogListener listener) {
        this.listener = listener;
    }

    /** page为0时替换列表，否则追加；空页表示已全部加载 */
    public void setData(List<HomeCouponBean.ListBean> list, int page) {
        this.page = page;
        if (page == 0) {
            adapter.setNewData(list);
        } else {
            // Appends to the adapter's own list, then refreshes all rows.
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        }
        // An empty page, including an empty page 0, ends load-more so no further page is
        // requested; otherwise the adapter may ask for the next one.
        if (list.isEmpty()) adapter.loadMoreEnd();
        else adapter.loadMoreComplete();
    }
}
