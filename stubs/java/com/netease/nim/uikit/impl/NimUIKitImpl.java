package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** Stand-in for the NetEase IM UI kit (a source module never published): opens a one-to-one chat. */
public class NimUIKitImpl {
    public static void startP2PSession(Context context, String account) {
        MessageActivity.start(context, account, SessionTypeEnum.P2P);
    }
}
