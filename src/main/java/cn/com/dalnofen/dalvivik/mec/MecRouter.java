/*
 * Static helpers that open other screens through ARouter by path string. Each one builds a
 * postcard, attaches the extras the target reads, and navigates from the given context. Callers
 * depend only on these path strings and extra keys, so renaming a route or key on the target side
 * breaks the jump at runtime, not at compile time.
 */
package cn.com.dalnofen.dalvivik.mec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 跳转路由表
 */
public class MecRouter {
    /**
     * 去购物车界面
     */
    public static void navigateToShoppingCart(Activity context) {
        // The fixed string "0x2" goes under fromActivityFlag as the cart request flag. It is a
        // string extra, not an int.
        ARouter.getInstance()
                .build("/settlement/shopcar")
                .withString("fromActivityFlag","0x2")//购物车请求标志
                .navigation(context);
    }

    /**
     * 跳转到消息列表
     */
    public static void navigateToMessageContainer(Activity context) {
        ARouter.getInstance()
                .build("/messsage/container")
                .navigation(context);
    }

    /**
     * 跳转到主页，并切换分类
     */
    public static void navigateToMainMenu(Context context) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing main-menu instance
        // instead of stacking a new copy on top; switchCategory=true asks it to switch category.
        ARouter.getInstance()
                .build("/shell/main-menu")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withBoolean("switchCategory", true)
                .navigation(context);
    }

    /**
     * 订单列表页
     * @param orderStatus 订单状态
     */
    public static void navigateToOrderList(Context context, int orderStatus) {
        // The order status goes as an int extra under the key "status".
        ARouter.getInstance()
                .build("/order/list")
                .withInt("status",orderStatus)
                .navigation(context);
    }

    /**
     * 领取优惠券、福利
     * @param type  领取类型
     */
    public static void navigateToObtainDealerCoupon(Context context, String type) {
        // type is forwarded unchanged under the key "type", so a null type arrives as a null
        // extra.
        ARouter.getInstance()
                .build("/marketing/obtain-dealer-coupon")
                .withString("type", type)
                .navigation(context);
    }

}
