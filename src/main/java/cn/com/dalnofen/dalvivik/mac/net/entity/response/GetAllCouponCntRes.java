/*
 * Response body that carries three counts as strings: coupons run by the platform, dealer coupons
 * and dealer benefits. Each count has a plain getter and setter, and the class extends BaseRes.
 */
package cn.com.dalnofen.dalvivik.mac.net.entity.response;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * The counts are kept as String, so callers must parse them themselves and handle a null or
 * non-numeric value.
 */
public class GetAllCouponCntRes extends BaseRes {

    /** 平台运营优惠券数量**/
    private String dalvivikCouponCnt;
    /** 经销商优惠券数量**/
    private String dealerCouponCnt;
    /** 经销商权益数量**/
    private String dealerBenefitCnt;

    public String getDalvivikCouponCnt() {
        return dalvivikCouponCnt;
    }

    public void setDalvivikCouponCnt(String dalvivikCouponCnt) {
        this.dalvivikCouponCnt = dalvivikCouponCnt;
    }

    public String getDealerCouponCnt() {
        return dealerCouponCnt;
    }

    public void setDealerCouponCnt(String dealerCouponCnt) {
        this.dealerCouponCnt = dealerCouponCnt;
    }

    public String getDealerBenefitCnt() {
        return dealerBenefitCnt;
    }

    public void setDealerBenefitCnt(String dealerBenefitCnt) {
        this.dealerBenefitCnt = dealerBenefitCnt;
    }

}
