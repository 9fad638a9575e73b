/*
 * Paged request body for MarketApi.getMyEnvelopList. It asks the coupon/ endpoint for the user's
 * red envelopes, filtered by coupon status and company id.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BasePageReq;

public class GetMyCouponListReq extends BasePageReq {

    private String couponStatus;
    private String companyId;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }
}
