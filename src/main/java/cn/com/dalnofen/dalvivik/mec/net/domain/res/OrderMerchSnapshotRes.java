/*
 * Holds the response for a merchant-order product snapshot: the common response fields plus one
 * nested OrderMerchSnapshotModel. The model carries the product's id, number, name, count, spec,
 * unit price, seller, rich description, first-picture link, album picture links and parameter
 * pairs. Every value is a String or a list kept exactly as set, and neither class fills in
 * defaults. Callers must therefore parse counts and prices themselves and check each value for
 * null. The nested model is Serializable so it can be handed on as a whole, while the outer class
 * only gets and sets it.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;

import java.io.Serializable;
import java.util.List;

/**
 * 商家订单商品快照请求响应数据模型
 */
public class OrderMerchSnapshotRes extends BaseRes {

    /**
     * 商品快照信息
     */
    private OrderMerchSnapshotModel merchSnapshot;

    /**
     * Returns null until setMerchSnapshot is called, because no empty model is created here.
     */
    public OrderMerchSnapshotModel getMerchSnapshot() {
        return merchSnapshot;
    }

    public void setMerchSnapshot(OrderMerchSnapshotModel merchSnapshot) {
        this.merchSnapshot = merchSnapshot;
    }

    /**
     * 商品快照信息数据模型
     */
    public static class OrderMerchSnapshotModel implements Serializable {

        /**
         * 是否可以显示商品详情
         */
        private String canShowMerchDetail;
        /**
         * 商品id
         */
        private String merchId;
        /**
         * 商品编号
         */
        private String merchNo;
        /**
         * 商品名称
         */
        private String merchName;
        /**
         * 商品数量
         */
        private String merchCount;
        /**
         * 商品规格
         */
        private String merchSpec;
        /**
         * 商品单价
         */
        private String unitPrice;
        /**
         * 商家名称
         */
        private String sellerName;
        /**
         * 图文详情
         */
        private String description;

        /**
         * 首图链接
         */
        private String picUrl;

        /**
         * 相册首图链接
         */
        private List<String> albumPicUrl;

        /**
         * 商品参数列表
         * Tuple.key -> 商品参数名称
         * Tuple.value -> 商品参数值
         */
        private List<Tuple<String, String>> propertyList;

        public String getMerchId() {
            return merchId;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        public String getMerchNo() {
            return merchNo;
        }

        public void setMerchNo(String merchNo) {
            this.merchNo = merchNo;
        }

        public String getMerchName() {
            return merchName;
        }

        public void setMerchName(String merchName) {
            this.merchName = merchName;
        }

        /**
         * The count is kept as text, so parsing it to a number is left to the caller, and that
         * parsing fails on empty or non-numeric text.
         */
        public String getMerchCount() {
            return merchCount;
        }

        public void setMerchCount(String merchCount) {
            this.merchCount = merchCount;
        }

        public String getMerchSpec() {
            return merchSpec;
        }

        public void setMerchSpec(String merchSpec) {
            this.merchSpec = merchSpec;
        }

        /**
         * The unit price is also text, so any number formatting or rounding happens wherever it is
         * read.
         */
        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * Returns the stored list itself, which is null when it was never set.
         */
        public List<String> getAlbumPicUrl() {
            return albumPicUrl;
        }

        public void setAlbumPicUrl(List<String> albumPicUrl) {
            this.albumPicUrl = albumPicUrl;
        }

        /**
         * Each Tuple pairs a parameter name (key) with its value. The list is returned as stored
         * and may be null, and repeated names are kept as separate entries rather than merged.
         */
        public List<Tuple<String, String>> getPropertyList() {
            return propertyList;
        }

        public void setPropertyList(List<Tuple<String, String>> propertyList) {
            this.propertyList = propertyList;
        }

        /**
         * The flag is a String rather than a boolean, so the meaning of its values is decided by
         * whoever reads it.
         */
        public String getCanShowMerchDetail() {
            return canShowMerchDetail;
        }

        public void setCanShowMerchDetail(String canShowMerchDetail) {
            this.canShowMerchDetail = canShowMerchDetail;
        }
    }
}
