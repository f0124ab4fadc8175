/*
 * Pairs an id with a dress style label, and both are read-only here.
 */
package com.mimevo.letwo.bean;

/**
 * 着装风格
 */
public class DressstyleBean {
    private int id;
    private String dress_style;

    public int getId() {
        return id;
    }

    public String getDress_style() {
        return dress_style;
    }
}
