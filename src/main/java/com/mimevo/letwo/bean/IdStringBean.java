/*
 * Holds one selectable text with a checked flag, set through the constructor. Only the flag can
 * change afterwards.
 */
package com.mimevo.letwo.bean;

/**
 * 举报理由；isCheck 记录是否选中
 */
public class IdStringBean {
    private String content;
    private boolean isCheck;

    public IdStringBean(String content, boolean isCheck) {
        this.content = content;
        this.isCheck = isCheck;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
