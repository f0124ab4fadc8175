/*
 * Holds one address and its coordinates for the user to pick from. setCheck lets a list screen
 * mark the chosen entry.
 */
package com.mimevo.letwo.bean;

/**
 * 对方的约会地址；isCheck 只在本地记录选中
 */
public class DateAddrBean {
    private String address;
    private double lat;
    private double lng;
    private boolean isCheck;

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
