package cn.com.dalnofen.dalvivik.mec.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Body for addShoppingCartNew: which merchandise, from which seller, and how many.
 */
public class AddShoppingCartReq extends BaseReq {

    private String merchId;

    private String sellerId;

    private String sellerName;

    /**
     * The count as a decimal string, e.g. "24".
     */
    private String merchCount;

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setMerchCount(String merchCount) {
        this.merchCount = merchCount;
    }
}
