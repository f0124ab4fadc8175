package com.netease.transcoding.core.context;

import android.content.Context;

/**
 * Stand-in for the NetEase short-video SDK's ContextManager (not served): keeps the application
 * context. Only the members these files call.
 */
public enum ContextManager {
    INSTANCE;

    private Context context;

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
