/*
 * Server status codes that wrapGetStatus maps to coupon get states.
 */
package com.dalvivik.lib.view.coupon.status;

public interface GetStatusCodes {
    String GET_NOW_CODE ="01";
    String GET_OVER_CODE ="02";
    String GET_WAIT_CODE ="03";
    String GRAB_OVER_CODE ="04";
}
