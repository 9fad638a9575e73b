/*
 * Describes a seller's fullback activity: whether it is available and joined, a display text, the
 * activity id, and a coupon count. All values are stored and returned without checks.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean;

public class FullbackActivityBean {
    /**
     * availableFlag : true
     * fullbackInfo : 满20.00元全额返30元
     * fullBackActivityId : 4028828187527c9201876edba5aa0036
     * fullbackCouponNum : 3
     */
    private boolean joinOrderFlag;
    private boolean availableFlag;
    private String fullbackInfo;
    private String fullBackActivityId;
    /**
     * Coupon count kept as text such as "3"; parse it before doing arithmetic.
     */
    private String fullbackCouponNum;

    public boolean getJoinOrderFlag() {
        return joinOrderFlag;
    }

    public void setJoinOrderFlag(boolean joinOrderFlag) {
        this.joinOrderFlag = joinOrderFlag;
    }

    public boolean getAvailableFlag() {
        return availableFlag;
    }

    public void setAvailableFlag(boolean availableFlag) {
        this.availableFlag = availableFlag;
    }

    public String getFullbackInfo() {
        return fullbackInfo;
    }

    public void setFullbackInfo(String fullbackInfo) {
        this.fullbackInfo = fullbackInfo;
    }

    public String getFullbackCouponNum() {
        return fullbackCouponNum;
    }

    public void setFullbackCouponNum(String fullbackCouponNum) {
        this.fullbackCouponNum = fullbackCouponNum;
    }

    public String getFullBackActivityId() {
        return fullBackActivityId;
    }

    public void setFullBackActivityId(String fullBackActivityId) {
        this.fullBackActivityId = fullBackActivityId;
    }
}
