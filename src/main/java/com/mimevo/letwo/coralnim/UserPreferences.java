package com.mimevo.letwo.coralnim;

import android.content.SharedPreferences;

/**
 * IM settings of this device.
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";

    /** Whether IM messages show in the status bar; on until the user turns it off. */
    public static boolean getNotificationToggle() {
        return sp().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setNotificationToggle(boolean on) {
        sp().edit().putBoolean(KEY_NOTIFICATION_TOGGLE, on).apply();
    }

    private static SharedPreferences sp() {
        return DemoCache.getContext().getSharedPreferences("nim_preferences", android.content.Context.MODE_PRIVATE);
    }
}
