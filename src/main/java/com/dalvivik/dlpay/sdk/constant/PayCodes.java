/*
 * Integer constants for the SDK's two payment display modes and the request code used to start
 * payment.
 */
package com.dalvivik.dlpay.sdk.constant;

/**
 * 支付SDK的模式与请求码
 */

public class PayCodes {
    //    ==========================支付模式
    public static final int PAY_MODE_NATIVE = 0;

    public static final int PAY_MODE_WEB = 1;

    //    ============================请求码
    public static final int REQUEST_CODE_PAY = 100;
}
