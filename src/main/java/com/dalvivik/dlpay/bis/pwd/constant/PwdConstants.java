/*
 * Holds the intent extra key, request codes and operate-type values used by the payment-password
 * screens.
 */
package com.dalvivik.dlpay.bis.pwd.constant;

public class PwdConstants {

    public static final String EXTRA_TYPE = "type";

    public static final int REQUEST_CODE_SETUP = 100;
    public static final int REQUEST_CODE_RESET = 101;

    public interface OperateType {
        int SETUP = 0;
        int RESET = 1;
    }

}
