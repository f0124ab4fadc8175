package com.mimevo.letwo.coralnim.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

import java.util.Map;

/**
 * A tip in the middle of the chat. Its text is the "content" of the remote extension, or else the
 * message's content.
 */
public class MsgViewHolderTip extends MsgViewHolderBase {
    @Override
    protected View inflateContentView(Context context) {
        TextView text = new TextView(context);
        text.setTextSize(12);
        text.setTextColor(Color.GRAY);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    @Override
    protected void bindContentView(View view) {
        Map<String, Object> extension = message.getRemoteExtension();
        Object content = extension == null ? null : extension.get("content");
        ((TextView) view).setText(content instanceof String ? (String) content : message.getContent());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
