package com.netease.vcloud.video;

/**
 * Stand-in for the NetEase vcloud video library's AbstractLog (not served): the log sink the
 * library is given. Only the members these files call.
 */
public abstract class AbstractLog {
    private static AbstractLog log;

    public static void init(AbstractLog log) {
        AbstractLog.log = log;
    }
}
