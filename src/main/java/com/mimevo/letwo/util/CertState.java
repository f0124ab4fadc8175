/*
 * Four certification states: not certified, in progress, succeeded and failed.
 */
package com.mimevo.letwo.util;

/**
 * 认证状态
 */
public enum CertState {
    NEVER_CERT, CERT_ING, CERT_SUCC, CERT_FAIL
}
