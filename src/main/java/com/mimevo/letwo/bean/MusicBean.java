/*
 * Holds a track name and a checked flag, and neither is assigned in this class.
 */
package com.mimevo.letwo.bean;

/**
 * 背景音乐；isCheck 记录是否选中
 */
public class MusicBean {
    private String name;
    private boolean isCheck;

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return isCheck;
    }
}
