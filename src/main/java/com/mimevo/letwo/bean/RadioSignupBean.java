/*
 * Holds one signup to a date program: the applicant's uid, avatar, nickname, submitted photo and
 * signup time, all read-only.
 */
package com.mimevo.letwo.bean;

/**
 * 约会节目的报名；photo 是报名时上传的照片，add_time 单位秒
 */
public class RadioSignupBean {
    private int uid;
    private String head;
    private String nickname;
    private String photo;
    private int add_time;

    public int getUid() {
        return uid;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getAdd_time() {
        return add_time;
    }
}
