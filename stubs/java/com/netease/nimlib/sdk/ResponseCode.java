package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK (not served here): the result codes this stand-in gives. */
public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** Login refused: empty account or token, or not the token the account was given. */
    int RES_EUIDPASS = 302;
    /** Not logged in, or no such message or call. */
    int RES_ENONEXIST = 404;
    /** The receiver has put the sender on its blacklist. */
    int RES_IN_BLACK_LIST = 7101;
    int RES_EXCEPTION = 1000;
}
