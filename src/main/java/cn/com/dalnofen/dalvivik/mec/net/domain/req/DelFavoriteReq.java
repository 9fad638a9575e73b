package cn.com.dalnofen.dalvivik.mec.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

import java.util.List;

/**
 * Body for delFavourite. merchId is a list, so one call removes one or many favourites.
 */
public class DelFavoriteReq extends BaseReq {

    private List<String> merchId;

    public void setMerchId(List<String> merchId) {
        this.merchId = merchId;
    }
}
