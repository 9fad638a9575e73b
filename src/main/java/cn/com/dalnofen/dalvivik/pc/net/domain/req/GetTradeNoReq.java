/*
 * Request body that carries one order number, used to fetch that order's payment trade number.
 */
package cn.com.dalnofen.dalvivik.pc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * 获取支付交易号 for an order (orders/doOnlinePay.json).
 */
public class GetTradeNoReq extends BaseReq {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
