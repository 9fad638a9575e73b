package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseResponse;

/**
 * 快捷支付确认结果 (walletPay/fastConsumeConfirm)
 */
public class FastConsumeConfirmRes extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * payNo identifies the payment whose status is then polled through queryOrder.
     */
    public static class DataBean {
        private String payNo;

        public String getPayNo() {
            return payNo;
        }

        public void setPayNo(String payNo) {
            this.payNo = payNo;
        }
    }
}
