/*
 * Carries the display and eligibility details of one dealer coupon on top of BaseCouponEntity:
 * claim status, remaining time, expiry and use dates, the spend threshold, and the dealer,
 * channel, merchandise, platform and goods restrictions. Every value is kept as a String or a List
 * of Strings exactly as given, with no parsing or checking, and each field has a plain getter and
 * setter. The checked flag is its only boolean state.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.bean;

import java.util.List;

public class DealerCouponEntity extends BaseCouponEntity {
    /**
     * 领取已使用
     */
    private String factUse;

    /**
     * Kept as a boolean named isChecked, so the accessors are isChecked()/setChecked() rather than
     * getIsChecked().
     */
    private boolean isChecked;
    /**
     * 领取状态
     */
    private String couponStatus;
    /**
     * 剩余时间
     */
    private String timeLeft;
    /**
     * 有效期
     */
    private String expireDate;

    /**
     * 使用日期
     */
    private String useDate;
    /**
     * 满减限额
     * 单张使用满金额为xx
     */
    private String amtUseLimit;

    /**
     * 可使用商家信息
     */
    private String dealerLimit;

    /**
     * 可使用渠道信息
     */
    private String channelLimit;
    /**
     * 可用商品信息
     */
    private String merchLimit;

    /**
     * 可用平台信息
     */
    private String platformLimit;

    /**
     * 限制商品类型
     */
    private String goodsLimitType;

    /**
     * 限制商品列表
     */
    private List<String> limitGoodsList;

    /**
     * 品类名称列表
     */
    private List<String> categoryNames;

    /**
     * 品牌名称列表
     */
    private List<String> brandNames;

    /**
     * 商品名称列表
     */
    private List<String> goodsNameList;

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


    public String getCouponStatus() {
        return couponStatus;
    }

    /**
     * Stores the status code as given; nothing here checks it against a fixed set of values.
     */
    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    /**
     * Returns the spend threshold as the raw string. A caller that needs to compare it with an
     * order total must convert it to a number first, for example through an AmountParser.
     */
    public String getAmtUseLimit() {
        return amtUseLimit;
    }

    public void setAmtUseLimit(String amtUseLimit) {
        this.amtUseLimit = amtUseLimit;
    }

    public String getDealerLimit() {
        return dealerLimit;
    }

    public void setDealerLimit(String dealerLimit) {
        this.dealerLimit = dealerLimit;
    }

    public String getChannelLimit() {
        return channelLimit;
    }

    public void setChannelLimit(String channelLimit) {
        this.channelLimit = channelLimit;
    }

    public String getMerchLimit() {
        return merchLimit;
    }

    public void setMerchLimit(String merchLimit) {
        this.merchLimit = merchLimit;
    }

    public String getPlatformLimit() {
        return platformLimit;
    }

    public void setPlatformLimit(String platformLimit) {
        this.platformLimit = platformLimit;
    }

    public String getGoodsLimitType() {
        return goodsLimitType;
    }

    public void setGoodsLimitType(String goodsLimitType) {
        this.goodsLimitType = goodsLimitType;
    }

    /**
     * Returns the stored list itself and not a copy, so a caller that changes it changes this
     * entity too.
     */
    public List<String> getLimitGoodsList() {
        return limitGoodsList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this entity;
     * null is stored as given.
     */
    public void setLimitGoodsList(List<String> limitGoodsList) {
        this.limitGoodsList = limitGoodsList;
    }

    public List<String> getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(List<String> categoryNames) {
        this.categoryNames = categoryNames;
    }

    public List<String> getBrandNames() {
        return brandNames;
    }

    public void setBrandNames(List<String> brandNames) {
        this.brandNames = brandNames;
    }

    public List<String> getGoodsNameList() {
        return goodsNameList;
    }

    public void setGoodsNameList(List<String> goodsNameList) {
        this.goodsNameList = goodsNameList;
    }
}
