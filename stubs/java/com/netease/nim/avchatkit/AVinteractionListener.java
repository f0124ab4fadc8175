package com.netease.nim.avchatkit;

import android.content.Context;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/** Stand-in for the app's modified NetEase call kit (a source module never published): what the app does around a call. */
public interface AVinteractionListener {
    /** The user asks to remind the callee by SMS. */
    void sendMsg(Context context, String account);

    /** The call is connected. */
    void avCallSucc(Context context, String account, AVChatType type, AVChatData avChatData);

    /** A connected call has ended. */
    void avCallBreak();
}
