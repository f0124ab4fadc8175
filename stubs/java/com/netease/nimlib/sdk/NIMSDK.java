package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;

/** Stand-in for the NetEase IM SDK (not served here): shortcuts to the services. */
public class NIMSDK {
    public static MsgService getMsgService() {
        return NimServer.INSTANCE;
    }
}
