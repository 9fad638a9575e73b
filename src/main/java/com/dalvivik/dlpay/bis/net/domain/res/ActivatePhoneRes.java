/*
 * Response to phone activation that adds a coupon indicator and a coupon amount to BaseRes. Both
 * are strings, so any numeric use needs parsing.
 */
package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseRes;

/**
 * 手机号激活
 */
public class ActivatePhoneRes extends BaseRes {
    private String couponInd;
    private String couponAmt;

    public String getCouponInd() {
        return couponInd;
    }

    public void setCouponInd(String couponInd) {
        this.couponInd = couponInd;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }
}
