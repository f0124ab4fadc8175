package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Stand-in for the NetEase IM SDK (not served here): messages and recent contacts of the logged-in account. */
public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    int getTotalUnreadCount();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /** The conversation on screen (null for none): its incoming messages are read at once and raise no notification. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** Stores the status and the local extension of the message. */
    void updateIMMessage(IMMessage message);

    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    InvocationFuture<Void> revokeMessage(IMMessage message);

    /** Newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();
}
