/*
 * Paged request body for MarketApi.getActivityList. It holds the dealer coupon type plus optional
 * category, dealer name, product name and sort filters, on top of the paging fields inherited from
 * BasePageReq.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BasePageReq;

public class GetActivityListReq extends BasePageReq {

    private String dealerCouponType;
    private String categoryCode;
    private String dealerName;// 经销商名称
    private String merchName;// 商品名
    private String sortField;
    private String sortType;

    /**
     * Sets the five search and sort filters to null but keeps dealerCouponType and the inherited
     * paging fields. This lets one request object be reused for the same coupon type after the
     * user clears the filters.
     */
    public void clearAllVariable() {
        setCategoryCode(null);
        setDealerName(null);
        setMerchName(null);
        setSortField(null);
        setSortType(null);
    }


    public String getDealerCouponType() {
        return dealerCouponType;
    }

    public void setDealerCouponType(String dealerCouponType) {
        this.dealerCouponType = dealerCouponType;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
