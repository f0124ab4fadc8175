/*
 * Turns the attachment string of a custom message into a MsgAttachment and builds that string for
 * outgoing messages. parse checks the type number and hands the data object to the matching
 * attachment class; packData is the inverse and is what the attachments' toJson methods return.
 */
package com.mimevo.letwo.coralnim.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the app's custom attachments, sent as {"type": kind, "data": {...}}.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    public static final int TYPE_COUPON = 1;

    @Override
    public MsgAttachment parse(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            JSONObject data = json.optJSONObject("data");
            // A missing "type" reads as 0. Only type 1 that has a data object yields a coupon.
            if (json.optInt("type") == TYPE_COUPON && data != null) {
                return CouponAttachment.fromJson(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any other type, a missing data object or text that is not valid JSON gives null.
        return null;
    }

    /**
     * packData(1, {"price":"50"}) returns {"type":1,"data":{"price":"50"}}; a failed put is only
     * logged and the object is still serialized.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
