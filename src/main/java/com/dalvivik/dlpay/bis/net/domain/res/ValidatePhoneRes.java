/*
 * Response to a phone check. It returns telStatus and isActived as strings rather than booleans,
 * so callers must compare text values to read the result.
 */
package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseRes;

/**
 * 检验用户手机号
 */
public class ValidatePhoneRes extends BaseRes {
    private String telStatus;
    private String isActived;

    public String getTelStatus() {
        return telStatus;
    }

    public void setTelStatus(String telStatus) {
        this.telStatus = telStatus;
    }

    public String getIsActived() {
        return isActived;
    }

    public void setIsActived(String isActived) {
        this.isActived = isActived;
    }
}
