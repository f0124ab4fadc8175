/*
 * One row of title, content and a color code. Title and color are fixed by the constructor, while
 * content can be replaced later through setContent.
 */
package com.mimevo.letwo.bean;

/**
 * 他人主页资料的一行；color 1 黑色，2 红色，3 紫色
 */
public class OtherInfoItemBean {
    private String title;
    private String content;
    private int color;

    public OtherInfoItemBean(String title, String content, int color) {
        this.title = title;
        this.content = content;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getColor() {
        return color;
    }
}
