package com.mimevo.letwo.bean.event;

/**
 * 黑名单
 */

public class BlackListEvent {
}
