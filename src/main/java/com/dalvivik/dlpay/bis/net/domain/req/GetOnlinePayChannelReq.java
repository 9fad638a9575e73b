/*
 * Adds the order number to the app, user and company ids inherited from BaseRequest.
 */
package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseRequest;

/**
 * 查询商户支持的在线支付渠道 for an order.
 */
public class GetOnlinePayChannelReq extends BaseRequest {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
