package cn.com.dalnofen.dalvivik.tc.settlement.entity.bean;

/**
 * Fields every coupon of the settlement page carries: its code and its amount (string in fen).
 */
public class BaseCouponEntity {

    private String couponCode;
    private String couponAmt;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }
}
