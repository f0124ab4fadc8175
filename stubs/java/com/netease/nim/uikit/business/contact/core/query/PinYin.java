package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

/** Stand-in for the NetEase IM UI kit (a source module never published): its pinyin table sorts contact lists, which the stand-in kit has none of; init only marks it ready. */
public class PinYin {
    private static boolean ready;

    public static void init(Context context) {
        ready = context != null;
    }

    public static boolean validate() {
        return ready;
    }
}
