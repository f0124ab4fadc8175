/*
 * Carries the result of registration or login: user id, app_token, uuid, yun_xin_token, gender,
 * avatar, nickname, and reg_step to tell which setup step comes next. Every field is read-only.
 */
package com.mimevo.letwo.bean;

/**
 * 注册/登录结果；reg_step 1 选性别，2 完善资料，3 进入首页
 */
public class RegisterPwdBean {
    private int uid;
    private String app_token;
    private String uuid;
    private String yun_xin_token;
    private int gender;
    private String head;
    private String nickname;
    private int reg_step;

    public int getUid() {
        return uid;
    }

    public String getApp_token() {
        return app_token;
    }

    public String getUuid() {
        return uuid;
    }

    public String getYun_xin_token() {
        return yun_xin_token;
    }

    public int getGender() {
        return gender;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public int getReg_step() {
        return reg_step;
    }
}
