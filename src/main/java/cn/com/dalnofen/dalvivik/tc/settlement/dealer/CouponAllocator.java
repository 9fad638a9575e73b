/*
 * Tracks, per dealer, the goods allocation records, the coupons applied and an optional discount
 * factor, and spreads coupon amounts over the eligible goods. Goods records are built from
 * MerchInfoModel through addMerch, or are supplied through setMerchData. allocateCoupons reads
 * each record's remaining threshold and deduction and writes the new values back into the same
 * MerchData objects and into each coupon entity's factUse, then replaces the dealer's coupon list.
 * The dealer's cap comes from getDeductibleAmount, which asks the MerchInfoSource for goods and
 * amounts on every call. clearCoupons and resetMerchData restore the goods records so a fresh
 * allocation can start.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.dealer;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.entity.bean.MerchData;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CouponDto;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.DealerCouponDto;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.tc.settlement.calc.AmountParser;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DealerCouponEntity;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.MerchInfoModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 这个类是保存各个商家的优惠券的配置情况，并且计算他们当前各自的总额
 * 管理商家的优惠券，以及相关信息的包装类.
 */
public class CouponAllocator {

    /**
     * Supplies each dealer's goods and, through AmountParser, the per-goods amount that is
     * subtracted from origin amounts and from the deductible total; it is queried again on each
     * calculation.
     */
    private MerchInfoSource source;

    /**
     * 配置：记录了某个别商家使用的优惠券
     */
    private ArrayMap<String, List<DealerCouponDto>> /*dealerId / Coupons*/
            coupons;

    /**
     * 记录各个商家的减免
     */
    private ArrayMap<String, String> dealerDiscounts;
    /**
     * 记录各个商家的商品分配情况
     */
    private ArrayMap<String, List<MerchData>> merchDataMap;

    public CouponAllocator(MerchInfoSource source) {
        this.source = source;
        merchDataMap = new ArrayMap<>();
        coupons = new ArrayMap<>();
        dealerDiscounts = new ArrayMap<>();
    }

    public void setMerchData(String dealerId, List<MerchData> list) {
        merchDataMap.put(dealerId, list);
    }

    /**
     * 直接赋值
     */
    public void setCoupons(String dealerId, List<DealerCouponDto> list) {
        coupons.put(dealerId, list);
    }

    public void clearCoupons() {
        // Each dealer key is kept but given a null list, so getCoupons returns null for it
        // afterwards, and that dealer's goods records go back to their initial threshold and
        // deduction; dealers that have goods but no coupon entry are not reset.
        for (String dealerId : coupons.keySet()) {
            coupons.put(dealerId, null);
            resetMerchData(dealerId);
        }
    }

