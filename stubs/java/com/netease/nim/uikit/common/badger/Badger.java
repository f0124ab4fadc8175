package com.netease.nim.uikit.common.badger;

/** Stand-in for the NetEase IM UI kit (a source module never published): the launcher-icon badge, which each launcher sets its own way; plain stand-in. */
public class Badger {
    public static void updateBadgerCount(int unreadCount) {
    }
}
