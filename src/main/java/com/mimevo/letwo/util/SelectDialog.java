/*
 * Bottom dialog built entirely in code: a white list of centred option names sits above a separate
 * cancel row, pinned to the bottom of the screen at full width. Choosing an option passes the
 * list's click arguments to the listener and then dismisses the dialog. The cancel row and touches
 * outside the dialog only dismiss it, without calling the listener.
 */
package com.mimevo.letwo.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 底部选择框：选项列表加"取消"，点选项后回调并关闭
 */
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    private SelectDialogListener mListener;

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * The listener is used without a null check in onItemClick, so it must not be null.
     */
    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        mListener = listener;
        // 50dp is truncated rather than rounded: at density 3 the cancel row is 150 px tall, with
        // a 30 px gap above it.
        int itemHeight = (int) (50 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // android.R.layout.simple_list_item_1 is a single TextView, so the cast holds;
                // centring is applied on each call because rows are reused.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                return tv;
            }
        });
        listView.setOnItemClickListener(this);
        root.addView(listView);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        lp.topMargin = itemHeight / 5;
        root.addView(cancel, lp);
        setContentView(root);
        Window window = getWindow();
        // Bottom gravity and a MATCH_PARENT width pin the dialog to the bottom edge across the
        // whole screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mListener.onItemClick(parent, view, position, id);
        dismiss();
    }
}
