/*
 * Request for placing a fast payment order, carrying a trade number and a userBusiId string; the
 * accessors store and return values as given, without validation.
 */
package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseRequest;

/**
 * 快速支付下单
 */
public class FastConsumeOrderReq extends BaseRequest {
    private String tradeNo;
    private String userBusiId;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getUserBusiId() {
        return userBusiId;
    }

    public void setUserBusiId(String userBusiId) {
        this.userBusiId = userBusiId;
    }
}
