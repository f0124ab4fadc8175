package com.netease.nimlib.sdk.mixpush;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

/**
 * Stand-in for the NetEase IM SDK (not served here): the Huawei push receiver of IM mix-push. The
 * IM server here pushes nothing through Huawei, so the token and messages are only accepted.
 */
public class HWPushMessageReceiver extends PushReceiver {
    @Override
    public void onToken(Context context, String token, Bundle extras) {
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
    }
}
