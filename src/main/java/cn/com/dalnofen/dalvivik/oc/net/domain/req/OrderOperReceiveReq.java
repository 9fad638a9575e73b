/*
 * Confirm-receipt request body with the order number and pay type. Both are set through setters
 * and never read back here, as the class has no getters.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Request that confirms receipt of an order.
 */
public class OrderOperReceiveReq extends BaseReq {

    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 支付方式
     */
    private String payType;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
