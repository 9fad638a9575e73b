/*
 * Holds one optional benefit entity per goods id and fills in each entity's fact amount when it is
 * added, so addBenefit must come before the getters. The fact amount is the smaller of the goods
 * base (quantity times cost price minus activity difference price) and the dealer-set amount. The
 * totals sum either the fact amounts or the dealer-set amounts over the stored entities.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.dealer;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DealerBenefitEntity;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.MerchInfoModel;

import java.math.BigDecimal;

/**
 * This class is responsible to manage dealer benefits.<br/> 总览：用来管理每个商品享受的商家补差额，方便计算。
 * Usage:
 * <ol>
 * <li>先addBenefit
 * <li>再getFactBenefitAmt获得单个商品的实际补差额
 * <li>getTotalFactBenefit / getTotalDealerBenefit计算总额
 * </ol>
 */
public class DealerBenefitRegistry {

    /**
     * map of dealer benefits, keyed by merch id
     */
    private ArrayMap<String, DealerBenefitEntity> benefits;

    public DealerBenefitRegistry() {
        benefits = new ArrayMap<>();
    }

    /**
     * add benefit to registry.<br/>
     * Note:
     * 先调用来获得
     */
    public void addBenefit(MerchInfoModel merch, @Nullable DealerBenefitEntity entity) {
        if (entity != null) {
            computeFactBenefit(merch, entity);
        }
        // A null entity is still stored, so getBenefit returns null and getFactBenefitAmt returns
        // 0 for it; adding the same goods id again replaces the earlier entry.
        benefits.put(merch.getMerchId(), entity);
    }

    /**
     * 实际补差额 = max(计算基数，商家设置的补差额)
     */
    private void computeFactBenefit(MerchInfoModel merch, DealerBenefitEntity entity) {
        BigDecimal benefitBase = calcBenefitBase(merch);
        String factDealerBenefitAmt = entity.getDealerBenefitAmt();
        // E.g. quantity 2, cost 30 and activity difference 5 give a base of 55; a dealer amount of
        // 60 becomes 55, while 40 stays 40.
        String max = DecimalCalculator.of(benefitBase).min(factDealerBenefitAmt).toPlainString();
        entity.setFactDealerBenefitAmt(max);
    }

    /**
     * 计算补差额的基数，由数量、成本价和活动差价得出
     */
    private BigDecimal calcBenefitBase(MerchInfoModel merch) {
        String merchQuantity = merch.getMerchQuantity();
        String costPrice = merch.getCostPrice();
        // A missing activity difference price counts as 0.
        String activityDiffPrice = merch.getActivityDiffPrice() != null ? merch.getActivityDiffPrice() : "0";
        BigDecimal cost = DecimalCalculator.ofString(merchQuantity).multiply(costPrice).getValue();

        return DecimalCalculator.of(cost).subtract(activityDiffPrice).getValue();
    }

    /**
     * 获得这个商品的补差额信息
     */
    public DealerBenefitEntity getBenefit(String merchId) {
        return benefits.get(merchId);
    }

    public BigDecimal getFactBenefitAmt(String merchId) {
        DealerBenefitEntity entity = benefits.get(merchId);
        if (entity != null) {
            return new BigDecimal(entity.getFactDealerBenefitAmt());
        }
        return new BigDecimal(0);
    }

    /**
     * 计算所有商品的实际补差额总和
     */
    public BigDecimal getTotalFactBenefit() {
        BigDecimal total = new BigDecimal(0);
        for (DealerBenefitEntity entity : benefits.values()) {
            if (entity != null) {
                total = DecimalCalculator.of(total).add(entity.getFactDealerBenefitAmt()).getValue();
            }
        }
        return total;
    }

    public BigDecimal getTotalDealerBenefit() {
        BigDecimal total = new BigDecimal(0);
        for (DealerBenefitEntity entity : benefits.values()) {
            // Sums the dealer-set amounts before the min with the base is applied, skipping null
            // entities and empty amounts.
            if (entity != null && !TextUtils.isEmpty(entity.getDealerBenefitAmt())) {
                total = DecimalCalculator.of(total).add(entity.getDealerBenefitAmt()).getValue();
            }
        }
        return total;
    }
}