    /**
     * 将所有优惠券都分配给商家各个商品
     * <p>
     * 1.如果某个优惠券使用了，则不修改 <br/>
     * 允许只分配一部分
     */
    public void allocateCoupons(String dealerId, List<DealerCouponEntity> allCoupons) {

        // 当前商家可抵扣的总额
        BigDecimal merchTotal = getDeductibleAmount(dealerId);
        BigDecimal totalUse = new BigDecimal(0);
        List<DealerCouponDto> dealerCoupons = new ArrayList<>();

        for (DealerCouponEntity coupon : allCoupons) {
            // 根据优惠券找到哪些商品满足被折扣的门槛
            List<MerchData> list = getEligibleMerchData(dealerId, coupon);
            if (list == null || list.isEmpty()) {
                continue;
            }

            // A coupon whose factUse already reaches its face value is skipped, while a partly
            // used one goes on and its earlier factUse is counted in below.
            if (isCouponUsed(coupon)) {
                continue;
            }

            // 这些商品的门槛金额总和，如果小于优惠券的使用门槛，就不分配.
            BigDecimal merges = new BigDecimal(0);
            for (MerchData data : list) {
                merges = DecimalCalculator.of(merges).add(data.getThresholdAmount()).getValue();
            }

            // Only coupons whose limit is met by the combined remaining thresholds are applied,
            // e.g. remaining thresholds 60 and 40 give 100, so a coupon limited at 100 applies and
            // one limited at 120 is skipped.
            if (DecimalCalculator.of(merges).compareTo(coupon.getAmtUseLimit()) != -1) {

                // 已经分配的达到了可抵扣总额，跳出
                if (DecimalCalculator.of(totalUse).compareTo(merchTotal) >= 0) {
                    break;
                }

                BigDecimal tempTotal = new BigDecimal(coupon.getCouponAmt());
                // 剩余额度不够一张优惠券的金额时，只使用剩余额度
                if ((totalUse.add(tempTotal)).compareTo(merchTotal) == 1) {
                    tempTotal = merchTotal.subtract(totalUse);// 差额
                }

                // 已经分配给商品的门槛
                BigDecimal merchThreshold = new BigDecimal(0);
                // 已经分配给商品的券额
                BigDecimal coupThreshold = new BigDecimal(0);
                // Starting from the earlier fact use means a partly used coupon ends with old plus
                // new use.
                BigDecimal useAmount = new BigDecimal(!TextUtils.isEmpty(coupon.getFactUse()) ? coupon.getFactUse() :
                        "0");
                // 将这个优惠券按门槛比例分配到list中的所有商品
                for (int i = 0; i < list.size(); i++) {
                    MerchData data = list.get(i);
                    BigDecimal currThreshold = new BigDecimal(0);
                    BigDecimal currCoup = new BigDecimal(0);

                    // Items before the last take shares in proportion to their remaining
                    // threshold, and the last takes what is left so the shares add up exactly to
                    // the limit and tempTotal. E.g. thresholds 60 and 40, limit 50, tempTotal 10:
                    // the first gets threshold 30 and amount 6, and the last gets 50-30=20 and
                    // 10-6=4.
                    if (i == list.size() - 1) { // 最后剩下的全给最后一个吧（商品）
                        currThreshold = DecimalCalculator.ofString(coupon.getAmtUseLimit()).subtract(merchThreshold)
                                .getValue();
                        currCoup = DecimalCalculator.of(tempTotal).subtract(coupThreshold).getValue();
                    } else {

                        currThreshold = DecimalCalculator.of(DecimalCalculator.ofString(data.getThresholdAmount())// 商品的门槛
                                .multiply(coupon.getAmtUseLimit())// 优惠券的门槛
                                .getValue()).divide(merges).getValue();// 这些商品的门槛总和
                        currCoup = DecimalCalculator.of(DecimalCalculator.ofString(data.getThresholdAmount()) // 商品的门槛
                                .multiply(tempTotal).getValue())// 本券可用的金额
                                .divide(merges).getValue();// 这些商品的门槛总和
                    }

                    merchThreshold = DecimalCalculator.of(merchThreshold).add(currThreshold).getValue();
                    coupThreshold = DecimalCalculator.of(coupThreshold).add(currCoup).getValue();


                    BigDecimal willUse = DecimalCalculator.ofString(data.getDeductionAmount())
                                .add(currCoup).getValue(); // 为产品施加额度
                    String curUse = data.getDeductionAmount();

                    // 超过商品的原始金额时，只使用剩下的部分
                    if (DecimalCalculator.of(willUse).compareTo(data.getOriginAmount()) == 1) {
                        BigDecimal tobe = DecimalCalculator.ofString(data.getOriginAmount())
                                .subtract(curUse).getValue(); // 剩下可以使用的
                        curUse = DecimalCalculator.ofString(curUse).add(tobe).toPlainString();
                        useAmount = useAmount.add(tobe);
                    } else {
                        useAmount = DecimalCalculator.of(useAmount).add(currCoup).getValue();
                        curUse = DecimalCalculator.ofString(curUse).add(currCoup).toPlainString();
                    }
                    data.setDeductionAmount(curUse);

                    // Lowers the remaining threshold by this item's share of the coupon limit; at
                    // 0 the item stops being eligible for later coupons.
                    BigDecimal newA = DecimalCalculator.ofString(data.getThresholdAmount()).subtract(currThreshold).getValue();
                    // 剩余门槛不能小于0
                    if (DecimalCalculator.of(newA).compareTo(0) == -1) newA = new BigDecimal(0);
                    data.setThresholdAmount(newA.toPlainString());
                }

                // 实际使用不能超过券面金额
                BigDecimal couponAmt = new BigDecimal(coupon.getCouponAmt());
                // useAmount includes the earlier fact use, so this cap keeps a coupon applied
                // again from reporting more than its face value.
                if (DecimalCalculator.of(useAmount).compareTo(couponAmt) == 1) {
                    useAmount = couponAmt;
                }
                coupon.setFactUse(useAmount.toPlainString());
                totalUse = DecimalCalculator.of(totalUse).add(useAmount).getValue();

                DealerCouponDto couponDto = new DealerCouponDto();
                couponDto.setFactUse(useAmount.toPlainString());
                couponDto.setCouponCode(coupon.getCouponCode());
                couponDto.setCouponAmt(coupon.getCouponAmt());
                couponDto.setAmtUseLimit(coupon.getAmtUseLimit());
                couponDto.setLimitGoodsList(coupon.getLimitGoodsList());
                dealerCoupons.add(couponDto);
            }

        }
        // Replaces rather than merges the dealer's list, so coupons skipped in this call drop out
        // of getCoupons and the totals.
        coupons.put(dealerId, dealerCoupons);
    }

