/*
 * Response carrying the user's order counts grouped by order state: pending payment, awaiting
 * shipment, awaiting receipt, finished and cancelled. The outer class only wraps one nested
 * OrderCount, which may be null if the server sent none. Each count is a string, so a caller
 * showing a badge or comparing with zero parses it and handles null.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.io.Serializable;

/**
 * 获取用户订单数量
 */

public class OrderCountRes extends BaseRes {

    private OrderCount orderCount;

    public OrderCount getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(OrderCount orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * One value per order state, all held as text. A caller computing a total must parse each
     * value, for example "2" plus "3" gives 5, and skip null entries.
     */
    public static class OrderCount implements Serializable {
        //待付款订单数量
        private String pendingPaymentOrderCount;
        //待发货订单数量
        private String waitingShipmentOrderCount;
        //待收货订单数量
        private String waitingReceiveOrderCount;
        //已完成订单数量
        private String finishedOrderCount;
        //已取消订单数量
        private String cancelledOrderCount;

        public String getPendingPaymentOrderCount() {
            return pendingPaymentOrderCount;
        }

        public void setPendingPaymentOrderCount(String pendingPaymentOrderCount) {
            this.pendingPaymentOrderCount = pendingPaymentOrderCount;
        }

        public String getWaitingShipmentOrderCount() {
            return waitingShipmentOrderCount;
        }

        public void setWaitingShipmentOrderCount(String waitingShipmentOrderCount) {
            this.waitingShipmentOrderCount = waitingShipmentOrderCount;
        }

        public String getWaitingReceiveOrderCount() {
            return waitingReceiveOrderCount;
        }

        public void setWaitingReceiveOrderCount(String waitingReceiveOrderCount) {
            this.waitingReceiveOrderCount = waitingReceiveOrderCount;
        }

        public String getFinishedOrderCount() {
            return finishedOrderCount;
        }

        public void setFinishedOrderCount(String finishedOrderCount) {
            this.finishedOrderCount = finishedOrderCount;
        }

        public String getCancelledOrderCount() {
            return cancelledOrderCount;
        }

        public void setCancelledOrderCount(String cancelledOrderCount) {
            this.cancelledOrderCount = cancelledOrderCount;
        }
    }
}
