/*
 * Pairs an orderSettlementInitId with a flag that selects what to query; the string constants
 * below give the flag values.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class QueryBestChoiceReq extends BaseReq {
    // 0:查询经销商信封
    public static final String DEALER_ENVELOPE = "0";
    // 1:查询单鹿信封
    public static final String DALVIVIK_ENVELOPE = "1";
    // 2:查询最优方案
    public static final String BEST_PLAN = "2";
    public static final String DEALER_COUPON_COUNT = "3";
    public static final String DL_COUPON_COUNT = "4";

    private String orderSettlementInitId;

    /**
     * setFlag accepts any string without checking, so a value outside "0" to "4" is stored as
     * given.
     */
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
