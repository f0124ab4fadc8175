/*
 * Draws a call-record message as one line of text in a plain TextView. The text names the call
 * kind, then gives the call length if it was completed, or otherwise says which side did not
 * answer, decided by the message direction.
 */
package com.mimevo.letwo.coralnim.session.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

/**
 * The record of a call: its kind and its length, or that it was not answered.
 */
public class MsgViewHolderAVChat extends MsgViewHolderBase {
    @Override
    protected View inflateContentView(Context context) {
        // The content view is a bare TextView, with no layout file or styling.
        return new TextView(context);
    }

    @Override
    protected void bindContentView(View view) {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        // Any type other than VIDEO is shown as a voice call.
        String kind = attachment.getType() == AVChatType.VIDEO ? "视频通话" : "语音通话";
        String text;
        // Only the Success state shows a length, which TimeUtil.secToTime formats from the
        // attachment's duration.
        if (attachment.getState() == AVChatRecordState.Success) {
            text = kind + " 通话时长 " + TimeUtil.secToTime(attachment.getDuration());
        } else if (message.getDirect() == MsgDirectionEnum.In) {
            text = kind + " 未接听";
        } else {
            text = kind + " 对方未接听";
        }
        ((TextView) view).setText(text);
    }
}
