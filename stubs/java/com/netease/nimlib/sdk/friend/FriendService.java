package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

import java.util.List;

/** Stand-in for the NetEase IM SDK (not served here): the blacklist and the muted accounts of the logged-in account. */
public interface FriendService {
    boolean isInBlackList(String account);

    InvocationFuture<Void> addToBlackList(String account);

    InvocationFuture<Void> removeFromBlackList(String account);

    List<String> getMuteList();

    /** false mutes the account: its messages raise no status-bar notification. */
    InvocationFuture<Void> setMessageNotify(String account, boolean notify);
}
