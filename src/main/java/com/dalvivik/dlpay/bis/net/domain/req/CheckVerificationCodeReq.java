/*
 * Request for checking a verification code. It carries the captcha the user typed and an auth code
 * id, both plain strings with getters and setters and no validation.
 */
package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseReq;

/**
 * 校验验证码
 */
public class CheckVerificationCodeReq extends BaseReq {
    private String captcha;
    private String authCodeId;

    public String getAuthCodeId() {
        return authCodeId;
    }

    public void setAuthCodeId(String authCodeId) {
        this.authCodeId = authCodeId;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
