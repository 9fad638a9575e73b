/*
 * Request body naming the company whose coupon count is asked for; there is no constructor taking
 * it, so companyId stays null until setCompanyId is called.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Body for getEnvelopCount.
 */
public class GetMyCouponCntReq extends BaseReq {

    private String companyId;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
