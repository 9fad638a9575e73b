/*
 * Holds the fields a coupon display needs: amount, expiry and use dates, minimum order amount,
 * usage range, several limit texts, the dealer coupon id, and the goods restriction type with its
 * category, brand and goods name lists. All values are strings or string lists with no defaults,
 * so unset fields read as null. Only getRangeOfUse shapes its value, appending a view-details hint
 * to non-empty text.
 */
package cn.com.dalnofen.dalvivik.mec.entity.bean.base;

import android.text.TextUtils;

import java.util.List;

/**
 * 卡券BaseBean
 */

public class BaseCouponDataBean {

  /**
   * 优惠劵金额
   */
  private String couponAmt;
  /**
   * 优惠劵过期日期
   */
  private String expireDate;
  /**
   * 订单最小额
   */
  private String amtUseLimit;
  /**
   * 使用日期
   */
  private String useDate;
  /**
   * 使用范围
   */
  private String rangeOfUse;
  /**
   * 经销商领取限制
   */
  private String dealerLimit;
  /**
   * 渠道限额
   */
  private String channelLimit;
  /**
   * 商户限额
   */
  private String merchLimit;
  /**
   * 平台限额
   */
  private String platformLimit;
  /**
   * 经销商优惠劵ID
   */
  private String dealerCouponId;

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

  public String getRangeOfUse() {
    // TextUtils.isEmpty treats null and empty alike, so both come back unchanged with no hint
    // attached.
    if (TextUtils.isEmpty(rangeOfUse))  return rangeOfUse;
    // concat returns a new string and leaves the stored field untouched, so repeated reads never
    // stack the suffix. Example: a range X is returned as X  [点击查看 >>].
    return rangeOfUse.concat("  [点击查看 >>]");
  }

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


  /**
   * These restriction fields are declared after the accessors above but behave like the rest: they
   * are null until set, and the lists are kept by reference.
   */
  private String goodsLimitType;
  private List<String>  categoryNames;
  private List<String>  brandNames;
  private List<String>  goodsNameList;

  public String getGoodsLimitType() {
    return goodsLimitType;
  }

  public void setGoodsLimitType(String goodsLimitType) {
    this.goodsLimitType = goodsLimitType;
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
