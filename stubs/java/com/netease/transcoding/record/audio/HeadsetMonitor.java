package com.netease.transcoding.record.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Stand-in for the NetEase short-video SDK's HeadsetMonitor (not served): reports wired headset
 * plug events ("state" 1 plugged, 0 unplugged). Only the members these files call.
 */
public final class HeadsetMonitor {
    public interface Callback {
        void onHeadsetChanged(int state);
    }

    public Callback callback;
    public Context context;
    public HeadsetReceiver receiver;

    public static boolean isHeadsetPlugged(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }

    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (callback != null) {
                callback.onHeadsetChanged(intent.getIntExtra("state", 0));
            }
        }
    }
}
