package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK (not served here): turns the JSON of a received custom attachment back into one. */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
