package com.meiqia.core.callback;

/** Stand-in for the Meiqia customer-service SDK (not served here): the result of MQConfig.init, on the main thread. */
public interface OnInitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
