/*
 * Gives every list item except the last a bottom gap of dividerHeight dp and paints that gap light
 * gray across the list's full width. getItemOffsets and onDraw share hasDivider, so the space and
 * the paint cover the same items.
 */
package com.mimevo.letwo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每个条目下方（最后一条除外）留出dividerHeight(dp)高的间隔，并画一条通栏的浅灰分割线（左右无边距）
 */
public class CustomItemNoMarginDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    public CustomItemNoMarginDecoration(Context context, int dividerHeight) {
        // Rounded to pixels with a 1px floor: 1dp at density 2.75 gives 3px, and 0dp still gives
        // 1px.
        height = Math.max(1, Math.round(dividerHeight * context.getResources().getDisplayMetrics().density));
        paint.setColor(0xFFF2F2F2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent, view, state) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child, state)) continue;
            // Adding translationY keeps the line under an item while the item animates.
            float top = child.getBottom() + child.getTranslationY();
            c.drawRect(0, top, parent.getWidth(), top + height, paint);
        }
    }

    private boolean hasDivider(RecyclerView parent, View view, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Returns false for views that have left the adapter (NO_POSITION) and for the last
        // position in state's item count.
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }
}
