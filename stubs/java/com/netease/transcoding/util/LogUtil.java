package com.netease.transcoding.util;

import android.content.Context;
import android.util.Log;

import com.netease.vcloud.video.AbstractLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the NetEase short-video SDK's LogUtil (not served): writes to logcat at or above
 * the level set, and after initLogFile also appends each line to transcoding.log in the app's
 * files directory. Only the members these files call.
 */
public final class LogUtil extends AbstractLog {
    public enum LogLevel {VERBOSE, DEBUG, INFO, WARN, ERROR}

    private static final LogUtil INSTANCE = new LogUtil();
    private LogLevel level = LogLevel.INFO;
    private File file;

    public static LogUtil instance() {
        return INSTANCE;
    }

    public synchronized void initLogFile(Context context, LogLevel level) {
        this.level = level;
        if (context != null) {
            file = new File(context.getFilesDir(), "transcoding.log");
        }
    }

    public void v(String tag, String msg) {
        log(LogLevel.VERBOSE, tag, msg, true);
    }

    public void d(String tag, String msg) {
        log(LogLevel.DEBUG, tag, msg, true);
    }

    public void i(String tag, String msg) {
        log(LogLevel.INFO, tag, msg, true);
    }

    /** toFile false writes to logcat only. */
    public void i(String tag, String msg, boolean toFile) {
        log(LogLevel.INFO, tag, msg, toFile);
    }

    public void w(String tag, String msg) {
        log(LogLevel.WARN, tag, msg, true);
    }

    public void e(String tag, String msg) {
        log(LogLevel.ERROR, tag, msg, true);
    }

    public void e(String tag, String msg, Throwable t) {
        log(LogLevel.ERROR, tag, msg + '\n' + Log.getStackTraceString(t), true);
    }

    private synchronized void log(LogLevel l, String tag, String msg, boolean toFile) {
        if (l.ordinal() < level.ordinal()) {
            return;
        }
        Log.println(Log.VERBOSE + l.ordinal(), tag, msg);
        if (toFile && file != null) {
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(System.currentTimeMillis() + " " + l.name().charAt(0) + "/" + tag + ": " + msg + "\n");
            } catch (IOException ignored) {
            }
        }
    }
}
