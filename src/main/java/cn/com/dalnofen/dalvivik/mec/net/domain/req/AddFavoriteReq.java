/*
 * Request body for adding a favourite: the common BaseReq fields plus the merch id set through
 * setMerchId.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class AddFavoriteReq extends BaseReq {

    private String merchId;

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }
}
