package com.mimevo.letwo.bean;

/**
 * get_user_info 的结果；当前没有界面读取其中的字段
 */
public class UserInfoBean {
}
