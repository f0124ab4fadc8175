/*
 * Receives Huawei push callbacks through the NIM SDK's HWPushMessageReceiver, logging each one at
 * error level and then handing it to the superclass so the SDK's own handling still runs.
 */
package com.mimevo.letwo.coralnim.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.netease.nimlib.sdk.mixpush.HWPushMessageReceiver;

// 华为推送消息接收类
public class OwnHuaweiPushReceiver extends HWPushMessageReceiver {

  @Override
  public void onToken(Context context, String token, Bundle extras) {
    super.onToken(context, token, extras);
    // The token is logged only after the superclass has processed it.
    Log.e("hwpush-onToken", token);
  }

  @Override
  public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
    Log.e("hwpush-onPushMsg", "s1");
    // The superclass result is returned unchanged, so the SDK alone decides whether the message
    // counts as handled.
    return super.onPushMsg(context, msg, bundle);
  }

  @Override
  public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    Log.e("hwpush-onEvent", "s2");
    super.onEvent(context, event, extras);
  }

  @Override
  public void onPushState(Context context, boolean pushState) {
    Log.e("hwpush-onPushState", "s3");
    super.onPushState(context, pushState);
  }
}
