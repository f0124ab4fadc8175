package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.View;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stand-in for the NetEase IM UI kit (a source module never published): shows the body of one
 * message in the chat screen. A subclass needs a no-argument constructor; it builds its view in
 * code.
 */
public abstract class MsgViewHolderBase {
    protected Context context;
    protected IMMessage message;

    protected abstract View inflateContentView(Context context);

    /** Fills the view from message. */
    protected abstract void bindContentView(View view);

    /** True for a message shown in the middle without its sender, such as a tip. */
    protected boolean isMiddleItem() {
        return false;
    }

    public final View getView(Context context, IMMessage message) {
        this.context = context;
        this.message = message;
        View view = inflateContentView(context);
        bindContentView(view);
        return view;
    }

    public final boolean showsInMiddle() {
        return isMiddleItem();
    }
}
