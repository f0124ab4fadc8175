package com.netease.nim.uikit.common;

import java.util.Collection;

/** Stand-in for the NetEase IM UI kit (a source module never published): small helpers. */
public class CommonUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
