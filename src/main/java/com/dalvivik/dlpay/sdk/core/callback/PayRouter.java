package com.dalvivik.dlpay.sdk.core.callback;

import android.content.Context;

/**
 * 路由接口
 */

public interface PayRouter {
    /**
     * 打开支付页面
     *
     * @param context 上下文
     */
    void openPayPage(Context context);

    /**
     * 关闭支付页面
     *
     * @param context 上下文
     */
    void closePayPage(Context context);

    /**
     * 打开url对应页面
     *
     * @param url address
     */
    void openUrl(String url);

    /**
     * 关闭url对应的页面
     *
     * @param url address
     */
    void closeUrl(String url);
}
