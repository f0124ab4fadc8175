/*
 * Pairs an upgrade string with a list of GamePriceBean entries. The getter returns the stored list
 * itself, which is null until set.
 */
package com.mimevo.letwo.bean;

import java.util.List;

public class GamePriceFatherBean {

    private String upgrade;
    private List<GamePriceBean> price;

    public String getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }

    public List<GamePriceBean> getPrice() {
        return price;
    }

    public void setPrice(List<GamePriceBean> price) {
        this.price = price;
    }

}
