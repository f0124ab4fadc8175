/*
 * Holds one day's sign-in reward state: the day number, an in-progress flag, the coin count and
 * the signed flag, all set and read through plain accessors.
 */
package com.mimevo.letwo.bean;

public class SignINRewardBean {
    private int day;
    private boolean ing;
    private int coin;//当前一定能获得的金币数量
    /**
     * Kept as an int, so values other than 0 and 1 are stored unchanged.
     */
    private int is_sign;//当天是否签到过 0 否 1是

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isIng() {
        return ing;
    }

    public void setIng(boolean ing) {
        this.ing = ing;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }
}
