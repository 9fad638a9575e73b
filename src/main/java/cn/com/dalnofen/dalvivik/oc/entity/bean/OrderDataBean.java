/*
 * Describes one goods line of an order: name, bar code, count, picture URL and several prices, all
 * kept as strings, on top of the order fields inherited from BaseHolderBean. Its type override
 * lets the factory classify it through getDataType.
 */
package cn.com.dalnofen.dalvivik.oc.entity.bean;

import cn.com.dalnofen.dalvivik.oc.factory.MyOrdersItemFactory;

/**
 * 订单bean
 */

public class OrderDataBean extends BaseHolderBean{
    private String merchName;
    private String merchBarCode;//商品条码
    private String merchCount;
    private String picUrl;//商品图片
    private String costPrice;//成本价
    private String unitPrice;
    private String promotionType;
    private String averagePrice;//均价

    /**
     * No-argument constructor. Every field starts as null and is filled later through the setters.
     */
    public OrderDataBean() {
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getMerchBarCode() {
        return merchBarCode;
    }

    public void setMerchBarCode(String merchBarCode) {
        this.merchBarCode = merchBarCode;
    }

    public String getMerchCount() {
        return merchCount;
    }

    public void setMerchCount(String merchCount) {
        this.merchCount = merchCount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    /**
     * This is the same call as in BaseHolderBean, but here this has the static type OrderDataBean,
     * so the getDataType overload is chosen for that type.
     */
    @Override
    public int type(MyOrdersItemFactory factory) {
        return factory.getDataType(this);
    }

    /**
     * This only delegates, so the order number still comes from the base orderNo field.
     */
    @Override
    public String getImpOrderNo() {
        return super.getImpOrderNo();
    }
}
