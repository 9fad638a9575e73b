/*
 * Request identifying one order for a detail lookup, either by orderNo or by the deprecated
 * orderPk. The two are independent fields, so setting one never fills or clears the other.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class OrderDetailReq extends BaseReq {

    @Deprecated
    private String orderPk;

    /**
     * 订单号
     */
    private String orderNo;

    @Deprecated
    public String getOrderPk() {
        return orderPk;
    }

    @Deprecated
    public void setOrderPk(String orderPk) {
        this.orderPk = orderPk;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
