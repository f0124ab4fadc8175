/*
 * Three payment method constants, with no data or behaviour attached.
 */
package com.mimevo.letwo.util;

/**
 * 支付方式
 */
public enum PayType {
    ALIPAY, WECHATPAY, BALANCEPAY
}
