/*
 * Wraps a Toolbar taken from a layout and adds to it, on first use, a centered bold title, a
 * padded text button on the right and a 1px bottom line. addText creates each text view once and
 * keeps it in a field, so later calls only change its text, color or listener. The bottom line is
 * layered over whatever background the Toolbar already has, and it is shown or hidden by alpha
 * rather than removed.
 */
package com.mimevo.letwo.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mimevo.letwo.R;

/**
 * 页面标题栏辅助类：在布局里的Toolbar上设置返回键、居中标题、右侧文字按钮和底部分割线
 */
public class CustomToolBar {
    private final Context context;
    private final Toolbar toolbar;
    private TextView titleTv;
    private TextView rightTv;
    private Drawable bottomLine;

    public CustomToolBar(Context context, Toolbar toolbar) {
        this.context = context;
        this.toolbar = toolbar;
    }

    /** 返回键：关闭当前页面 */
    public void setLeftBack() {
        // Casts the constructor's context to Activity, so this variant needs that context to be an
        // Activity.
        setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    /** 返回键：点击交给调用方处理 */
    public void setLeftBackListener(View.OnClickListener listener) {
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(listener);
    }

    public void setToolbarTitle(CharSequence title) {
        if (titleTv == null) {
            // Toolbar places custom children by the gravity in their Toolbar.LayoutParams, so
            // CENTER centers the title across the bar.
            titleTv = addText(Gravity.CENTER, 18);
            titleTv.getPaint().setFakeBoldText(true);
        }
        titleTv.setText(title);
    }

    public void setRightText(CharSequence text, View.OnClickListener listener) {
        setRightText(text, null, listener);
    }

    public void setRightText(CharSequence text, ColorStateList color, View.OnClickListener listener) {
        if (rightTv == null) {
            rightTv = addText(Gravity.END | Gravity.CENTER_VERTICAL, 15);
            int pad = dp(15);
            rightTv.setPadding(pad, 0, pad, 0);
        }
        rightTv.setText(text);
        // A null color keeps the current color, which starts as the dark gray set in addText.
        if (color != null) rightTv.setTextColor(color);
        rightTv.setOnClickListener(listener);
    }

    /** 标题栏底部1px分割线，visibility为View.VISIBLE时显示 */
    public void setBottomLineVisibility(int visibility) {
        if (bottomLine == null) {
            bottomLine = new ColorDrawable(0xFFE5E5E5) {
                @Override
                public void draw(Canvas canvas) {
                    Rect b = getBounds();
                    canvas.save();
                    // Clipping to the last pixel row of the bounds turns the full-size color fill
                    // into a 1px line along the bottom edge.
                    canvas.clipRect(b.left, b.bottom - 1, b.right, b.bottom);
                    super.draw(canvas);
                    canvas.restore();
                }
            };
            Drawable bg = toolbar.getBackground();
            // Built only once; with no existing background the line alone becomes the background,
            // otherwise it is stacked on top of the old one.
            toolbar.setBackground(bg == null ? bottomLine : new LayerDrawable(new Drawable[]{bg, bottomLine}));
        }
        // Any value other than VISIBLE, INVISIBLE and GONE alike, hides the line through alpha 0.
        bottomLine.setAlpha(visibility == View.VISIBLE ? 255 : 0);
        toolbar.invalidate();
    }

    private TextView addText(int gravity, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(0xFF333333);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        toolbar.addView(tv, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, gravity));
        return tv;
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: 15dp at density 2.75 is 41.25 + 0.5, giving 41.
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
