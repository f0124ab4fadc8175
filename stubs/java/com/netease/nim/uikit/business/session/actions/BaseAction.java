package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/** Stand-in for the NetEase IM UI kit (a source module never published): an action of a chat screen's action row. */
public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    private transient Activity activity;
    private String account;
    private SessionTypeEnum sessionType;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    /** Called by the chat screen before onClick. */
    public void setContainer(Activity activity, String account, SessionTypeEnum sessionType) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAccount() {
        return account;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /** Sends through the chat screen, which shows the message. */
    protected void sendMessage(IMMessage message) {
        ((MessageActivity) activity).sendMessage(message);
    }
}
