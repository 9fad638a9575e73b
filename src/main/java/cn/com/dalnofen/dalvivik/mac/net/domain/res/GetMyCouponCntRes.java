/*
 * Response of MarketApi.getEnvelopCount with the unused, used and expired counts of the generic
 * red envelopes. It is shaped like GetCouponCntRes but comes from the coupon/ endpoint.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class GetMyCouponCntRes extends BaseRes {
    /**
     * 代表未使用的通用红包数量
     */
    private String unUsedCnt;
    /**
     * 代表已使用的通用红包数量
     */
    private String usedCnt;
    /**
     * 代表已过期的通用红包的数量
     */
    private String expireCnt;

    /**
     * Counts are strings, so a caller needs to parse them before any numeric use.
     */
    public String getUnUsedCnt() {
        return unUsedCnt;
    }

    public void setUnUsedCnt(String unUsedCnt) {
        this.unUsedCnt = unUsedCnt;
    }

    public String getUsedCnt() {
        return usedCnt;
    }

    public void setUsedCnt(String usedCnt) {
        this.usedCnt = usedCnt;
    }

    public String getExpireCnt() {
        return expireCnt;
    }

    public void setExpireCnt(String expireCnt) {
        this.expireCnt = expireCnt;
    }
}
