/*
 * Read-only list of the dealer coupon activities of a merchandise; with no setter, outside code
 * can only read it, and it is null when absent.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.mec.entity.bean.ActivityEntity;

import java.util.List;

/**
 * 商品可领的经销商优惠券活动
 */
public class ObtainDealersCouponListRes extends BaseRes {

    private List<ActivityEntity> activityList;

    public List<ActivityEntity> getActivityList() {
        return activityList;
    }
}
