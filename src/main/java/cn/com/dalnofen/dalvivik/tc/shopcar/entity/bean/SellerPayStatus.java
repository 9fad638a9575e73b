/*
 * Holds one seller's delivery-threshold data, copied from a seller wrapper row, plus an int type
 * tag that says which unmet payment condition it describes. The tag is meant to hold one of the
 * four TYPE_ constants, but the constructor and setType store any int without checking it.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.entity.bean;

import android.support.annotation.NonNull;

import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapSellerInfoBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 未到达起送价，配送价信息存储
 */

public class SellerPayStatus {
    private String sellerName;
    private String sellerId;
    private String minDeliveryAmt;
    private String combineMinQuantity;
    private int type;

    public static final int TYPE_DELIVERY = 0;
    public static final int TYPE_COMBINE = 1;
    public static final int TYPE_COMBINE_DELIVERY = 2;//组合配送
    public static final int TYPE_NORMAL = -1;

    /**
     * Retention is SOURCE, so the compiler drops this annotation and it cannot be read by
     * reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NotPayType {
    }

    /**
     * Copies the name, the minimum delivery amount and the combine minimum quantity from the
     * wrapper. sellerId is not copied and stays null until setSellerId is called.
     */
    public SellerPayStatus(@NonNull WrapSellerInfoBean sellerInfoBean, int type) {
        sellerName = sellerInfoBean.getSellerName();
        minDeliveryAmt = sellerInfoBean.getMinDeliveryAmt();
        combineMinQuantity = sellerInfoBean.getCombineMinQuantity();
        this.type = type;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getMinDeliveryAmt() {
        return minDeliveryAmt;
    }

    public void setMinDeliveryAmt(String minDeliveryAmt) {
        this.minDeliveryAmt = minDeliveryAmt;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getCombineMinQuantity() {
        return combineMinQuantity;
    }

    public void setCombineMinQuantity(String combineMinQuantity) {
        this.combineMinQuantity = combineMinQuantity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
