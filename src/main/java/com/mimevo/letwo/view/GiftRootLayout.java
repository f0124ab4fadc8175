/*
 * Spreads incoming gifts across GiftItemLayout rows and queues the rest. onFinishInflate collects
 * the rows and wires each row's idle callback to take the head of waiting. loadGift first reuses a
 * busy row that shows the same group, then any idle row, and only otherwise inserts the gift into
 * waiting by sortNum.
 */
package com.mimevo.letwo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 飘屏礼物容器：内含若干GiftItemLayout（布局中没有时自建两条）。
 * 新礼物与正在显示的某条同group时接着显示在那条上，否则用空闲的一条，都在忙时排队（sortNum小的先出）。
 */
public class GiftRootLayout extends LinearLayout {
    /**
     * Filled only in onFinishInflate; until then the list is empty and loadGift can only queue.
     */
    private final List<GiftItemLayout> items = new ArrayList<>();
    private final List<FloatGiftBean> waiting = new ArrayList<>();

    public GiftRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GiftItemLayout) items.add((GiftItemLayout) child);
        }
        // If the layout has no GiftItemLayout children, two rows are built here, each with an 8dp
        // bottom margin.
        if (items.isEmpty()) {
            for (int i = 0; i < 2; i++) {
                GiftItemLayout item = new GiftItemLayout(getContext(), null);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
                addView(item, lp);
                items.add(item);
            }
        }
        for (final GiftItemLayout item : items) {
            item.setOnIdle(new Runnable() {
                @Override
                public void run() {
                    // Runs when a row finishes fading out; the waiting gift with the lowest
                    // sortNum goes to that row.
                    if (!waiting.isEmpty()) item.show(waiting.remove(0));
                }
            });
        }
    }

    public void loadGift(FloatGiftBean bean) {
        for (GiftItemLayout item : items) {
            if (!item.isIdle() && item.getBean().getGroup() == bean.getGroup()) {
                item.show(bean);
                return;
            }
        }
        for (GiftItemLayout item : items) {
            if (item.isIdle()) {
                item.show(bean);
                return;
            }
        }
        int i = 0;
        while (i < waiting.size() && waiting.get(i).getSortNum() <= bean.getSortNum()) i++;
        // Ties go after equal values: a 5 added to waiting [2, 5, 5, 9] stops at index 3, giving
        // [2, 5, 5, 5, 9].
        waiting.add(i, bean);
    }
}
