package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's audio/video calls (not served here): a call needs a camera, a
 * microphone and NetEase's media servers, so this only keeps the one call of this client and
 * tells the call screen when it is hung up.
 */
public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();
    private final List<Observer<AVChatData>> hangUpObservers = new ArrayList<>();
    private AVChatData call;
    private long lastId;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized AVChatData call2(String account, AVChatType type) {
        lastId = Math.max(System.currentTimeMillis(), lastId + 1);
        call = new AVChatData(lastId, account, type);
        return call;
    }

    /** Observers are told on the main thread when the current call is hung up. */
    public synchronized void observeHangUp(Observer<AVChatData> observer, boolean register) {
        hangUpObservers.remove(observer);
        if (register) {
            hangUpObservers.add(observer);
        }
    }

    public void hangUp2(long chatId, final AVChatCallback<Void> callback) {
        final AVChatData ended;
        final List<Observer<AVChatData>> observers;
        synchronized (this) {
            ended = call != null && call.getChatId() == chatId ? call : null;
            if (ended != null) {
                call = null;
            }
            observers = new ArrayList<>(hangUpObservers);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ended == null) {
                    if (callback != null) {
                        callback.onFailed(ResponseCode.RES_ENONEXIST);
                    }
                    return;
                }
                for (Observer<AVChatData> o : observers) {
                    o.onEvent(ended);
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /** No media engine runs here, so there is nothing to stop. */
    public void disableRtc() {
    }

    public void disableVideo() {
    }

    public void stopVideoPreview() {
    }
}
