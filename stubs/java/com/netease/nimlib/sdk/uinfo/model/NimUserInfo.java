package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.util.Map;

/** Stand-in for the NetEase IM SDK (not served here): an IM user profile as the server keeps it. */
public interface NimUserInfo extends UserInfo {
    GenderEnum getGenderEnum();

    Map<String, Object> getExtensionMap();
}
