/*
 * Response listing the payment records of an order that was split into several payments, one
 * PaymentList per record. The list reference is stored and returned as is, with no copy, and is
 * null until set.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

public class CheckSeparateOrderListsRes extends BaseRes {


    /**
     * 订单是否已经拆分过支付流水表
     */
    private List<PaymentList> paymentInfoList;

    public List<PaymentList> getPaymentInfoList() {
        return paymentInfoList;
    }

    public void setPaymentInfoList(List<PaymentList> paymentInfoList) {
        this.paymentInfoList = paymentInfoList;
    }


    /**
     * One payment record. Its amount and status are kept as text, so callers compare payStatus
     * against the codes in its comment and parse the amount themselves.
     */
    public static class PaymentList{

        private String separatePaymentNo;
        private String separateOrderAmount;
        //1-已支付、2-未支付
        private String payStatus;

        public String getSeparatePaymentNo() {
            return separatePaymentNo;
        }

        public void setSeparatePaymentNo(String separatePaymentNo) {
            this.separatePaymentNo = separatePaymentNo;
        }

        public String getSeparateOrderAmount() {
            return separateOrderAmount;
        }

        public void setSeparateOrderAmount(String separateOrderAmount) {
            this.separateOrderAmount = separateOrderAmount;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }
    }

}
