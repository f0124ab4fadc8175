package com.mimevo.letwo.bean;

/**
 * info_unread 的结果；当前没有界面读取其中的字段
 */
public class NoticeTitleBean {
}
