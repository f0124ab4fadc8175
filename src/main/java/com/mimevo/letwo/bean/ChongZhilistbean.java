/*
 * Holds the account balance and the top-up packages on offer. Each package carries a selection
 * flag that a screen can toggle through setIs_check.
 */
package com.mimevo.letwo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * K币充值套餐列表
 */
public class ChongZhilistbean {
    private int balance;
    /**
     * package is a Java keyword, so the field takes another name and this Gson annotation keeps
     * the JSON key.
     */
    @SerializedName("package")
    private List<PackageBean> packageX;

    public int getBalance() {
        return balance;
    }

    public List<PackageBean> getPackageX() {
        return packageX;
    }

    public static class PackageBean {
        private int id;
        private int value;//K币数
        private String price;//价格（元）
        private boolean is_check;

        public int getId() {
            return id;
        }

        public int getValue() {
            return value;
        }

        public String getPrice() {
            return price;
        }

        public boolean isIs_check() {
            return is_check;
        }

        public void setIs_check(boolean is_check) {
            this.is_check = is_check;
        }
    }
}
