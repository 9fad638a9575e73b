/*
 * Static helpers that build ARouter navigations for order-related pages. Each passes its arguments
 * as named extras or flags and navigates from the given context.
 */
package cn.com.dalnofen.dalvivik.oc;

import android.content.Context;
import android.content.Intent;

import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;

import com.alibaba.android.arouter.launcher.ARouter;

public class OrderRouter {

    /**
     * 打开订单列表页
     */
    public static void openOrderList(Context context, int orderSort) {
        // The main menu is brought forward with CLEAR_TOP first, and the order list then opens
        // above it with the sort as the "status" int extra. Swapping the two calls would clear the
        // list page away.
        ARouter.getInstance().build("/shell/main-menu").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context);
        ARouter.getInstance().build("/order/list")
                .withInt("status", orderSort).navigation(context);
    }

    /**
     * 打开经销商优惠券页
     */
    public static void openDealerCoupon(Context context, String orderSort) {
        ARouter.getInstance().build("/marketing/personal-dealer-coupon")
                .withString("type", orderSort).navigation(context);
    }

    /**
     * 打开商品快照页
     */
    public static void openMerchSnapshot(Context context, String P_key, String shop_num) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the page and closes the
        // activities above it; the invoice page below uses the same flags.
        ARouter.getInstance().build("/merch/snapshot")
                .withString("small_order_shop_num", shop_num)
                .withString("small_order_P_key", P_key)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
    }

    /**
     * 打开发票信息页
     */
    public static void openInvoiceInfo(Context context, OrderDetailRes.OrderDetailBean.InvoiceBean invoiceBean) {
        // invoiceBean must be non-null. Its invoice type travels under the "orderSort" key.
        ARouter.getInstance().build("/invoice/info")
                .withString("NORMAL_INVOICE_HEADER", invoiceBean.getInvoiceHeader())
                .withString("orderSort", invoiceBean.getInvoiceType())
                .withString("companyName", invoiceBean.getCompanyName())
                .withString("personNum", invoiceBean.getTaxpayerRegistrationNumber())
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
    }
}
