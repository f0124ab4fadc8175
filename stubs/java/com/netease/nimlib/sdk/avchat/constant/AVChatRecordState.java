package com.netease.nimlib.sdk.avchat.constant;

/** Stand-in for the NetEase IM SDK's audio/video calls (not served here): how a call ended (talked, or not answered), as its record message says. */
public enum AVChatRecordState {
    Success, Missed
}
