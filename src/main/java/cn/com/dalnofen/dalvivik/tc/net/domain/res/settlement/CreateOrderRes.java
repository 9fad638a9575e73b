/*
 * Carries the createOrder reply as plain getter/setter beans: validateResult tells how the code
 * check went, failedReasons groups merch names under one shared failure text, and
 * createOrderInfoModel holds the created payment orders. A caller reads validateResult first and
 * only then looks at the other two fields. No field has a default, so any getter returns null when
 * the reply leaves that field out. Online and cash-on-delivery orders sit in two separate lists
 * with their own bean types, and each entry ties an orderNo to a paymentNo and its totalPrice.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

/**
 * Result of createOrder: the verification result, the failure reasons, or the created payment
 * orders split into online and cash-on-delivery ones. Amounts are strings in fen.
 */
public class CreateOrderRes extends BaseRes {

    /**
     * "0"/"4" passed, "1" wrong code, "2" empty code, "5" invalid code.
     */
    private String validateResult;
    /**
     * Merch that fail for the same reason share one entry, so the number of entries counts
     * reasons, not merch.
     */
    private List<FailedReasonsBean> failedReasons;
    /**
     * The getter hands out this stored object itself, so changes a caller makes to its lists show
     * in this response.
     */
    private CreateOrderInfoModelBean createOrderInfoModel;

    /**
     * Compare as a string and test both pass values: "4" counts as passed just like "0".
     */
    public String getValidateResult() {
        return validateResult;
    }

    public void setValidateResult(String validateResult) {
        this.validateResult = validateResult;
    }

    public List<FailedReasonsBean> getFailedReasons() {
        return failedReasons;
    }

    public void setFailedReasons(List<FailedReasonsBean> failedReasons) {
        this.failedReasons = failedReasons;
    }

    public CreateOrderInfoModelBean getCreateOrderInfoModel() {
        return createOrderInfoModel;
    }

    public void setCreateOrderInfoModel(CreateOrderInfoModelBean createOrderInfoModel) {
        this.createOrderInfoModel = createOrderInfoModel;
    }

    /**
     * One failure reason and the merch it applies to; for example content X with names [A, B]
     * means both A and B failed for X.
     */
    public static class FailedReasonsBean {

        private String failedContent;
        /**
         * Names of the merch that share this entry's failedContent.
         */
        private List<String> failedName;

        public String getFailedContent() {
            return failedContent;
        }

        public void setFailedContent(String failedContent) {
            this.failedContent = failedContent;
        }

        public List<String> getFailedName() {
            return failedName;
        }

        public void setFailedName(List<String> failedName) {
            this.failedName = failedName;
        }
    }

    public static class CreateOrderInfoModelBean {

        private List<OnlinePaymentModelListBean> onlinePaymentModelList;
        private List<CashOnDeliveryModelListBean> cashOnDeliveryModelList;

        public List<OnlinePaymentModelListBean> getOnlinePaymentModelList() {
            return onlinePaymentModelList;
        }

        public void setOnlinePaymentModelList(List<OnlinePaymentModelListBean> onlinePaymentModelList) {
            this.onlinePaymentModelList = onlinePaymentModelList;
        }

        public List<CashOnDeliveryModelListBean> getCashOnDeliveryModelList() {
            return cashOnDeliveryModelList;
        }

        public void setCashOnDeliveryModelList(List<CashOnDeliveryModelListBean> cashOnDeliveryModelList) {
            this.cashOnDeliveryModelList = cashOnDeliveryModelList;
        }

        /**
         * One online payment order; totalPrice is in fen, so "1250" stands for 12.50 yuan.
         */
        public static class OnlinePaymentModelListBean {
            private String paymentNo;
            private String totalPrice;
            private String orderNo;
            private String payType;

            public String getPaymentNo() {
                return paymentNo;
            }

            public void setPaymentNo(String paymentNo) {
                this.paymentNo = paymentNo;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }
        }

        /**
         * Unlike the online bean this one has no payType, so a caller tells the two kinds apart
         * only by the list an entry came from.
         */
        public static class CashOnDeliveryModelListBean {
            private String orderNo;
            private String paymentNo;
            /**
             * Parse before adding: "300" + "200" as strings gives "300200", not 500 fen.
             */
            private String totalPrice;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getPaymentNo() {
                return paymentNo;
            }

            public void setPaymentNo(String paymentNo) {
                this.paymentNo = paymentNo;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }
        }
    }
}
