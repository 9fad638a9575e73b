/*
 * Nested body of the createOrder call. The order-level part holds the address, pay way, invoice,
 * total and platform coupons, followed by a list of SellerModel entries. Each SellerModel carries
 * its dealer coupons, merch lines and fullback entry. Every class is a plain bean of strings and
 * lists. Nothing here checks or sums the fen amounts, so the caller must keep orderTotalAmt
 * consistent with the rest.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

import java.util.List;

/**
 * Request body of createOrder. Amounts are integer strings in fen; fields left null are not sent.
 */
public class CreateOrderReq extends BaseReq {
    private String orderSettlementInitId;
    /**
     * SMS code, only after the big-coupon verification.
     */
    private String verfyCode;
    private String authCodeId;
    /**
     * Delivery address as its own nested object made of three strings; see Address.
     */
    private Address address;
    /**
     * Pay way as a code string. No value is checked here.
     */
    private String payWay;
    private Invoice invoice;
    /**
     * Total in fen as an integer string; for example, "12345" is 123.45 yuan. It is not derived
     * from the lists below, so any change to coupons or merch needs it set again.
     */
    private String orderTotalAmt;
    /**
     * Platform coupons; set only when some were chosen.
     */
    private List<DalvivikCoupon> couponList;
    /**
     * One entry per dealer. Each dealer's coupons and merch travel inside its own SellerModel, not
     * at order level.
     */
    private List<SellerModel> sellerList;

    public String getOrderSettlementInitId() {
        return orderSettlementInitId;
    }

    public void setOrderSettlementInitId(String orderSettlementInitId) {
        this.orderSettlementInitId = orderSettlementInitId;
    }

    public String getVerfyCode() {
        return verfyCode;
    }

    public void setVerfyCode(String verfyCode) {
        this.verfyCode = verfyCode;
    }

    public String getAuthCodeId() {
        return authCodeId;
    }

    public void setAuthCodeId(String authCodeId) {
        this.authCodeId = authCodeId;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public String getOrderTotalAmt() {
        return orderTotalAmt;
    }

    public void setOrderTotalAmt(String orderTotalAmt) {
        this.orderTotalAmt = orderTotalAmt;
    }

    public List<DalvivikCoupon> getCouponList() {
        return couponList;
    }

    /**
     * Leave it unset rather than passing an empty list when no platform coupon was chosen. An
     * empty list is not null and would still be sent.
     */
    public void setCouponList(List<DalvivikCoupon> couponList) {
        this.couponList = couponList;
    }

    public List<SellerModel> getSellerList() {
        return sellerList;
    }

    public void setSellerList(List<SellerModel> sellerList) {
        this.sellerList = sellerList;
    }

    /**
     * Recipient data as a nested object. All three values are plain strings, and no format is
     * checked here.
     */
    public static class Address {
        private String address;
        private String name;
        private String tel;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * Invoice chosen for the order, as an id and a type string. Leave the whole object null when
     * there is no invoice, so that it is not sent.
     */
    public static class Invoice {
        private String invoiceId;
        private String invoiceType;

        public String getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }
    }

    /**
     * A platform coupon used on the whole order.
     */
    public static class DalvivikCoupon {
        /**
         * Coupon amount in fen as a string; for example, "500" is 5.00 yuan.
         */
        private String couponAmt;
        private String couponCode;

        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }
    }

    /**
     * One dealer's part of the order.
     */
    public static class SellerModel {
        /**
         * companyId identifies the dealer. companyName travels with it, and both are sent as the
         * caller set them.
         */
        private String companyId;
        private String companyName;
        /**
         * Buyer message to this dealer.
         */
        private String comment;
        /**
         * Coupons for this dealer only. They are separate from the order-level couponList and from
         * each merch line's DealerBenefit.
         */
        private List<DealerCoupon> dealerCouponList;
        /**
         * Merch lines of this dealer. Each names one merchId and its chosen benefit.
         */
        private List<MerchModel> merchList;
        /**
         * Sent back as received. Its three strings are not recomputed here.
         */
        private FullBackInfo fullBackInfo;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public List<DealerCoupon> getDealerCouponList() {
            return dealerCouponList;
        }

        public void setDealerCouponList(List<DealerCoupon> dealerCouponList) {
            this.dealerCouponList = dealerCouponList;
        }

        public List<MerchModel> getMerchList() {
            return merchList;
        }

        public void setMerchList(List<MerchModel> merchList) {
            this.merchList = merchList;
        }

        public FullBackInfo getFullBackInfo() {
            return fullBackInfo;
        }

        public void setFullBackInfo(FullBackInfo fullBackInfo) {
            this.fullBackInfo = fullBackInfo;
        }

        /**
         * A dealer coupon with an amount in fen and a code, both strings. Its field names
         * (dealerCouponAmt, dealerCouponCode) differ from DalvivikCoupon's, so the two classes are
         * not interchangeable.
         */
        public static class DealerCoupon {
            private String dealerCouponAmt;
            private String dealerCouponCode;

            public String getDealerCouponAmt() {
                return dealerCouponAmt;
            }

            public void setDealerCouponAmt(String dealerCouponAmt) {
                this.dealerCouponAmt = dealerCouponAmt;
            }

            public String getDealerCouponCode() {
                return dealerCouponCode;
            }

            public void setDealerCouponCode(String dealerCouponCode) {
                this.dealerCouponCode = dealerCouponCode;
            }
        }

        public static class MerchModel {
            /**
             * merchId names one merch line of this dealer.
             */
            private String merchId;
            /**
             * DealerBenefit belongs to a single merch line, while DealerCoupon belongs to the
             * dealer's whole part.
             */
            private DealerBenefit dealerBenefit;

            public String getMerchId() {
                return merchId;
            }

            public void setMerchId(String merchId) {
                this.merchId = merchId;
            }

            public DealerBenefit getDealerBenefit() {
                return dealerBenefit;
            }

            public void setDealerBenefit(DealerBenefit dealerBenefit) {
                this.dealerBenefit = dealerBenefit;
            }

            /**
             * The dealer benefit chosen for this merch.
             */
            public static class DealerBenefit {
                private String couponCode;
                private String couponAmt;

                public String getCouponCode() {
                    return couponCode;
                }

                public void setCouponCode(String couponCode) {
                    this.couponCode = couponCode;
                }

                public String getCouponAmt() {
                    return couponAmt;
                }

                public void setCouponAmt(String couponAmt) {
                    this.couponAmt = couponAmt;
                }
            }
        }

        /**
         * The fullback (满返) entry of this dealer, echoed from queryFullbackInfo.
         */
        public static class FullBackInfo {
            /**
             * couponAmt, activityId and couponNum are all strings, so couponNum must be parsed
             * before it is used as a number.
             */
            private String couponAmt;
            private String activityId;
            private String couponNum;

            public String getCouponAmt() {
                return couponAmt;
            }

            public void setCouponAmt(String couponAmt) {
                this.couponAmt = couponAmt;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getCouponNum() {
                return couponNum;
            }

            public void setCouponNum(String couponNum) {
                this.couponNum = couponNum;
            }
        }
    }
}
