/*
 * Response of MarketApi.orderSettlement, carrying both kinds of discount for one order in a single
 * object. Generic red envelopes come as flat lists of CouponListModel, while dealer coupons are
 * grouped by dealer id in maps of SettlementCouponBean. Usable and unusable entries are kept
 * apart, and the two best-option fields carry the suggested choice as strings rather than objects.
 * The count map and both coupon maps share dealer id keys, so one dealer's count and lists are
 * read with the same key.
 */
package cn.com.dalnofen.dalvivik.mac.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.mac.entity.bean.SettlementCouponBean;

import java.util.HashMap;
import java.util.List;

/**
 * The generic red envelope count is a String while the per-dealer counts are Integer values, so
 * the two must be read differently.
 */
public class MixturePreferentialRes extends BaseRes {

    /**
     * 可用的通用红包的数量
     */
    private String usableDLCouponsCount;

    /**
     * 可用的经销商优惠券的数量
     * key -- 经销商id
     */
    private HashMap<String, Integer> usableDealerCouponsCount;

    /**
     * 经销商可用的优惠券的对象
     * key -- 经销商id
     */
    private HashMap<String, List<SettlementCouponBean>> usableDealerCoupons;

    /**
     * 不可用的经销商优惠券对象
     * key -- 经销商id
     */
    private HashMap<String, List<SettlementCouponBean>> unusableDealerCoupons;

    /**
     * 可用的通用红包对象
     */
    private List<GetCouponListResponse.CouponListModel> usableDLCoupons;

    /**
     * 不可用的通用红包列表对象
     */
    private List<GetCouponListResponse.CouponListModel> unusableDLCoupons;
    /**
     * Best option for each string key, with each value splitting the suggestion into dealer
     * benefits and dealer coupons.
     */
    private HashMap<String, DealerCouponsBestOption> dealerCouponsBestOption;
    /**
     * Suggested generic red envelope choice, held as strings rather than as CouponListModel
     * objects.
     */
    private List<String> dlCouponsBestOption;

    public String getUsableDLCouponsCount() {
        return usableDLCouponsCount;
    }

    public void setUsableDLCouponsCount(String usableDLCouponsCount) {
        this.usableDLCouponsCount = usableDLCouponsCount;
    }

    /**
     * Returns the map itself, so changes a caller makes to it are seen through this response
     * object.
     */
    public HashMap<String, Integer> getUsableDealerCouponsCount() {
        return usableDealerCouponsCount;
    }

    public void setUsableDealerCouponsCount(HashMap<String, Integer> usableDealerCouponsCount) {
        this.usableDealerCouponsCount = usableDealerCouponsCount;
    }

    public HashMap<String, List<SettlementCouponBean>> getUsableDealerCoupons() {
        return usableDealerCoupons;
    }

    public void setUsableDealerCoupons(HashMap<String, List<SettlementCouponBean>> usableDealerCoupons) {
        this.usableDealerCoupons = usableDealerCoupons;
    }

    public HashMap<String, List<SettlementCouponBean>> getUnusableDealerCoupons() {
        return unusableDealerCoupons;
    }

    public void setUnusableDealerCoupons(HashMap<String, List<SettlementCouponBean>> unusableDealerCoupons) {
        this.unusableDealerCoupons = unusableDealerCoupons;
    }

    public List<GetCouponListResponse.CouponListModel> getUsableDLCoupons() {
        return usableDLCoupons;
    }

    public void setUsableDLCoupons(List<GetCouponListResponse.CouponListModel> usableDLCoupons) {
        this.usableDLCoupons = usableDLCoupons;
    }

    public List<GetCouponListResponse.CouponListModel> getUnusableDLCoupons() {
        return unusableDLCoupons;
    }

    public void setUnusableDLCoupons(List<GetCouponListResponse.CouponListModel> unusableDLCoupons) {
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
     * Groups one best-option entry into a benefit list and a coupon list, both made of plain
     * strings.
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
