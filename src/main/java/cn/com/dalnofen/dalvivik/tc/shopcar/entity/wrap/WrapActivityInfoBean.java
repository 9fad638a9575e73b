/*
 * Cart row for one promotion activity. It is built from a response activity entry, from an
 * activity attached to a merchandise entry, or from just a seller id and activity id. Equality and
 * hashing use only sellerId and activityId, so rows that differ in tag, rules or url still count
 * as the same activity. The view type comes from the factory's activity layout.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap;

import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.ActivityListBeanX;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.MerchListBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.factory.ShopCarTypeFactory;

import java.util.List;

public class WrapActivityInfoBean extends ShopCarItem {
    private String categoryCode;//商品所以在组
    private String sellerId;
    private String activityId;// 活动id
    private String activityTagName;// 活动标签名称
    private String rewardValue;// 活动奖励内容
    private List<String> activityRuleList;
    /**
     * Starts at -1 in the two converting constructors, while the two-argument constructor leaves
     * it at 0.
     */
    private int activityRewardIndex;
    private boolean isJump;// 活动是否要跳转
    private boolean isAcrossStore;// 是否跨店活动
    private String activityUrl;//跨店活动的url
    private String settlementActivityAwardIdentification;

    /**
     * Sets only the two fields that equals and hashCode use, so a row made this way compares equal
     * to a fully built row with the same ids.
     */
    public WrapActivityInfoBean(String sellerId, String activityId) {
        this.sellerId = sellerId;
        this.activityId = activityId;
    }

    /**
     * sellerId stays null here. It must be set with setSellerId before the object is hashed or
     * compared, because both methods call methods on sellerId directly.
     */
    public WrapActivityInfoBean(ActivityListBeanX activityListBeanX) {
        activityRewardIndex = -1;
        convert(activityListBeanX);
    }

    /**
     * isAcrossStore is true only when the sponsor type string equals "00". A null sponsor type
     * gives false, because the literal is the receiver of equals.
     */
    private void convert(ActivityListBeanX activityListBeanX) {
        isJump = activityListBeanX.isSkipFlag();
        activityId = activityListBeanX.getActivityId();
        activityTagName = activityListBeanX.getActivityTagName();
        rewardValue = activityListBeanX.getRewardValue();
        activityRuleList = activityListBeanX.getActivityRuleList();
        activityUrl = activityListBeanX.getActivityUrl();
        settlementActivityAwardIdentification = activityListBeanX.getSettlementActivityAwardIdentification();
        isAcrossStore = "00".equals(activityListBeanX.getSponsorType());
    }


    /**
     * Used for activities attached to a merchandise entry, where the seller and category group
     * come from the caller and not from the entry.
     */
    public WrapActivityInfoBean(String sellerId, String categoryCode, MerchListBean.ActivityListBean activity) {
        activityRewardIndex = -1;
        this.sellerId = sellerId;
        this.categoryCode = categoryCode;
        convert(activity);
    }

    /**
     * This source copies no reward value, activity url or settlement identification, so those
     * getters return null for rows built this way.
     */
    private void convert(MerchListBean.ActivityListBean bean) {
        isJump = bean.isSkipFlag();
        activityId = bean.getActivityId();
        activityTagName = bean.getActivityTagName();
        activityRuleList = bean.getActivityRuleList();
        isAcrossStore = "00".equals(bean.getSponsorType());
    }

    public String getSettlementActivityAwardIdentification() {
        return settlementActivityAwardIdentification;
    }


    public void setSettlementActivityAwardIdentification(String settlementActivityAwardIdentification) {
        this.settlementActivityAwardIdentification = settlementActivityAwardIdentification;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public int getActivityRewardIndex() {
        return activityRewardIndex;
    }

    public void setActivityRewardIndex(int activityRewardIndex) {
        this.activityRewardIndex = activityRewardIndex;
    }

    public boolean isJump() {
        return isJump;
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }

    public boolean isAcrossStore() {
        return isAcrossStore;
    }

    public void setAcrossStore(boolean acrossStore) {
        isAcrossStore = acrossStore;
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

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the same two fields that equals compares, so equal
        // rows always hash alike.
        int result = sellerId.hashCode();
        result = 31 * result + activityId.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses a getClass comparison instead of instanceof, so a subclass instance never equals a
        // plain WrapActivityInfoBean.
        if (o == null || getClass() != o.getClass()) return false;

        WrapActivityInfoBean that = (WrapActivityInfoBean) o;

        if (!sellerId.equals(that.sellerId)) return false;
        return activityId.equals(that.activityId);
    }

    @Override
    public int type(ShopCarTypeFactory typeFactory) {
        return typeFactory.getActivityLayout(this);
    }
}
