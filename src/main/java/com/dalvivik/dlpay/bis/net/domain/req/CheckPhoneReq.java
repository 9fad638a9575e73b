/*
 * Request for checking a user's phone number; the class itself only lets the number be set.
 */
package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseReq;

/**
 * 校验用户手机号
 */
public class CheckPhoneReq extends BaseReq {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
