package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Stand-in for RangeSeekBar v2 (not served here): only the members this app calls. A track with
 * two thumbs between min and max (layout attributes rsb_min / rsb_max, default 0 and 100); dragging
 * a thumb moves its value and reports it, showing the value above the thumb in the set format.
 */
public class RangeSeekBar extends View {

    private float mMin = 0, mMax = 100, mLeft = 0, mRight = 100;
    private OnRangeChangedListener mListener;
    private DecimalFormat mFormat = new DecimalFormat("0.##");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity, mThumbRadius;
    private int mDragging; // 1 left thumb, 2 right thumb

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * mDensity;
        // Only rsb_min and rsb_max are read here, by attribute name; the library's other rsb_
        // attributes, such as its mode and colours, are ignored.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("rsb_min".equals(name)) mMin = Float.parseFloat(attrs.getAttributeValue(i));
            else if ("rsb_max".equals(name)) mMax = Float.parseFloat(attrs.getAttributeValue(i));
        }
        mLeft = mMin;
        mRight = mMax;
    }

    public void setValue(float leftValue, float rightValue) {
        mLeft = Math.max(mMin, Math.min(leftValue, mMax));
        mRight = Math.max(mLeft, Math.min(rightValue, mMax));
        invalidate();
        if (mListener != null) mListener.onRangeChanged(this, mLeft, mRight, false);
    }

    public void setIndicatorTextDecimalFormat(String formatPattern) {
        mFormat = new DecimalFormat(formatPattern);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (mThumbRadius * 2 + 24 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - mThumbRadius - trackStart());
    }

    private float xOf(float value) {
        return trackStart() + (mMax > mMin ? (value - mMin) / (mMax - mMin) : 0) * trackWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - mThumbRadius;
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setColor(0xFFD7D7D7);
        canvas.drawLine(trackStart(), cy, trackStart() + trackWidth(), cy, mPaint);
        mPaint.setColor(0xFF8300FF);
        canvas.drawLine(xOf(mLeft), cy, xOf(mRight), cy, mPaint);
        mPaint.setTextSize(12 * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int t = 1; t <= 2; t++) {
            float x = xOf(t == 1 ? mLeft : mRight);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, cy, mThumbRadius, mPaint);
            mPaint.setColor(0xFF8300FF);
            canvas.drawCircle(x, cy, mThumbRadius / 3, mPaint);
            if (mDragging == t)
                canvas.drawText(mFormat.format(t == 1 ? mLeft : mRight), x, cy - mThumbRadius - 6 * mDensity, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = mMin + (event.getX() - trackStart()) / trackWidth() * (mMax - mMin);
        value = Math.max(mMin, Math.min(value, mMax));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = Math.abs(event.getX() - xOf(mLeft)) <= Math.abs(event.getX() - xOf(mRight))
                        && !(mLeft == mRight && value > mRight) ? 1 : 2;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) mListener.onStartTrackingTouch(this, mDragging == 1);
                // fall through: the thumb jumps to the touch point
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 1) mLeft = Math.min(value, mRight);
                else if (mDragging == 2) mRight = Math.max(value, mLeft);
                else return true;
                invalidate();
                if (mListener != null) mListener.onRangeChanged(this, mLeft, mRight, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0 && mListener != null) mListener.onStopTrackingTouch(this, mDragging == 1);
                mDragging = 0;
                invalidate();
                return true;
        }
        return true;
    }
}
