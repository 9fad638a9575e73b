package cn.com.dalnofen.dalvivik.mec.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Body for getBenefitCntWithMerch and getActivityListWithMerch: the dealer benefits of one
 * merchandise.
 */
public class GetWithMerchReq extends BaseReq {

    private String merchId;

    public GetWithMerchReq(String token, String merchId) {
        super(token);
        this.merchId = merchId;
    }
}
