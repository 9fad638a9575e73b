/*
 * Response for a merchandise detail page. It wraps a single NewMerchDetailModel with identity,
 * pricing, seller, promotion, coupon, image, sale window, salesman and dynamic property data. Most
 * flags and amounts arrive as strings whose meanings come from the field comments, and only the
 * combine flags are real booleans. Two kinds of accessor go beyond plain field access. getPicUrl
 * rewrites the stored image address in place, and the salesman getters reach into the first entry
 * of a private SaleInfo list, returning an empty string when that list is null or empty.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;
import cn.com.dalnofen.dalvivik.mec.entity.bean.ActivityModel;

import java.io.Serializable;
import java.util.List;

/**
 * 新的商品详情
 */
public class NewMerchDetailRes extends BaseRes {
    //新的商品详情
    private NewMerchDetailModel newMerchDetailModel;

    public NewMerchDetailModel getNewMerchDetailModel() {
        return newMerchDetailModel;
    }

    public void setNewMerchDetailModel(NewMerchDetailModel newMerchDetailModel) {
        this.newMerchDetailModel = newMerchDetailModel;
    }

    /**
     * Serializable, so a detail can be handed between Android components. Every List and Tuple
     * value inside must also be serializable for that to succeed.
     */
    public static class NewMerchDetailModel implements Serializable {

        private String merchId;//商品Id
        private String merchName;//商品名称
        private String merchStatus;//商品状态
        private String picUrl;//商品图片地址
        /**
         * A primitive boolean, unlike the string flags around it, so if it is never set it reads
         * as false, meaning combination sales are not supported.
         */
        private boolean combineSupportFlag;//商品是否能参与组合销售 true 能 false 不能
        private List<ActivityModel> shareActivityList;//分享活动
        private List<ActivityModel> normalActivityList;//可用优惠券
        private String merchSpec;//分量
        private String merchComment;//商品描述
        private String merchPromotionInfo;//商品促销
        /**
         * Compare as text: "1" means favourited and "0" means not.
         */
        private String isFavorite;//该商品是否被收藏的标识，1被收藏，0未被收藏
        private String sellerId;//商品所属商户Id
        private String sellerName;//商户名称
        /**
         * The mapping is the reverse of the other flags: "0" means cash on delivery is supported
         * and "1" means it is not.
         */
        private String supportCod;//商品是否支持货到付款0支持1不支持
        /**
         * Prices are strings; parse them before doing arithmetic, and expect null if the server
         * omitted them.
         */
        private String retailPrice;//零售价
        private String dalvivikPrice;//平台价
        /**
         * Kept as text; a caller enforcing a minimum purchase quantity has to parse it first.
         */
        private String minSaleNumber;//商品最小起售量
        private String combineMinQuantity;//组合套餐可用最小销售量
        private boolean combineSwitchFlag;//组合套餐开关 true 打开 false 关闭
        private List<String> promotionList;//商品促销
        private String purchaseAreaCode; //限购区域
        /**
         * "1" means a full-return activity exists, in which case fullBackActivityUrl and
         * fullBackActivityList describe it; "0" means there is none.
         */
        private String isFullBack;//是否有满返活动 1有活动 0无活动
        private String fullBackActivityUrl;//满返活动详情链接
        private List<String> fullBackActivityList;//满返活动list
        private String minDeliveryAmt;//最低配送额
        /**
         * A primitive int, so it reads 0 when never set; a caller dividing by it has to check for
         * that case first.
         */
        private int unitsConvertion;//单位转换
        private List<String> albumPicUrl;//相册图片
        private List<String> detailPicUrl;//详情图片
        private String serverTel;//客服电话
        /**
         * "0" means returns are not supported and "1" means they are.
         */
        private String returnFlag;//退货标识 0 不支持 1支持
        private String sellingStartTime;//售卖开始时间
        private String sellingEndTime;//售卖结束时间
        /**
         * Only the first element is read by getSalesManName and getSalesManTel; any further
         * salesmen are kept but never reached by those getters.
         */
        private List<SaleInfo> salesManIdList;//业务员
        /**
         * Dynamic properties stored as Tuple pairs, shown as generic key-value rows rather than
         * dedicated fields.
         */
        private List<Tuple<String, String>> propertyList;//动态属性
        private String categoryCode;//商品分类code
        private String storeType;

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public List<SaleInfo> getSalesManIdList() {
            return salesManIdList;
        }

        public void setSalesManIdList(List<SaleInfo> salesManIdList) {
            this.salesManIdList = salesManIdList;
        }

        public List<ActivityModel> getShareActivityList() {
            return shareActivityList;
        }

        public void setShareActivityList(List<ActivityModel> shareActivityList) {
            this.shareActivityList = shareActivityList;
        }

        public List<ActivityModel> getNormalActivityList() {
            return normalActivityList;
        }

        public void setNormalActivityList(List<ActivityModel> normalActivityList) {
            this.normalActivityList = normalActivityList;
        }

        public String getPurchaseAreaCode() {
            return purchaseAreaCode;
        }

        public void setPurchaseAreaCode(String purchaseAreaCode) {
            this.purchaseAreaCode = purchaseAreaCode;
        }

        public String getIsFullBack() {
            return isFullBack;
        }

        public void setIsFullBack(String isFullBack) {
            this.isFullBack = isFullBack;
        }

        public String getFullBackActivityUrl() {
            return fullBackActivityUrl;
        }

        public void setFullBackActivityUrl(String fullBackActivityUrl) {
            this.fullBackActivityUrl = fullBackActivityUrl;
        }

        public List<String> getFullBackActivityList() {
            return fullBackActivityList;
        }

