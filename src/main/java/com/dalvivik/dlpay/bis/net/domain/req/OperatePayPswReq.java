package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseRequest;

/**
 * 设置/重置支付密码 (clientSDK/operatePaymentPassword); newPassword is the MD5 hex of the
 * password.
 */
public class OperatePayPswReq extends BaseRequest {

    /**
     * operateType values, the same numbering as PwdConstants.OperateType (SETUP 0, RESET 1).
     */
    public static final String TYPE_SETUP_PSW = "0";
    public static final String TYPE_RESET_PSW = "1";

    private String newPassword;
    private String operateType;

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }
}
