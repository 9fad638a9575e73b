/*
 * Tracks which dealer coupons are applied at settlement and spreads each coupon's amount over the
 * goods it is limited to. loadFromWrapper seeds the goods list, the deduction cap and any
 * preselected coupons; updateCouponSelection then adds or removes one coupon at a time. Goods and
 * coupons share mutable state: each goods item carries a remaining threshold and a running
 * deduction, and each coupon carries the amount it actually used (factUse). Removing a coupon
 * resets every item and replays the remaining selections in order, so earlier coupons claim
 * threshold and deduction room first.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.presenter;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.entity.bean.MerchData;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.DealerCouponDto;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DealerCouponWrapper;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.mac.entity.bean.SettlementCouponBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SettlementCouponManager {
    /**
     * Cap on the summed factUse of selected coupons. It stays 0 when the wrapper gives no value,
     * and then isMaxDeductionReached is true at once (0 >= 0), so every selection is refused.
     */
    private BigDecimal maxDeductAmount = new BigDecimal(0);
    private String settlementInitId;
    /**
     * Order matters because recalculateAll replays coupons in this order. The getter returns this
     * same list, so callers can change it directly.
     */
    private final List<SettlementCouponBean> selectedCoupons = new ArrayList<>();
    private String dealerId;
    /**
     * The items in this list are rewritten in place: their threshold and deduction amounts change
     * as coupons are applied.
     */
    private List<MerchData> merchList;

    public String getSettlementInitId() {
        return settlementInitId;
    }

    public void setSettlementInitId(String settlementInitId) {
        this.settlementInitId = settlementInitId;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public List<MerchData> getMerchList() {
        return merchList;
    }

    public void setMerchList(List<MerchData> merchList) {
        this.merchList = merchList;
    }


    /**
     * Appends the wrapper's preselected coupons to the current selection without clearing it, so a
     * second call adds them again. Their stored factUse is copied as is, and no deduction is
     * applied to the goods here.
     */
    public void loadFromWrapper(DealerCouponWrapper wrapper) {
        merchList = wrapper.getMerchList();
        String maxCanDeduct = wrapper.getMaxCanDeduct();
        // An empty or null value keeps the previous cap, which starts at 0, instead of reaching
        // the BigDecimal parser.
        if (!TextUtils.isEmpty(maxCanDeduct))
            maxDeductAmount = new BigDecimal(maxCanDeduct);
        if (wrapper.getSelectDealerEnvelopList() != null) {
            wrapper.getSelectDealerEnvelopList();
            for (DealerCouponDto couponDto : wrapper.getSelectDealerEnvelopList()) {
                SettlementCouponBean couponBean = new SettlementCouponBean();
                couponBean.setFactUse(couponDto.getFactUse());
                couponBean.setLimitGoodsList(couponDto.getLimitGoodsList());
                couponBean.setAmtUseLimit(couponDto.getAmtUseLimit());
                couponBean.setCouponCode(couponDto.getCouponCode());
                couponBean.setCouponAmt(couponDto.getCouponAmt());
                selectedCoupons.add(couponBean);
            }
        }
        dealerId = wrapper.getDealerId();
        settlementInitId = wrapper.getOrderSettlementInitId();
    }

    public List<SettlementCouponBean> getSelectedCoupons() {
        return selectedCoupons;
    }

    /**
     * Builds one new DTO per selected coupon, in selection order, copying back the same five
     * fields that loadFromWrapper read.
     */
    public List<DealerCouponDto> toDealerCouponDtos() {
        List<DealerCouponDto> couponDtos = new ArrayList<>();
        for (SettlementCouponBean couponBean : selectedCoupons) {
            DealerCouponDto couponDto = new DealerCouponDto();
            couponDto.setCouponCode(couponBean.getCouponCode());
            couponDto.setFactUse(couponBean.getFactUse());
            couponDto.setCouponAmt(couponBean.getCouponAmt());
            couponDto.setAmtUseLimit(couponBean.getAmtUseLimit());
            couponDto.setLimitGoodsList(couponBean.getLimitGoodsList());
            couponDtos.add(couponDto);

        }
        return couponDtos;
    }

    /**
     * 选择或者取消选择红包
     *
     * @param couponBean 红包
     * @param selected   选择或者取消选择
     * @return 操作是否成功
     */
    public boolean updateCouponSelection(SettlementCouponBean couponBean, boolean selected) {
        boolean isSelected;
        // The checks run in this order, and the first failure shows its toast and returns false
        // with no state changed: cap reached, no limited goods in the list, coupon already used
        // up, no items left with room, remaining threshold below the use limit.
        if (selected) {
            //已经达到最大抵扣金额
            if (isMaxDeductionReached()) {
                ToastHelper.getInstance().showToast("已经达到可抵扣的最大值，无法再继续选择经销商红包");
                isSelected = false;
            } else if (!hasApplicableGoods(couponBean)) {//该红包是否有可用商品
                ToastHelper.getInstance().showToast("该红包不存在可用商品了");
                isSelected = false;
            } else if (isCouponExhausted(couponBean)) {//已经被其他商品抵扣完了
                ToastHelper.getInstance().showToast("该红包已经被其他商品抵扣完了");
                isSelected = false;
            } else {
                // This is a fresh list, so filtering it leaves merchList as it is, but its items
                // are the shared MerchData objects.
                List<MerchData> merchDatas = findEligibleMerchants(couponBean);
                removeIneligibleMerchants(merchDatas);
                if (merchDatas.isEmpty()) {
                    ToastHelper.getInstance().showToast("该红包不存在可用商品了");
                    isSelected = false;
                } else if (!reachesUseLimit(couponBean, merchDatas)) {//未达到使用限制
                    ToastHelper.getInstance().showToast("未达到该红包的使用限制金额");
                    isSelected = false;
                } else {
                    // Deductions are applied before the coupon joins the list, so the cap check
                    // inside counts only the coupons that were selected earlier.
                    applyCouponToMerchants(couponBean, merchDatas);
                    selectedCoupons.add(couponBean);
                    isSelected = true;
                }
            }
        } else {
            // Deselecting always returns true. The coupon's share is not subtracted from the
            // goods; instead every deduction is rebuilt from the coupons still selected.
            selectedCoupons.remove(couponBean);
            couponBean.setFactUse("0");
            isSelected = true;
            recalculateAll();
        }
        return isSelected;
    }

    /**
     * Rebuilds all state from scratch. It resets every item and coupon, then reapplies each
     * remaining coupon in selection order with the same filters used at selection. A coupon whose
     * goods or threshold no longer qualify stays selected with factUse 0.
     */
    private void recalculateAll() {
        resetDeductions();
        for (SettlementCouponBean coupon : selectedCoupons) {
            List<MerchData> merchDatas = findEligibleMerchants(coupon);
            removeIneligibleMerchants(merchDatas);
            if (!merchDatas.isEmpty()) {

                // Because factUse was just reset to "0", this is true only when the coupon amount
                // is 0 or less.
                if (!isCouponExhausted(coupon)) {
                    // The same use-limit test as reachesUseLimit: the threshold sum must be at
                    // least amtUseLimit.
                    if (DecimalCalculator.of(totalThresholdOf(merchDatas)).compareTo(coupon.getAmtUseLimit()) != -1) {
                        applyCouponToMerchants(coupon, merchDatas);
                    }
                }

            }
        }
    }


    /**
     * True once the summed factUse is greater than or equal to maxDeductAmount.
     */
    private boolean isMaxDeductionReached() {
        int compareResult = DecimalCalculator.of(totalFactUse()).compareTo(maxDeductAmount);
        return compareResult == 1 || compareResult == 0;
    }

    /**
     * Restores each item's remaining threshold to its maxAmt, zeroes its deduction, and zeroes
     * every selected coupon's factUse; recalculateAll relies on this clean slate.
     */
    private void resetDeductions() {
        for (MerchData merchData : merchList) {
            merchData.setThresholdAmount(merchData.getMaxAmt());
            merchData.setDeductionAmount("0");
        }
        for (SettlementCouponBean coupon : selectedCoupons) {
            coupon.setFactUse("0");
        }
    }

    /**
     * Sum of the items' remaining thresholds, the same total that sumThresholdAmounts computes.
     */
    private BigDecimal totalThresholdOf(List<MerchData> mds) {
        BigDecimal total = new BigDecimal(0);
        for (MerchData merchData : mds) {
            total = DecimalCalculator.of(total).add(merchData.getThresholdAmount()).getValue();
        }
        return total;
    }

    /**
     * A coupon is used up when its factUse is at least couponAmt. A null or empty factUse counts
     * as unused.
     */
    private boolean isCouponExhausted(SettlementCouponBean couponBean) {
        String factUse = couponBean.getFactUse();
        String couponAmt = couponBean.getCouponAmt();
        if (!TextUtils.isEmpty(factUse)) {
            int compareResult = DecimalCalculator.ofString(factUse).compareTo(couponAmt);
            return compareResult == 1 || compareResult == 0;
        }
        return false;
    }

    /**
     * Removes goods whose deduction already reaches their origin amount, or whose remaining
     * threshold is not above 0.
     */
    private void removeIneligibleMerchants(List<MerchData> merchDatas) {
        // Only the passed list shrinks; merchList and the items' amounts stay as they are.
        Iterator<MerchData> iterator = merchDatas.iterator();
        while (iterator.hasNext()) {
            boolean isIneligible;
            MerchData merchData = iterator.next();
            int deductionVsOrigin = DecimalCalculator.ofString(merchData.getDeductionAmount()).compareTo(merchData.getOriginAmount());
            //	商品的抵扣金额已经不小于商品的原始金额
            isIneligible = deductionVsOrigin != -1;
            //	商品的剩余门槛金额不大于0
            int thresholdVsZero = DecimalCalculator.ofString(merchData.getThresholdAmount()).compareTo(0);
            // Either test drops the item; for example, a deduction of 5 on an origin of 5, or a
            // threshold of exactly 0.
            isIneligible = isIneligible || thresholdVsZero != 1;
            if (isIneligible) {
                iterator.remove();
            }
        }
    }

    /**
     * Spreads one coupon over the given goods in proportion to each item's remaining threshold.
     * Each item except the last gets threshold * amtUseLimit / total of the limit and threshold *
     * amount / total of the coupon; the last item takes whatever is left, so the shares add up
     * exactly. Example: amount 10, limit 100, thresholds 60 and 40. The first item gets 6 off and
     * uses 60 of threshold; the last gets 10 - 6 = 4 off and uses 100 - 60 = 40.
     */
    private void applyCouponToMerchants(SettlementCouponBean couponBean, List<MerchData> merchDatas) {
        BigDecimal totalAmount = sumThresholdAmounts(merchDatas);
        BigDecimal couponAmount = new BigDecimal(couponBean.getCouponAmt());
        BigDecimal factUseTotal = totalFactUse();

        // Shrinks the amount to the room left under the cap: with a cap of 15, 12 already used and
        // a coupon of 10, the amount becomes 3.
        if (factUseTotal.add(couponAmount).compareTo(maxDeductAmount) == 1) {
            couponAmount = maxDeductAmount.subtract(factUseTotal);
        }

        BigDecimal dealerDeductAmount = new BigDecimal(0);

        BigDecimal resetLimitAmount = new BigDecimal(0);
        BigDecimal resetFactUse = new BigDecimal(0);
        // Starts from the coupon's existing factUse, so usage adds up rather than being replaced.
        BigDecimal exCouponFactUse = new BigDecimal(TextUtils.isEmpty(couponBean.getFactUse()) ? "0" : couponBean.getFactUse());
        for (int ii = 0; ii < merchDatas.size(); ii++) {
            MerchData merchData = merchDatas.get(ii);
            BigDecimal thresholdRatio;
            BigDecimal merchantDeductionAmount;
            if (ii == merchDatas.size() - 1) {
                thresholdRatio = new BigDecimal(couponBean.getAmtUseLimit()).subtract(resetLimitAmount);
                merchantDeductionAmount = couponAmount.subtract(resetFactUse);
            } else {
                thresholdRatio = DecimalCalculator.of(DecimalCalculator.ofString(merchData.getThresholdAmount()).multiply(couponBean.getAmtUseLimit()).getValue()).divide(totalAmount).getValue();
                merchantDeductionAmount = DecimalCalculator.of(DecimalCalculator.ofString(merchData.getThresholdAmount()).multiply(couponAmount).getValue()).divide(totalAmount).getValue();
            }
            resetLimitAmount = resetLimitAmount.add(thresholdRatio);
            resetFactUse = resetFactUse.add(merchantDeductionAmount);
            BigDecimal afterDeductionAmount = DecimalCalculator.ofString(merchData.getDeductionAmount()).add(merchantDeductionAmount).getValue();
            String originDeductionAmount = merchData.getDeductionAmount();
            String targetDeductionAmount;
            // An item's deduction never goes above its originAmount. In the example above, if the
            // last item has origin 3, deduction 0 and share 4, its deduction becomes 3 and only 3
            // counts toward factUse, so the coupon ends with factUse 9.
            if (DecimalCalculator.of(afterDeductionAmount).compareTo(merchData.getOriginAmount()) == 1) {
                BigDecimal leftAmount = DecimalCalculator.ofString(merchData.getOriginAmount()).subtract(originDeductionAmount).getValue();
                targetDeductionAmount = DecimalCalculator.ofString(originDeductionAmount).add(leftAmount).toPlainString();
                exCouponFactUse = exCouponFactUse.add(leftAmount);
            } else {
                exCouponFactUse = exCouponFactUse.add(merchantDeductionAmount);
                targetDeductionAmount = DecimalCalculator.ofString(originDeductionAmount).add(merchantDeductionAmount).toPlainString();
            }
            merchData.setDeductionAmount(targetDeductionAmount);
            // The threshold drops by the item's share of the use limit and is floored at 0, which
            // removeIneligibleMerchants then treats as having no room.
            BigDecimal thresholdAmount = DecimalCalculator.ofString(merchData.getThresholdAmount()).subtract(thresholdRatio).getValue();
            if (thresholdAmount.compareTo(new BigDecimal(0)) == -1) {
                thresholdAmount = new BigDecimal(0);
            }
            merchData.setThresholdAmount(thresholdAmount.toPlainString());
        }
        BigDecimal couponAmt = new BigDecimal(couponBean.getCouponAmt());
        // factUse never goes above the coupon's face amount.
        BigDecimal factUse = exCouponFactUse.compareTo(couponAmt) != 1 ? exCouponFactUse : couponAmt;
        couponBean.setFactUse(factUse.toPlainString());
    }

    /**
     * Sum of the actual usage over selected coupons; this is the figure compared against the cap.
     */
    private BigDecimal totalFactUse() {
        BigDecimal total = new BigDecimal(0);
        for (SettlementCouponBean couponBean : selectedCoupons) {
            total = DecimalCalculator.of(total).add(couponBean.getFactUse()).getValue();
        }
        return total;
    }

    private BigDecimal sumThresholdAmounts(List<MerchData> merchDatas) {
        BigDecimal totalAmount = new BigDecimal(0);
        for (MerchData merchData : merchDatas) {
            totalAmount = DecimalCalculator.of(totalAmount).add(merchData.getThresholdAmount()).getValue();
        }
        return totalAmount;
    }

    /**
     * True if any limited goods id matches an item in merchList. A null or empty limit list, or a
     * null merchList, gives false.
     */
    private boolean hasApplicableGoods(SettlementCouponBean couponBean) {
        List<String> limitGoodsList = couponBean.getLimitGoodsList();
        if (limitGoodsList == null || limitGoodsList.isEmpty()) {
            return false;
        }
        if (merchList == null) return false;
        for (String merchId : limitGoodsList) {
            for (MerchData merchData : merchList) {
                if (merchData.getId().equals(merchId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the given items' remaining thresholds add up to at least amtUseLimit.
     */
    private boolean reachesUseLimit(SettlementCouponBean couponBean, List<MerchData> merchDatas) {
        BigDecimal totalAmount = new BigDecimal(0);
        for (MerchData merchData : merchDatas) {
            totalAmount = DecimalCalculator.of(totalAmount).add(merchData.getThresholdAmount()).getValue();
        }
        int compareResult = DecimalCalculator.of(totalAmount).compareTo(couponBean.getAmtUseLimit());
        return compareResult == 1 || compareResult == 0;
    }

    /**
     * Collects, in limit-list order, the first item whose id matches each limited id. An id listed
     * twice adds the same item twice, and ids with no match are skipped.
     */
    private List<MerchData> findEligibleMerchants(SettlementCouponBean couponBean) {
        List<String> limitGoodsList = couponBean.getLimitGoodsList();
        List<MerchData> merchDatas = new ArrayList<>();
        for (String merchId : limitGoodsList) {
            for (MerchData merchData : merchList) {
                if (merchData.getId().equals(merchId)) {
                    merchDatas.add(merchData);
                    break;
                }
            }

        }
        return merchDatas;
    }

    /**
     * Sums the face amounts (couponAmt) of the selected coupons, not the capped factUse actually
     * deducted.
     */
    public BigDecimal totalCouponAmount() {
        BigDecimal total = new BigDecimal(0);
        for (int ii = 0; ii < selectedCoupons.size(); ii++) {
            total = DecimalCalculator.of(total).add(selectedCoupons.get(ii).getCouponAmt()).getValue();
        }
        return total;
    }
}
