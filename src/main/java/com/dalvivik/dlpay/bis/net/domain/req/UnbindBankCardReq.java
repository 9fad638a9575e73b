/*
 * Request for unbinding a bank card, holding bind id, card type and card number. The class offers
 * setters only and no getters of its own.
 */
package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseRequest;

/**
 * 解绑银行卡接口
 */
public class UnbindBankCardReq extends BaseRequest {
    private String bindId; // 绑卡ID
    private String cardType;    //卡类型
    private String bankCardNo;

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
