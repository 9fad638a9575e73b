/*
 * Carries a single String auth code id on top of BaseRes, held as set and returned unchanged.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class ValidationBizRes extends BaseRes {

    private String authCodeId;

    public String getAuthCodeId() {
        return authCodeId;
    }

    public void setAuthCodeId(String authCodeId) {
        this.authCodeId = authCodeId;
    }
}
