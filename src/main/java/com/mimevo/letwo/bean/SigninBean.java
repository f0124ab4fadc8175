/*
 * Wraps the reward list in one field; getList returns the stored list itself, not a copy.
 */
package com.mimevo.letwo.bean;

import java.util.List;

/**
 * 签到奖励列表
 */
public class SigninBean {
    private List<SignINRewardBean> list;

    public List<SignINRewardBean> getList() {
        return list;
    }
}
