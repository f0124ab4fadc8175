/*
 * Carries the team view data: member_count as an int, and num, qr_code and total_amount as
 * Strings. Numeric use of the amount therefore needs parsing by the caller.
 */
package com.mimevo.letwo.bean;

/**
 * 查看团队的返回体
 */
public class TeamLookBean {
    private int member_count;
    private String num;
    private String qr_code;
    /**
     * Kept as text, with no conversion or format check done here.
     */
    private String total_amount;

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }
}
