/*
 * Holds coupon results for a settlement: DL coupons in plain lists, dealer coupons in String-keyed
 * maps, plus counts and best-option picks. The fields are independent, and nothing keeps the
 * counts in step with the lists or maps. A caller can therefore read either a stored count or a
 * collection size, and the two can differ. Every accessor stores or returns the given reference
 * without copying.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DalvivikCouponEntity;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DealerCouponEntity;

import java.util.HashMap;
import java.util.List;

/**
 * Response splitting coupons into usable and unusable sets. DalvivikCouponEntity coupons come as
 * plain lists. DealerCouponEntity coupons come as maps of lists keyed by String.
 */
public class MixturePreferentialRes extends BaseRes {

    /**
     * The DL count is a String while the dealer counts below are Integer values. The two need
     * different handling before they can be compared or summed.
     */
    private String usableDLCouponsCount;
    /**
     * Values are boxed Integers, so a key may map to null. Unboxing such a value into an int
     * throws NullPointerException.
     */
    private HashMap<String, Integer> usableDealerCouponsCount;
    private HashMap<String, List<DealerCouponEntity>> usableDealerCoupons;
    private HashMap<String, List<DealerCouponEntity>> unusableDealerCoupons;
    private List<DalvivikCouponEntity> usableDLCoupons;
    private List<DalvivikCouponEntity> unusableDLCoupons;
    /**
     * Gives the best choice for each key, split into a benefit list and a coupon list of Strings.
     * The DL counterpart below is a single flat list of Strings.
     */
    private HashMap<String, DealerCouponsBestOption> dealerCouponsBestOption;
    private List<String> dlCouponsBestOption;

    public String getUsableDLCouponsCount() {
        return usableDLCouponsCount;
    }

    public void setUsableDLCouponsCount(String usableDLCouponsCount) {
        this.usableDLCouponsCount = usableDLCouponsCount;
    }

    public HashMap<String, Integer> getUsableDealerCouponsCount() {
        return usableDealerCouponsCount;
    }

    public void setUsableDealerCouponsCount(HashMap<String, Integer> usableDealerCouponsCount) {
        this.usableDealerCouponsCount = usableDealerCouponsCount;
    }

    public HashMap<String, List<DealerCouponEntity>> getUsableDealerCoupons() {
        return usableDealerCoupons;
    }

    public void setUsableDealerCoupons(HashMap<String, List<DealerCouponEntity>> usableDealerCoupons) {
        this.usableDealerCoupons = usableDealerCoupons;
    }

    public HashMap<String, List<DealerCouponEntity>> getUnusableDealerCoupons() {
        return unusableDealerCoupons;
    }

    public void setUnusableDealerCoupons(HashMap<String, List<DealerCouponEntity>> unusableDealerCoupons) {
        this.unusableDealerCoupons = unusableDealerCoupons;
    }

    public List<DalvivikCouponEntity> getUsableDLCoupons() {
        return usableDLCoupons;
    }

    public void setUsableDLCoupons(List<DalvivikCouponEntity> usableDLCoupons) {
        this.usableDLCoupons = usableDLCoupons;
    }

    public List<DalvivikCouponEntity> getUnusableDLCoupons() {
        return unusableDLCoupons;
    }

    public void setUnusableDLCoupons(List<DalvivikCouponEntity> unusableDLCoupons) {
        this.unusableDLCoupons = unusableDLCoupons;
    }

    public HashMap<String, DealerCouponsBestOption> getDealerCouponsBestOption() {
        return dealerCouponsBestOption;
    }

    public void setDealerCouponsBestOption(HashMap<String, DealerCouponsBestOption> dealerCouponsBestOption) {
        this.dealerCouponsBestOption = dealerCouponsBestOption;
    }

    public List<String> getDlCouponsBestOption() {
        return dlCouponsBestOption;
    }

    public void setDlCouponsBestOption(List<String> dlCouponsBestOption) {
        this.dlCouponsBestOption = dlCouponsBestOption;
    }

    /**
     * Two String lists with no link enforced between them. Either one may be null independently of
     * the other.
     */
    public static class DealerCouponsBestOption {

        private List<String> dealerBenefit;
        private List<String> dealerCoupon;

        public List<String> getDealerBenefit() {
            return dealerBenefit;
        }

        public void setDealerBenefit(List<String> dealerBenefit) {
            this.dealerBenefit = dealerBenefit;
        }

        public List<String> getDealerCoupon() {
            return dealerCoupon;
        }

        public void setDealerCoupon(List<String> dealerCoupon) {
            this.dealerCoupon = dealerCoupon;
        }
    }
}
