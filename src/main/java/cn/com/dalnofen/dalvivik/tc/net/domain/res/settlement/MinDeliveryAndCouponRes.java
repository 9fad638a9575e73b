/*
 * Carries a response made of one BigCouponModelBean and a list of per-dealer minimum delivery
 * amounts, both plain holders with accessors. It extends BaseRes and adds no logic of its own.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

public class MinDeliveryAndCouponRes extends BaseRes {

    private BigCouponModelBean bigCouponModel;
    /**
     * Holds one entry per dealer. The list is stored and returned as the same reference, and it
     * stays null until set.
     */
    private List<DealerMinDeliveryAmtModelBean> dealerMinDeliveryAmtModel;

    public BigCouponModelBean getBigCouponModel() {
        return bigCouponModel;
    }

    public void setBigCouponModel(BigCouponModelBean bigCouponModel) {
        this.bigCouponModel = bigCouponModel;
    }

    public List<DealerMinDeliveryAmtModelBean> getDealerMinDeliveryAmtModel() {
        return dealerMinDeliveryAmtModel;
    }

    public void setDealerMinDeliveryAmtModel(List<DealerMinDeliveryAmtModelBean> dealerMinDeliveryAmtModel) {
        this.dealerMinDeliveryAmtModel = dealerMinDeliveryAmtModel;
    }

    public static class BigCouponModelBean {

        private String bigCouponFlag;
        /**
         * Held as a String, not a number, so it must be parsed before any arithmetic.
         */
        private String amount;

        public String getBigCouponFlag() {
            return bigCouponFlag;
        }

        public void setBigCouponFlag(String bigCouponFlag) {
            this.bigCouponFlag = bigCouponFlag;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    public static class DealerMinDeliveryAmtModelBean {

        private String dealerId;
        /**
         * Primitive long, unlike the String fields elsewhere. It is never null and reads 0 until
         * set, so a 0 here cannot tell an unset value from a real zero.
         */
        private long minDeliveryAmt;

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public long getMinDeliveryAmt() {
            return minDeliveryAmt;
        }

        public void setMinDeliveryAmt(long minDeliveryAmt) {
            this.minDeliveryAmt = minDeliveryAmt;
        }
    }
}
