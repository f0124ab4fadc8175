package com.netease.nim.uikit.common.util.sys;

import java.util.Locale;

/** Stand-in for the NetEase IM UI kit (a source module never published): time texts. */
public class TimeUtil {
    /** 75 gives "01:15", 3725 gives "01:02:05". */
    public static String secToTime(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
