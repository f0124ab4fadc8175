/*
 * Draws one dot per ViewPager page in a centered row, filling the current page's dot with the
 * highlight color and the rest with gray. setViewPager attaches a listener that only redraws when
 * a page is selected. The dot count is read from the pager's adapter at every measure and draw.
 * With no pager or no adapter, the view measures as its padding only and draws nothing.
 */
package com.mimevo.letwo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager的圆点指示器：每页一个圆点，当前页高亮
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Field initializers run after the View constructor, so getResources is ready here; at density
     * 2, radius is 6px and gap is 16px.
     */
    private final float radius = dp(3);
    private final float gap = dp(8);
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager first, so one indicator never listens to two pagers;
        // the new pager must be non-null.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(pageListener);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        // The page count may differ with the new pager, so the view is remeasured, not only
        // redrawn.
        requestLayout();
        invalidate();
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        // At density 2 with three pages the width is 3*12 + 2*16 = 68px plus horizontal padding;
        // the max stops zero pages from subtracting a gap.
        int w = (int) (n * 2 * radius + Math.max(n - 1, 0) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) return;
        float total = n * 2 * radius + (n - 1) * gap;
        // Centers the row in the padded area and starts at the first dot's center: a width of 100
        // with no padding and a total of 68 gives x = 16 + 6 = 22, then 50 and 78.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < n; i++) {
            paint.setColor(i == current ? 0xFF8300FF : 0xFFCCCCCC);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }

    private float dp(int v) {
        return v * getResources().getDisplayMetrics().density;
    }
}
