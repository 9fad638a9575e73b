package cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

import java.util.List;

/**
 * Asks for the minimum delivery amounts of the listed dealers and the big-coupon check.
 */
public class MinDeliveryAndCouponReq extends BaseReq {
    private List<String> dealerIdList;

    public List<String> getDealerIdList() {
        return dealerIdList;
    }

    public void setDealerIdList(List<String> dealerIdList) {
        this.dealerIdList = dealerIdList;
    }
}
