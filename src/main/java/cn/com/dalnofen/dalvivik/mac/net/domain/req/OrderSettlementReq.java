/*
 * Request body for MarketApi.orderSettlement, carrying the settlement init id and a flag string.
 * The call answers with a MixturePreferentialRes.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class OrderSettlementReq extends BaseReq {

    private String orderSettlementInitId;
    private String flag;

    public String getOrderSettlementInitId() {
        return orderSettlementInitId;
    }

    public void setOrderSettlementInitId(String orderSettlementInitId) {
        this.orderSettlementInitId = orderSettlementInitId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
