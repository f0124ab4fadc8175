package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK (not served here): per-message options (history here is the server's store of the session). */
public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
}
