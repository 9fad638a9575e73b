/*
 * Cancel-order request body made of four strings set through setters. It has no getters, so the
 * values are only seen when the object is turned into the request body.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Request that cancels an order on the buyer's side.
 */
public class OrderOperCancelReq extends BaseReq {

    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 取消类型，取自buttomList的取消标志位
     */
    private String cancelType;
    /**
     * 取消原因
     */
    private String cancelReason;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setCancelType(String cancelType) {
        this.cancelType = cancelType;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }
}
