package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Stand-in for the NetEase IM UI kit (a source module never published): messages that may not be taken back. */
public interface MsgRevokeFilter {
    boolean shouldIgnore(IMMessage message);
}
