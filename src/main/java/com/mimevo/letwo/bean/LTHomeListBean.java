/*
 * Holds one recommended user card: identity (user_id and uuid), avatar, name, body figures, a
 * voice intro with its length, a video-call flag and the two call prices. All fields are read-only
 * here.
 */
package com.mimevo.letwo.bean;

/**
 * 首页推荐用户卡片；voice_length 单位秒，价格单位 K币/分钟
 */
public class LTHomeListBean {
    private int user_id;
    private String uuid;
    private String head;
    private String nickname;
    private int age;
    private int height;
    private int weight;
    private String voice_src;
    /**
     * Seconds, so 75 reads as 1:15 when shown as minutes and seconds.
     */
    private int voice_length;
    /**
     * An int flag, not a boolean.
     */
    private int is_open_video;
    private int video_price;
    private int voice_price;

    public int getUser_id() {
        return user_id;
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

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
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
