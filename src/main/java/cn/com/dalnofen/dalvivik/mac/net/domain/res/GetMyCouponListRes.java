/*
 * Holds the user's platform red envelopes as a list of MyCouponListModel items, each a plain
 * holder of string fields with a getter and setter per field. No value is parsed or checked here:
 * amounts, statuses and days stay strings, and every field is null until set. The status codes
 * decide whether an envelope is still usable, and for used envelopes orderList points back to the
 * orders.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

/**
 * Response of getMyEnvelopList, the user's platform red envelopes.
 */
public class GetMyCouponListRes extends BaseRes {

    private List<MyCouponListModel> couponList;

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this
     * response; null until set.
     */
    public List<MyCouponListModel> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<MyCouponListModel> couponList) {
        this.couponList = couponList;
    }

    /**
     * couponStatus is "01" unused, "02" used, "04" expired. couponAmt is in cents. orderList holds
     * the numbers of the orders a used envelope went to.
     */
    public static class MyCouponListModel {

        private String couponCode;
        private String couponName;
        private String couponAmt;
        private String couponStatus;
        private String kindsLimit;
        private String expireDay;
        /**
         * Order numbers are plain strings; the getter returns this same list, so edits by the
         * caller change the model.
         */
        private List<String> orderList;

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        /**
         * The cents value stays a string; turning it into a display amount, e.g. "1250" into
         * 12.50, is left to the caller.
         */
        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(String couponStatus) {
            this.couponStatus = couponStatus;
        }

        public String getKindsLimit() {
            return kindsLimit;
        }

        public void setKindsLimit(String kindsLimit) {
            this.kindsLimit = kindsLimit;
        }

        public String getExpireDay() {
            return expireDay;
        }

        public void setExpireDay(String expireDay) {
            this.expireDay = expireDay;
        }

        public List<String> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<String> orderList) {
            this.orderList = orderList;
        }
    }
}
