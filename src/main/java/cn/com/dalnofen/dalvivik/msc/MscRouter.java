/*
 * Static helpers that open the order detail, dealer coupon and envelope pages through ARouter
 * paths, each navigating from the given context.
 */
package cn.com.dalnofen.dalvivik.msc;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 名称：页面路由跳转
 */
public class MscRouter {

    /**
     * 路由跳转订单详情页
     * @param context 上下文
     * @param order_No 小订单Id
     */
    public static void openOrderDetail(Context context, String order_No) {
        // The order number travels under the extra key small_order, so the target page must read
        // that key.
        ARouter.getInstance().build("/order/detail")
                .withString("small_order", order_No)
                .navigation(context);
    }

    /**
     * 经销商优惠券/红包跳转
     * @param type 类型，如 dealers_coupon、dealers_envelop
     */
    public static void openDealerCoupon(Context context, String type) {
        // The type string is passed unchanged; OtherMessageAdapter sends either dealers_coupon or
        // dealers_envelop.
        ARouter.getInstance().build("/marketing/personal-dealer-coupon")
                .withString("type", type)
                .navigation(context);
    }

    /**
     * 丹路红包跳转
     */
    public static void openDalvivikEnvelop(Context context) {
        ARouter.getInstance().build("/marketing/dalvivik-envelop")
                .navigation(context);
    }
}
