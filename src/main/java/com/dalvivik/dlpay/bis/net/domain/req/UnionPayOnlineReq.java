/*
 * Request for a UnionPay online payment. Callers fill it through eight setters: order number, card
 * number, bind id, card type, mobile, payment password, verify code and auth code id. The class
 * defines no getters and no checks, so any field left unset stays null.
 */
package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseRequest;

/**
 * 银联在线支付
 */
public class UnionPayOnlineReq extends BaseRequest {
    private String orderNo;
    private String bankCardNo;
    private String bindId;
    private String cardType;
    private String mobile;
    private String payPassword;
    private String verifyCode;
    /**
     * Shares its name with the id carried by CheckVerificationCodeReq and returned by
     * ValidationBizRes.
     */
    private String authCodeId;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAuthCodeId(String authCodeId) {
        this.authCodeId = authCodeId;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
