package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** Stand-in for the NetEase IM UI kit (a source module never published): names of accounts. */
public class UserInfoHelper {
    /** The profile name, or the account when there is none. */
    public static String getUserName(String account) {
        UserInfo info = NimUIKit.getUserInfoProvider() == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    /** "我" for the logged-in account, else the name. */
    public static String getUserDisplayName(String account) {
        return account != null && account.equals(NimUIKit.getAccount()) ? "我" : getUserName(account);
    }
}
