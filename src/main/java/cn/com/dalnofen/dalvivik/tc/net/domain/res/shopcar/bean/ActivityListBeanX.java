/*
 * Describes one activity as the cart listing returns it. It holds a link, an id, tag text, reward
 * text, a sponsor type, rule texts, reward entries, and the MerchListBean items grouped under it,
 * plus a settlement marker and a skip flag. Values are stored and returned as given, with no
 * validation, and the list getters return the held lists directly.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean;

import java.util.List;

public class ActivityListBeanX {
    /**
     * activityUrl : url地址
     * activityId : 0000010001
     * activityTagName : 特价
     * rewardValue : 9来8减
     * sponsorType : 00
     * activityRuleList : ["满288送乌龙茶","满168享打88折"]
     * activityRewardList : [{"rewardInfo":"123.4","rewardType":"00"}]
     * merchList : []
     */

    private String activityUrl;
    private String activityId;
    private String activityTagName;
    private String rewardValue;
    /**
     * Same code that MerchListBean.ActivityListBean.isAcrossStore tests against "00"; this class
     * has no such helper, so callers compare the string themselves.
     */
    private String sponsorType;
    /**
     * Plain display strings, one per rule, in the order received.
     */
    private List<String> activityRuleList;
    private List<ActivityRewardListBean> activityRewardList;
    /**
     * Holds MerchListBean rather than the base bean, so each item's quantity, inventory and own
     * activity list are reachable from here; the sample shows an empty list.
     */
    private List<MerchListBean> merchList;
    //结算活动判定
    private String settlementActivityAwardIdentification;
    /**
     * Primitive, so it defaults to false when the payload omits it.
     */
    private boolean skipFlag;

    public String getSettlementActivityAwardIdentification() {
        return settlementActivityAwardIdentification;
    }

    public void setSettlementActivityAwardIdentification(String settlementActivityAwardIdentification) {
        this.settlementActivityAwardIdentification = settlementActivityAwardIdentification;
    }

    public boolean isSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(boolean skipFlag) {
        this.skipFlag = skipFlag;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getSponsorType() {
        return sponsorType;
    }

    public void setSponsorType(String sponsorType) {
        this.sponsorType = sponsorType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityTagName() {
        return activityTagName;
    }

    public void setActivityTagName(String activityTagName) {
        this.activityTagName = activityTagName;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    public List<String> getActivityRuleList() {
        return activityRuleList;
    }

    public void setActivityRuleList(List<String> activityRuleList) {
        this.activityRuleList = activityRuleList;
    }

    public List<ActivityRewardListBean> getActivityRewardList() {
        return activityRewardList;
    }

    public void setActivityRewardList(List<ActivityRewardListBean> activityRewardList) {
        this.activityRewardList = activityRewardList;
    }

    public List<MerchListBean> getMerchList() {
        return merchList;
    }

    public void setMerchList(List<MerchListBean> merchList) {
        this.merchList = merchList;
    }
}
