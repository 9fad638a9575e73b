/*
 * A flat activity entry with an id, a reward text, the reward entries and the base item beans it
 * covers; it only stores and returns values. It has the shape of the class nested in
 * MerchOperationRes without settlementActivityAwardIdentification, and fewer fields than
 * ActivityListBeanX.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean;

import java.util.List;

public class ActivityListBean {
    /**
     * activityId : MZK
     * rewardValue : 9来8减
     * activityRewardList : [{"rewardInfo":"110金额","rewardType":"OTHERS"}]
     * merchList : [{"shoppingCartId":"Z16300_8000001","specDefineName":null,"isDefault":true}]
     */

    private String activityId;
    private String rewardValue;
    private List<ActivityRewardListBean> activityRewardList;
    /**
     * Typed with BaseMerchListBean, so MerchListBean instances, being a subclass, can be stored
     * here too.
     */
    private List<BaseMerchListBean> merchList;


    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    public List<ActivityRewardListBean> getActivityRewardList() {
        return activityRewardList;
    }

    public void setActivityRewardList(List<ActivityRewardListBean> activityRewardList) {
        this.activityRewardList = activityRewardList;
    }

    public List<BaseMerchListBean> getMerchList() {
        return merchList;
    }

    public void setMerchList(List<BaseMerchListBean> merchList) {
        this.merchList = merchList;
    }
}
