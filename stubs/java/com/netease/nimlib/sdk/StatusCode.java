package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK (not served here): the online status of this client. */
public enum StatusCode {
    UNLOGIN, LOGINED
}
