/*
 * Account details response of the old API, carrying the phone activation status beside the base
 * success code and message.
 */
package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseRes;

/**
 * 账户信息: telStatus "0" means the phone is activated.
 */
public class GetAcctInfoRes extends BaseRes {
    private String telStatus;

    public String getTelStatus() {
        return telStatus;
    }

    public void setTelStatus(String telStatus) {
        this.telStatus = telStatus;
    }
}
