/*
 * Request to check an SMS verification code. authCodeId is the serial for the sent code, and
 * captcha is the code itself. Both are strings and are null until set.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * 描    述：校验短信验证码接口
 */
public class CheckVerificationCodeReq extends BaseReq {
    private String authCodeId;/*（短信验证码流水号）*/

    private String captcha;/*（短信验证码）*/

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
