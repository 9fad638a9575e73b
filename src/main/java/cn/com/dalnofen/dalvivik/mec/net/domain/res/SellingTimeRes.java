/*
 * Tells whether a merchandise can be sold now and gives its selling window; all three values are
 * raw strings, so comparing times or the status code is left to the caller.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * 商品可售时间
 */
public class SellingTimeRes extends BaseRes {

    /**
     * "6" when now is outside the selling window.
     */
    private String merchStatus;
    private String sellingStartTime;
    private String sellingEndTime;

    public String getMerchStatus() {
        return merchStatus;
    }

    public String getSellingStartTime() {
        return sellingStartTime;
    }

    public String getSellingEndTime() {
        return sellingEndTime;
    }
}
