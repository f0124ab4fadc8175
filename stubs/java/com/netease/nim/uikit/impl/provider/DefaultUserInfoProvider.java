package com.netease.nim.uikit.impl.provider;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/** Stand-in for the NetEase IM UI kit (a source module never published): user data from the IM profiles; null for an unknown account. */
public class DefaultUserInfoProvider implements UserInfoProvider {
    @Override
    public NimUserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /** null: the notification shows the profile name. */
    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        return null;
    }

    /** null: the notification shows no avatar. */
    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
        return null;
    }
}
