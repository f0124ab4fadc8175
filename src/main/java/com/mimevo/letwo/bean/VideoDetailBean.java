/*
 * Holds one video's detail data: avatar, nickname, uuid, age, last activity time, text, video
 * path, praise state and call prices. Every field is read-only, so unlike RadioListBean there is
 * no setter to update praise state in place.
 */
package com.mimevo.letwo.bean;

/**
 * 视频详情；价格单位 K币/分钟，last_operate_time 单位秒
 */
public class VideoDetailBean {
    private String head;
    private String nickname;
    private String uuid;
    private int age;
    private int last_operate_time;
    private String content;
    private String video_path;
    private int praise_count;
    private int is_praise;
    private int is_open_video;
    /**
     * Whole K coins per minute: a 5-minute video call at video_price 30 costs 5 × 30 = 150.
     */
    private int video_price;
    private int voice_price;

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUuid() {
        return uuid;
    }

    public int getAge() {
        return age;
    }

    public int getLast_operate_time() {
        return last_operate_time;
    }

    public String getContent() {
        return content;
    }

    public String getVideo_path() {
        return video_path;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public int getIs_praise() {
        return is_praise;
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
