/*
 * Pairs an id with a program label, and both fields are read-only here.
 */
package com.mimevo.letwo.bean;

/**
 * 约会节目
 */
public class DateProgListBean {
    private int id;
    private String date_show;

    public int getId() {
        return id;
    }

    public String getDate_show() {
        return date_show;
    }
}
