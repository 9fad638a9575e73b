package cn.com.dalnofen.dalvivik.oc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Request by order number, for the order track log and the price-change note.
 */
public class OrderLogReq extends BaseReq {

    /**
     * 订单号
     */
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
