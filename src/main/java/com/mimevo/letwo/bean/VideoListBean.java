/*
 * Holds one entry in a user's video list, with cover, play count and a rate that only setRate
 * changes.
 */
package com.mimevo.letwo.bean;

/**
 * 某个用户的视频；rate 只在本地保存封面的高宽比
 */
public class VideoListBean {
    private int id;
    private String video_cover;
    private int play_count;
    /**
     * A fresh object holds 0. For example, a cover 360 wide and 640 high gives 640 / 360 ≈ 1.78.
     */
    private float rate;

    public int getId() {
        return id;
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
