package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK (not served here): the attachment of a message, sent as its JSON. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
