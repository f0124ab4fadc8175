/*
 * Holds one game-order row: avatar, nickname, order number, total price as an int, and state.
 * Every field is read-only except cancel_type.
 */
package com.mimevo.letwo.bean;

/**
 * 游戏订单；state 4 时 cancel_type 为 0 是拒绝接单，否则是取消订单
 */
public class OrderGameListBean {
    private int id;
    private String head;
    private String nickname;
    private String order_num;
    private int tot_price;
    private int state;
    /**
     * Public and without a getter, so callers read and can write this field directly.
     */
    public int cancel_type;

    public int getId() {
        return id;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrder_num() {
        return order_num;
    }

    public int getTot_price() {
        return tot_price;
    }

    public int getState() {
        return state;
    }
}
