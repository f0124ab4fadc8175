/*
 * Holds a gift's id, name, icon and price. setCheck lets a gift grid mark the picked gift, and it
 * is the only setter.
 */
package com.mimevo.letwo.bean;

/**
 * 礼物；price 单位 K币，isCheck 只在本地记录选中
 */
public class GiftBean {
    private int id;
    private String name;
    private String icon;
    private int price;
    private boolean isCheck;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getPrice() {
        return price;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
