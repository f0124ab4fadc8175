package com.github.lzyzsd.jsbridge;

/** Stand-in for JsBridge's BridgeHandler (lzyzsd; not served): handles a call from the page; function answers it. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
