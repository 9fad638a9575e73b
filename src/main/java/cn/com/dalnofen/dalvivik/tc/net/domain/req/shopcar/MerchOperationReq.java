/*
 * Builds a cart request keyed by a shoppingCartInitId fixed at construction, holding companies
 * identified by sellerId and storeId, and under each company a list of goods entries with goods,
 * activity and cart ids. Callers fill it by adding CompanyListBean objects to getCompanyList() and
 * MerchListBean objects to each company's getMerchList(), since both lists start empty rather than
 * null. Subclasses reuse this shape and add their own fields.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.req.shopcar;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的修改请求
 */

public class MerchOperationReq extends BaseReq {
    private static final long serialVersionUID = 2237862882247272212L;
    private String shoppingCartInitId;
    /**
     * Starts as an empty list so getCompanyList().add works at once; setCompanyList can still
     * replace it, even with null, which would make that add throw.
     */
    private List<CompanyListBean> companyList = new ArrayList<>();

    public MerchOperationReq(String shoppingCartInitId) {
        this.shoppingCartInitId = shoppingCartInitId;
    }

    public String getShoppingCartInitId() {
        return shoppingCartInitId;
    }

    public void setShoppingCartInitId(String shoppingCartInitId) {
        this.shoppingCartInitId = shoppingCartInitId;
    }

    public List<CompanyListBean> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyListBean> companyList) {
        this.companyList = companyList;
    }

    /**
     * CompanyListBean sellerId : 供应商ID storeId : 店铺ID merchList : []
     */
    public static class CompanyListBean {

        private String sellerId;
        private String storeId;
        private List<MerchListBean> merchList;

        /**
         * Argument order is sellerId then storeId; merchList is created empty here so goods can be
         * appended right away.
         */
        public CompanyListBean(String sellerId, String storeId) {
            this.storeId = storeId;
            this.sellerId = sellerId;
            merchList = new ArrayList<>();
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public List<MerchListBean> getMerchList() {
            return merchList;
        }

        public void setMerchList(List<MerchListBean> merchList) {
            this.merchList = merchList;
        }

        /**
         * MerchListBean merchId : 商品ID activityId : 活动ID shoppingCartId : 购物车ID
         */
        public static class MerchListBean {

            private String merchId;
            private String activityId;
            private String shoppingCartId;

            /**
             * Argument order differs from the field order: shoppingCartId comes first, so new
             * MerchListBean("c1", "m1", "a1") gives shoppingCartId c1, merchId m1, activityId a1.
             * Swapped arguments still compile because all three are strings.
             */
            public MerchListBean(String shoppingCartId, String merchId, String activityId) {
                this.merchId = merchId;
                this.activityId = activityId;
                this.shoppingCartId = shoppingCartId;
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
