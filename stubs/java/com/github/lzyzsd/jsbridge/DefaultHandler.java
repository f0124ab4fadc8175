package com.github.lzyzsd.jsbridge;

/** Stand-in for JsBridge's DefaultHandler (lzyzsd; not served): takes page calls for names no handler is registered for, and answers them with null. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack(null);
    }
}
