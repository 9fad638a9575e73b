/*
 * Sends the user id with the inherited token; PayRequestClient fills both from PayApiProvider.
 */
package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseReq;

/**
 * 查询账户信息 (mydl/account/getAcctInfo.json).
 */
public class GetAcctInfoReq extends BaseReq {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