    /**
     * 商家可用于抵扣的总额：商品金额总和与补差额总和计算得出.
     */
    public BigDecimal getDeductibleAmount(String dealerId) {
        // The goods total, after any dealer discount, minus the source amounts, e.g. goods total
        // 100 with discount "0.8" gives 80, and source amounts 5 and 10 leave 65.
        BigDecimal merchCost = getMerchTotal(dealerId);
        BigDecimal merchDiscount = getMerchDiscountTotal(dealerId);

        return DecimalCalculator.of(merchCost).subtract(merchDiscount).getValue();
    }

    private List<MerchData> getEligibleMerchData(String dealerId, DealerCouponEntity coupon) {
        List<String> goodsList = coupon.getLimitGoodsList();  // 某优惠券限制的商品id
        List<MerchData> list = new ArrayList<>();
        List<MerchData> merch = merchDataMap.get(dealerId);

        // Walks the coupon's goods ids in order and takes the first record with a matching id, so
        // which item gets the remainder follows the coupon's list. A record qualifies only while
        // its deduction is below its origin amount and its threshold is above 0.
        for (String goodsId : goodsList) {
            for (MerchData data : merch) {
                if (data.getId().equals(goodsId)) {
                    int deductionResult = DecimalCalculator.ofString(data.getDeductionAmount()).compareTo(data.getOriginAmount()); // 已抵扣金额是否小于原始金额
                    int thresholdResult = DecimalCalculator.ofString(data.getThresholdAmount()).compareTo(0); // 剩余门槛是否大于0
                    // 如果可以享受优惠
                    if (deductionResult == -1 && thresholdResult == 1) {
                        list.add(data);
                    }
                    break;
                }
            }
        }
        return list;
    }

    /**
     * 优惠券是否已经使用过了
     */
    private boolean isCouponUsed(DealerCouponEntity coupon) {
        String factUse = coupon.getFactUse();
        String couponAmt = coupon.getCouponAmt();

        return !TextUtils.isEmpty(factUse) && DecimalCalculator.ofString(factUse).compareTo(couponAmt) >= 0;
    }

    /**
     * 商家所有商品的金额总和，设置了商家减免时再按减免计算
     */
    private BigDecimal getMerchTotal(String id) {
        BigDecimal total = new BigDecimal(0);
        // Each item adds cost price times quantity minus its activity difference price.
        for (MerchInfoModel wd : source.getMerchInfos(id)) {
            BigDecimal diff = getMerchDiff(wd);

            total = DecimalCalculator.of(total).add(diff).getValue();
        }
        String discount = dealerDiscounts.get(id);

        // The discount multiplies the summed total, not each item.
        if (!TextUtils.isEmpty(discount)) {
            total = DecimalCalculator.ofString(discount).multiply(total).getValue();
        }
        return total;
    }

    /**
     * 商家所有商品的额度总和
     */
    private BigDecimal getMerchDiscountTotal(String id) {
        List<MerchInfoModel> infos = source.getMerchInfos(id);
        BigDecimal total = new BigDecimal(0);
        for (MerchInfoModel info : infos) {
            // This is the same per-goods amount that calcOriginAmount subtracts from each item's
            // origin amount.
            total = DecimalCalculator.of(total).add(source.parseAmount(info.getMerchId())).getValue();
        }

        return total;
    }

    /**
     * 单个商品的金额与活动差价计算后的结果
     */
    private BigDecimal getMerchDiff(MerchInfoModel wd) {
        return DecimalCalculator.of(getMerchCost(wd)).subtract(wd.getActivityDiffPrice()).getValue();
    }

    /**
     * 由商品的成本价和数量计算的金额
     */
    private BigDecimal getMerchCost(MerchInfoModel wd) {
        return DecimalCalculator.ofString(wd.getCostPrice()).multiply(wd.getMerchQuantity()).getValue();
    }

    /**
     * 重新初始化这个商家所有商品的分配数据
     */
    public void resetMerchData(String dealerId) {
        List<MerchData> all = merchDataMap.get(dealerId);
        // The same MerchData objects are refilled in place rather than replaced.
        for (MerchData data : all) {
            MerchInfoModel wd = findMerch(dealerId, data.getId());
            fillMerchData(data, wd);
        }
    }

