/*
 * Holds the user's favourite goods, each a read-only model of its id, name, status, picture,
 * seller, price, promotion text and full-back flag. There are no setters, so outside code can only
 * read these values, and each is null when absent.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

/**
 * 收藏列表
 */
public class FavoriteListRes extends BaseRes {

    private List<FavoriteMerchModel> favoriteList;

    public List<FavoriteMerchModel> getFavoriteList() {
        return favoriteList;
    }

    /**
     * One favourite merchandise.
     */
    public static class FavoriteMerchModel {

        private String merchId;
        private String merchName;
        /**
         * 0 正常, 1 缺货, 2 下架, 3 失效, 4 不存在, 6 不在销售期
         */
        private String merchStatus;
        private String picUrl;
        private String sellerName;
        /**
         * In cents.
         */
        private String unitPrice;
        private String propagandaInfo;
        /**
         * "0" when the merchandise takes part in a full-back activity.
         */
        private String isFullBack;

        public String getMerchId() {
            return merchId;
        }

        public String getMerchName() {
            return merchName;
        }

        public String getMerchStatus() {
            return merchStatus;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSellerName() {
            return sellerName;
        }

        /**
         * Returned as the raw cents string, e.g. "1990" for 19.90; parsing and formatting are left
         * to the caller.
         */
        public String getUnitPrice() {
            return unitPrice;
        }

        public String getPropagandaInfo() {
            return propagandaInfo;
        }

        /**
         * Compare with "0" as a string; any other value, null included, means the merchandise is
         * not in a full-back activity.
         */
        public String getIsFullBack() {
            return isFullBack;
        }
    }
}
