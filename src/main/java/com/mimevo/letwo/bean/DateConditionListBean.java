/*
 * Pairs an id with a condition label, and both fields are read-only here.
 */
package com.mimevo.letwo.bean;

/**
 * 约会条件
 */
public class DateConditionListBean {
    private int id;
    private String date_condition;

    public int getId() {
        return id;
    }

    public String getDate_condition() {
        return date_condition;
    }
}
