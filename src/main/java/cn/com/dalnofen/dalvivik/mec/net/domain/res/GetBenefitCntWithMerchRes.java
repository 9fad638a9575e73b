/*
 * Response that carries, as a string, how many coupons apply to a given piece of merchandise;
 * callers parse activityCnt before using it numerically.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * 根据商品获取优惠券的数量
 */
public class GetBenefitCntWithMerchRes extends BaseRes {
    //券数量
    private String activityCnt;

    public String getActivityCnt() {
        return activityCnt;
    }

    public void setActivityCnt(String activityCnt) {
        this.activityCnt = activityCnt;
    }
}
