/*
 * Builds in code a rounded, dark translucent box with a spinner and the message text beneath it,
 * and no title bar.
 */
package com.mimevo.letwo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中等待框：转圈加一行提示文字
 */
public class LoadingWaitDialog extends Dialog {

    public LoadingWaitDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        root.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        // Half of the 20dp padding separates the text from the spinner.
        tv.setPadding(0, pad / 2, 0, 0);
        tv.setText(message);
        root.addView(tv);
        setContentView(root);
        // A transparent window background leaves only the rounded box visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close the dialog; the back key still can, since cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
    }
}
