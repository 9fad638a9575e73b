/*
 * Response to the payment and order status check. The constants name the failure reasons, and data
 * carries the amounts for the order.
 */
package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseResponse;

/**
 * 支付及订单状态校验
 */
public class CheckPayAndOrderStatusRes extends BaseResponse {
    /**
     * Failure codes run from 1 to 6; no constant here stands for success.
     */
    public static final int STATUS_PRICE_CHANGED = 1;//订单金额发生变化
    public static final int STATUS_PARAMS_ERROR = 2;//参数格式不正确
    public static final int STATUS_ORDER_CHANGED = 3;//订单信息发生变更
    public static final int STATUS_UNSUPPORTED_ONLINE_PAY = 4; //该笔订单不支持在线支付

    public static final int STATUS_UNSUPPORTED_THE_PAY_CHANNEL = 5;//不支持的支付渠道

    public static final int STATUS_PAY_PWD_ERROR = 6; // 支付密码错误

    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Amounts are ints here, while requests pass amounts as strings; payAmt and origAmt let a
     * caller compare what is due now with the original amount.
     */
    public static class DataBean {
        private int payAmt;
        private int origAmt;

        public int getPayAmt() {
            return payAmt;
        }

        public void setPayAmt(int payAmt) {
            this.payAmt = payAmt;
        }

        public int getOrigAmt() {
            return origAmt;
        }

        public void setOrigAmt(int origAmt) {
            this.origAmt = origAmt;
        }
    }
}
