/*
 * Groups two head counts, circle_lady_count and circle_gentleman_count, with a total_income
 * figure. Each field has a plain getter and setter.
 */
package com.mimevo.letwo.bean;

public class CircleBean {

    private int circle_lady_count;
    private int circle_gentleman_count;
    /**
     * The income is text, not a number, so summing or comparing it needs parsing first.
     */
    private String total_income;

    public int getCircle_lady_count() {
        return circle_lady_count;
    }

    public void setCircle_lady_count(int circle_lady_count) {
        this.circle_lady_count = circle_lady_count;
    }

    public int getCircle_gentleman_count() {
        return circle_gentleman_count;
    }

    public void setCircle_gentleman_count(int circle_gentleman_count) {
        this.circle_gentleman_count = circle_gentleman_count;
    }

    public String getTotal_income() {
        return total_income;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }
}
