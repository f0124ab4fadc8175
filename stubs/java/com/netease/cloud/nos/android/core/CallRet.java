package com.netease.cloud.nos.android.core;

/** Stand-in for the NetEase NOS upload SDK (not served here): the outcome of an upload. */
public class CallRet {
    private final String requestId;
    private final String callbackRetMsg;
    private final String fileParam;

    public CallRet(String requestId, String callbackRetMsg, String fileParam) {
        this.requestId = requestId;
        this.callbackRetMsg = callbackRetMsg;
        this.fileParam = fileParam;
    }

    public String getRequestId() {
        return requestId;
    }

    /** On success {"ret":{"vid":...}}, on failure the error. */
    public String getCallbackRetMsg() {
        return callbackRetMsg;
    }

    /** The stored file. */
    public String getFileParam() {
        return fileParam;
    }
}
