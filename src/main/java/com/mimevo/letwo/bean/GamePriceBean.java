/*
 * Holds a game's id, name and price, all writable so entries can also be built in code.
 */
package com.mimevo.letwo.bean;

/**
 * 游戏单价（K币/小时）
 */
public class GamePriceBean {
    private int id;
    private String name;
    private int price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Whole coins only, so a fractional price cannot be stored.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * The option picker shows each entry by its toString().
     */
    @Override
    public String toString() {
        return name;
    }
}
