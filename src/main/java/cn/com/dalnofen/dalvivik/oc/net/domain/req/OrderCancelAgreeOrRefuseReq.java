/*
 * Request carrying an order number and an agree-or-refuse flag for an order cancellation, on top
 * of BaseReq; neither value is validated, and each stays null until set.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class OrderCancelAgreeOrRefuseReq extends BaseReq {

    private String isAgree;
    /**
     * 订单号
     */
    private String orderNo;

    public String getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(String isAgree) {
        this.isAgree = isAgree;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
