package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

/** Stand-in for the NetEase IM SDK (not served here): login and logout of this client. */
public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
