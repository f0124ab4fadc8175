/*
 * Holds one gift-quantity choice built in code, because only the constructor sets its fields. num
 * is the preset count and describe is its text.
 */
package com.mimevo.letwo.bean;

/**
 * 送礼数量选项；editable 的一项由用户自己输入数量
 */
public class GiftNumberBean {
    private boolean editable;
    private String describe;
    private int num;

    public GiftNumberBean(boolean editable, String describe, int num) {
        this.editable = editable;
        this.describe = describe;
        this.num = num;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getDescribe() {
        return describe;
    }

    public int getNum() {
        return num;
    }
}
