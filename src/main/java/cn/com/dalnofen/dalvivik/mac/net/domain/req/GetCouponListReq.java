/*
 * Paged request body for MarketApi.getCouponList. It filters the dealer coupon list by coupon
 * status and dealer coupon type, on top of the paging fields of BasePageReq.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BasePageReq;

public class GetCouponListReq extends BasePageReq {
    private String couponStatus;
    private String dealerCouponType;

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getDealerCouponType() {
        return dealerCouponType;
    }

    public void setDealerCouponType(String dealerCouponType) {
        this.dealerCouponType = dealerCouponType;
    }
}
