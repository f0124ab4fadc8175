package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

/** Stand-in for the NetEase IM SDK (not served here): the entry of the IM client; the services are those of NimServer. */
public class NIMClient {
    /** Starts the client; with a login info it is logged in at once, as the SDK's auto-login is. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimServer.INSTANCE.init(context, info, options);
    }

    /** MsgService, MsgServiceObserve, AuthService, AuthServiceObserver, FriendService or UserService. */
    public static <T> T getService(Class<T> service) {
        return service.cast(NimServer.INSTANCE);
    }

    /** Whether received messages show in the status bar. */
    public static void toggleNotification(boolean on) {
        NimServer.INSTANCE.toggleNotification(on);
    }
}
