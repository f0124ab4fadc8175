package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK (not served here): one-to-one or team conversation. */
public enum SessionTypeEnum {
    None, P2P, Team
}
