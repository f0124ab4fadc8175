/*
 * Holds three integer notice settings, for private chat, evaluation and reward, each behind a
 * plain getter and setter with no range checks.
 */
package com.mimevo.letwo.bean;

public class NoticeSetBean {

    /**
     * These are ints rather than booleans; any int is stored as given, and each defaults to 0.
     */
    private int private_chat_notice;
    private int evaluate_notice;
    private int reward_notice;

    public int getPrivate_chat_notice() {
        return private_chat_notice;
    }

    public void setPrivate_chat_notice(int private_chat_notice) {
        this.private_chat_notice = private_chat_notice;
    }

    public int getEvaluate_notice() {
        return evaluate_notice;
    }

    public void setEvaluate_notice(int evaluate_notice) {
        this.evaluate_notice = evaluate_notice;
    }

    public int getReward_notice() {
        return reward_notice;
    }

    public void setReward_notice(int reward_notice) {
        this.reward_notice = reward_notice;
    }
}
