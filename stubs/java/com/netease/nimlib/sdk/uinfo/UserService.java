package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/** Stand-in for the NetEase IM SDK (not served here): the profiles the IM server keeps; null for an account it does not know. */
public interface UserService {
    NimUserInfo getUserInfo(String account);
}
