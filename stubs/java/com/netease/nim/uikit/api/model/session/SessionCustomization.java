package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/** Stand-in for the NetEase IM UI kit (a source module never published): what a chat screen offers. */
public class SessionCustomization implements Serializable {
    /** The actions of the chat screen's action row. */
    public ArrayList<BaseAction> actions;
    /** Stickers: the stand-in chat screen has none. */
    public boolean withSticker;

    /** Results of activities that the actions start. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static abstract class OptionsButton implements Serializable {
        public abstract void onClick(Context context, View view, String sessionId);
    }
}
