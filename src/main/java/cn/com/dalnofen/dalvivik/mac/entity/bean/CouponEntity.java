package cn.com.dalnofen.dalvivik.mac.entity.bean;

/**
 * One dealer coupon or envelope of the user. couponStatus is "01" unused, "02" used, "04"
 * expired; timeLeft is the number of days left, as a numeric string.
 */
public class CouponEntity extends BaseCouponData {

    private String couponCode;
    private String couponName;
    private String couponStatus;
    private String timeLeft;
    private String orderNo;
    private String merchId;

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

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    // Two coupons are equal when their coupon codes match, so a selection rebuilt from the
    // settlement wrapper is found again by the copy that comes from the server list.
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CouponEntity && couponCode != null
                && couponCode.equals(((CouponEntity) obj).getCouponCode());
    }

    @Override
    public int hashCode() {
        return couponCode == null ? 0 : couponCode.hashCode();
    }
}
