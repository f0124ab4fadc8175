package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** Stand-in for the NetEase IM UI kit (a source module never published): the text of a last message by its kind. */
public class DefaultRecentCustomization extends RecentCustomization {
    @Override
    public String getDefaultDigest(RecentContact recent) {
        switch (recent.getMsgType()) {
            case text:
                return recent.getContent();
            case image:
                return "[图片]";
            case audio:
                return "[语音消息]";
            case video:
                return "[视频]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case avchat:
                return "[音视频通话]";
            case notification:
                return "[通知消息]";
            case tip:
                return "[通知提醒]";
            case robot:
                return "[机器人消息]";
            default:
                return "[自定义消息]";
        }
    }
}
