/*
 * Holds one product row of the settlement list, with its prices, quantities, picture and activity
 * data, plus the dealer benefits the buyer can pick from. convert fills the row from one response
 * product bean and preselects the benefit marked as default. The flattener then adds the dealer
 * id, the activity title on a group's first row and the divider flag on a group's last row, none
 * of which convert sets. Equality and hashing look at merchId alone, and type hands the row to the
 * view factory to choose its layout.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.model;

import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.SettlementInfoRes.DealerBean.ActivityListBean.MerchListBean;
import cn.com.dalnofen.dalvivik.tc.settlement.factory.DefaultSettlementViewFactory;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DealerBenefitEntity;

import java.util.ArrayList;
import java.util.List;

public class MerchInfoModel extends SettlementModel<MerchListBean> {

    private String merchBarCode;
    private String merchId;
    private String merchName;
    private String merchSpec;
    private String merchQuantity;
    private String unitPrice;
    private String costPrice;
    private String picUrl;
    private String activityDiffPrice;
    private String activityPrice;
    /**
     * Not filled by convert; the flattener copies it from the dealer that owns this product.
     */
    private String dealerId;
    private List<DealerBenefitEntity> dealerBenefitList;
    private String promotionQuantity;
    /**
     * Set only on the first row of each activity group, so it stays null on the group's later
     * rows.
     */
    private String activityTypeName;
    /**
     * 经销商选择的商家优惠
     */
    private DealerBenefitEntity selectDealerBenefit;
    private String activityId;



    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getPromotionQuantity() {
        return promotionQuantity;
    }

    public void setPromotionQuantity(String promotionQuantity) {
        this.promotionQuantity = promotionQuantity;
    }

    public String getActivityDiffPrice() {
        return activityDiffPrice;
    }

    public void setActivityDiffPrice(String activityDiffPrice) {
        this.activityDiffPrice = activityDiffPrice;
    }

    public List<DealerBenefitEntity> getDealerBenefitList() {
        return dealerBenefitList;
    }

    public void setDealerBenefitList(List<DealerBenefitEntity> dealerBenefitList) {
        this.dealerBenefitList = dealerBenefitList;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public DealerBenefitEntity getSelectDealerBenefit() {
        return selectDealerBenefit;
    }

    public void setSelectDealerBenefit(DealerBenefitEntity selectDealerBenefit) {
        this.selectDealerBenefit = selectDealerBenefit;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    /**
     * Picks the layout through the factory's overload for this class.
     */
    @Override
    public int type(DefaultSettlementViewFactory typeFactory) {
        return typeFactory.getLayoutRes(this);
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getMerchQuantity() {
        return merchQuantity;
    }

    public void setMerchQuantity(String merchQuantity) {
        this.merchQuantity = merchQuantity;
    }

    public String getMerchSpec() {
        return merchSpec;
    }

    public void setMerchSpec(String merchSpec) {
        this.merchSpec = merchSpec;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMerchBarCode() {
        return merchBarCode;
    }

    public void setMerchBarCode(String merchBarCode) {
        this.merchBarCode = merchBarCode;
    }

    /**
     * 是否在分组的最后一项，以显示分割线
     */
    private boolean isShowGroupDivider = false;

    public boolean isShowGroupDivider() {
        return isShowGroupDivider;
    }

    public void setShowGroupDivider(boolean showGroupDivider) {
        isShowGroupDivider = showGroupDivider;
    }

    /**
     * Two rows are equal when their merchId strings match, and two null ids count as equal;
     * prices, quantities and the chosen benefit are ignored, so rows under different dealers with
     * the same merchId compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MerchInfoModel)) {
            return false;
        }
        String otherId = ((MerchInfoModel) obj).getMerchId();
        return this.merchId == null ? otherId == null : this.merchId.equals(otherId);
    }

    /**
     * Hashes merchId alone, which keeps it consistent with equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return merchId == null ? 0 : merchId.hashCode();
    }

    public String getMerchId() {

        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    /**
     * Converts each response benefit into a DealerBenefitEntity, keeping the response order, then
     * copies the product's scalar fields one for one.
     */
    @Override
    public void convert(MerchListBean httpModel) {
        List<MerchListBean.DealerBenefitBean> benefitEntities = httpModel.getDealerBenefit();
        // A null or empty benefit list leaves both dealerBenefitList and selectDealerBenefit as
        // they were, which is null on a new instance.
        if (benefitEntities != null && !benefitEntities.isEmpty()) {
            List<DealerBenefitEntity> entities = new ArrayList<>();
            for (MerchListBean.DealerBenefitBean benefitEntity : benefitEntities) {
                DealerBenefitEntity dealerBenefitEntity = new DealerBenefitEntity();
                dealerBenefitEntity.convert(benefitEntity);
                // If several benefits carry the default flag, the last one wins; if none does,
                // nothing is selected here.
                if (benefitEntity.isDefaultFlag()) {
                    setSelectDealerBenefit(dealerBenefitEntity);
                }
                entities.add(dealerBenefitEntity);
            }
            setDealerBenefitList(entities);
        }
        // The prices and quantities stay strings with no parsing or checks.
        setCostPrice(httpModel.getCostPrice());
        setUnitPrice(httpModel.getUnitPrice());
        setActivityDiffPrice(httpModel.getActivityDiffPrice());
        setActivityPrice(httpModel.getActivityPrice());
        setMerchQuantity(httpModel.getMerchQuantity());
        setMerchSpec(httpModel.getMerchSpec());
        setPicUrl(httpModel.getPicUrl());
        setActivityId(httpModel.getActivityId());
        setMerchName(httpModel.getMerchName());
        setMerchId(httpModel.getMerchId());
        setMerchBarCode(httpModel.getMerchBarCode());
        setPromotionQuantity(httpModel.getPromotionQuantity());
    }
}
