/*
 * Request body for MarketApi.getCouponCnt, adding the dealer coupon type to the fields of BaseReq.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class GetCouponCntReq extends BaseReq {

    private String dealerCouponType;

    /**
     * baseValue goes straight to the BaseReq constructor, and the coupon type can still be changed
     * later through its setter.
     */
    public GetCouponCntReq(String baseValue, String dealerCouponType) {
        super(baseValue);
        this.dealerCouponType = dealerCouponType;
    }

    public String getDealerCouponType() {
        return dealerCouponType;
    }

    public void setDealerCouponType(String dealerCouponType) {
        this.dealerCouponType = dealerCouponType;
    }
}
