package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the NetEase IM UI kit (a source module never published): puts a tip where a message was taken back. */
public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {
    @Override
    public void onEvent(RevokeMsgNotification notification) {
        if (notification != null && notification.getMessage() != null) {
            onRevoked(notification.getMessage(), notification.getRevokeAccount());
        }
    }

    /** Saves the tip (its text also under the remote extension's "content") in the message's conversation. */
    public static void onRevoked(IMMessage message, String revokeAccount) {
        String text;
        if (revokeAccount != null && revokeAccount.equals(NimUIKit.getAccount())) {
            text = "你撤回了一条消息";
        } else if (message.getSessionType() == SessionTypeEnum.P2P) {
            text = "对方撤回了一条消息";
        } else {
            text = UserInfoHelper.getUserName(revokeAccount) + "撤回了一条消息";
        }
        IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        tip.setContent(text);
        Map<String, Object> content = new HashMap<>();
        content.put("content", text);
        tip.setRemoteExtension(content);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
    }
}
