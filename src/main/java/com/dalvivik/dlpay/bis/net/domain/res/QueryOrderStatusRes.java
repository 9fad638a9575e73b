/*
 * Payment status response of the new pay API, polled with the payNo a balance or fast payment
 * returned; its one status string sits under data.
 */
package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseResponse;

/**
 * 订单支付状态 (walletPay/queryOrder)
 */
public class QueryOrderStatusRes extends BaseResponse {

    /**
     * Null until set, so check it before reading payStatus.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * payStatus "1" is paid, "3" failed; any other value means still in progress.
     */
    public static class DataBean {
        private String payStatus;

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }
    }
}
