/*
 * Holds four integer invite figures: an award, an invited-person count, a coin count and a total
 * income. Each has a plain getter and setter, and nothing here derives one figure from another.
 */
package com.mimevo.letwo.bean;

public class LeInviteBean {

    private int game_invite_award;
    private int total_invite_person;
    private int invite_coin;
    /**
     * Unlike the String income in CircleBean, this is an int, so it reads as 0 when unset and
     * cannot carry fractions.
     */
    private int total_invite_income;

    public int getGame_invite_award() {
        return game_invite_award;
    }

    public void setGame_invite_award(int game_invite_award) {
        this.game_invite_award = game_invite_award;
    }

    public int getInvite_coin() {
        return invite_coin;
    }

    public void setInvite_coin(int invite_coin) {
        this.invite_coin = invite_coin;
    }

    public int getTotal_invite_income() {
        return total_invite_income;
    }

    public void setTotal_invite_income(int total_invite_income) {
        this.total_invite_income = total_invite_income;
    }

    public int getTotal_invite_person() {
        return total_invite_person;
    }

    public void setTotal_invite_person(int total_invite_person) {
        this.total_invite_person = total_invite_person;
    }
}
