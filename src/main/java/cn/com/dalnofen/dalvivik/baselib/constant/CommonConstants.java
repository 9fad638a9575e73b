/*
 * Shared constants: the first page code and a page size of 20 for lists, default product category
 * and sort codes, the cart-count broadcast action, two type codes and a 300-second cache timeout.
 */
package cn.com.dalnofen.dalvivik.baselib.constant;

/**
 * 常量配置接口,存储一些公共变量名
 */

public interface CommonConstants {
    /**
     * 列表默认加载页码
     */
    String defaultCode = "0";

    /**
     * 列表每页条数
     */
    int pageSize = 20;

    /**
     * 商品默认排序
     */
    String defaultCategory = "0";
    String defaultSort = "0";

    /**
     * 购物车数量广播
     */
    String shopCartCountAction = "cn.com.dalnofen.dalvivik.broadcast.action.getShoppingcartCount";

    String prepaidType = "PT";

    String epType = "EP";

    //SP缓存超时时间(s)
    int cacheTimeout = 300;
}
