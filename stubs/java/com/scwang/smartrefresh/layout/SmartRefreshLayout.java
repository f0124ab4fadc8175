/*
 * A drag becomes a pull only past the touch slop and only when the content under the finger can't
 * scroll that way. The offset is half the finger's travel, and releasing past 60 dp starts a
 * refresh or a load.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.1.0-alpha (not served in a support build): only the members
 * this app calls. Holds its content child; a drag down from the top of the content past the
 * threshold calls the refresh listener, a drag up at its end calls the load-more listener.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private ClassicsHeader mHeader;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true, mFooterTranslationContent = true;
    private boolean mRefreshing, mLoadingMore;
    private final int mTouchSlop, mThreshold;
    private float mDownX, mDownY, mOffset;
    private int mDrag; // 1 pulling down, -1 pulling up, 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++)
            if (getChildAt(i) instanceof ClassicsHeader) mHeader = (ClassicsHeader) getChildAt(i);
        applyOffset(0);
    }

    public void setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) removeView(mHeader);
        mHeader = header;
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        applyOffset(mOffset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /** This stand-in never bounces the content on a fling, so turning bounce off changes nothing. */
    public void setEnableOverScrollBounce(boolean enabled) {
    }

    /** Whether the content follows the finger while pulling up for more. */
    public void setEnableFooterTranslationContent(boolean enabled) {
        mFooterTranslationContent = enabled;
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        mRefreshing = false;
        if (mHeader != null) mHeader.setText(success ? "刷新完成" : "刷新失败");
        // The header turns invisible as soon as the offset returns to 0, so the finished text set
        // above is never seen, unlike the library, which keeps the header in view briefly before
        // sliding it back.
        applyOffset(0);
    }

    public void finishLoadMore(boolean success) {
        mLoadingMore = false;
        applyOffset(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++)
            if (getChildAt(i) != mHeader) return getChildAt(i);
        return null;
    }

    private void applyOffset(float offset) {
        mOffset = offset;
        View content = content();
        if (content != null) content.setTranslationY(offset > 0 || mFooterTranslationContent ? offset : 0);
        if (mHeader != null) {
            mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            mHeader.setTranslationY(offset - mHeader.getHeight());
        }
    }

    /** Whether a view under (x, y) of v, or v itself, can still scroll in direction dir. */
    private static boolean canScroll(View v, int dir, float x, float y) {
        if (v.canScrollVertically(dir)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                float cx = x + g.getScrollX() - c.getLeft(), cy = y + g.getScrollY() - c.getTop();
                if (c.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()
                        && canScroll(c, dir, cx, cy)) return true;
            }
        }
        return false;
    }

    /** Starts a pull once the finger has moved past the slop where the content can't follow. */
    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        View content = content();
        if (mDrag != 0 || mRefreshing || mLoadingMore || content == null) return mDrag != 0;
        float x = mDownX - content.getLeft(), y = mDownY - content.getTop();
        if (dy > mTouchSlop && mRefreshListener != null && !canScroll(content, -1, x, y)) mDrag = 1;
        else if (dy < -mTouchSlop && mEnableLoadMore && mLoadMoreListener != null && !canScroll(content, 1, x, y)) mDrag = -1;
        if (mDrag != 0) mDownY = ev.getY();
        return mDrag != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDrag = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return mDrag != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDrag = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!startDrag(ev)) return true;
                float pulled = (ev.getY() - mDownY) / 2;
                applyOffset(mDrag > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                if (mHeader != null && mDrag > 0) mHeader.setText(mOffset >= mThreshold ? "释放立即刷新" : "下拉可以刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int drag = mDrag;
                mDrag = 0;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (release && drag > 0 && mOffset >= mThreshold) {
                    mRefreshing = true;
                    applyOffset(mHeader != null && mHeader.getHeight() > 0 ? mHeader.getHeight() : mThreshold);
                    if (mHeader != null) mHeader.setText("正在刷新...");
                    mRefreshListener.onRefresh(this);
                } else if (release && drag < 0 && -mOffset >= mThreshold) {
                    mLoadingMore = true;
                    // No footer exists here, so the content snaps back at once while loading,
                    // whereas the library keeps a footer in view until finishLoadMore.
                    applyOffset(0);
                    mLoadMoreListener.onLoadMore(this);
                } else {
                    applyOffset(0);
                }
                return true;
        }
        return true;
    }
}
