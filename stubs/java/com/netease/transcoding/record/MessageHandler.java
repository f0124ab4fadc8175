package com.netease.transcoding.record;

/** Stand-in for the NetEase short-video SDK's MessageHandler (not served): gets the recorder's numbered messages. */
public interface MessageHandler {
    void handleMessage(int what, Object obj);
}
