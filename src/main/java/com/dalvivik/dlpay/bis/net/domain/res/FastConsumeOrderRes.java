/*
 * Maps the fast-pay order response: status and msg come from BaseResponse, and the nested data
 * object holds the two order ids. The ids are read through getData() once the status reports
 * success.
 */
package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseResponse;

/**
 * 快捷支付下单结果 (walletPay/fastConsumeOrder); the SMS code is sent with it
 */
public class FastConsumeOrderRes extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The two order ids the confirm call sends back.
     */
    public static class DataBean {
        /**
         * Both ids stay strings exactly as the server sends them, so they can be sent back
         * unchanged.
         */
        private String dalvivikOrderId;
        private String umpTradeNo;

        public String getDalvivikOrderId() {
            return dalvivikOrderId;
        }

        public void setDalvivikOrderId(String dalvivikOrderId) {
            this.dalvivikOrderId = dalvivikOrderId;
        }

        public String getUmpTradeNo() {
            return umpTradeNo;
        }

        public void setUmpTradeNo(String umpTradeNo) {
            this.umpTradeNo = umpTradeNo;
        }
    }
}
