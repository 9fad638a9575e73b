/*
 * Response to an order cancellation with two flags: whether an extra coupon is available, and
 * whether the seller must review the cancellation. Because they are primitive booleans, both read
 * false when never set.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class OrderCancelRes extends BaseRes {

    /**
     * 可用追加券标识
     */
    private boolean couponFlag;
    /**
     * 是否需要商家审核
     */
    private boolean sellerApply;

    public boolean isCouponFlag() {
        return couponFlag;
    }

    public void setCouponFlag(boolean couponFlag) {
        this.couponFlag = couponFlag;
    }

    public boolean isSellerApply() {
        return sellerApply;
    }

    public void setSellerApply(boolean sellerApply) {
        this.sellerApply = sellerApply;
    }
}
