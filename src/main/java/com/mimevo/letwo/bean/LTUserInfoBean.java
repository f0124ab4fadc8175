/*
 * Holds the profile fields the edit screen fills in: name, age, height, weight, intro text and two
 * lists of label strings. The fields are read-only here, so edits are not written back into this
 * object.
 */
package com.mimevo.letwo.bean;

import java.util.List;

/**
 * 编辑资料页读取的个人资料
 */
public class LTUserInfoBean {
    private String nickname;
    private int age;
    private int height;
    private int weight;
    private String intro;
    private List<String> intro_label;
    private List<String> date_show;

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

    public String getIntro() {
        return intro;
    }

    public List<String> getIntro_label() {
        return intro_label;
    }

    public List<String> getDate_show() {
        return date_show;
    }
}
