/*
 * Holds one home poster: id, picture path, title and the is_open int flag, all read-only.
 */
package com.mimevo.letwo.bean;

/**
 * 首页海报；is_open 为 1 时显示
 */
public class PosterBean {
    private int id;
    private String pic;
    private String title;
    private int is_open;

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public int getIs_open() {
        return is_open;
    }
}
