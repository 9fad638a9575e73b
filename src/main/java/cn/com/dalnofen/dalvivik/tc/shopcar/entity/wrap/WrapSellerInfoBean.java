/*
 * Holds one seller row of the cart list, copied field by field from a ShopCarRes.SellerListBean,
 * plus two child-index markers and an activity-id list that other code fills in after
 * construction. The row's view type comes from double dispatch: type() hands this bean to the
 * given ShopCarTypeFactory, which picks the seller layout. Equality and hashing use sellerId
 * alone, so two beans for the same seller are equal whatever their other fields hold.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap;

import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.ShopCarRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.FullbackActivityBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.factory.ShopCarTypeFactory;

import java.util.ArrayList;
import java.util.List;

public class WrapSellerInfoBean extends ShopCarItem {
    private String storeId;
    private String sellerId;
    private String sellerName;
    private String supportCod;
    private String supportVatInvoice;
    private String minDeliveryAmt;
    private String combineMinQuantity;
    private boolean combineSwitchFlag;
    private FullbackActivityBean fullbackBean;
    private int lastChildIndex;
    private int lastActivityRewardIndex;
    private List<String> activityIds;

    /**
     * Sets only sellerId, leaving both index fields at 0 and activityIds null, unlike the other
     * constructor; because equals compares only sellerId, such a bean still matches a fully built
     * one for the same seller.
     */
    public WrapSellerInfoBean(String sellerId) {
        this.sellerId = sellerId;
    }

    public WrapSellerInfoBean(ShopCarRes.SellerListBean sellerInfo) {
        // -1 marks that no index has been recorded yet; with both at -1, hasMerchWithoutActivity
        // returns false until a setter changes one of them.
        lastChildIndex = -1;
        lastActivityRewardIndex = -1;
        activityIds = new ArrayList<>();
        setCanPay(sellerInfo.isCanPay());
        convert(sellerInfo);
    }

    private void convert(ShopCarRes.SellerListBean sellerInfo) {
        storeId = sellerInfo.getStoreId();
        sellerId = sellerInfo.getSellerId();
        sellerName = sellerInfo.getSellerName();
        supportCod = sellerInfo.getSupportCod();
        supportVatInvoice = sellerInfo.getSupportVatInvoice();
        minDeliveryAmt = sellerInfo.getMinDeliveryAmt();
        // May be null; the two fullback getters below return null in that case instead of
        // throwing.
        fullbackBean = sellerInfo.getFullbackActivity();
        combineMinQuantity = sellerInfo.getCombineMinQuantity();
        combineSwitchFlag = sellerInfo.isCombineSwitchFlag();
    }

    public String getFullBackActivityId(){
        return fullbackBean != null ? fullbackBean.getFullBackActivityId() : null;
    }

    public String getFullbackCouponNum(){
        return fullbackBean != null ? fullbackBean.getFullbackCouponNum() : null;
    }

    /**
     * 判断当前商家下的商品是否存在不满足活动的商品
     */
    public boolean hasMerchWithoutActivity(){
        // True whenever the two markers differ: last child at 5 with last reward at 3 gives true,
        // while 5 and 5, or -1 and -1, give false.
        return lastActivityRewardIndex != lastChildIndex;
    }

    public int getLastChildIndex() {
        return lastChildIndex;
    }

    public void setLastChildIndex(int lastChildIndex) {
        this.lastChildIndex = lastChildIndex;
    }

    public int getLastActivityRewardIndex() {
        return lastActivityRewardIndex;
    }

    public void setLastActivityRewardIndex(int lastActivityRewardIndex) {
        this.lastActivityRewardIndex = lastActivityRewardIndex;
    }

    /**
     * Returns the held list itself, so callers that add ids change this bean directly.
     */
    public List<String> getActivityIds() {
        return activityIds;
    }

    public void setActivityIds(List<String> activityIds) {
        this.activityIds = activityIds;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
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

    public String getCombineMinQuantity() {
        return combineMinQuantity;
    }

    public void setCombineMinQuantity(String combineMinQuantity) {
        this.combineMinQuantity = combineMinQuantity;
    }

    public boolean getCombineSwitchFlag() {
        return combineSwitchFlag;
    }

    public void setCombineSwitchFlag(boolean combineSwitchFlag) {
        this.combineSwitchFlag = combineSwitchFlag;
    }

    public FullbackActivityBean getFullbackBean() {
        return fullbackBean;
    }

    public void setFullbackBean(FullbackActivityBean fullbackBean) {
        this.fullbackBean = fullbackBean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WrapSellerInfoBean sellerInfo = (WrapSellerInfoBean) o;

        // sellerId must be non-null here and in hashCode, otherwise both throw
        // NullPointerException.
        return sellerId.equals(sellerInfo.sellerId);

    }

    @Override
    public int hashCode() {
        return sellerId.hashCode();
    }

    @Override
    public int type(ShopCarTypeFactory typeFactory) {
        // Double dispatch: the factory's overload for WrapSellerInfoBean chooses the int view type
        // for this row.
        return typeFactory.getSellerLayout(this);
    }
}
