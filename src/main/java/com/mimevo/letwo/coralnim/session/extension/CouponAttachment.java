/*
 * Holds a coupon's price, account and date as strings and converts them to and from JSON. toJson
 * puts the three fields in a data object and wraps it under the coupon type through
 * CustomAttachParser.packData; CustomAttachParser.parse calls fromJson with the data object of an
 * incoming message.
 */
package com.mimevo.letwo.coralnim.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A coupon sent in a chat: its price in K coins, the sender's nickname and the dates it is valid.
 */
public class CouponAttachment implements MsgAttachment {
    private String price;
    private String account;
    private String date;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        // A failed put is only logged; the JSON still carries whatever fields went in before it.
        try {
            data.put("price", price);
            data.put("account", account);
            data.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With price "50", the result has the form {"type":1,"data":{"price":"50",...}}.
        return CustomAttachParser.packData(CustomAttachParser.TYPE_COUPON, data);
    }

    /**
     * Package-private: the parser is the only caller that builds a coupon from received JSON.
     */
    static CouponAttachment fromJson(JSONObject data) {
        CouponAttachment attachment = new CouponAttachment();
        // Android's JSONObject drops a key put with a null value, so a field that was null when
        // sent is absent here and the fallback turns it back into null.
        attachment.price = data.optString("price", null);
        attachment.account = data.optString("account", null);
        attachment.date = data.optString("date", null);
        return attachment;
    }
}
