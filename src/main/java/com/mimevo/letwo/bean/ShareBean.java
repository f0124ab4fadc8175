/*
 * Pairs a channel string with an int picRes value. The constructor fills both, and either setter
 * can later replace one without any check.
 */
package com.mimevo.letwo.bean;

public class ShareBean {
    private String channel;
    private int picRes;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getPicRes() {
        return picRes;
    }

    public void setPicRes(int picRes) {
        this.picRes = picRes;
    }

    public ShareBean(String channel, int picRes) {
        this.channel = channel;
        this.picRes = picRes;
    }
}
