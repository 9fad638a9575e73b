/*
 * Holds the user's dealer coupon list as SettlementCouponBean items; the getter returns the stored
 * list itself and gives null until it is set, so callers must check before iterating.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.mac.entity.bean.SettlementCouponBean;

import java.util.List;

/**
 * Response of getCouponList, the user's dealer coupons or envelopes.
 */
public class GetCouponListRes extends BaseRes {

    private List<SettlementCouponBean> couponList;

    public List<SettlementCouponBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<SettlementCouponBean> couponList) {
        this.couponList = couponList;
    }
}
