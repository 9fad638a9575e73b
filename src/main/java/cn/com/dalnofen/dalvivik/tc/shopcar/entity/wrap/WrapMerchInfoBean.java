/*
 * Cart row wrapping one merchandise response bean. Most getters and setters pass straight through
 * to that bean, while seller id, seller index, the combine switch flag and the minimum-delivery
 * message are kept on the wrapper. When the row is built from a bean, enablement comes from the
 * merchandise status. The activity helpers all work from the first activity in the bean's list
 * that is marked default. Equality and hashing delegate to the wrapped bean.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.BaseMerchListBean;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.MerchListBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.factory.ShopCarTypeFactory;

import java.util.List;

public class WrapMerchInfoBean extends ShopCarItem {
    /**
     * Starts at -1 when the row is built from a bean; the json constructor leaves it at 0.
     */
    private int sellerIndex;
    private MerchListBean merchBean;
    private boolean combineSwitchFlag; // 商铺是否支持商品组合。
    private String minDeliveryMsg;//请勿用来作为业务判断依据，仅提供视图显示
    private String sellerId;

    /**
     * Builds the bean from a json string. sellerIndex and enablement keep their defaults, so the
     * row counts as enabled whatever its status.
     */
    public WrapMerchInfoBean(String json){
        merchBean = new MerchListBean(json);
    }

    public WrapMerchInfoBean(MerchListBean merchBean) {
        sellerIndex = -1;
        // Only status "0" makes the row enabled. getMerchStatus must not return null, because
        // equals is called on its result.
        setEnable(merchBean.getMerchStatus().equals("0"));
        this.merchBean = merchBean;
    }


    @Override
    public int hashCode() {
        return merchBean.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof WrapMerchInfoBean
                && merchBean.equals(((WrapMerchInfoBean) obj).merchBean));
    }

    /**
     * 更新单价、成本价和总价
     */
    public void convert(BaseMerchListBean baseMerchListBean) {
        // Only the three prices are refreshed; quantity, status and activities keep their current
        // values.
        merchBean.setUnitPrice(baseMerchListBean.getUnitPrice());
        merchBean.setCostPrice(baseMerchListBean.getCostPrice());
        merchBean.setTotalPrice(baseMerchListBean.getTotalPrice());
    }

    public boolean isMerchCombineSupport() {
        return merchBean.isCombineSupportFlag();
    }

    public void setMerchCombineSupport(boolean merchCombineSupport) {
        merchBean.setCombineSupportFlag(merchCombineSupport);
    }

    public boolean isCombineSwitchFlag() {
        return combineSwitchFlag;
    }

    public void setCombineSwitchFlag(boolean combineSwitchFlag) {
        this.combineSwitchFlag = combineSwitchFlag;
    }

    public String getCategoryCode() {
        return merchBean.getCategoryCode();
    }

    public int getSellerIndex() {
        return sellerIndex;
    }

    public void setSellerIndex(int sellerIndex) {
        this.sellerIndex = sellerIndex;
    }

    public String getTotalPrice() {
        return merchBean.getTotalPrice();
    }

    public void setMerchBean(MerchListBean merchBean) {
        this.merchBean = merchBean;
    }

    public String getMerchId() {
        return merchBean.getMerchId();
    }

    public String getMerchName() {
        return merchBean.getMerchName();
    }

    public String getFullBackActivityId() {
        return merchBean.getFullBackActivityId();
    }

    public String getMerchBarCode() {
        return merchBean.getMerchBarCode();
    }

    public String getMerchQuantity() {
        return merchBean.getMerchQuantity();
    }

    public void setMerchQuantity(int quantity) {
        // The bean stores quantities as strings, so the int is converted here, and readers such as
        // the combine manager parse it back.
        merchBean.setMerchQuantity(String.valueOf(quantity));
    }

    public String getPicUrl() {
        return merchBean.getPicUrl();
    }

    public String getSpecName() {
        return merchBean.getSpecName();
    }

    public void setSpecName(String specName) {
        merchBean.setSpecName(specName);
    }

    public String getUnitPrice() {
        return merchBean.getUnitPrice();
    }

    public String getMerchStatus() {
        return merchBean.getMerchStatus();
    }

    public String getReturnFlag() {
        return merchBean.getReturnFlag();
    }

    public String getOnHandInventory() {
        return merchBean.getOnHandInventory();
    }

    public String getMiniStartSaleQuantity() {
        return merchBean.getMiniStartSaleQuantity();
    }

    public void setMiniStartSaleQuantity(int miniStartSaleQuantity) {
        merchBean.setMiniStartSaleQuantity(String.valueOf(miniStartSaleQuantity));
    }

    public String getMinDeliveryMsg() {
        return minDeliveryMsg;
    }

    public void setMinDeliveryMsg(String minDeliveryMsg) {
        this.minDeliveryMsg = minDeliveryMsg;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getCostPrice() {
        return merchBean.getCostPrice();
    }

    public String getShoppingCartId() {
        return merchBean.getShoppingCartId();
    }

    public String getActivityId() {
        // Returns "-1" both when the activity list is null or empty and when no entry carries the
        // default flag.
        if (isActivityValid()) {
            MerchListBean.ActivityListBean activityListBean = getActivity();
            return activityListBean == null ? "-1" : activityListBean.getActivityId();
        }
        return "-1";
    }

    public MerchListBean.ActivityListBean getActivity() {
        // The first activity with the default flag wins. The list must be non-null, so
        // callers check isActivityValid first.
        for (MerchListBean.ActivityListBean bean : merchBean.getActivityList()) {
            if (bean.isDefaultFlag()) {
                return bean;
            }
        }
        return null;
    }

    private boolean isActivityValid() {
        return merchBean.getActivityList() != null
                && !merchBean.getActivityList().isEmpty();
    }

    public String getActivityUrl() {
        // Calling isActivityValid first keeps getActivity from looping over a null list. The
        // result is null when no activity is marked default.
        MerchListBean.ActivityListBean activity = isActivityValid() ? getActivity() : null;
        return activity == null ? null : activity.getActivityUrl();
    }

    public int getActivitySelectedIndex() {
        if (isActivityValid()) {
            MerchListBean.ActivityListBean selectedActivity = getActivity();
            // There are three outcomes: a null or empty list gives -1, a list with no default
            // gives its size, and otherwise the result is the default's position. With three
            // activities and none default the result is 3; with the second one default it is 1.
            return selectedActivity == null ? merchBean.getActivityList().size() : merchBean.getActivityList().indexOf(selectedActivity);
        }
        return -1;
    }

    public boolean isActivityAcrossStore() {
        // getActivity runs twice here, and each call scans the list again. The default activity's
        // sponsor type must not be null, because equals is called on it.
        return isActivityValid() && getActivity() != null && getActivity().getSponsorType().equals("00");
    }

    public boolean isSelectActivity() {
        return isActivityValid() && getActivity() != null;
    }

    public List<MerchListBean.ActivityListBean> getActivityList() {
        return merchBean.getActivityList();
    }

    public boolean isFullback() {
        // Any non-empty full-back activity id marks the item as full-back.
        return !TextUtils.isEmpty(merchBean.getFullBackActivityId());
    }

    @Override
    public int type(ShopCarTypeFactory typeFactory) {
        return typeFactory.getMerchLayout(this);
    }
}
