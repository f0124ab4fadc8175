/*
 * Holds one game-companion card: id, avatar, name, the expert flag, last activity time, intro
 * labels, city and price. All fields are read-only here.
 */
package com.mimevo.letwo.bean;

import java.util.List;

/**
 * 游戏陪玩用户卡片；price 单位 K币/小时，last_operate_time 单位秒
 */
public class NewHomeCardBean {
    private int id;
    private String head;
    private String nickname;
    private int is_king;//大神
    private int last_operate_time;
    private List<String> intro_label;
    private String last_login_city;
    private int price;

    public int getId() {
        return id;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIs_king() {
        return is_king;
    }

    /**
     * Seconds, so multiply by 1000 before comparing with System.currentTimeMillis().
     */
    public int getLast_operate_time() {
        return last_operate_time;
    }

    /**
     * Stays null unless filled from outside, so check it before iterating.
     */
    public List<String> getIntro_label() {
        return intro_label;
    }

    public String getLast_login_city() {
        return last_login_city;
    }

    public int getPrice() {
        return price;
    }
}
