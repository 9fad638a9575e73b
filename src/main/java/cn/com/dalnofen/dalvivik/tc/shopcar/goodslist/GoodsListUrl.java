/*
 * Builds the web address of a promotion's goods list by adding a fixed path and query string to a
 * base URL. The activity id and category code come from the caller; the buyer and shop values are
 * read from the SettlementApiProvider singleton on each call.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.goodslist;

import cn.com.dalnofen.dalvivik.tc.net.provider.SettlementApiProvider;

public class GoodsListUrl {

    public static String buildGoodsListUrl(String url, String activityId, String categoryCode) {

        StringBuilder sb = new StringBuilder(url);

        // The path is appended straight after the base, so the base should end at the host or
        // path, with no query of its own. Values are appended as text without encoding, and a null
        // argument appears as the word null.
        sb.append("/mextend/goodslist_app?activityId=")
                .append(activityId)
                .append("&categoryCode=")
                .append(categoryCode)
                .append("&buyerArea=")
                .append(SettlementApiProvider.getInstance().getBuyerPurchaseAreaCode())
                .append("&buyerType=")
                .append(SettlementApiProvider.getInstance().getBuyerType())
                .append("&buyerId=")
                .append(SettlementApiProvider.getInstance().getCompanyId())
                .append("&shopType=")
                .append(SettlementApiProvider.getInstance().getShopType())
                .append("&regArea=")
                .append(SettlementApiProvider.getInstance().getAreaCode());

        return sb.toString();
    }
}
