/*
 * Holds a dealer's selected coupons, together with a pay ratio and a dealer name, and sums their
 * amounts. Coupons arrive in one of two ways: setCoupons replaces the list, and allocateCoupons
 * appends coupons until a target amount is covered, recording in factUse how much of each is
 * spent. getCouponTotalText(true) then adds up those spent parts, while false adds up the full
 * coupon amounts.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.dealer;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.entity.dto.CouponDto;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DalvivikCouponEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CouponSelection {
    private String payRatio;

    private String dealerName;

    /**
     * The list is final and shared, because getCoupons returns this live list. Changes made by
     * callers in the package therefore show up in every total computed here.
     */
    private final List<CouponDto> coupons = new ArrayList<>();

    public String getPayRatio() {
        return payRatio;
    }

    public void setPayRatio(String payRatio) {
        this.payRatio = payRatio;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    List<CouponDto> getCoupons() {
        return coupons;
    }

    /**
     * Starts at 0 and adds each amount: amounts 10 and 5 give 15. Null coupons and empty amounts
     * are skipped.
     */
    public BigDecimal getTotalCouponAmount() {
        BigDecimal result = new BigDecimal(0);
        for (CouponDto coupon : coupons) {
            if (coupon != null && !TextUtils.isEmpty(coupon.getCouponAmt())) {
                DecimalCalculator calculator = DecimalCalculator.of(result);
                result = calculator.add(coupon.getCouponAmt()).getValue();
            }
        }
        return result;
    }

    /**
     * A null argument leaves the selection empty.
     */
    public void setCoupons(List<CouponDto> selectedRecords) {
        // A copy first: the records handed back may be this very list.
        List<CouponDto> records = selectedRecords == null ? null : new ArrayList<>(selectedRecords);
        coupons.clear();
        if (records != null) {
            coupons.addAll(records);
        }
    }

    /**
     * An empty selection gives "0". Otherwise the amounts are added from 0: factUse values 60 and
     * 40 give "100".
     */
    public String getCouponTotalText(boolean fact) {
        if (coupons.isEmpty()) {
            return "0";
        }
        BigDecimal result = new BigDecimal(0);
        for (CouponDto coupon : coupons) {
            String value;
            if (fact) {
                value = coupon.getFactUse();
            } else {
                value = coupon.getCouponAmt();
            }
            DecimalCalculator calculator = DecimalCalculator.of(result);
            result = calculator.add(value).getValue();
        }
        return result.toPlainString();
    }

    /**
     * Spends coupons in list order until needAllocateAmount is covered, and cuts the last one used
     * down to the remainder. For example, with a need of 100 and coupons of 60, 70 and 30, the 60
     * is used in full. The 70 is cut to 40 because 60 + 70 gives 130. The running total then
     * equals 100, compareTo gives 0, and the loop stops before reaching the 30. Each coupon used
     * gets its factUse set, and a matching CouponDto is appended without clearing earlier coupons.
     */
    public void allocateCoupons(BigDecimal needAllocateAmount, List<DalvivikCouponEntity> needAllocatedList) {
        if (needAllocatedList.isEmpty()) {
            return;
        }
        // Allocation runs only for an amount greater than zero, where compareTo gives 1. Zero or a
        // negative amount leaves both lists unchanged.
        int compResult = DecimalCalculator.of(needAllocateAmount).compareTo(0);
        if (compResult != 1) {
            return;
        }
        BigDecimal tempAmt = new BigDecimal(0);
        for (DalvivikCouponEntity coupon : needAllocatedList) {
            int allocatedResult = DecimalCalculator.of(tempAmt).compareTo(needAllocateAmount);
            if (allocatedResult == -1) {   //还需要分配
                // 未分配的值
                BigDecimal couponValue = new BigDecimal(coupon.getCouponAmt());
                if (DecimalCalculator.of(DecimalCalculator.of(tempAmt).
                        add(couponValue).getValue()).compareTo(needAllocateAmount) == 1) {
                    couponValue = DecimalCalculator.of(needAllocateAmount)
                            .subtract(tempAmt).getValue();
                }
                coupon.setFactUse(couponValue.toPlainString());
                tempAmt = DecimalCalculator.of(tempAmt).add(couponValue).getValue();
                // 封装成CouponDto
                CouponDto couponDto = new CouponDto();
                couponDto.setFactUse(couponValue.toPlainString());
                couponDto.setCouponCode(coupon.getCouponCode());
                // The DTO keeps the coupon's full amount, while factUse holds only the part spent.
                couponDto.setCouponAmt(coupon.getCouponAmt());
                coupons.add(couponDto);
            } else {    //分配完成
                break;
            }
        }
    }
}
