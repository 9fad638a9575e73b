package cn.com.dalnofen.dalvivik.adc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * 查询更新的行政区域
 */
public class GetUpdatedAreaListReq extends BaseReq {

    /**
     * The server's currentTime of the previous update; left unset on the first request.
     */
    private String lastUpdateTime;

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
