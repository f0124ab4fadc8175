/*
 * Holds a coupon's value, name, validity window and the user it is bound to, and all fields are
 * read-only here.
 */
package com.mimevo.letwo.bean;

/**
 * 优惠券；target_uid 为 0 是通用券，否则是专属券。时间单位是秒
 */
public class DiscountCouponBean {
    private int id;
    private int value;
    private String name;
    /**
     * Seconds, so multiply by 1000 before passing the value to Date or Calendar APIs that expect
     * milliseconds.
     */
    private int start_time;
    private int end_time;
    private int target_uid;

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getTarget_uid() {
        return target_uid;
    }
}
