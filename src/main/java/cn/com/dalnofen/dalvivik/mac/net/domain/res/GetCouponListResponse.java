/*
 * Holds a coupon list split into usable and unusable entries, each a CouponListModel, and
 * MixturePreferentialRes reuses CouponListModel for its generic red envelope lists. Equality of
 * the model rests only on couponCode. Lists and sets of models therefore compare entries by that
 * code and ignore every other field, including the checked flag.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.io.Serializable;
import java.util.List;

public class GetCouponListResponse extends BaseRes {
    /**
     * 可用的优惠券对象
     */
    private List<CouponListModel> useablecouponList;
    /**
     * 不可用的优惠券对象
     */
    private List<CouponListModel> unUseablecouponList;

    public List<CouponListModel> getUseablecouponList() {
        return useablecouponList;
    }

    public void setUseablecouponList(List<CouponListModel> useablecouponList) {
        this.useablecouponList = useablecouponList;
    }

    public List<CouponListModel> getUnUseablecouponList() {
        return unUseablecouponList;
    }

    public void setUnUseablecouponList(List<CouponListModel> unUseablecouponList) {
        this.unUseablecouponList = unUseablecouponList;
    }

    /**
     * Describes one coupon. Being Serializable lets it be put into a Bundle or Intent extra with
     * putSerializable.
     */
    public static class CouponListModel implements Serializable {

        private String couponId;
        private String couponCode;
        /**
         * Exposed through getFactUse and setFactUse, without the m prefix that the field itself
         * carries.
         */
        private String mFactUse;
        private String couponName;
        private String kindsLimit;
        private String couponAmt;
        private String couponStatus;
        private String expireDay;
        private String timeLeft;
        /**
         * Selection flag kept alongside the server fields. It takes no part in equals or hashCode.
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getFactUse() {
            return mFactUse;
        }

        public void setFactUse(String factUse) {
            mFactUse = factUse;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getKindsLimit() {
            return kindsLimit;
        }

        public void setKindsLimit(String kindsLimit) {
            this.kindsLimit = kindsLimit;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(String couponStatus) {
            this.couponStatus = couponStatus;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        public String getExpireDay() {
            return expireDay;
        }

        public void setExpireDay(String expireDay) {
            this.expireDay = expireDay;
        }

        public String getTimeLeft() {
            return timeLeft;
        }

        public void setTimeLeft(String timeLeft) {
            this.timeLeft = timeLeft;
        }

        // Two coupons are equal when their coupon codes match
        @Override
        public boolean equals(Object obj) {
            // Example: two models with couponCode "A1", one checked and one not, are equal, so
            // list.contains or list.remove finds either one.
            return obj != null && obj instanceof CouponListModel
                    && ((CouponListModel) obj).getCouponCode().equals(getCouponCode());
        }

        @Override
        public int hashCode() {
            // Hashes the same code that equals compares, so equal models land in the same HashMap
            // or HashSet bucket. A null code hashes to 0.
            return couponCode == null ? 0 : couponCode.hashCode();
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }
    }
}