        public void setFullBackActivityList(List<String> fullBackActivityList) {
            this.fullBackActivityList = fullBackActivityList;
        }

        public String getMinDeliveryAmt() {
            return minDeliveryAmt;
        }

        public void setMinDeliveryAmt(String minDeliveryAmt) {
            this.minDeliveryAmt = minDeliveryAmt;
        }

        public String getServerTel() {
            return serverTel;
        }

        public void setServerTel(String serverTel) {
            this.serverTel = serverTel;
        }

        public String getReturnFlag() {
            return returnFlag;
        }

        public void setReturnFlag(String returnFlag) {
            this.returnFlag = returnFlag;
        }

        public int getUnitsConvertion() {
            return unitsConvertion;
        }

        public void setUnitsConvertion(int unitsConvertion) {
            this.unitsConvertion = unitsConvertion;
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

        public String getMerchStatus() {
            return merchStatus;
        }

        public void setMerchStatus(String merchStatus) {
            this.merchStatus = merchStatus;
        }

        public String getMerchSpec() {
            return merchSpec;
        }

        public void setMerchSpec(String merchSpec) {
            this.merchSpec = merchSpec;
        }

        public String getMerchComment() {
            return merchComment;
        }

        public void setMerchComment(String merchComment) {
            this.merchComment = merchComment;
        }

        public String getMerchPromotionInfo() {
            return merchPromotionInfo;
        }

        public void setMerchPromotionInfo(String merchPromotionInfo) {
            this.merchPromotionInfo = merchPromotionInfo;
        }

        public String getIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(String isFavorite) {
            this.isFavorite = isFavorite;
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

        public String getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(String retailPrice) {
            this.retailPrice = retailPrice;
        }

        public String getDalvivikPrice() {
            return dalvivikPrice;
        }

        public void setDalvivikPrice(String dalvivikPrice) {
            this.dalvivikPrice = dalvivikPrice;
        }

        public String getMinSaleNumber() {
            return minSaleNumber;
        }

        public void setMinSaleNumber(String minSaleNumber) {
            this.minSaleNumber = minSaleNumber;
        }

        public String getCombineMinQuantity() {
            return combineMinQuantity;
        }

        public void setCombineMinQuantity(String combineMinQuantity) {
            this.combineMinQuantity = combineMinQuantity;
        }

        /**
         * Uses the get prefix instead of is, so bean tools expecting isCombineSupportFlag for a
         * boolean may not pick it up; callers here use getCombineSupportFlag.
         */
        public boolean getCombineSupportFlag() {
            return combineSupportFlag;
        }

        public void setCombineSupportFlag(boolean combineSupportFlag) {
            this.combineSupportFlag = combineSupportFlag;
        }

        public void setCombineSwitchFlag(boolean combineSwitchFlag) {
            this.combineSwitchFlag = combineSwitchFlag;
        }

        public boolean getCombineSwitchFlag() {
            return combineSwitchFlag;
        }

        public List<String> getPromotionList() {
            return promotionList;
        }

        public void setPromotionList(List<String> promotionList) {
            this.promotionList = promotionList;
        }

        /**
         * Rewrites a protocol-relative address into an http one. A stored value starting with "//"
         * becomes "http:" plus that value, and the result is saved back into the field. Later
         * calls then return it as is, because it now contains "http". Values already containing
         * "http" anywhere, including https addresses, are left alone, and null or empty values are
         * returned unchanged.
         */
        public String getPicUrl() {
            if (!TextUtils.isEmpty(picUrl) && !picUrl.contains("http")) {
                picUrl = "http:" + picUrl;
            }
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public List<Tuple<String, String>> getPropertyList() {
            return propertyList;
        }

        public void setPropertyList(List<Tuple<String, String>> propertyList) {
            this.propertyList = propertyList;
        }

        public List<String> getAlbumPicUrl() {
            return albumPicUrl;
        }

        public void setAlbumPicUrl(List<String> albumPicUrl) {
            this.albumPicUrl = albumPicUrl;
        }

        public List<String> getDetailPicUrl() {
            return detailPicUrl;
        }

        public void setDetailPicUrl(List<String> detailPicUrl) {
            this.detailPicUrl = detailPicUrl;
        }

        public String getSellingStartTime() {
            return sellingStartTime;
        }

        public void setSellingStartTime(String sellingStartTime) {
            this.sellingStartTime = sellingStartTime;
        }

        public String getSellingEndTime() {
            return sellingEndTime;
        }

        public void setSellingEndTime(String sellingEndTime) {
            this.sellingEndTime = sellingEndTime;
        }

        /**
         * Returns the first salesman's name, or an empty string when the list is null or empty, so
         * the UI can bind the result without a null check. Only the list is checked, so a null
         * first element would still throw.
         */
        public String getSalesManName() {
            return salesManIdList == null || salesManIdList.isEmpty() ? "" : salesManIdList.get(0).getSalesManName();
        }

        /**
         * Same guard and first-entry rule as getSalesManName, applied to the phone number.
         */
        public String getSalesManTel() {
            return salesManIdList == null || salesManIdList.isEmpty() ? "" : salesManIdList.get(0).getSalesManTel();
        }

        public String getStoreType() {
            return storeType;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }
    }

    /**
     * Private, so outside code only reaches its data through getSalesManName and getSalesManTel on
     * the model. It has no setters, and nothing in this code assigns its fields.
     */
    private static class SaleInfo implements Serializable {
        private String salesManName;//业务员姓名
        private String salesManTel;//业务员电话

        public String getSalesManName() {
            return salesManName;
        }

        public String getSalesManTel() {
            return salesManTel;
        }
    }
}
