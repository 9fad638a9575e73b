/*
 * Holds the reply of a fullback query as a map from String keys to FullbackEntity records, each a
 * flat set of text fields with getters and setters. It extends BaseRes, so whatever BaseRes
 * carries travels with the map. Nothing here parses, checks or computes. Every field keeps exactly
 * what was last set, and every numeric-looking value stays a String.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.HashMap;

public class FullbackQueryRes extends BaseRes {

    /**
     * Null until setFullbackInfoMap runs. The getter hands back this same map object rather than a
     * copy, so entries added or removed through it change this response.
     */
    private HashMap<String, FullbackEntity> fullbackInfoMap;

    public HashMap<String, FullbackEntity> getFullbackInfoMap() {
        return fullbackInfoMap;
    }

    public void setFullbackInfoMap(HashMap<String, FullbackEntity> fullbackInfoMap) {
        this.fullbackInfoMap = fullbackInfoMap;
    }

    /**
     * Static nested class, so an entity can be created without any FullbackQueryRes instance and
     * placed into the map on its own.
     */
    public static class FullbackEntity {

        private String sellerId;
        private String activityId;
        /**
         * Status and its reason are separate fields and nothing keeps them consistent. Setting one
         * never touches the other, so a reader should not assume the reason matches the current
         * status.
         */
        private String fullBackStatus;
        private String fullBackStatusReason;
        private String couponNoShareFlag;
        private String promotionNoShareFlag;
        /**
         * The threshold, amount, coupon amount and coupon counts below are all Strings. A caller
         * doing arithmetic or comparison must parse them first and handle a null or non-numeric
         * value itself.
         */
        private String thresholdAmt;
        private String couponUseFlag;
        private String amout2FullBack;
        private String couponAmt;
        private String nextCouponNum;
        private String couponNum;

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getFullBackStatus() {
            return fullBackStatus;
        }

        public void setFullBackStatus(String fullBackStatus) {
            this.fullBackStatus = fullBackStatus;
        }

        public String getCouponNoShareFlag() {
            return couponNoShareFlag;
        }

        public void setCouponNoShareFlag(String couponNoShareFlag) {
            this.couponNoShareFlag = couponNoShareFlag;
        }

        public String getPromotionNoShareFlag() {
            return promotionNoShareFlag;
        }

        public void setPromotionNoShareFlag(String promotionNoShareFlag) {
            this.promotionNoShareFlag = promotionNoShareFlag;
        }

        public String getFullBackStatusReason() {
            return fullBackStatusReason;
        }

        public void setFullBackStatusReason(String fullBackStatusReason) {
            this.fullBackStatusReason = fullBackStatusReason;
        }

        public String getThresholdAmt() {
            return thresholdAmt;
        }

        public void setThresholdAmt(String thresholdAmt) {
            this.thresholdAmt = thresholdAmt;
        }

        public String getCouponUseFlag() {
            return couponUseFlag;
        }

        public void setCouponUseFlag(String couponUseFlag) {
            this.couponUseFlag = couponUseFlag;
        }

        public String getAmout2FullBack() {
            return amout2FullBack;
        }

        public void setAmout2FullBack(String amout2FullBack) {
            this.amout2FullBack = amout2FullBack;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        public String getNextCouponNum() {
            return nextCouponNum;
        }

        public void setNextCouponNum(String nextCouponNum) {
            this.nextCouponNum = nextCouponNum;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(String couponNum) {
            this.couponNum = couponNum;
        }
    }
}
