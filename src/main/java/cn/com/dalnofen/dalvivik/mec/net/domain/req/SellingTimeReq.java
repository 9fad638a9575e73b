/*
 * Request body for checkSaleTime carrying the BaseReq fields plus the merch id whose selling time
 * is checked.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * 获取购买时间请求
 */
public class SellingTimeReq extends BaseReq {

    private String merchId;

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }
}
