package com.netease.nim.uikit.api.model.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Stand-in for the app's modified NetEase IM UI kit (a source module never published): taps in a chat screen, blacklist changes and kick-out. */
public interface SessionEventListener {
    void onAvatarClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);

    void onAckMsgClicked(Context context, IMMessage message);

    /** After the user put the peer on, or took it off, the blacklist. */
    void onWindIntoBlack(Context context, String account);

    void onKickOut(Context context);
}
