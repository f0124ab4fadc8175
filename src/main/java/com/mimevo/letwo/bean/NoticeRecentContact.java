/*
 * Supplies a fixed recent-contact entry for notices. The contact id and sender id are the string
 * notice and the content is a constant label. The status is read and the type is notification,
 * while the unread count, time and tag are all zero. The three setters discard their arguments, so
 * the entry never changes.
 */
package com.mimevo.letwo.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class NoticeRecentContact implements RecentContact {


    @Override
    public String getContactId() {
        return "notice";
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return null;
    }

    @Override
    public String getFromAccount() {
        return "notice";
    }

    @Override
    public String getFromNick() {
        return "";
    }

    @Override
    public String getContent() {
        return "乐兔公告";
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return MsgStatusEnum.read;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return MsgTypeEnum.notification;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public long getTag() {
        return 0;
    }

    @Override
    public String getRecentMessageId() {
        // No message id or extension map is supplied; both methods return null.
        return null;
    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    @Override
    public MsgAttachment getAttachment() {
        // Each call builds a new attachment whose toJson always returns an empty string, so two
        // calls never return the same instance.
        return new MsgAttachment() {
            @Override
            public String toJson(boolean b) {
                return "";
            }
        };
    }

    /**
     * The value is ignored: after setTag(5), getTag still returns 0.
     */
    @Override
    public void setTag(long tag) {
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
    }
}
