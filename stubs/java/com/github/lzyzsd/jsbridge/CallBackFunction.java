package com.github.lzyzsd.jsbridge;

/** Stand-in for JsBridge's CallBackFunction (lzyzsd; not served): carries the answer of a bridge call. */
public interface CallBackFunction {
    void onCallBack(String data);
}
