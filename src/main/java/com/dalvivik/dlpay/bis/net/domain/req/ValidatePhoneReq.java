/*
 * Sends the phone number to check along with the token inherited from BaseReq.
 */
package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseReq;

/**
 * 校验手机号状态 (common/msg/validatePhone_v2.json).
 */
public class ValidatePhoneReq extends BaseReq {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
