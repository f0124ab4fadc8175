/*
 * Holds a wallet snapshot: name fields, balance figures, a coupon count, the withdrawal rate and
 * minimum, and two lists of IncomeListBean records for income and expense. Every member is a plain
 * field with a getter and setter. Nothing computes totals or checks that can_withdraw_balance
 * stays within balance.
 */
package com.mimevo.letwo.bean;

import java.util.List;

/**
 * Amounts mix types: balance, balance_income and can_withdraw_balance are doubles, and the rate
 * and minimum are Strings.
 */
public class WalletInfoBean {
    private String alipay_username;
    /**
     * Doubles store binary fractions, so a value such as 0.1 is not exact; round or format before
     * display or comparison.
     */
    private double balance;
    private String realname;
    private double balance_income;
    private int coupon_count;//优惠券张数
    /**
     * As a String, this must be parsed before any arithmetic with the double balances; a
     * non-numeric value cannot be parsed.
     */
    private String withdraw_service_rate;//提现劳务费
    private String min_withdraw_fee;//最低提现金额
    private double can_withdraw_balance;//可用提现金额

    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    public double getBalance_income() {
        return balance_income;
    }

    public void setBalance_income(double balance_income) {
        this.balance_income = balance_income;
    }

    public String getWithdraw_service_rate() {
        return withdraw_service_rate;
    }

    public void setWithdraw_service_rate(String withdraw_service_rate) {
        this.withdraw_service_rate = withdraw_service_rate;
    }

    public String getMin_withdraw_fee() {
        return min_withdraw_fee;
    }

    public void setMin_withdraw_fee(String min_withdraw_fee) {
        this.min_withdraw_fee = min_withdraw_fee;
    }

    public double getCan_withdraw_balance() {
        return can_withdraw_balance;
    }

    public void setCan_withdraw_balance(double can_withdraw_balance) {
        this.can_withdraw_balance = can_withdraw_balance;
    }

    /**
     * Has no initializer, so it stays null until set; callers should check before iterating.
     */
    private List<IncomeListBean> income_list;
    /**
     * Also typed IncomeListBean, so expense records carry the same id, time, type, value and name
     * fields as income records.
     */
    private List<IncomeListBean> expend_list;

    public String getAlipay_username() {
        return alipay_username;
    }

    public void setAlipay_username(String alipay_username) {
        this.alipay_username = alipay_username;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean.
     */
    public List<IncomeListBean> getIncome_list() {
        return income_list;
    }

    public void setIncome_list(List<IncomeListBean> income_list) {
        this.income_list = income_list;
    }

    public List<IncomeListBean> getExpend_list() {
        return expend_list;
    }

    public void setExpend_list(List<IncomeListBean> expend_list) {
        this.expend_list = expend_list;
    }

    /**
     * Static nested, so a record can be created without an enclosing WalletInfoBean instance.
     */
    public static class IncomeListBean {

        private int id;
        private int create_time;
        /**
         * Set independently of type_name, so nothing keeps the number and the label consistent.
         */
        private int type;
        /**
         * A String, while the wallet balances are doubles, so summing records needs one parse per
         * entry.
         */
        private String update_value;
        private String type_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUpdate_value() {
            return update_value;
        }

        public void setUpdate_value(String update_value) {
            this.update_value = update_value;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
