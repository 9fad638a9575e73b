package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseReq;

/**
 * 发送短信/语音验证码: bizCode names the business ("03" wallet pay, "04" phone activation,
 * "07" pay password, "99" UnionPay, where extra carries the bank card number).
 */
public class ValidationBizCodeReq extends BaseReq {
    private String phone;
    private String bizCode;
    private String extra;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
