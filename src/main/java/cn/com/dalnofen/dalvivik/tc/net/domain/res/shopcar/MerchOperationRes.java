/*
 * Models the reply to a cart item operation as a tree of plain beans. The response holds a list of
 * sellers. Each seller holds one fullback activity and a list of activities, and each activity
 * holds its reward entries and the cart items it covers. Every level only stores and returns what
 * it is given, with no checks or copying, so a field missing from the data stays null and callers
 * must test a list before iterating it. The nested activity type carries
 * settlementActivityAwardIdentification, a string the standalone bean ActivityListBean does not
 * have.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.ActivityRewardListBean;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.BaseMerchListBean;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.FullbackActivityBean;

import java.util.List;

/**
 * ClassName	:MerchOperationRes
 * ClassPath	:cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.MerchOperationRes
 */

public class MerchOperationRes extends BaseRes {

    /**
     * Java serialization checks this id when reading an instance back, so changing it rejects data
     * written under the old value.
     */
    private static final long serialVersionUID = 4430384367195039624L;

    /**
     * sellerList : [{"sellerId":"2c9181d16348a162016348f589770006","fullbackActivity":{"availableFlag":true,"fullbackInfo":"4.1折","fullBackActivityId":"2c9181d16348a162016368b8ac4a0022","fullbackCouponNum":"0"},"activityList":[{"activityId":"MZK","rewardValue":"9来8减","settlementActivityAwardIdentification":"1","activityRewardList":[{"rewardInfo":"110金额","rewardType":"OTHERS"}],"merchList":[{"shoppingCartId":"Z16300_8000001","specDefineName":null,"isDefault":true}]}]},{"sellerId":"cxt8941r2r5ddd9aa0e0bcbbb4749d76","fullbackActivity":{"availableFlag":false,"fullbackInfo":"满188减188","fullBackActivityId":"2c91810d6306cdb201630653c4cf012a","fullbackCouponNum":"0"},"activityList":[{"activityId":"MZK","rewardValue":"9来8减","settlementActivityAwardIdentification":"2","activityRewardList":[{"rewardInfo":"189金额","rewardType":"FREE"}],"merchList":[]}]}]
     */

    private List<SellerListBean> sellerList;

    /**
     * Returns the held list itself, so changes made through it alter this response; null when no
     * seller list was set.
     */
    public List<SellerListBean> getSellerList() {
        return sellerList;
    }

    public void setSellerList(List<SellerListBean> sellerList) {
        this.sellerList = sellerList;
    }

    /**
     * One seller's block: its id, the fullback activity shown for it, and the activities that
     * group its cart items.
     */
    public static class SellerListBean {
        /**
         * sellerId : 2c9181d16348a162016348f589770006
         * fullbackActivity : {"availableFlag":true,"fullbackInfo":"4.1折","fullBackActivityId":"2c9181d16348a162016368b8ac4a0022","fullbackCouponNum":"0"}
         * activityList : [{"activityId":"MZK","rewardValue":"9来8减","settlementActivityAwardIdentification":"1","activityRewardList":[{"rewardInfo":"110金额","rewardType":"OTHERS"}],"merchList":[{"shoppingCartId":"Z16300_8000001","specDefineName":null,"isDefault":true}]}]
         */

        private String sellerId;
        /**
         * Same FullbackActivityBean type that ShopCarRes uses per seller, so code reading
         * availableFlag or fullbackInfo works on either reply.
         */
        private FullbackActivityBean fullbackActivity;
        /**
         * Order is whatever the list was given in; nothing here sorts or removes duplicate
         * activities.
         */
        private List<ActivityListBean> activityList;

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public FullbackActivityBean getFullbackActivity() {
            return fullbackActivity;
        }

        public void setFullbackActivity(FullbackActivityBean fullbackActivity) {
            this.fullbackActivity = fullbackActivity;
        }

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public void setActivityList(List<ActivityListBean> activityList) {
            this.activityList = activityList;
        }


        /**
         * One activity under a seller, with its reward text, reward entries and the cart items it
         * groups.
         */
        public static class ActivityListBean {
            /**
             * activityId : MZK
             * rewardValue : 9来8减
             * settlementActivityAwardIdentification : 1
             * activityRewardList : [{"rewardInfo":"110金额","rewardType":"OTHERS"}]
             * merchList : [{"shoppingCartId":"Z16300_8000001","specDefineName":null,"isDefault":true}]
             */

            private String activityId;
            private String rewardValue;
            /**
             * Kept as a string; the sample carries values such as "1" and "2", and nothing here
             * parses or checks it.
             */
            private String settlementActivityAwardIdentification;
            private List<ActivityRewardListBean> activityRewardList;
            /**
             * Typed as the base item bean, so items here expose only what BaseMerchListBean
             * declares, unlike ActivityListBeanX, which holds the richer MerchListBean; the sample
             * sends an activity with no items as an empty list, not null.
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

            public String getSettlementActivityAwardIdentification() {
                return settlementActivityAwardIdentification;
            }

            public void setSettlementActivityAwardIdentification(String settlementActivityAwardIdentification) {
                this.settlementActivityAwardIdentification = settlementActivityAwardIdentification;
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
    }
}
