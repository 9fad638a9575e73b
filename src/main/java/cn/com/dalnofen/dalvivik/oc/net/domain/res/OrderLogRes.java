/*
 * Response holding an order's history as a list of OrderLog entries, each recording one operation
 * with the status before and after it, its time, who acted and a description. The outer list is
 * stored and returned by reference. Nothing here sorts or filters the entries, so they keep the
 * order in which they were set. Unlike the beans in OrderDetailRes, OrderLog does not implement
 * Serializable.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

public class OrderLogRes extends BaseRes {

    private List<OrderLog> orderLogList;

    public List<OrderLog> getOrderLogList() {
        return orderLogList;
    }

    public void setOrderLogList(List<OrderLog> orderLogList) {
        this.orderLogList = orderLogList;
    }


    /**
     * Every field is a String, including the status codes and dealDate, so comparing or ordering
     * entries needs parsing first.
     */
    public static class OrderLog {

        /**
         * operType : EVL_ORD
         * beforeStatus : 1002
         * dealDescrip : 您的批发订单已被厂商确认， 请到付款。
         * nowStatus : 1002
         * operName : 厂商操作
         * operDetail : 已收货
         */

        private String operType;
        /**
         * Nothing ties beforeStatus to nowStatus; they may hold the same code, as in the sample
         * above, so a change of status must not be assumed for each entry.
         */
        private String beforeStatus;
        private String dealDescrip;
        private String nowStatus;
        /**
         * dealDate is absent from the sample above but is read and written like the other fields,
         * and it is null until set.
         */
        private String dealDate;
        private String operName;
        private String operDetail;


        public String getOperType() {
            return operType;
        }

        public void setOperType(String operType) {
            this.operType = operType;
        }

        public String getBeforeStatus() {
            return beforeStatus;
        }

        public void setBeforeStatus(String beforeStatus) {
            this.beforeStatus = beforeStatus;
        }

        public String getDealDescrip() {
            return dealDescrip;
        }

        public void setDealDescrip(String dealDescrip) {
            this.dealDescrip = dealDescrip;
        }

        public String getNowStatus() {
            return nowStatus;
        }

        public void setNowStatus(String nowStatus) {
            this.nowStatus = nowStatus;
        }

        public String getDealDate() {
            return dealDate;
        }

        public void setDealDate(String dealDate) {
            this.dealDate = dealDate;
        }

        public String getOperName() {
            return operName;
        }

        public void setOperName(String operName) {
            this.operName = operName;
        }

        public String getOperDetail() {
            return operDetail;
        }

        public void setOperDetail(String operDetail) {
            this.operDetail = operDetail;
        }
    }
}
