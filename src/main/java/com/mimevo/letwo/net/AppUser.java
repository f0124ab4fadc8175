/*
 * Holds one process-wide token that stays null until setApp_token is called; the single instance
 * is created eagerly and access is not synchronized.
 */
package com.mimevo.letwo.net;

/**
 * 描述：当前用户的公共请求参数(app_token)
 */
public class AppUser {
    private static final AppUser INSTANCE = new AppUser();
    private String app_token;

    private AppUser() {
    }

    public static AppUser getInstance() {
        return INSTANCE;
    }

    public String getApp_token() {
        return app_token;
    }

    public void setApp_token(String app_token) {
        this.app_token = app_token;
    }
}
