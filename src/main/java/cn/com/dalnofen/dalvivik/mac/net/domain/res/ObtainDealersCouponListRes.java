/*
 * Wraps the claimable activities as ActivityBean items, whose activityStatus tells whether each
 * can still be claimed; the list is null until set and is returned without copying.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.mac.entity.bean.ActivityBean;

import java.util.List;

/**
 * Response of getActivityList, the dealer coupon and envelope activities to claim.
 */
public class ObtainDealersCouponListRes extends BaseRes {

    private List<ActivityBean> activityList;

    public List<ActivityBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityBean> activityList) {
        this.activityList = activityList;
    }
}
