/*
 * Static helpers that open screens through ARouter: each builds a route path, attaches one string
 * extra under the key the target reads, and navigates with the given context.
 */
package cn.com.dalnofen.dalvivik.mac;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouteNavigator {

    public static void navigateToOrderDetail(Context ctx, String smallOrderId){
        ARouter.getInstance()
                .build("/order/detail")
                .withString("small_order", smallOrderId)
                .navigation(ctx);
    }

    public static void navigateToMerchDetail(Context ctx, String merchandiseId){
        ARouter.getInstance()
                .build("/merch/merch-detail")
                .withString("merchandiseId", merchandiseId)
                .navigation(ctx);
    }
}
