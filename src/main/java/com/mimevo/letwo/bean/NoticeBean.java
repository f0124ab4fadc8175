/*
 * Holds one system notice with a title, a body, two addresses for the image and the page, and a
 * time. All fields are read-only here.
 */
package com.mimevo.letwo.bean;

/**
 * 系统通知；pic 是点开后的网页地址，poster 是配图，add_time 单位秒
 */
public class NoticeBean {
    private String title;
    private String content;
    private String poster;
    private String pic;
    private int add_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPoster() {
        return poster;
    }

    public String getPic() {
        return pic;
    }

    public int getAdd_time() {
        return add_time;
    }
}
