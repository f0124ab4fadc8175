/*
 * Holds the coupon popup data: a total count and a list of coupons, each with a value, a name and
 * an owner id.
 */
package com.mimevo.letwo.bean;

import java.util.List;

/**
 * 首页优惠券弹窗：count 是总张数，list 是当前页
 */
public class HomeCouponBean {
    private int count;
    private List<ListBean> list;

    /**
     * Compare with getList().size() to tell whether more coupons exist beyond the current page.
     */
    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int value;
        private String name;
        private int target_uid;

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public int getTarget_uid() {
            return target_uid;
        }
    }
}
