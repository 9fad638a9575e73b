/*
 * Response holding two coupon tip flags for an order cancellation, one for expired coupons and one
 * for multiple coupons. Because they are primitive booleans, both read false until set.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class OrderCancelCouponTipsRes extends BaseRes {

    /**
     * 过期优惠提示标识
     */
    private boolean expireCoupon;
    /**
     * 多优惠券提示标识
     */
    private boolean multiCoupon;

    public boolean isExpireCoupon() {
        return expireCoupon;
    }

    public void setExpireCoupon(boolean expireCoupon) {
        this.expireCoupon = expireCoupon;
    }

    public boolean isMultiCoupon() {
        return multiCoupon;
    }

    public void setMultiCoupon(boolean multiCoupon) {
        this.multiCoupon = multiCoupon;
    }
}
