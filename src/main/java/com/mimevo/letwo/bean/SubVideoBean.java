/*
 * Holds one video card: video id vid, user uid, uuid, avatar, nickname, cover and play count, plus
 * a rate that only setRate changes.
 */
package com.mimevo.letwo.bean;

/**
 * 视频列表项；rate 只在本地保存封面的高宽比
 */
public class SubVideoBean {
    private int vid;
    private int uid;
    private String uuid;
    private String head;
    private String nickname;
    private String video_cover;
    private int play_count;
    /**
     * A fresh object holds 0. For example, a cover 400 wide and 600 high gives 600 / 400 = 1.5.
     */
    private float rate;

    public int getVid() {
        return vid;
    }

    public int getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public int getPlay_count() {
        return play_count;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }
}
