package com.netease.nim.avchatkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;

/** Stand-in for the app's modified NetEase call kit (a source module never published): places a call on the plain call screen AVChatActivity. */
public class AVChatKit {
    /**
     * init stores these options and setTeamDataProvider stores the team provider, but nothing in
     * this stub reads either one, unlike the kit, which uses them for call notifications and team
     * calls.
     */
    private static AVChatOptions options;
    private static IUserInfoProvider userInfoProvider;
    private static ITeamDataProvider teamDataProvider;
    private static AVinteractionListener interactionListener;

    public static void init(AVChatOptions avChatOptions) {
        options = avChatOptions;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }

    static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setTeamDataProvider(ITeamDataProvider provider) {
        teamDataProvider = provider;
    }

    public static void setInteractionListener(AVinteractionListener listener) {
        interactionListener = listener;
    }

    static AVinteractionListener getInteractionListener() {
        return interactionListener;
    }

    /** callType 1 audio, 2 video; source is where the call was placed from. */
    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class)
                .putExtra("account", account).putExtra("displayName", displayName)
                .putExtra("callType", callType).putExtra("source", source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
