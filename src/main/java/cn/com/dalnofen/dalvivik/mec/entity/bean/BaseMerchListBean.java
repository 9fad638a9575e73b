/*
 * Carries one goods entry in a merchant list: ids, names, status and promotion flags, prices and
 * specs as strings, plus its activities and two boolean combine flags. Most string fields start as
 * empty strings and activityList starts as an empty list, so a freshly built bean yields non-null
 * values until a setter passes null. isFullBack has no default and may be null. getPicUrl is the
 * only accessor with logic, adding a missing scheme when the value is read.
 */
package cn.com.dalnofen.dalvivik.mec.entity.bean;

import cn.com.dalnofen.dalvivik.mec.entity.wrap.GoodsCacheWrapper;

import java.util.Collections;
import java.util.List;

public class BaseMerchListBean {
  private String merchId = "";
  private String merchName = "";
  private String sellerId = "";
  private String sellerName = "";
  private String merchStatus = "";
  private String isPromotion = "";
  private String dalvivikPrice = "";
  private String goodsPromotionInfo = "";
  private String isRecommended = "";
  private String minSaleNumber = "";
  /**
   * Collections.emptyList() is immutable, so callers must replace the list through setActivityList
   * rather than add to this default.
   */
  private List<ActivityModel> activityList = Collections.emptyList();

  private String merchSpec = "";
  private String picUrl = "";
  private String isFullBack;
  private String retailPrice = "";//零售价
  private boolean combineSwitchFlag;

  public String getRetailPrice() {
      return retailPrice;
  }

  public void setRetailPrice(String retailPrice) {
      this.retailPrice = retailPrice;
  }

  /**
   * Public and created for each bean, so every list entry has its own wrapper instance.
   */
  public GoodsCacheWrapper cacheWrapper=new GoodsCacheWrapper();
  
  public boolean getCombineSupportFlag() {
      return combineSupportFlag;
  }

  public void setCombineSupportFlag(boolean combineSupportFlag) {
      this.combineSupportFlag = combineSupportFlag;
  }

  /**
   * Declared below its accessors but an ordinary field; like combineSwitchFlag, it starts false.
   */
  private boolean combineSupportFlag;
  
  public String getMerchId() {
    return merchId;
  }

  public void setMerchId(String merchId) {
    this.merchId = merchId;
  }

  public String getMerchName() {
    return merchName;
  }

  public void setMerchName(String merchName) {
    this.merchName = merchName;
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

  public String getIsPromotion() {
    return isPromotion;
  }

  public void setIsPromotion(String isPromotion) {
    this.isPromotion = isPromotion;
  }

  public String getDalvivikPrice() {
    return dalvivikPrice;
  }

  public void setDalvivikPrice(String dalvivikPrice) {
    this.dalvivikPrice = dalvivikPrice;
  }

  public String getGoodsPromotionInfo() {
    return goodsPromotionInfo;
  }

  public void setGoodsPromotionInfo(String goodsPromotionInfo) {
    this.goodsPromotionInfo = goodsPromotionInfo;
  }

  public String getIsRecommended() {
    return isRecommended;
  }

  public void setIsRecommended(String isRecommended) {
    this.isRecommended = isRecommended;
  }

  public String getMinSaleNumber() {
    return minSaleNumber;
  }

  public void setMinSaleNumber(String minSaleNumber) {
    this.minSaleNumber = minSaleNumber;
  }

  public String getMerchStatus() {
    return merchStatus;
  }

  public void setMerchStatus(String merchStatus) {
    this.merchStatus = merchStatus;
  }

  public String getMerchSpec() {
    return merchSpec;
  }

  public void setMerchSpec(String merchSpec) {
    this.merchSpec = merchSpec;
  }

  public String getPicUrl() {
    // 缺少协议头时补上 http:
    if (null != picUrl && !picUrl.isEmpty() && !picUrl.contains("http")) {
      picUrl = "http:" + picUrl;
    }
    return picUrl;
  }

  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

  public String getIsFullBack() {
    return isFullBack;
  }

  public void setIsFullBack(String isFullBack) {
    this.isFullBack = isFullBack;
  }

  public List<ActivityModel> getActivityList() {
    return activityList;
  }

  public void setActivityList(List<ActivityModel> activityList) {
    this.activityList = activityList;
  }

public boolean getCombineSwitchFlag() {
	return combineSwitchFlag;
}

public void setCombineSwitchFlag(boolean combineSwitchFlag) {
	this.combineSwitchFlag = combineSwitchFlag;
}
}
