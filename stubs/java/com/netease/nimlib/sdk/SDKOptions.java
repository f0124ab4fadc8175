package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/** Stand-in for the NetEase IM SDK (not served here): the options NIMClient.init takes. */
public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public boolean preloadAttach;
    public UserInfoProvider userInfoProvider;
    public MixPushConfig mixPushConfig;
}
