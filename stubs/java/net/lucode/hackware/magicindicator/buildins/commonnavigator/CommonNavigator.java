package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator 1.5's CommonNavigator (not served here): only the members this app
 * calls. A row of the adapter's title views, scrolling sideways unless adjust mode shares the width
 * out evenly; the pager's selection tells each title whether it is selected.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private HorizontalScrollView mScroller;
    private int mSelected;
    private float mLastScroll;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * This rebuilds the row at once. CommonNavigator only stores the flag and builds its views
     * when it is attached to a MagicIndicator.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        rebuild();
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        rebuild();
    }

    public void notifyDataSetChanged() {
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        mTitles.clear();
        mScroller = null;
        if (mAdapter == null) return;
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            mTitles.add(title);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            row.addView((View) title, lp);
        }
        if (mAdjustMode) {
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScroller = new HorizontalScrollView(getContext());
            mScroller.setHorizontalScrollBarEnabled(false);
            mScroller.setFillViewport(true);
            mScroller.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        IPagerIndicator indicator = mAdapter.getIndicator(getContext());
        if (indicator instanceof View) addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mSelected >= count) mSelected = Math.max(0, count - 1);
        select(mSelected);
    }

    private void select(int position) {
        mSelected = position;
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) mTitles.get(i).onSelected(i, count);
            else mTitles.get(i).onDeselected(i, count);
        }
        if (mScroller != null && position < count) {
            final View title = (View) mTitles.get(position);
            final HorizontalScrollView scroller = mScroller;
            scroller.post(new Runnable() {
                @Override
                public void run() {
                    scroller.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scroller.getWidth() / 2, 0);
                }
            });
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float now = position + positionOffset;
        boolean leftToRight = now >= mLastScroll;
        mLastScroll = now;
        int count = mTitles.size();
        if (positionOffset > 0 && position + 1 < count) {
            mTitles.get(position).onLeave(position, count, positionOffset, leftToRight);
            mTitles.get(position + 1).onEnter(position + 1, count, positionOffset, leftToRight);
        }
    }

    public void onPageSelected(int position) {
        if (position >= 0 && position < mTitles.size()) select(position);
    }

    /** The titles follow onPageScrolled and onPageSelected; the scroll state needs nothing more. */
    public void onPageScrollStateChanged(int state) {
    }
}
