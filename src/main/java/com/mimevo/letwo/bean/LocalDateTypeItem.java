/*
 * Holds one date type option, set through the constructor. Only the checked flag can change later,
 * so a list can mark the chosen type.
 */
package com.mimevo.letwo.bean;

/**
 * 下单时可选的约会类型
 */
public class LocalDateTypeItem {
    private String name;
    private int id;
    private boolean isCheck;

    public LocalDateTypeItem(String name, int id, boolean isCheck) {
        this.name = name;
        this.id = id;
        this.isCheck = isCheck;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
