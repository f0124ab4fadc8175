/*
 * Holds an ad's title and picture, and neither field is assigned in this class.
 */
package com.mimevo.letwo.bean;

/**
 * 广告详情
 */
public class AdInfoBean {
    private String title;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
