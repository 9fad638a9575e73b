package cn.com.dalnofen.dalvivik.mec.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BasePageReq;

/**
 * Body for getOftenBuyList: one page of the goods the buyer often buys.
 */
public class OftenBuyListReq extends BasePageReq {

    /**
     * "0" goods on sale (hot), "1" goods taken off the shelf.
     */
    private String saleFlag;

    public void setSaleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
    }
}
