package cn.com.dalnofen.dalvivik.mac.entity.bean;

/**
 * One dealer coupon or envelope activity that can be claimed. activityStatus is "01" can claim,
 * "02" claimed, "04" all gone.
 */
public class ActivityBean extends BaseCouponData {

    private String activityId;
    private String activityStatus;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }
}
