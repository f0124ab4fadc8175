package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush Android SDK (not served here, and JPush's servers can't be reached):
 * init registers this install and gives it a registration id, kept across restarts; no pushes
 * arrive.
 */
public class JPushInterface {
    private static final String PREFS = "jpush_stand_in", KEY = "registration_id";

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!sp.contains(KEY)) {
            sp.edit().putString(KEY, UUID.randomUUID().toString().replace("-", "").substring(0, 18)).apply();
        }
    }

    /** "" until init has registered this install. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }
}
