/*
 * Response carrying order counts for each status in a nested OrderCount object. The counts are
 * strings, so a caller that needs numbers must parse them and decide how to handle null or
 * non-numeric values. OrderCount implements Serializable, which Java serialization of the outer
 * BaseRes needs for this field.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.io.Serializable;

public class OrderCountRes extends BaseRes {

    /**
     * Null until it is set. The getter returns the same object, so changes made by a caller are
     * seen by every holder of this response.
     */
    private OrderCount orderCount;

    public OrderCount getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(OrderCount orderCount) {
        this.orderCount = orderCount;
    }

    public static class OrderCount implements Serializable{
        private String pendingPaymentOrderCount;//待付款订单数量
        private String waitingShipmentOrderCount;//待发货订单数量
        private String waitingReceiveOrderCount;//待收货订单数量
        private String finishedOrderCount;//已完成订单数量
        private String cancelledOrderCount;//已取消订单数量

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
