package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

/** Stand-in for the NetEase IM SDK (not served here): a conversation in the recent list, with its last message and unread count. */
public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getFromNick();

    String getContent();

    MsgStatusEnum getMsgStatus();

    MsgTypeEnum getMsgType();

    int getUnreadCount();

    long getTime();

    long getTag();

    String getRecentMessageId();

    Map<String, Object> getExtension();

    MsgAttachment getAttachment();

    void setTag(long tag);

    void setExtension(Map<String, Object> extension);

    void setMsgStatus(MsgStatusEnum status);
}
