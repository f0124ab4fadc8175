/*
 * Holds a share URL and an icon URL, both read-only strings.
 */
package com.mimevo.letwo.bean;

/**
 * 分享链接
 */
public class VideoShareBean {
    private String share_url;
    private String icon_url;

    public String getShare_url() {
        return share_url;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
