/*
 * Pairs an id with a game category name, and both are read-only here.
 */
package com.mimevo.letwo.bean;

/**
 * 首页游戏分类
 */
public class GameListBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
