/*
 * Carries one balance value, fixed at construction and only read afterwards.
 */
package com.mimevo.letwo.bean.event;

/**
 * 余额刷新
 */
public class BalanceEvent {
    double balance;

    public BalanceEvent(double balance) {
        this.balance = balance;
    }

    public double getBalance() {
        return balance;
    }
}
