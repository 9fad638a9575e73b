/*
 * Process-wide entry point of the payment SDK. init stores the application context and initializes
 * networking once. getInstance lazily builds one shared PaySdk, which holds the order id, server
 * and user info, cookie jar, pay style, proxy factory and host callbacks, all set through plain
 * setters. The start methods either launch PayActivity directly or pass the caller to
 * PayRequestClient's openPayPasswordOrActivation methods. release clears only the init flag, so
 * the next init call repeats setup while the singleton and its stored state remain.
 */
package com.dalvivik.dlpay.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dalvivik.dlpay.base.view.style.StyleView;
import com.dalvivik.dlpay.bis.net.PayRequestClient;
import com.dalvivik.dlpay.bis.pay.activity.PayActivity;
import com.dalvivik.dlpay.sdk.constant.PayCodes;
import com.dalvivik.dlpay.sdk.core.callback.CloseListener;
import com.dalvivik.dlpay.sdk.core.callback.PayRouter;
import com.dalvivik.dlpay.sdk.core.callback.ProxyFactory;
import com.dalvivik.dlpay.sdk.core.callback.ResultCallback;
import com.dalvivik.dlpay.sdk.domain.model.ServerInfo;
import com.dalvivik.dlpay.sdk.domain.model.UserInfo;
import com.dalvivik.lib.net.init.NetworkInitializer;

import okhttp3.CookieJar;

public class PaySdk {
    public static boolean enabled = true;

    /**
     * Set by init once setup has run and cleared by release; init reads it to skip repeated setup.
     */
    private static volatile boolean initialized;

    /**
     * volatile is needed by the double-checked locking in getInstance, so that no thread sees a
     * partly built instance.
     */
    private static volatile PaySdk instance;
    /**
     * Set only by init, so it stays null until init has run.
     */
    private static Context appContext;

    private String orderId;

    private ServerInfo serverInfo;
    private UserInfo userInfo;
    private CookieJar cookieJar;
    /**
     * Starts as PAY_MODE_NATIVE; setPayStyle also pushes the new value into StyleView.
     */
    private int payStyle;
    private ProxyFactory proxyFactory;

    private CloseListener closeListener;
    private ResultCallback resultCallback;
    private PayRouter router;

    /**
     * Created once per singleton and shared by every startPay variant and by recordEvent.
     */
    private PayRequestClient requestClient;

    /**
     * Private, so the only instance comes from getInstance. The default style is assigned directly
     * here and StyleView is not touched.
     */
    private PaySdk() {
        payStyle = PayCodes.PAY_MODE_NATIVE;
        requestClient = new PayRequestClient();
    }

    /**
     * Only the first call, or the first call after release, stores the context and initializes
     * networking; later calls do nothing.
     */
    public static void init(Application application) {
        if (!initialized) {
            appContext = application;
            NetworkInitializer.init(application);

            initialized = true;
        }
    }

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from building two instances.
     */
    public static PaySdk getInstance() {
        if (instance == null) {
            synchronized (PaySdk.class) {
                if (instance == null)
                    instance = new PaySdk();
            }
        }
        return instance;
    }

    /**
     * Returns null if init has not been called.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    public void setCookieJar(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }

    public int getPayStyle() {
        return payStyle;
    }

    /**
     * 样式修改，同时重置 {@link StyleView} 中的样式。
     *
     * @param payStyle 样式
     */
    public void setPayStyle(int payStyle) {
        this.payStyle = payStyle;
        // Both the field and StyleView get the same value, so they stay in step as long as style
        // changes go through this setter.
        StyleView.setStyle(payStyle);
    }

    public ProxyFactory getProxyFactory() {
        return proxyFactory;
    }

    public void setProxyFactory(ProxyFactory proxyFactory) {
        this.proxyFactory = proxyFactory;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public CloseListener getCloseListener() {
        return closeListener;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    public void setRouter(PayRouter router) {
        this.router = router;
    }

    public PayRouter getRouter() {
        return router;
    }

    /**
     * 开始支付
     *
     * @param context 上下文
     */
    public void startPayPage(Context context) {
        // Launches PayActivity with no extras, and no result is delivered back to the caller.
        context.startActivity(new Intent(context, PayActivity.class));
    }

    /**
     * 开始支付
     *
     * @param activity 上下文
     */
    public void startPay(Activity activity) {
        // Passes the fixed request code 101 to the client; use startPayForResult to choose the
        // code instead.
        requestClient.openPayPasswordOrActivation(activity, 101);
    }

    /**
     * 开始支付
     *
     * @param activity    上下文
     * @param requestCode 请求码
     */
    public void startPayForResult(Activity activity, int requestCode) {
        requestClient.openPayPasswordOrActivation(activity, requestCode);
    }

    /**
     * 开始支付
     *
     * @param fragment    上下文
     * @param requestCode 请求码
     */
    public void startPayFromFragment(Fragment fragment, int requestCode) {
        // Uses the client's Fragment overload, so the fragment itself is handed over rather than
        // its activity.
        requestClient.openPayPasswordOrActivationForResult(fragment, requestCode);
    }

    /**
     * 根据订单信息打开支付页面
     *
     * @param activity    上下文
     * @param requestCode 请求码
     * @param tradeNo     交易号
     * @param orderNo     订单号
     * @param amount      支付金额
     */
    public void startPayWithOrder(Activity activity, int requestCode, String tradeNo, String orderNo, String amount) {
        Intent intent = new Intent(activity, PayActivity.class);
        // Extras are trade_no, order_no and pay_amount as given (the amount stays a String and is
        // not parsed), plus is_use_bank_card, which is always true. The result returns to the
        // activity under requestCode.
        intent.putExtra("trade_no", tradeNo);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("pay_amount", amount);
        intent.putExtra("is_use_bank_card", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 重置初始化标记
     */
    public void release() {
        // The singleton and every stored field stay in place; only the next init call runs setup
        // again.
        initialized = false;
    }

    /**
     * 记录界面事件
     */
    public void recordEvent(String operationType, String orderId) {
        // Forwards the operation type and order id to the request client's login.
        requestClient.login(operationType, orderId);
    }
}
