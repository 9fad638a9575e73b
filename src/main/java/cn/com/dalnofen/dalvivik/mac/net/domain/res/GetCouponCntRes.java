/*
 * Response of MarketApi.getCouponCnt with the unused, used and expired dealer coupon counts.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class GetCouponCntRes extends BaseRes {
    /**
     * 未使用的优惠券数量
     */
    private String unUsedCnt;
    /**
     * 已使用的优惠券数量
     */
    private String usedCnt;
    /**
     * 已过期的优惠券数量
     */
    private String expireCnt;

    /**
     * All three counts arrive as strings, so callers must parse them before using them as numbers,
     * for example when adding unused and used for a total.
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
