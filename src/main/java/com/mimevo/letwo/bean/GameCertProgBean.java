/*
 * Holds one certification step's name and status code. Both fields have setters, so a step can be
 * built or updated in code.
 */
package com.mimevo.letwo.bean;

/**
 * 游戏认证进度的一步
 */
public class GameCertProgBean {
    private String name;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
