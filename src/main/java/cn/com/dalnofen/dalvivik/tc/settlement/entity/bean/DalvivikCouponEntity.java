/*
 * Adds to BaseCouponEntity the display strings for one coupon and a checked flag. Only the checked
 * flag and factUse have setters in this class; couponId, kindsLimit, expireDay and timeLeft are
 * read here through getters alone.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.bean;

public class DalvivikCouponEntity extends BaseCouponEntity {

    private String couponId;
    /**
     * Kept as a boolean named isChecked, so the accessors follow the JavaBean boolean form
     * isChecked()/setChecked().
     */
    private boolean isChecked;
    /**
     * 领取已使用
     */
    private String factUse;
    /**
     * 可用商品种类
     */
    private String kindsLimit;
    /**
     * 有效期
     */
    private String expireDay;
    /**
     * 剩余时间
     */
    private String timeLeft;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getFactUse() {
        return factUse;
    }

    public void setFactUse(String factUse) {
        this.factUse = factUse;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getKindsLimit() {
        return kindsLimit;
    }

    public String getExpireDay() {
        return expireDay;
    }

    public String getTimeLeft() {
        return timeLeft;
    }
}
