/*
 * Response to sending an SMS code. Its authCodeId is the serial that a later verification request
 * sends back.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * 描    述：发送短信验证码接口
 */
public class ValidationBizRes extends BaseRes {
    private String  authCodeId;/*（短信验证码流水号，用于校验））*/

    public String getAuthCodeId() {
        return authCodeId;
    }

    public void setAuthCodeId(String authCodeId) {
        this.authCodeId = authCodeId;
    }
}
