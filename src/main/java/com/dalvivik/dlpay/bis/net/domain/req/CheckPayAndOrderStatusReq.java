/*
 * Request for checking payment and order status before paying. It extends BaseRequest and carries
 * the trade serial number, the amount the page showed and the password the user typed, all as
 * unchecked strings.
 */
package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseRequest;

/**
 * 支付及订单状态校验
 */
public class CheckPayAndOrderStatusReq extends BaseRequest {

    private String tradeNo;//交易流水号
    private String payAmtInPage;//页面显示待支付金额
    private String payPwd;//用户输入的支付密码

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getPayAmtInPage() {
        return payAmtInPage;
    }

    public void setPayAmtInPage(String payAmtInPage) {
        this.payAmtInPage = payAmtInPage;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }
}
