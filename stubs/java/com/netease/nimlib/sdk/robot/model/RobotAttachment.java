package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Stand-in for the NetEase IM SDK (not served here): the attachment of a robot message (no robots are on this server). */
public class RobotAttachment implements MsgAttachment {
    private final boolean robotSend;

    public RobotAttachment(boolean robotSend) {
        this.robotSend = robotSend;
    }

    public boolean isRobotSend() {
        return robotSend;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"robotSend\":" + robotSend + "}";
    }
}
