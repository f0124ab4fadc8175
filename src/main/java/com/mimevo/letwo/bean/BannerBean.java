/*
 * Holds one carousel entry, and all three fields stay 0 or null unless set from outside this
 * class.
 */
package com.mimevo.letwo.bean;

/**
 * 首页轮播图：type 1 用户主页，2 文章，3 活动；url 是对应的 id
 */
public class BannerBean {
    private int type;
    private int url;
    private String pic;

    public int getType() {
        return type;
    }

    public int getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }
}
