/*
 * Assembles the request that moves the cart into settlement: one ToSettlementModelBean per seller,
 * built from a WrapSellerInfoBean, with goods appended through addMerchInfo from WrapMerchInfoBean
 * objects. The seller bean copies its store, seller, payment, invoice and fullback values once at
 * construction, so later changes to the wrapper are not picked up. The outer list starts null and
 * is supplied whole through setToSettlementModel.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.req.shopcar;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapMerchInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapSellerInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单参数
 */

public class PreviewOrderReq extends BaseReq {
    private static final long serialVersionUID = 4022850944879670669L;

    /**
     * Null until set; the setter keeps the caller's list, so sellers added to that list afterwards
     * also appear here.
     */
    private List<ToSettlementModelBean> toSettlementModel;

    public List<ToSettlementModelBean> getToSettlementModel() {
        return toSettlementModel;
    }

    public void setToSettlementModel(List<ToSettlementModelBean> toSettlementModel) {
        this.toSettlementModel = toSettlementModel;
    }

    public static class ToSettlementModelBean {
        /**
         * 店铺id
         */
        private String storeId;
        /**
         * 经销商id
         */
        private String sellerId;
        private String sellerName;
        private String supportCod;
        private String supportVatInvoice;
        private String fullbackCouponNum;
        private String fullBackActivityId; // 满赠活动id
        private List<MerchListBean> merchList;

        /**
         * Every value is read from the wrapper here, so wrapSellerInfoBean and its
         * getFullbackBean() result must both be non-null, otherwise the constructor throws
         * NullPointerException before the goods list exists. The goods list starts empty and grows
         * through addMerchInfo unless replaced by setMerchList.
         */
        public ToSettlementModelBean(WrapSellerInfoBean wrapSellerInfoBean) {
            // 店铺id
            this.storeId = wrapSellerInfoBean.getStoreId();
            // 经销商id
            this.sellerId = wrapSellerInfoBean.getSellerId();
            // 经销商name
            this.sellerName = wrapSellerInfoBean.getSellerName();
            // 经销商是否支持COD
            this.supportCod = wrapSellerInfoBean.getSupportCod();
            // 经销商是否支持开具增值税发放票
            this.supportVatInvoice = wrapSellerInfoBean.getSupportVatInvoice();
            // 满赠活动id
            this.fullBackActivityId = wrapSellerInfoBean.getFullBackActivityId();
            // 经销商信封张数
            this.fullbackCouponNum = wrapSellerInfoBean.getFullbackBean().getFullbackCouponNum();

            this.merchList = new ArrayList<>();
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public String getSupportCod() {
            return supportCod;
        }

        public void setSupportCod(String supportCod) {
            this.supportCod = supportCod;
        }

        public String getSupportVatInvoice() {
            return supportVatInvoice;
        }

        public void setSupportVatInvoice(String supportVatInvoice) {
            this.supportVatInvoice = supportVatInvoice;
        }

        public String getFullbackCouponNum() {
            return fullbackCouponNum;
        }

        public void setFullbackCouponNum(String fullbackCouponNum) {
            this.fullbackCouponNum = fullbackCouponNum;
        }

        public String getFullBackActivityId() {
            return fullBackActivityId;
        }

        public void setFullBackActivityId(String fullBackActivityId) {
            this.fullBackActivityId = fullBackActivityId;
        }

        public List<MerchListBean> getMerchList() {
            return merchList;
        }

        public void setMerchList(List<MerchListBean> merchList) {
            this.merchList = merchList;
        }

        /**
         * Turns one wrapped goods item into a MerchListBean tagged with the given award
         * identification and appends it; there is no duplicate check, so adding the same item
         * twice yields two entries. It throws NullPointerException if merchList was set to null.
         */
        public void addMerchInfo(WrapMerchInfoBean merchInfoBean, String settlementActivityAwardIdentification) {
            MerchListBean merchListBean =
                    new MerchListBean(merchInfoBean.getMerchId(), merchInfoBean.getActivityId(),
                            merchInfoBean.getShoppingCartId(), settlementActivityAwardIdentification);

            this.merchList.add(merchListBean);
        }

        /**
         * Unlike the MerchListBean in MerchOperationReq, its constructor takes merchId,
         * activityId, shoppingCartId, then the award identification, and is package-private, so
         * code outside this package cannot call it directly and goes through addMerchInfo.
         */
        public static class MerchListBean {
            private String merchId;
            private String activityId;
            private String shoppingCartId;
            /**
             * Carried through unchanged from the addMerchInfo argument; nothing here reads or
             * checks it.
             */
            private String settlementActivityAwardIdentification;

            MerchListBean(String merchId, String activityId, String shoppingCartId,
                    String settlementActivityAwardIdentification) {
                this.merchId = merchId;
                this.activityId = activityId;
                this.shoppingCartId = shoppingCartId;
                this.settlementActivityAwardIdentification = settlementActivityAwardIdentification;
            }

            public String getSettlementActivityAwardIdentification() {
                return settlementActivityAwardIdentification;
            }

            public void setSettlementActivityAwardIdentification(String settlementActivityAwardIdentification) {
                this.settlementActivityAwardIdentification = settlementActivityAwardIdentification;
            }

            public String getMerchId() {
                return merchId;
            }

            public void setMerchId(String merchId) {
                this.merchId = merchId;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getShoppingCartId() {
                return shoppingCartId;
            }

            public void setShoppingCartId(String shoppingCartId) {
                this.shoppingCartId = shoppingCartId;
            }
        }
    }
}
