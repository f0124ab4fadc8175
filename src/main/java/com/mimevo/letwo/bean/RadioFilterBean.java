/*
 * A filter option whose name and checked flag both have setters, so options can be built and
 * toggled locally.
 */
package com.mimevo.letwo.bean;

/**
 * 节目筛选项；isCheck 记录是否选中
 */
public class RadioFilterBean {
    private String name;
    private boolean isCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
