package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/** Stand-in for the NetEase IM UI kit (a source module never published): the text a recent contact shows for its last message. */
public abstract class RecentCustomization {
    public abstract String getDefaultDigest(RecentContact recent);
}
