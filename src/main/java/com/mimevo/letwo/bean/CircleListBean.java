/*
 * Holds a member's avatar and nickname for display, and neither field is assigned in this class.
 */
package com.mimevo.letwo.bean;

/**
 * 圈子/团队成员
 */
public class CircleListBean {
    private String head;
    private String nickname;

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }
}
