package cn.com.dalnofen.dalvivik.baselib.constant.keys;

/**
 * 公共广播相关的Key
 */
public interface BroadcastKeys {
    /**
     * 主广播action
     */
    String broadcastAction = "cn.com.dalnofen.dalvivik.main.broadcast.action";

    /**
     * 购物车数量
     */
    String extraShopcarNum = "EXTRA_GET_SHOPCARNUM";

    /**
     * token失效广播
     */
    @Deprecated
    String extraInvalidToken = "EXTRA_INVALID_TOKEN";

    /**
     * 分类广播用
     */
    String extraCategoryDto = "EXTRA_CATEGORYDTO";

    /**
     * 商品筛选对象key值
     */
    String extraFilterDto = "EXTRA_FILTER_DTO";

    /**
     * 是否允许状态丢失
     */
    String bundleAllowStateloss = "BUNDLE_ALLOW_STATELOSS";
}
