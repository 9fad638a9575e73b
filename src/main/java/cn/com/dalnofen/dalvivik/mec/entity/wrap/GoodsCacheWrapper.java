/*
 * Mutable item state: a purchase count starting at -1 and two flags starting false.
 */
package cn.com.dalnofen.dalvivik.mec.entity.wrap;

public class GoodsCacheWrapper {

    public int purchaseCount = -1;

    public boolean isShowPurchaseView = false;

    public boolean isExpand = false;

}
