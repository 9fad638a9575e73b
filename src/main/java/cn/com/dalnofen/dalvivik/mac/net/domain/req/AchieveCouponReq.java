/*
 * Request body for claiming one coupon activity: it pairs the company id with the activity id, and
 * both are fixed when the object is built.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Body for achieveCoupon. The token is left to the public-params interceptor.
 */
public class AchieveCouponReq extends BaseReq {

    private String companyId;
    private String activityId;

    /**
     * Both ids are stored as given, without checks; the setters below can replace either one
     * before the request is sent.
     */
    public AchieveCouponReq(String companyId, String activityId) {
        this.companyId = companyId;
        this.activityId = activityId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
