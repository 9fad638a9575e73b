/*
 * Represents one cart item as listed in the cart. To BaseMerchListBean it adds the quantity,
 * status, return rule, name, barcode, picture, spec, inventory, minimum sale quantity, group-buy
 * support, category codes, and the activities the item can join. Equality and hashing are left to
 * BaseMerchListBean. The nested ActivityListBean defines its own, keyed on activityId alone, so a
 * set of them keeps one entry per activity id. Quantities and inventory are strings that callers
 * parse.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean;

import java.util.List;

/**
 * des:从购物车列表获取
 *
 */
public class MerchListBean extends BaseMerchListBean {

    /**
     * Leaves every field unset, for code that fills the bean through setters.
     */
    public MerchListBean() {
    }

    /**
     * Hands the cart id to the BaseMerchListBean constructor; the fields declared in this class
     * stay unset.
     */
    public MerchListBean(String shoppingCartId) {
        super(shoppingCartId);
    }

    /**
     * shoppingCartId : 22860_NH374350740051718148596223__20001_1_1481699170
     * specDefineName : null
     * atmosphereNeed : 0
     * freezerNeed : 0
     * pictureId : 500015
     * warehouseId : 22860
     * categoryCode : 2000,2002,2006,4001
     * pickOprId : null
     * merchCode : NH374350740051718148596223
     * cartList : null
     * merchName : 七彩雪梨
     * returnFlag : 00
     * onHandInventory : 0
     * miniStartSaleQuantity : 1
     * merchQuantity : 1
     * specName :
     */

    private String shoppingCartId;
    private String fullBackActivityId;
    /**
     * Quantity, inventory and minimum sale quantity are all strings ("1", "0" and "1" in the
     * sample), so comparing them as numbers needs parsing first.
     */
    private String merchQuantity;
    private String merchStatus;
    //可退换货状态   00:支持；02:换货；04:不退不换
    private String  returnFlag;
    private String merchName;
    private String merchBarCode;
    private String picUrl;
    private String specName;
    private String onHandInventory;//商品当前库存
    private String miniStartSaleQuantity;//起售量
    private boolean combineSupportFlag;//是否支持拼团
    private String categoryCode;//商品分类,以,分隔
    /**
     * Activities this item can take part in, typed as the nested ActivityListBean below, not the
     * standalone bean of the same name in this package.
     */
    private List<ActivityListBean> activityList;

    /**
     * Delegates to the superclass, matching equals below, so the fields declared in this class add
     * nothing to the hash.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * BaseMerchListBean decides equality; this override compares none of the fields declared here.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public String getMerchStatus() {
        return merchStatus;
    }

    public void setMerchStatus(String merchStatus) {
        this.merchStatus = merchStatus;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getOnHandInventory() {
        return onHandInventory;
    }

    public void setOnHandInventory(String onHandInventory) {
        this.onHandInventory = onHandInventory;
    }

    public String getMiniStartSaleQuantity() {
        return miniStartSaleQuantity;
    }

    public void setMiniStartSaleQuantity(String miniStartSaleQuantity) {
        this.miniStartSaleQuantity = miniStartSaleQuantity;
    }

    public boolean isCombineSupportFlag() {
        return combineSupportFlag;
    }

    public void setCombineSupportFlag(boolean combineSupportFlag) {
        this.combineSupportFlag = combineSupportFlag;
    }

    public String getFullBackActivityId() {
        return fullBackActivityId;
    }

    public void setFullBackActivityId(String fullBackActivityId) {
        this.fullBackActivityId = fullBackActivityId;
    }

    public String getMerchBarCode() {
        return merchBarCode;
    }

    public void setMerchBarCode(String merchBarCode) {
        this.merchBarCode = merchBarCode;
    }

    public String getMerchQuantity() {
        return merchQuantity;
    }

    public void setMerchQuantity(String merchQuantity) {
        this.merchQuantity = merchQuantity;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }


    public String getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(String shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityListBean> activityList) {
        this.activityList = activityList;
    }

    /**
     * Activity reference attached to an item. It has no no-argument constructor, so each one is
     * built with an id and a default flag.
     */
    public static class ActivityListBean{
        private String activityId;
        private boolean skipFlag;
        private String activityUrl;
        private String activityTagName;
        private String sponsorType;
        private List<String> activityRuleList;
        //判定是否是默认活动
        private boolean defaultFlag;

        /**
         * Sets only the id and default flag; the url, tag, sponsor type and rules stay null until
         * set.
         */
        public ActivityListBean(String activityId, boolean defaultFlag) {
            this.defaultFlag = defaultFlag;
            this.activityId = activityId;
        }

        /**
         * Hashes activityId alone, matching equals. A null activityId throws NullPointerException
         * here, so every instance put in a hash set or map needs an id.
         */
        @Override
        public int hashCode() {
            return activityId.hashCode();
        }

        /**
         * Compares only activityId and requires the exact same class. ActivityListBean("A", true)
         * equals ActivityListBean("A", false), so adding both to a HashSet keeps only the first,
         * and its defaultFlag wins.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ActivityListBean that = (ActivityListBean) o;
            return activityId.equals(that.activityId);
        }

        // sponsorType "00" marks a cross-store activity
        public boolean isAcrossStore() {
            // A null sponsorType returns false, since equals is called on the literal.
            return "00".equals(sponsorType);
        }

        public boolean isSkipFlag() {
            return skipFlag;
        }

        public void setSkipFlag(boolean skipFlag) {
            this.skipFlag = skipFlag;
        }

        public boolean isDefaultFlag() {
            return defaultFlag;
        }

        public void setDefaultFlag(boolean defaultFlag) {
            this.defaultFlag = defaultFlag;
        }

        public String getActivityId() {
            return activityId;
        }

        /**
         * Changing the id of an instance already held in a hash-based collection changes its hash,
         * so that collection can no longer find it.
         */
        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public String getActivityTagName() {
            return activityTagName;
        }

        public void setActivityTagName(String activityTagName) {
            this.activityTagName = activityTagName;
        }

        public String getSponsorType() {
            return sponsorType;
        }

        public void setSponsorType(String sponsorType) {
            this.sponsorType = sponsorType;
        }

        public List<String> getActivityRuleList() {
            return activityRuleList;
        }

        public void setActivityRuleList(List<String> activityRuleList) {
            this.activityRuleList = activityRuleList;
        }
    }
}
