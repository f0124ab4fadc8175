/*
 * Holds the total commission as text, so parse it before doing arithmetic.
 */
package com.mimevo.letwo.bean;

/**
 * 经纪人累计佣金
 */
public class ManagerTotalIncomeBean {
    private String total_amount;

    public String getTotal_amount() {
        return total_amount;
    }
}
