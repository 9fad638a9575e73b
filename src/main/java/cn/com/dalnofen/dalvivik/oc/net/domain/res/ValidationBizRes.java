/*
 * Response returning the unique id of a verification code, as a String that stays null until set.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class ValidationBizRes extends BaseRes {

    /**
     * 验证码唯一id
     */
    private String authCodeId;

    public String getAuthCodeId() {
        return authCodeId;
    }

    public void setAuthCodeId(String authCodeId) {
        this.authCodeId = authCodeId;
    }
}
