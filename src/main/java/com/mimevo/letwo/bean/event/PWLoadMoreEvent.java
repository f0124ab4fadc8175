/*
 * Holds one int, set in the constructor and never changed, read through getIndex.
 */
package com.mimevo.letwo.bean.event;

/**
 * 首页上拉加载更多，index 是当前游戏分类页的位置
 */
public class PWLoadMoreEvent {
    int index;

    public PWLoadMoreEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
