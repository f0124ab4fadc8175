/*
 * Holds a total income figure and one entry per record, giving the member's avatar, nickname, time
 * and amount.
 */
package com.mimevo.letwo.bean;

import java.util.List;

/**
 * 圈子/团队收益明细
 */
public class CircleIncomeBean {
    private double total_income;
    private List<ListBean> list;

    public double getTotal_income() {
        return total_income;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String head;
        private String nickname;
        private int create_time;
        private String income;

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public int getCreate_time() {
            return create_time;
        }

        /**
         * Held as text while total_income is a double, so adding entries up needs a conversion
         * first.
         */
        public String getIncome() {
            return income;
        }
    }
}
