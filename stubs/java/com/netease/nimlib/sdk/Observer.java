package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK (not served here): an observer of IM events, called on the main thread. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
