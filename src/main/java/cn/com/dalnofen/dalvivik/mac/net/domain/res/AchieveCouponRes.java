/*
 * Result of one claim: couponAmt and leftTimes are kept as the server's strings, so callers must
 * parse them and handle a null or non-numeric value themselves.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * success: "0" claimed, "2" all gone, "3" still processing, "4" claim limit reached.
 */
public class AchieveCouponRes extends BaseRes {
    /**
     * 领到的金额（分）
     */
    private String couponAmt;
    /**
     * 剩余可领次数
     */
    private String leftTimes;

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getLeftTimes() {
        return leftTimes;
    }

    public void setLeftTimes(String leftTimes) {
        this.leftTimes = leftTimes;
    }
}
