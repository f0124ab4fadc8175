/*
 * Pairs an icon resource id with a text. Both have setters, so rows can be put together in code.
 */
package com.mimevo.letwo.bean;

/**
 * 节目详情里的一行：图标资源 id 加文字
 */
public class ImageTextBean {
    private int res;
    private String txt;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
