package cn.com.dalnofen.dalvivik.oc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Request for the split payment records of one order.
 */
public class CheckSeparateOrderListsReq extends BaseReq {

    /**
     * 订单号
     */
    private String orderNo;

    public CheckSeparateOrderListsReq(String token, String orderNo) {
        super(token);
        this.orderNo = orderNo;
    }
}
