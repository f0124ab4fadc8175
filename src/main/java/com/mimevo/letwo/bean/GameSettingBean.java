package com.mimevo.letwo.bean;

/**
 * 游戏接单开关；is_open 为 1 表示开启
 */
public class GameSettingBean {
    /**
     * Holds a game's order-taking switch with its id and name. setIs_open lets a toggle update the
     * flag locally, and the flag is kept as an int rather than a boolean.
     */
    private int id;
    private String name;
    private int is_open;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }
}
