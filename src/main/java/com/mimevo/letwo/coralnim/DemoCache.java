package com.mimevo.letwo.coralnim;

import android.content.Context;

/**
 * The app context and the IM account of the logged-in user, for the IM code.
 */
public class DemoCache {
    private static Context context;
    private static String account;

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static String getAccount() {
        return account;
    }

    /** Forgets the account at logout. */
    public static void clear() {
        account = null;
    }
}
