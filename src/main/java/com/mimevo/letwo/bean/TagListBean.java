/*
 * Pairs a label name with a local selection flag toggled through setCheck; the name has no setter.
 */
package com.mimevo.letwo.bean;

/**
 * 自我介绍标签；isCheck 只在本地记录选中
 */
public class TagListBean {
    private String label_name;
    private boolean isCheck;

    public String getLabel_name() {
        return label_name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
