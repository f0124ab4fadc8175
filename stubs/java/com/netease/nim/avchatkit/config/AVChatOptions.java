package com.netease.nim.avchatkit.config;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the NetEase call kit (a source module never published): its options (the entrance and icon of an incoming-call notification; no calls come in here). */
public class AVChatOptions {
    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;

    /** Called when the account must log out during a call. */
    public void logout(Context context) {
    }
}
