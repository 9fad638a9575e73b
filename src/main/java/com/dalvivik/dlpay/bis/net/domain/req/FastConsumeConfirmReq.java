/*
 * Request for confirming a fast payment. It holds four strings: the trade number, the umpTradeNo
 * value, the dalvivik order id and the captcha sent to the phone. Each has a plain getter and
 * setter, so null or empty values pass through unchanged.
 */
package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseRequest;

/**
 * 快速支付确认
 */
public class FastConsumeConfirmReq extends BaseRequest {
    private String tradeNo;
    private String umpTradeNo;
    private String dalvivikOrderId;
    private String phoneCaptcha;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getUmpTradeNo() {
        return umpTradeNo;
    }

    public void setUmpTradeNo(String umpTradeNo) {
        this.umpTradeNo = umpTradeNo;
    }

    public String getDalvivikOrderId() {
        return dalvivikOrderId;
    }

    public void setDalvivikOrderId(String dalvivikOrderId) {
        this.dalvivikOrderId = dalvivikOrderId;
    }

    public String getPhoneCaptcha() {
        return phoneCaptcha;
    }

    public void setPhoneCaptcha(String phoneCaptcha) {
        this.phoneCaptcha = phoneCaptcha;
    }
}