    /**
     * 这个商家为这个商品一共使用额度
     */
    public BigDecimal getDeduction(String dealerId, String code) {

        List<MerchData> all = merchDataMap.get(dealerId);
        for (MerchData data : all) {
            // Returns the deduction of the first record with this id, or 0 when none matches.
            if (data.getId().equals(code)) {
                return new BigDecimal(data.getDeductionAmount());
            }
        }
        return new BigDecimal(0);
    }

    /**
     * 所有商家已选优惠券的券面金额累计在一起
     */
    public BigDecimal getTotalCoupon() {
        BigDecimal total = new BigDecimal(0);
        List<DealerCouponDto> list = null;
        // Sums face values, skipping dealers whose list was nulled by clearCoupons and coupons
        // with no face value.
        for (String s : coupons.keySet()) {
            list = coupons.get(s);
            if (list == null) continue;
            for (CouponDto coupon : list) {
                if (TextUtils.isEmpty(coupon.getCouponAmt())) continue;
                total = DecimalCalculator.of(total).add(coupon.getCouponAmt()).getValue();
            }
        }
        return total;
    }

    public List<DealerCouponDto> getCoupons(String id) {
        return coupons.get(id);
    }

    /**
     * 所有商家优惠券实际使用额度的总和
     */
    public BigDecimal getAllCouponTotal() {
        Set<String> keys = coupons.keySet();
        BigDecimal total = new BigDecimal(0);
        // Sums fact use rather than face value, e.g. a coupon of 10 with 5 used counts 5 here and
        // 10 in getTotalCoupon.
        for (String key : keys) {
            BigDecimal temp = getCouponTotal(key);
            total = DecimalCalculator.of(total).add(temp).getValue();
        }
        return total;
    }

    /**
     * 某个商家优惠券实际使用额度的总和
     */
    public BigDecimal getCouponTotal(String id) {
        BigDecimal total = new BigDecimal(0);
        List<DealerCouponDto> list = coupons.get(id);
        if (null == list || list.isEmpty()) return total;

        for (DealerCouponDto c : list) {
            total = DecimalCalculator.of(total).add(c.getFactUse()).getValue();
        }
        return total;
    }

    /**
     * 根据商家和商品id查找商品信息
     */
    private MerchInfoModel findMerch(String dealerId, String matchId) {
        List<MerchInfoModel> list = source.getMerchInfos(dealerId);
        for (MerchInfoModel wd : list) {
            if (wd.getMerchId().equals(matchId))
                return wd;
        }
        return null;
    }

    private void removeCoupons(String dealerId) {
        coupons.remove(dealerId);
    }

    /**
     * 商家可抵扣的总额不大于0时返回true
     */
    public boolean isPayable(String dealerId) {
        // True when the deductible amount is 0 or negative, meaning no coupon room remains.
        return DecimalCalculator.of(getDeductibleAmount(dealerId)).compareTo(0) != 1;
    }

    public List<MerchData> getMerchData(String dealerId) {
        return merchDataMap.get(dealerId);
    }

    /**
     * 设置商家的减免
     */
    public void setDealerDiscount(String id, String amount) {
        dealerDiscounts.put(id, amount);
    }

    public void addMerch(MerchInfoModel wd) {
        MerchData data = new MerchData();
        fillMerchData(data, wd);

        // Creates the dealer's list on the first item and appends after that, so adding the same
        // goods id twice gives two records.
        List<MerchData> list = merchDataMap.get(wd.getDealerId());
        if (null == list) list = new ArrayList<>();
        list.add(data);
        merchDataMap.put(wd.getDealerId(), list);
    }

    private void fillMerchData(@NonNull MerchData data, MerchInfoModel wd) {
        data.setId(wd.getMerchId());
        // Origin is the goods base less the source amount, while the max amount and starting
        // threshold are the full base, e.g. base 50 and source amount 10 give origin 40 and
        // threshold 50.
        data.setOriginAmount(calcOriginAmount(wd).toPlainString());
        String diff = getMerchBase(wd).toPlainString();
        data.setMaxAmt(diff);
        data.setThresholdAmount(diff);
        data.setDeductionAmount("0");
    }

    /**
     * 商品的门槛金额与额度计算后的原始金额
     */
    private BigDecimal calcOriginAmount(MerchInfoModel wd) {
        BigDecimal diff = getMerchBase(wd);
        BigDecimal ad = source.parseAmount(wd.getMerchId());
        return DecimalCalculator.of(diff).subtract(ad).getValue();
    }


    /**
     * 某个商品的门槛金额
     */
    private BigDecimal getMerchBase(MerchInfoModel wd) {
        return getMerchDiff(wd);
    }


    public interface MerchInfoSource extends AmountParser {
        List<MerchInfoModel> getMerchInfos(String dealerId);
    }

}
