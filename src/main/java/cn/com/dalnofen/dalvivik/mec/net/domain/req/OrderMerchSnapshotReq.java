package cn.com.dalnofen.dalvivik.mec.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Body for getSnapShot: the merchandise as it was when the order was placed.
 */
public class OrderMerchSnapshotReq extends BaseReq {

    /**
     * "" when the order number is not known.
     */
    private String orderNo;

    private String merchId;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }
}
