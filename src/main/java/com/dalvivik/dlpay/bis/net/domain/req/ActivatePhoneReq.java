/*
 * Request body for activating a phone number. It extends BaseReq and carries four strings: user
 * id, condition indicator, user account and telephone. Callers fill them through setters, and they
 * are read back through plain getters with no checks.
 */
package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseReq;

/**
 * 手机号激活
 */
public class ActivatePhoneReq extends BaseReq {
    /**
     * Fixes the serialization version id, so it does not shift when fields are added or reordered.
     */
    private static final long serialVersionUID = 109256143412285267L;
    private String userId;
    private String conditionInd;
    private String userAcct;
    private String tel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConditionInd() {
        return conditionInd;
    }

    public void setConditionInd(String conditionInd) {
        this.conditionInd = conditionInd;
    }

    public String getUserAcct() {
        return userAcct;
    }

    public void setUserAcct(String userAcct) {
        this.userAcct = userAcct;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
