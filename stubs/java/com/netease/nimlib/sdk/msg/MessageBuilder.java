package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Stand-in for the NetEase IM SDK (not served here): new messages from the logged-in account. */
public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        NimServer.Msg m = new NimServer.Msg(sessionId, sessionType, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment, CustomMessageConfig config) {
        NimServer.Msg m = new NimServer.Msg(sessionId, sessionType, MsgTypeEnum.custom);
        m.setContent(content);
        m.setAttachment(attachment);
        if (config != null) {
            m.setConfig(config);
        }
        return m;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new NimServer.Msg(sessionId, sessionType, MsgTypeEnum.tip);
    }

    /** A message that only marks a point in time, as the anchor of a query. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        NimServer.Msg m = new NimServer.Msg(sessionId, sessionType, MsgTypeEnum.undef);
        m.setTime(time);
        return m;
    }
}
