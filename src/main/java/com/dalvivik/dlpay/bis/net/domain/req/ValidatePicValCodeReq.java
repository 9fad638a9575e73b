/*
 * Request for validating a picture verification code, holding the text the user typed as
 * picValCode.
 */
package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseReq;

/**
 * 校验图形验证码
 */
public class ValidatePicValCodeReq extends BaseReq {
    private String picValCode;

    public String getPicValCode() {
        return picValCode;
    }

    public void setPicValCode(String picValCode) {
        this.picValCode = picValCode;
    }
}
