/*
 * Key names for activity entry pages, the small-order payment flow and product navigation. The
 * three inlet level constants, 1 to 3, are values that go with the inlet key, not key names.
 */
package cn.com.dalnofen.dalvivik.baselib.constant.keys;

/**
 * 商品活动入口相关
 */
public interface ActivityKeys {

    /**
     * 活动入口的跳转类型
     */
    String indicate = "indicate";

    /**
     * 活动入口的商品分类Id
     */
    String activityId = "activityId";

    /**
     * 小订单商家数量
     */
    String smallOrderShopNum = "small_order_shop_num";
    /**
     * 小订单支付key
     */
    String smallOrderPKey = "small_order_P_key";
    /**
     * 商品id
     */
    String merchandiseId = "merchandiseId";
    String url = "url";
    /**
     * 跳转进入的方式
     */
    String inlet = "inlet";

    /**
     * 跳转进入的方式：
     * 1：一级页面 2：二级页面 3：三级页面
     */
    int inletTypeOne = 0x1;
    int inletTypeTwo = 0x2;
    int inletTypeThree = 0x3;

    String switchCategory = "switchCategory";
}
