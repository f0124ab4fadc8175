/*
 * One shared instance logs each IM online-status change together with the account from DemoCache.
 * init(true) subscribes its observer through the auth observer service and init(false) removes it,
 * so both calls must go through getInstance.
 */
package com.mimevo.letwo.coralnim;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

/**
 * Registers the app-wide IM observers of the main process.
 */
public class NIMInitManager {
    private static final NIMInitManager INSTANCE = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return INSTANCE;
    }

    /** true registers the observers, false removes them. */
    public void init(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    /**
     * Kept in one final field so that unregistering passes the very object that was registered.
     */
    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            Log.i("NIMInitManager", "IM status: " + code + ", account " + DemoCache.getAccount());
        }
    };
}
