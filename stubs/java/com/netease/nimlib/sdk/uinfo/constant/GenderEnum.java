package com.netease.nimlib.sdk.uinfo.constant;

/** Stand-in for the NetEase IM SDK (not served here): the gender of a user profile. */
public enum GenderEnum {
    UNKNOWN, MALE, FEMALE
}
