/*
 * Lets a ViewPager take the height of one page's content, so it can sit inside a scrolling parent.
 * resetHeight picks the page and requests a layout. onMeasure then measures that page's fragment
 * view at the pager's inner width with unbounded height, and fixes the pager's height to the
 * result plus padding. When no such view is available, it measures as a plain ViewPager.
 */
package com.mimevo.letwo.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随页面内容变化的ViewPager（可放在滚动布局中）：高度取resetHeight指定的那一页的内容高度。
 * 页面取自适配器持有的Fragment列表（CustomFragmentPagerAdapter / CustomFragmentPager2Adapter）。
 */
public class CustomViewPager extends ViewPager {
    /**
     * Defaults to 0, so the first page sets the height until resetHeight is called.
     */
    private int heightPosition;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 按第position页的内容重新计算高度 */
    public void resetHeight(int position) {
        heightPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageView(heightPosition);
        if (page != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            page.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A page measuring 2400px, with 10px padding at top and bottom, makes the pager
            // exactly 2420px tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View pageView(int position) {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof FragmentPagerAdapter) || position < 0 || position >= adapter.getCount())
            return null;
        Fragment fragment = ((FragmentPagerAdapter) adapter).getItem(position);
        View view = fragment.getView();
        // Only a fragment view already added as a child of this pager is used; a
        // non-FragmentPagerAdapter, an out-of-range position or a view not yet created gives null.
        return view != null && view.getParent() == this ? view : null;
    }
}
