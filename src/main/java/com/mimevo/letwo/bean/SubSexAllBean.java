/*
 * Holds one user row shared by several user lists, with profile stats, VIP and state flags,
 * distance, a voice intro and call prices; every field is read-only.
 */
package com.mimevo.letwo.bean;

/**
 * 用户列表项（关注、访客、搜索、分类）；distance 单位米，价格单位 K币/分钟
 */
public class SubSexAllBean {
    private int id;
    private String uuid;
    private String head;
    private String nickname;
    private int gender;
    private int age;
    private int height;
    private int weight;
    private int is_vip;
    private int state;
    /**
     * Meters, per the class note: 2350 means 2.35 km.
     */
    private int distance;
    private String voice_src;
    private int voice_length;
    private int is_open_video;
    /**
     * Whole K coins per minute, per the class note: a 3-minute video call at video_price 20 costs
     * 3 × 20 = 60.
     */
    private int video_price;
    private int voice_price;

    public int getId() {
        return id;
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

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getState() {
        return state;
    }

    public int getDistance() {
        return distance;
    }

    public String getVoice_src() {
        return voice_src;
    }

    public int getVoice_length() {
        return voice_length;
    }

    public int getIs_open_video() {
        return is_open_video;
    }

    public int getVideo_price() {
        return video_price;
    }

    public int getVoice_price() {
        return voice_price;
    }
}
