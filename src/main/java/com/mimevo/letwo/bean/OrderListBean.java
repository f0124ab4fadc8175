/*
 * Holds one date-order row whose fields are all read-only; unlike the game order it has no cancel
 * type.
 */
package com.mimevo.letwo.bean;

/**
 * 约会订单；state 0 待支付 … 7 已关闭
 */
public class OrderListBean {
    private int id;
    private String head;
    private String nickname;
    private String order_num;
    /**
     * Kept as a String, while OrderGameListBean holds its total as an int, so the two order lists
     * cannot share price formatting code without a conversion.
     */
    private String order_fee;
    private int state;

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

    public String getOrder_fee() {
        return order_fee;
    }

    public int getState() {
        return state;
    }
}
