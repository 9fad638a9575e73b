/*
 * Holds one reward entry of an activity as two strings, a reward text and a reward type. The
 * samples use different type codes ("OTHERS", "00"), and nothing here restricts the values.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean;

public class ActivityRewardListBean {
    /**
     * rewardInfo : 110金额
     * rewardType : OTHERS
     */

    private String rewardInfo;
    private String rewardType;

    public String getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(String rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }
}
