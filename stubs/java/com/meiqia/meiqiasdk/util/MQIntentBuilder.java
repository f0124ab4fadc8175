package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

/** Stand-in for the Meiqia customer-service SDK (not served here): the intent of the support chat screen. */
public class MQIntentBuilder {
    private final Context context;
    private String customizedId;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    /** The app's own id of the user, shown to the agent. */
    public MQIntentBuilder setCustomizedId(String customizedId) {
        this.customizedId = customizedId;
        return this;
    }

    public Intent build() {
        return new Intent(context, MQConversationActivity.class).putExtra(MQConversationActivity.CUSTOMIZED_ID, customizedId);
    }
}
