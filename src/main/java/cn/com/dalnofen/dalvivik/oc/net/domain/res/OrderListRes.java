/*
 * List response shared by the order list and the order search. PaymentOrderListBean is one payment
 * order and MerchListBean is one of its goods. Every value is a read-only string, including counts
 * and fen amounts, so a caller must parse them before any arithmetic; for example, "1250" fen is
 * 12.50 yuan.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

/**
 * Response of the buyer's order list and of the order search: one entry per payment order, each
 * with its merch lines. Amounts are in fen, as strings.
 */
public class OrderListRes extends BaseRes {

    /**
     * The page's orders as received. No sorting or filtering happens in this class.
     */
    private List<PaymentOrderListBean> paymentOrderList;

    public List<PaymentOrderListBean> getPaymentOrderList() {
        return paymentOrderList;
    }

    public static class PaymentOrderListBean {

        private String orderNo;
        private String paymentNo;
        /**
         * 订单状态 C011待付款 C020待发货 C017待收货 C019完成 C012/C015已取消 C025支付中 C013审批中
         */
        private String orderStatus;
        private String cancelStatus;
        private String errorStatus;
        private String receiveStatus;
        /**
         * 支付中间状态，P012为支付中
         */
        private String payStatus2Middle;
        private String payType;
        private String payWay;
        /**
         * 按钮标志位，每个字符一个标志
         */
        private String buttomList;
        private String isFullBack;
        /**
         * Count as a string. It must be parsed before it is summed or compared.
         */
        private String paymentOrderMerchCount;
        /**
         * Total in fen as a string; for example, "5990" stands for 59.90 yuan.
         */
        private String paymentOrderTotalPrice;
        private List<MerchListBean> merchList;

        public String getOrderNo() {
            return orderNo;
        }

        public String getPaymentNo() {
            return paymentNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getCancelStatus() {
            return cancelStatus;
        }

        public String getErrorStatus() {
            return errorStatus;
        }

        public String getReceiveStatus() {
            return receiveStatus;
        }

        public String getPayStatus2Middle() {
            return payStatus2Middle;
        }

        public String getPayType() {
            return payType;
        }

        public String getPayWay() {
            return payWay;
        }

        /**
         * Flags are read by position. A caller checking the third flag reads charAt(2), which
         * throws StringIndexOutOfBoundsException if the string is shorter.
         */
        public String getButtomList() {
            return buttomList;
        }

        public String getIsFullBack() {
            return isFullBack;
        }

        public String getPaymentOrderMerchCount() {
            return paymentOrderMerchCount;
        }

        public String getPaymentOrderTotalPrice() {
            return paymentOrderTotalPrice;
        }

        public List<MerchListBean> getMerchList() {
            return merchList;
        }

        /**
         * One goods line. Three price strings in fen (costPrice, unitPrice and averagePrice) sit
         * next to promotionType, and which one is shown is decided by callers.
         */
        public static class MerchListBean {

            private String merchName;
            private String merchBarCode;
            /**
             * Also a string. Integer.parseInt throws NumberFormatException on null or blank input.
             */
            private String merchCount;
            private String picUrl;
            private String costPrice;
            private String unitPrice;
            private String promotionType;
            private String averagePrice;

            public String getMerchName() {
                return merchName;
            }

            public String getMerchBarCode() {
                return merchBarCode;
            }

            public String getMerchCount() {
                return merchCount;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getCostPrice() {
                return costPrice;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public String getPromotionType() {
                return promotionType;
            }

            public String getAveragePrice() {
                return averagePrice;
            }
        }
    }
}
