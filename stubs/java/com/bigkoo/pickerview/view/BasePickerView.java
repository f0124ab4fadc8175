package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for Android-PickerView 4.1 (not served here): the picker sheet shared by the option and
 * time pickers. show() lays it over the decor view (the activity's content unless the builder set
 * one) at the bottom, over a dimmed backdrop that dismisses on a tap; it holds a bar with cancel,
 * title and confirm, or the app's own layout, above a row of wheels.
 */
public abstract class BasePickerView {

    protected final PickerOptions mOptions;
    /** The row the subclass fills with its wheels. */
    protected final LinearLayout mWheels;
    private final FrameLayout mOverlay;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
        Context c = options.context;
        LinearLayout wheels = mWheels = new LinearLayout(c);
        mOverlay = new FrameLayout(c);
        mOverlay.setBackgroundColor(0x60000000);
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(c);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        panel.setBackgroundColor(options.bgColor);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(c).inflate(options.layoutRes, panel, false);
            panel.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
            // The app's layout may hold a group named "optionspicker" for the wheels; else they go below it.
            int slotId = c.getResources().getIdentifier("optionspicker", "id", c.getPackageName());
            View slot = slotId == 0 ? null : custom.findViewById(slotId);
            if (slot instanceof ViewGroup) ((ViewGroup) slot).addView(wheels);
            else panel.addView(wheels);
        } else {
            panel.addView(topBar(c));
            panel.addView(wheels);
        }
        mOverlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private View topBar(Context c) {
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(mOptions.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(c, mOptions.cancelText, mOptions.cancelColor, mOptions.subCalSize);
        TextView title = text(c, mOptions.titleText, mOptions.titleColor, 18);
        final TextView submit = text(c, mOptions.submitText, mOptions.submitColor, mOptions.subCalSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(submit);
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    private static TextView text(Context c, String s, int color, int sizeSp) {
        TextView t = new TextView(c);
        int pad = (int) (14 * c.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setGravity(Gravity.CENTER);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return t;
    }

    /** Adds a wheel column; its selected (centre) text takes the builder's centre colour. */
    protected NumberPicker addWheel() {
        NumberPicker p = new NumberPicker(mOptions.context);
        mWheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        p.setWrapSelectorWheel(false);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        for (int i = 0; i < p.getChildCount(); i++)
            if (p.getChildAt(i) instanceof EditText) ((EditText) p.getChildAt(i)).setTextColor(mOptions.textColorCenter);
        return p;
    }

    /** Hands the current selection to the app's listener. */
    protected abstract void onSubmit(View v);

    public void show() {
        if (mOverlay.getParent() != null) return;
        ViewGroup decor = mOptions.decorView != null ? mOptions.decorView
                : (ViewGroup) ((Activity) mOptions.context).getWindow().getDecorView().findViewById(android.R.id.content);
        decor.addView(mOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (mOverlay.getParent() != null) ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
    }
}
