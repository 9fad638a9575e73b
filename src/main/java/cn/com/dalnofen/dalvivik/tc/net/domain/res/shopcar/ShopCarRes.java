/*
 * Carries the shopping cart listing: a cart init id, a count of item types, and the sellers. Each
 * seller has payment and invoice flags, a minimum delivery amount, a fullback activity, activity
 * groups of MerchListBean items, and group-buy settings. Numbers such as merchTypeCount, storeId
 * and minDeliveryAmt are held as strings, so callers parse them and must handle null or malformed
 * text themselves. The only logic is SellerListBean.isCanPay, which derives from two string flags
 * whether a seller can be paid; everything else stores and returns values as given.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.ActivityListBeanX;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.FullbackActivityBean;

import java.util.List;

/**
 * des:购物车
 *
 */
public class ShopCarRes extends BaseRes {


    private static final long serialVersionUID = 1231500206442486658L;
    /**
     * shoppingCartInitId : 3c590257d6be23afa7b88b01ff7cfb8401
     * merchTypeCount : 2
     * sellerList : [{"storeId":2,"sellerId":489,"isPayOnline":"00","supportCod":"00","supportVatInvoice":"00","minDeliveryAmt":"25.00","fullbackActivity":{"availableFlag":true,"fullbackInfo":"满20.00元全额返30元","fullBackActivityId":"4028828187527c9201876edba5aa0036","fullbackCouponNum":"3"},"activityList":[{"activityUrl":"url地址","activityId":"0000010001","activityTagName":"特价","rewardValue":"9来8减","sponsorType":"00","activityRuleList":["满288送乌龙茶","满168享打88折"],"activityRewardList":[{"rewardInfo":"123.4","rewardType":"00"}],"merchList":[]}]}]
     */

    private String shoppingCartInitId;
    private String merchTypeCount;
    private List<SellerListBean> sellerList;

    public String getShoppingCartInitId() {
        return shoppingCartInitId;
    }

    public void setShoppingCartInitId(String shoppingCartInitId) {
        this.shoppingCartInitId = shoppingCartInitId;
    }

    public String getMerchTypeCount() {
        return merchTypeCount;
    }

    public void setMerchTypeCount(String merchTypeCount) {
        this.merchTypeCount = merchTypeCount;
    }

    public List<SellerListBean> getSellerList() {
        return sellerList;
    }

    public void setSellerList(List<SellerListBean> sellerList) {
        this.sellerList = sellerList;
    }

    /**
     * Exposes the serialization id as a static value; it is the same constant for every instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    /**
     * One seller in the cart, with its payment options, delivery threshold, fullback activity,
     * activity groups and group-buy settings.
     */
    public static class SellerListBean {
        /**
         * storeId : 2
         * sellerId : 489
         * isPayOnline : 00
         * supportCod : 00
         * supportVatInvoice : 00
         * minDeliveryAmt : 25.00
         * fullbackActivity : {"availableFlag":true,"fullbackInfo":"满20.00元全额返30元","fullBackActivityId":"4028828187527c9201876edba5aa0036","fullbackCouponNum":"3"}
         * activityList : [{"activityUrl":"url地址","activityId":"0000010001","activityTagName":"特价","rewardValue":"9来8减","sponsorType":"00","activityRuleList":["满288送乌龙茶","满168享打88折"],"activityRewardList":[{"rewardInfo":"123.4","rewardType":"00"}],"merchList":[]}]
         */

        private String storeId;
        private String sellerId;
        /**
         * Not in the sample payload; stays null unless set.
         */
        private String sellerName;
        private String isPayOnline;
        private String supportCod;
        private String supportVatInvoice;
        /**
         * Decimal text such as "25.00"; comparing it with a cart total requires parsing it first.
         */
        private String minDeliveryAmt;
        private FullbackActivityBean fullbackActivity;
        /**
         * Uses ActivityListBeanX, whose merchList holds full MerchListBean items, unlike the
         * activity type in MerchOperationRes.
         */
        private List<ActivityListBeanX> activityList;
        /**
         * Primitive boolean, so it reads false when never set rather than null.
         */
        private boolean combineSwitchFlag;
        /**
         * Group-buy minimum kept as text; callers convert it before comparing with a quantity.
         */
        private String combineMinQuantity;

        public String getCombineMinQuantity() {
            return combineMinQuantity;
        }

        public void setCombineMinQuantity(String combineMinQuantity) {
            this.combineMinQuantity = combineMinQuantity;
        }

        public boolean isCombineSwitchFlag() {
            return combineSwitchFlag;
        }

        public void setCombineSwitchFlag(boolean combineSwitchFlag) {
            this.combineSwitchFlag = combineSwitchFlag;
        }


        /**
         * True when isPayOnline or supportCod is exactly the string "0". Calling equals on the
         * literal keeps a null flag from throwing and makes it count as not payable. With the
         * sample values "00" and "00" both checks fail and the result is false; isPayOnline "0"
         * with supportCod null gives true.
         */
        public boolean isCanPay(){
            return "0".equals(isPayOnline) || "0".equals(supportCod);
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public String getIsPayOnline() {
            return isPayOnline;
        }

        public void setIsPayOnline(String isPayOnline) {
            this.isPayOnline = isPayOnline;
        }

        public String getSupportCod() {
            return supportCod;
        }

        public void setSupportCod(String supportCod) {
            this.supportCod = supportCod;
        }

        public String getSupportVatInvoice() {
            return supportVatInvoice;
        }

        public void setSupportVatInvoice(String supportVatInvoice) {
            this.supportVatInvoice = supportVatInvoice;
        }

        public String getMinDeliveryAmt() {
            return minDeliveryAmt;
        }

        public void setMinDeliveryAmt(String minDeliveryAmt) {
            this.minDeliveryAmt = minDeliveryAmt;
        }

        public FullbackActivityBean getFullbackActivity() {
            return fullbackActivity;
        }

        public void setFullbackActivity(FullbackActivityBean fullbackActivity) {
            this.fullbackActivity = fullbackActivity;
        }

        public List<ActivityListBeanX> getActivityList() {
            return activityList;
        }

        public void setActivityList(List<ActivityListBeanX> activityList) {
            this.activityList = activityList;
        }
    }
}
