/*
 * Holds the details of a game order: state, remaining time and cancel type, the other party's
 * identity, the order number, game, unit price, start time, duration, coupon discount, total,
 * result text and two timestamps. All fields are read-only here.
 */
package com.mimevo.letwo.bean;

/**
 * 游戏订单详情；state 1 待接单 … 7 已关闭，时间单位秒，金额单位 K币
 */
public class OrderGameDetailBean {
    private int state;
    /**
     * Seconds left, so 3600 means one hour.
     */
    private int rest_time;
    private int cancel_type;
    private String head;
    private String nickname;
    private String uuid;
    private String order_num;
    private String game_name;
    private int price;
    private int start_time;
    private int time_length;
    private int coupon_price;
    /**
     * Used as sent. This class does not compute it from price, time_length and coupon_price.
     */
    private int tot_price;
    private String content;
    private int create_time;
    private int complete_time;

    public int getState() {
        return state;
    }

    public int getRest_time() {
        return rest_time;
    }

    public int getCancel_type() {
        return cancel_type;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUuid() {
        return uuid;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getGame_name() {
        return game_name;
    }

    public int getPrice() {
        return price;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getTime_length() {
        return time_length;
    }

    public int getCoupon_price() {
        return coupon_price;
    }

    public int getTot_price() {
        return tot_price;
    }

    public String getContent() {
        return content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getComplete_time() {
        return complete_time;
    }
}
