/*
 * Holds one coupon's display data as strings and string lists. Amounts, dates, limits and the ID
 * are kept as text exactly as set, with no parsing or checks. Every accessor stores or returns its
 * value unchanged except getRangeOfUse, which decorates its value on each read.
 */
package cn.com.dalnofen.dalvivik.mac.entity.bean;

import android.text.TextUtils;

import java.util.List;

public class BaseCouponData {

    private String couponAmt;
    private String expireDate;
    private String useDate;
    private String rangeOfUse;
    private String dealerLimit;
    private String channelLimit;
    private String merchLimit;
    private String platformLimit;

    private String amtUseLimit;
    private String dealerCouponId;

    private String goodsLimitType;
    private List<String> categoryNames;
    private List<String> brandNames;
    private List<String> goodsNameList;

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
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
     * Appends a two-space-separated "[点击查看 >>]" hint to non-empty text, so "A" becomes "A  [点击查看
     * >>]". Null and empty values come back unchanged. The field itself keeps the plain text, so
     * each call adds the hint exactly once.
     */
    public String getRangeOfUse() {
        String result = rangeOfUse;
        if (!TextUtils.isEmpty(result)){
            result = result.concat("  [点击查看 >>]");
        }
        return result;
    }

    /**
     * Stores the text as given. Passing getRangeOfUse's result back in would make the next read
     * show the hint twice.
     */
    public void setRangeOfUse(String rangeOfUse) {
        this.rangeOfUse = rangeOfUse;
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

    public String getAmtUseLimit() {
        return amtUseLimit;
    }

    public void setAmtUseLimit(String amtUseLimit) {
        this.amtUseLimit = amtUseLimit;
    }

    public String getDealerCouponId() {
        return dealerCouponId;
    }

    public void setDealerCouponId(String dealerCouponId) {
        this.dealerCouponId = dealerCouponId;
    }

    public String getGoodsLimitType() {
        return goodsLimitType;
    }

    public void setGoodsLimitType(String goodsLimitType) {
        this.goodsLimitType = goodsLimitType;
    }

    /**
     * Returns the stored list itself, so any changes a caller makes are seen by this object. The
     * value is null until the setter is called.
     */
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
