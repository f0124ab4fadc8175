package com.netease.nimlib.sdk.avchat;

/** Stand-in for the NetEase IM SDK's audio/video calls (not served here): the result of a call request, on the main thread. */
public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
