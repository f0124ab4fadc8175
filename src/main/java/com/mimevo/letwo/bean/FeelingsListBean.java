/*
 * Pairs an id with an emotional-status label, and both are read-only here.
 */
package com.mimevo.letwo.bean;

/**
 * 情感状态
 */
public class FeelingsListBean {
    private int id;
    private String emotion;

    public int getId() {
        return id;
    }

    public String getEmotion() {
        return emotion;
    }
}
