/*
 * Holds the accid and yun_xin_token strings together, with plain getters and setters and no
 * validation of either value.
 */
package com.mimevo.letwo.bean;

/**
 * 获取云信Token
 */
public class UploadNImVideoToken {
    private String accid;
    private String yun_xin_token;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getYun_xin_token() {
        return yun_xin_token;
    }

    public void setYun_xin_token(String yun_xin_token) {
        this.yun_xin_token = yun_xin_token;
    }
}
