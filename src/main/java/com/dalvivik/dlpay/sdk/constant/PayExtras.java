/*
 * String keys for the payment status and result Intent extras, plus integer status codes for
 * success, pending confirmation, failure and unknown.
 */
package com.dalvivik.dlpay.sdk.constant;

/**
 * 用于支付回调的 Intent extra
 *
 */
public class PayExtras {
    /**
     * 支付状态 key
     */
    public static final String PAY_STATUS_KEY = "pay_status";
    /**
     * 支付结果 key
     */
    public static final String PAY_RESULT_KEY = "pay_result";

    /**
     * PayResult starts at STATUS_UNKNOWN and keeps that value until setPayStatus changes it.
     */
    public interface PayStatus {
        /**
         * 支付成功
         */
        int STATUS_SUCCESS = 1000;
        /**
         * 支付结果确认中
         */
        int STATUS_PROCESSING = 2000;
        /**
         * 支付失败
         */
        int STATUS_FAILED = 3000;
        /**
         * 未知条件
         */
        int STATUS_UNKNOWN = -1;
    }
}
