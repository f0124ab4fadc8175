/*
 * Shows a coupon message as a white-on-red TextView of three lines built from the
 * CouponAttachment's price, account and date.
 */
package com.mimevo.letwo.coralnim.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mimevo.letwo.coralnim.session.extension.CouponAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

/**
 * A coupon message: its price, who sent it and the dates it is valid.
 */
public class MsgViewHolderSendCoupon extends MsgViewHolderBase {
    @Override
    protected View inflateContentView(Context context) {
        TextView text = new TextView(context);
        text.setBackgroundColor(Color.rgb(0xFF, 0x4A, 0x4A));
        text.setTextColor(Color.WHITE);
        // Padding values are in pixels, so its actual size varies with screen density.
        text.setPadding(24, 16, 24, 16);
        return text;
    }

    @Override
    protected void bindContentView(View view) {
        // The cast holds only for messages that CustomAttachParser turned into a CouponAttachment.
        // A field that is null prints as "null"; price "50" shows as 专属优惠券 50K币.
        CouponAttachment coupon = (CouponAttachment) message.getAttachment();
        ((TextView) view).setText("专属优惠券 " + coupon.getPrice() + "K币\n来自 " + coupon.getAccount() + "\n有效期 " + coupon.getDate());
    }
}
