package cn.com.dalnofen.dalvivik.oc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Request for the coupon notices shown before an order is cancelled.
 */
public class OrderCancelCouponTipsReq extends BaseReq {

    /**
     * 订单号
     */
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
