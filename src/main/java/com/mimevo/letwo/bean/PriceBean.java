/*
 * Wraps a single whole-number price; it has only a getter.
 */
package com.mimevo.letwo.bean;

/**
 * 可选的游戏单价（K币）
 */
public class PriceBean {
    private int price;

    public int getPrice() {
        return price;
    }
}
