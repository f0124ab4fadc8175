/*
 * Holds the details of a date order: its state and remaining time, the other party's identity, the
 * order number, booking time and place, type, fee, result text, three timestamps and the place's
 * coordinates. All fields are read-only here, and several numeric values arrive as text.
 */
package com.mimevo.letwo.bean;

/**
 * 约会订单详情；state 0 待支付 … 7 已关闭，时间单位秒，坐标和金额按接口给的文本保存
 */
public class OrderDetailBean {
    private int state;
    private int rest_time;//剩余秒数
    private String head;
    private String nickname;
    private String uuid;
    private String order_num;
    private String book_time;
    private String book_address;
    private String type;
    private String order_fee;
    private String content;//处理结果
    private int create_time;
    private int pay_time;
    private int complete_time;
    /**
     * Text, so parse it before any numeric use. Note that lng comes before lat here.
     */
    private String lng;
    private String lat;

    public int getState() {
        return state;
    }

    /**
     * Countdown in seconds, so 125 reads as 2 min 5 s.
     */
    public int getRest_time() {
        return rest_time;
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

    public String getBook_time() {
        return book_time;
    }

    public String getBook_address() {
        return book_address;
    }

    public String getType() {
        return type;
    }

    public String getOrder_fee() {
        return order_fee;
    }

    public String getContent() {
        return content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getPay_time() {
        return pay_time;
    }

    public int getComplete_time() {
        return complete_time;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}
