/*
 * Has only the default constructor, so an entry is filled through setSrc and setText.
 */
package com.mimevo.letwo.bean;

/**
 * 会员特权说明：图标资源 id 加文字
 */
public class VipDescBean {
    private int src;
    private String text;

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
