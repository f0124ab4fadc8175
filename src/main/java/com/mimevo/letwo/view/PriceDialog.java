/*
 * Builds in code a dialog at the bottom of the screen, with a gray title and a list of PriceBean
 * rows. setData replaces the rows. Tapping a row hands that row's price to the DialogListener
 * given to setListener. The dialog does not close itself after a pick, so closing it is left to
 * the caller.
 */
package com.mimevo.letwo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.mimevo.letwo.adapter.PriceDialogAdapter;
import com.mimevo.letwo.bean.PriceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部单价选择框：列出可选单价，点选后把单价交给DialogListener
 */
public class PriceDialog extends Dialog {
    private final PriceDialogAdapter adapter = new PriceDialogAdapter(new ArrayList<PriceBean>());
    private DialogListener listener;

    public PriceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("选择单价");
        title.setTextColor(0xFF999999);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(0, pad, 0, pad);
        root.addView(title);
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        root.addView(rv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Does nothing while no listener is set; position indexes the adapter's current
                // data.
                if (listener != null) listener.listener(adapter.getData().get(position).getPrice());
            }
        });
        setContentView(root);
        Window window = getWindow();
        // Bottom gravity and a MATCH_PARENT width request a full-width window at the bottom; the
        // height wraps the list.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setData(List<PriceBean> data) {
        // Replaces any earlier rows rather than adding to them.
        adapter.setNewData(data);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        /**
         * Receives the tapped row's price as an int.
         */
        void listener(int price);
    }
}
