/*
 * Response to a verification code check, returning the authCodeId string that later requests such
 * as UnionPayOnlineReq also carry.
 */
package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseRes;

/**
 * 输入验证码校验
 */
public class ValidationBizRes extends BaseRes {
    private String authCodeId;

    public String getAuthCodeId() {
        return authCodeId;
    }

    public void setAuthCodeId(String authCodeId) {
        this.authCodeId = authCodeId;
    }
}
