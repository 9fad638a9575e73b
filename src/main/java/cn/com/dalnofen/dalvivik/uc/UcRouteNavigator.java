/*
 * Gathers the member center's screen jumps into static methods. Each method gets the ARouter
 * instance, builds a path, attaches any flags or extras and navigates with the given Context or
 * Activity. No state is kept between calls. The paths and extra keys are plain literals, so each
 * must stay in step with whatever registers that route.
 */
package cn.com.dalnofen.dalvivik.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Description：会员中心页面跳转管理
 */
public class UcRouteNavigator {

    /**
     * Private, so the class is reached only through its static methods and is never instantiated.
     */
    private UcRouteNavigator() {
    }

    /**
     * 打开主菜单界面
     *
     * @param switchCategory 是否切换到Category主页
     * @param activity       调用Activity
     */
    public static void openMainMenu(boolean switchCategory, Activity activity) {
        // With FLAG_ACTIVITY_CLEAR_TOP, if the main menu is already in the task, the activities
        // above it are finished instead of a second copy being stacked on top.
        ARouter.getInstance()
                .build("/shell/main-menu")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withBoolean("switchCategory", switchCategory)
                .navigation(activity);
    }
    /**
     * 打开红包界面
     */
    public static void openDalvivikEnvelop(Context context) {
        ARouter.getInstance()
                .build("/marketing/dalvivik-envelop")
                .navigation(context);
    }
    /**
     * 打开消息中心界面
     */
    public static void openMessageCenter(Context context) {
        ARouter.getInstance()
                .build("/messsage/container")
                .navigation(context);
    }
    /**
     * 打开我的收藏界面
     */
    public static void openFavorites(Context context) {
        ARouter.getInstance()
                .build("/merch/merch-favorite")
                .navigation(context);
    }
    /**
     * The type string is forwarded unchanged under the key "type".
     */
    public static void openPersonalDealerCoupon(Context context, String type) {
        ARouter.getInstance()
                .build("/marketing/personal-dealer-coupon")
                .withString("type", type)
                .navigation(context);
    }
    /**
     * The int passed as type travels under the key "status", not "type".
     */
    public static void openOrderList(Context context, int type) {
        ARouter.getInstance()
                .build("/order/list")
                .withInt("status", type)
                .navigation(context);
    }
    /**
     * Unlike the other methods, this one puts the extra in a Bundle first and merges it with
     * with(bundle) under "invoice_type".
     */
    public static void openInvoiceEntrance(Context context, int invoiceType) {
        Bundle bundle = new Bundle();
        bundle.putInt("invoice_type", invoiceType);
        ARouter.getInstance()
                .build("/invoice/entrance")
                .with(bundle)
                .navigation(context);
    }
    public static void openAddressManage(Context context) {
        ARouter.getInstance()
                .build("/address/manage")
                .navigation(context);
    }
    /**
     * Login also clears the top, so an existing login screen in the task is reached after closing
     * whatever sits above it.
     */
    public static void openLogin(Context context) {
        ARouter.getInstance()
                .build("/account/login")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context);
    }
}
