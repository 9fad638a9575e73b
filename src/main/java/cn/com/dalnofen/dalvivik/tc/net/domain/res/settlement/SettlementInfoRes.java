/*
 * Models a settlement response as a tree. At the top sit totals, an init id, one delivery address,
 * coupon limits and a list of dealers. Each dealer holds its own coupon limits, activities with
 * their goods, and rewards, and each good may list dealer benefits. Data goes in through setters
 * or Gson field mapping and comes out through getters, with no checks or computation. Gson's
 * SerializedName ties two dealer fields to JSON keys that differ from their field names.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettlementInfoRes extends BaseRes {

    /**
     * The total and the id are Strings. Parse them before doing arithmetic or numeric comparison.
     */
    private String activityOrderTotalPrice;
    private String orderSettlementInitId;
    private DeliverAddressBean deliverAddress;
    private CouponParamBean couponParam;
    /**
     * Each DealerBean is one dealer's part of the order. The list is returned as stored, so
     * callers iterate it directly and any in-place change affects this response.
     */
    private List<DealerBean> settlementInfoModel;

    public String getActivityOrderTotalPrice() {
        return activityOrderTotalPrice;
    }

    public void setActivityOrderTotalPrice(String activityOrderTotalPrice) {
        this.activityOrderTotalPrice = activityOrderTotalPrice;
    }

    public String getOrderSettlementInitId() {
        return orderSettlementInitId;
    }

    public void setOrderSettlementInitId(String orderSettlementInitId) {
        this.orderSettlementInitId = orderSettlementInitId;
    }

    public DeliverAddressBean getDeliverAddress() {
        return deliverAddress;
    }

    public void setDeliverAddress(DeliverAddressBean deliverAddress) {
        this.deliverAddress = deliverAddress;
    }

    public CouponParamBean getCouponParam() {
        return couponParam;
    }

    public void setCouponParam(CouponParamBean couponParam) {
        this.couponParam = couponParam;
    }

    public List<DealerBean> getSettlementInfoModel() {
        return settlementInfoModel;
    }

    public void setSettlementInfoModel(List<DealerBean> settlementInfoModel) {
        this.settlementInfoModel = settlementInfoModel;
    }

    /**
     * A plain address and contact record. isDefault is a String, so callers compare text rather
     * than a boolean.
     */
    public static class DeliverAddressBean {

        private String addressId;
        private String addressDetail;
        private String zipCode;
        private String deliverPerson;
        private String deliverMobile;
        private String deliverTel;
        private String isDefault;

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        public String getDeliverPerson() {
            return deliverPerson;
        }

        public void setDeliverPerson(String deliverPerson) {
            this.deliverPerson = deliverPerson;
        }

        public String getDeliverMobile() {
            return deliverMobile;
        }

        public void setDeliverMobile(String deliverMobile) {
            this.deliverMobile = deliverMobile;
        }

        public String getDeliverTel() {
            return deliverTel;
        }

        public void setDeliverTel(String deliverTel) {
            this.deliverTel = deliverTel;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }

    /**
     * Top-level coupon limits held as Strings: available count, pay ratio and maximum tickets per
     * use. Nothing here relates or bounds them. A consumer converting the ratio must choose its
     * own number format and handle parse failures.
     */
    public static class CouponParamBean {

        private String couponAvailableNum;
        private String couponPayRatio;
        private String couponMaxTicketUseNum;

        public String getCouponAvailableNum() {
            return couponAvailableNum;
        }

        public void setCouponAvailableNum(String couponAvailableNum) {
            this.couponAvailableNum = couponAvailableNum;
        }

        public String getCouponPayRatio() {
            return couponPayRatio;
        }

        public void setCouponPayRatio(String couponPayRatio) {
            this.couponPayRatio = couponPayRatio;
        }

        public String getCouponMaxTicketUseNum() {
            return couponMaxTicketUseNum;
        }

        public void setCouponMaxTicketUseNum(String couponMaxTicketUseNum) {
            this.couponMaxTicketUseNum = couponMaxTicketUseNum;
        }
    }

    /**
     * One dealer's slice of the settlement: pay type, VAT invoice support, identity, totals, its
     * own coupon limits, activities and rewards.
     */
    public static class DealerBean {

        private String payType;
        /**
         * A String flag, not a boolean. Its accepted values are not defined in this class.
         */
        private String supportVatInvoice;
        /**
         * Gson maps the JSON key companyId onto dealerId, so getDealerId returns the company
         * value. Renaming the field leaves parsing unchanged, while changing the annotation value
         * changes which key fills it.
         */
        @SerializedName("companyId")
        private String dealerId;
        /**
         * The same mapping applies for companyName onto dealerName. A JSON key literally named
         * dealerName is not read into this field.
         */
        @SerializedName("companyName")
        private String dealerName;
        /**
         * The goods total and the activity total are separate Strings. Their difference is not
         * computed here.
         */
        private String merchTotalPrice;
        private String activityTotalPrice;
        private DealerCouponParamBean dealerCouponParam;
        private List<ActivityListBean> activityList;
        private List<ActivityRewardListBean> activityRewardList;

        public String getSupportVatInvoice() {
            return supportVatInvoice;
        }

        public void setSupportVatInvoice(String supportVatInvoice) {
            this.supportVatInvoice = supportVatInvoice;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public String getMerchTotalPrice() {
            return merchTotalPrice;
        }

        public void setMerchTotalPrice(String merchTotalPrice) {
            this.merchTotalPrice = merchTotalPrice;
        }

        public String getActivityTotalPrice() {
            return activityTotalPrice;
        }

        public void setActivityTotalPrice(String activityTotalPrice) {
            this.activityTotalPrice = activityTotalPrice;
        }

        public DealerCouponParamBean getDealerCouponParam() {
            return dealerCouponParam;
        }

        public void setDealerCouponParam(DealerCouponParamBean dealerCouponParam) {
            this.dealerCouponParam = dealerCouponParam;
        }

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public void setActivityList(List<ActivityListBean> activityList) {
            this.activityList = activityList;
        }

        public List<ActivityRewardListBean> getActivityRewardList() {
            return activityRewardList;
        }

        public void setActivityRewardList(List<ActivityRewardListBean> activityRewardList) {
            this.activityRewardList = activityRewardList;
        }

        /**
         * Dealer-level counterpart of CouponParamBean, with an available count and a pay ratio but
         * no max-ticket field.
         */
        public static class DealerCouponParamBean {

            private String dealerCouponAvailableNum;
            private String dealerPayRatio;

            public String getDealerPayRatio() {
                return dealerPayRatio;
            }

            public void setDealerPayRatio(String dealerPayRatio) {
                this.dealerPayRatio = dealerPayRatio;
            }

            public String getDealerCouponAvailableNum() {
                return dealerCouponAvailableNum;
            }

            public void setDealerCouponAvailableNum(String dealerCouponAvailableNum) {
                this.dealerCouponAvailableNum = dealerCouponAvailableNum;
            }
        }

        /**
         * Groups goods under one activity type name. merchList is null until set, so check it for
         * null before iterating.
         */
        public static class ActivityListBean {

            private String activityTypeName;
            private List<MerchListBean> merchList;

            public String getActivityTypeName() {
                return activityTypeName;
            }

            public void setActivityTypeName(String activityTypeName) {
                this.activityTypeName = activityTypeName;
            }

            public List<MerchListBean> getMerchList() {
                return merchList;
            }

            public void setMerchList(List<MerchListBean> merchList) {
                this.merchList = merchList;
            }

            /**
             * One good within an activity. Prices, quantity and stock are all Strings, so
             * comparing stock with quantity, or one price with another, needs parsing first. For
             * example, comparing "10" and "9" as text puts "10" first, while numerically 10 is the
             * larger value.
             */
            public static class MerchListBean {

                private String unitPrice;
                private String picUrl;
                private String activityId;
                private String merchName;
                /**
                 * id and merchId are two separate fields, and nothing here ties one to the other.
                 */
                private String id;
                private String merchQuantity;
                private String costPrice;
                private String merchId;
                private String activityPrice;
                /**
                 * Stored as given, not derived from unitPrice and activityPrice. Nothing
                 * recomputes it when either price changes.
                 */
                private String activityDiffPrice;
                private String merchSpec;
                private String onHandInventory;
                private String promotionQuantity;
                private String merchBarCode;
                /**
                 * Benefits offered on this good. Null until set.
                 */
                private List<DealerBenefitBean> dealerBenefit;

                public String getActivityPrice() {
                    return activityPrice;
                }

                public void setActivityPrice(String activityPrice) {
                    this.activityPrice = activityPrice;
                }

                public String getActivityDiffPrice() {
                    return activityDiffPrice;
                }

                public void setActivityDiffPrice(String activityDiffPrice) {
                    this.activityDiffPrice = activityDiffPrice;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getMerchId() {
                    return merchId;
                }

                public void setMerchId(String merchId) {
                    this.merchId = merchId;
                }

                public String getMerchName() {
                    return merchName;
                }

                public void setMerchName(String merchName) {
                    this.merchName = merchName;
                }

                public String getActivityId() {
                    return activityId;
                }

                public void setActivityId(String activityId) {
                    this.activityId = activityId;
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

                public String getCostPrice() {
                    return costPrice;
                }

                public void setCostPrice(String costPrice) {
                    this.costPrice = costPrice;
                }

                public String getUnitPrice() {
                    return unitPrice;
                }

                public void setUnitPrice(String unitPrice) {
                    this.unitPrice = unitPrice;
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

                public String getPromotionQuantity() {
                    return promotionQuantity;
                }

                public void setPromotionQuantity(String promotionQuantity) {
                    this.promotionQuantity = promotionQuantity;
                }

                public String getOnHandInventory() {
                    return onHandInventory;
                }

                public void setOnHandInventory(String onHandInventory) {
                    this.onHandInventory = onHandInventory;
                }

                public List<DealerBenefitBean> getDealerBenefit() {
                    return dealerBenefit;
                }

                public void setDealerBenefit(List<DealerBenefitBean> dealerBenefit) {
                    this.dealerBenefit = dealerBenefit;
                }

                /**
                 * A coupon that can apply to the good, described by a name, amount, code, limit,
                 * expiry text and a default marker.
                 */
                public static class DealerBenefitBean {

                    private String couponName;
                    private String couponAmt;
                    /**
                     * Primitive boolean, so it reads false when never set. Gson fills it from the
                     * JSON key defaultFlag by field name, whatever the accessors are called.
                     */
                    private boolean defaultFlag;
                    /**
                     * Expiry is kept as raw text. No date parsing is done here.
                     */
                    private String unEffectiveTime;
                    private String couponCode;
                    private String couponLimit;

                    public String getUnEffectiveTime() {
                        return unEffectiveTime;
                    }

                    public void setUnEffectiveTime(String unEffectiveTime) {
                        this.unEffectiveTime = unEffectiveTime;
                    }

                    public String getCouponLimit() {
                        return couponLimit;
                    }

                    public void setCouponLimit(String couponLimit) {
                        this.couponLimit = couponLimit;
                    }

                    public String getCouponCode() {
                        return couponCode;
                    }

                    public void setCouponCode(String couponCode) {
                        this.couponCode = couponCode;
                    }

                    public String getCouponName() {
                        return couponName;
                    }

                    public void setCouponName(String couponName) {
                        this.couponName = couponName;
                    }

                    public String getCouponAmt() {
                        return couponAmt;
                    }

                    public void setCouponAmt(String couponAmt) {
                        this.couponAmt = couponAmt;
                    }

                    public boolean isDefaultFlag() {
                        return defaultFlag;
                    }

                    /**
                     * Writes defaultFlag. It pairs with isDefaultFlag as the getter, so code
                     * setting this value must call setIsDefault.
                     */
                    public void setIsDefault(boolean defaultFlag) {
                        this.defaultFlag = defaultFlag;
                    }
                }
            }
        }

        /**
         * A reward tied to the dealer, given as a type String and an info String whose format is
         * not defined here.
         */
        public static class ActivityRewardListBean {

            private String rewardType;
            private String rewardInfo;

            public String getRewardType() {
                return rewardType;
            }

            public void setRewardType(String rewardType) {
                this.rewardType = rewardType;
            }

            public String getRewardInfo() {
                return rewardInfo;
            }

            public void setRewardInfo(String rewardInfo) {
                this.rewardInfo = rewardInfo;
            }
        }
    }
}
