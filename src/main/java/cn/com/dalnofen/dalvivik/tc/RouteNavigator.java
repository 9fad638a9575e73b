/*
 * Static helpers that open screens in other modules by ARouter path, passing arguments as extras.
 * Calls that take a request code open the screen for a result, so the result comes back to the
 * given activity.
 */
package cn.com.dalnofen.dalvivik.tc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DalvivikCouponWrapper;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DealerCouponWrapper;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A util class for handling jumping to activities defined in different modules
 */
public class RouteNavigator {

    public static void openMainMenu(Activity activity) {
        ARouter.getInstance().build("/shell/main-menu").navigation(activity);
    }

    /**
     * go to web activity merch list
     */
    public static void openWebActivityMerchList(Activity activity,
                                                String parameters) {
        // Uses the fixed request code 49 and always sets inlet to 1.
        ARouter.getInstance().build("/merch/web-activity-merch-list").withString("url", parameters).withInt("inlet", 1)
                .navigation(activity, 49);
    }

    public static void openOrderList(Activity context, int defaultLocation) {
        ARouter.getInstance().build("/order/list").withInt("status", defaultLocation).navigation(context);
    }

    /**
     * Go to invoice info page
     */
    public static void openInvoice(Activity activity, int requestCode, Bundle bundle) {
        // All extras come from the caller's bundle, so the keys must match what the invoice screen
        // reads.
        ARouter.getInstance().build("/invoice/entrance")
                .with(bundle)
                .navigation(activity, requestCode);
    }

    /**
     * Go to dan lu envelop use page
     */
    public static void openDlEnvelopUse(Activity activity, int requestCode, DalvivikCouponWrapper couponWrapper) {
        // The coupon is passed as a Parcelable under the "data" key, the same key
        // openDealerEnvelopUse uses.
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", couponWrapper);
        ARouter.getInstance().build("/marketing/use-dlenvelop")
                .with(bundle)
                .navigation(activity, requestCode);
    }


    /**
     * Go to address info selection page
     */
    public static void openAddressInfo(Activity activity, int requestCode, String addressId) {
        ARouter.getInstance().build("/address/info")
                .withString("address_id", addressId)
                .navigation(activity, requestCode);
    }

    /**
     * go to full back merches
     */
    public static void openFullbackMerch(Context context, String fsType, String activityId) {
        // Navigates from a plain Context with no request code, so no result is returned.
        ARouter.getInstance().build("/merch/fullback-merch")
                .withString("indicate", fsType)
                .withString("activityId", activityId).navigation(context);
    }

    /**
     * Go to dealer coupon use
     */
    public static void openDealerEnvelopUse(Context context, int requestCode, DealerCouponWrapper couponWrapper) {
        // The context is cast to Activity for the result call, so passing a non-activity context
        // throws ClassCastException.
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", couponWrapper);
        ARouter.getInstance().build("/marketing/use-dealer-envelop")
                .with(bundle)
                .navigation((Activity) context, requestCode);
    }
}
