/*
 * Connects the app's login, networking, analytics and image loading to PaySdk and exposes pay
 * entry points registered under the ARouter path /pay/api. init configures the PaySdk singleton:
 * cookie jar, proxy factory, session-close, activation and routing callbacks, server URLs and
 * image engines. Each entry point calls updateUserInfo, which copies the stored login into the
 * single userInfo object and hands it to PaySdk. init must run before any entry point, because
 * userInfo is only created there.
 */
package cn.com.dalnofen.dalvivik.pc.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.baselib.service.pay.BankSelectCallback;
import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;
import cn.com.dalnofen.dalvivik.baselib.util.JsonUtil;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.pc.R;
import cn.com.dalnofen.dalvivik.pc.activity.DalvivikWalletActivity;
import cn.com.dalnofen.dalvivik.pc.net.PayApiProvider;
import cn.com.dalnofen.dalvivik.pc.net.domain.req.GetTradeNoReq;
import cn.com.dalnofen.dalvivik.pc.net.domain.res.GetTradeNoRes;
import cn.com.dalnofen.dalvivik.pc.support.SupportBankDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalvivik.dlpay.base.image.ImageLoader;
import com.dalvivik.dlpay.base.image.ImageLoaderHolder;
import com.dalvivik.dlpay.sdk.core.PaySdk;
import com.dalvivik.dlpay.sdk.core.callback.CloseListener;
import com.dalvivik.dlpay.sdk.core.callback.PayRouter;
import com.dalvivik.dlpay.sdk.core.callback.ProxyFactory;
import com.dalvivik.dlpay.sdk.core.callback.ResultCallback;
import com.dalvivik.dlpay.sdk.domain.model.ServerInfo;
import com.dalvivik.dlpay.sdk.domain.model.UserInfo;
import com.dalvivik.lib.image.ImageLoader2;
import com.dalvivik.lib.jsbridge.engine.JsBridgeImageEngine;
import com.dalvivik.lib.jsbridge.engine.JsBridgeImageLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationHandler;

@Route(path = "/pay/api")
public class PayServiceImpl implements PayService {

    private UserInfo userInfo;

    /**
     * Proxy creation for PaySdk is passed unchanged to RetrofitBuilder.createHandler for whatever
     * object PaySdk supplies.
     */
    private ProxyFactory tokenRefreshProxy = new ProxyFactory() {
        @Override
        public <T> InvocationHandler createHandler(T t) {
            return RetrofitBuilder.createHandler(t);
        }
    };

    /**
     * This is registered as PaySdk's close listener. It shows the token-invalid tip, then calls
     * BaseApplication.navigateToLogin.
     */
    private CloseListener sessionInvalidateCallBack = () -> {
        ToastHelper.getInstance().showToast(R.string.pc_tips_token_invalid_login_again);
        BaseApplication.navigateToLogin(null, true);
    };

    private ResultCallback activatePhoneCallBack = new ResultCallback() {

        @Override
        public void onResult(boolean success, String activatePhone) {
            // On success, the user JSON is read from UserPreferences and given the new phone and
            // telStatus "0", the value updateUserInfo treats as activated. It is then saved
            // through PayApiProvider, where updateUserInfo later reads it. A failed result changes
            // nothing.
            if (success) {
                LoginRes loginRes = JsonUtil.fromJson(UserPreferences.getInstance().getUserInfo(), LoginRes.class);
                loginRes.setTel(activatePhone);
                loginRes.setTelStatus("0");
                PayApiProvider.getInstance().saveLoginRes(loginRes);
            }
        }
    };

    /**
     * Maps PaySdk events onto MobclickAgent: pay pages go to onResume and onPause, and URLs go to
     * onPageStart and onPageEnd, so each open pairs with its close.
     */
    private PayRouter payRouter = new PayRouter() {

        @Override
        public void openPayPage(Context context) {
            MobclickAgent.onResume(context);
        }

        @Override
        public void closePayPage(Context context) {
            MobclickAgent.onPause(context);
        }

        @Override
        public void openUrl(String url) {
            MobclickAgent.onPageStart(url);
        }

        @Override
        public void closeUrl(String url) {
            MobclickAgent.onPageEnd(url);
        }
    };

    /**
     * Both image engines route to ImageLoader2, so PaySdk and the JS bridge load images through
     * the same loader.
     */
    private ImageLoader dlpayImageEngine = new ImageLoader() {
        @Override
        public void loadImage(ImageView imageView, String url) {
            ImageLoader2.getInstance().load(url, imageView);
        }
    };

    private JsBridgeImageEngine jsBridgeImageEngine = new JsBridgeImageEngine() {
        @Override
        public void loadImage(ImageView imageView, String url) {
            ImageLoader2.getInstance().load(url, imageView);
        }
    };

    @Override
    public void init(Context context) {
        // A new UserInfo is created on each init, and updateUserInfo then changes this one object
        // on every call.
        userInfo = new UserInfo();
        PaySdk.init((Application) context);
        PaySdk.enabled = false;
        PaySdk.getInstance().setCookieJar(PayApiProvider.getInstance().getCookieJar());
        PaySdk.getInstance().setCookieJar(RetrofitBuilder.getInstance().getCookieJar());
        PaySdk.getInstance().setProxyFactory(tokenRefreshProxy);
        PaySdk.getInstance().setCloseListener(sessionInvalidateCallBack);
        PaySdk.getInstance().setResultCallback(activatePhoneCallBack);
        PaySdk.getInstance().setRouter(payRouter);

        // PaySdk gets two base URLs from RetrofitBuilder: getBaseUrl as the server URL and
        // getPcUrl as the new server URL.
        ServerInfo serverInfo = new ServerInfo();
        serverInfo.setServerUrl(RetrofitBuilder.getInstance().getBaseUrl());
        serverInfo.setNewServerUrl(RetrofitBuilder.getInstance().getPcUrl());
        PaySdk.getInstance().setServerInfo(serverInfo);

        // The engines are assigned directly to the public fields of the loader singletons.
        ImageLoaderHolder.getInstance().loader = dlpayImageEngine;
        JsBridgeImageLoader.getInstance().imageEngine = jsBridgeImageEngine;
    }


    /**
     * With no stored login, PaySdk is given null user info. Otherwise every field is copied over,
     * and activated is true only when telStatus is exactly "0", so "1", empty or null give false.
     */
    private void updateUserInfo() {
        LoginRes loginRes = PayApiProvider.getInstance().getLoginRes();
        if (loginRes != null) {
            String telStatus = loginRes.getTelStatus();
            boolean activated = false;
            if (!TextUtils.isEmpty(telStatus) && "0".equals(telStatus)) {
                activated = true;
            }
            userInfo.setToken(loginRes.getToken());
            userInfo.setUserId(loginRes.getUserId());
            userInfo.setCompanyId(loginRes.getCompanyId());
            userInfo.setSessionId(loginRes.getSessionId());
            userInfo.setUserAccount(loginRes.getUserAcct());
            userInfo.setTel(loginRes.getTel());
            userInfo.setFirstActiveTime(loginRes.getFirstActiveTime());
            userInfo.setActivated(activated);
            PaySdk.getInstance().setUserInfo(userInfo);
        } else {
            PaySdk.getInstance().setUserInfo((UserInfo) null);
        }
    }

    @Override
    public void skipToMyBankCard(Context context) {
        // skipToMyBankCard opens startPayPage and skipToPayPwdManager opens startPay, and both
        // refresh the user info first.
        updateUserInfo();
        PaySdk.getInstance().startPayPage(context);
    }

    @Override
    public void skipToPayPwdManager(Activity activity) {
        updateUserInfo();
        PaySdk.getInstance().startPay(activity);
    }

    @Override
    public void startToPay(Activity activity, int requestCode, String orderNo, String tradeNo) {

        // The trade number is first fetched for orderNo, and the pay page starts only from
        // onExpectedResult. The tradeNo argument is forwarded alongside the fetched one rather
        // than replaced by it.
        GetTradeNoReq req = new GetTradeNoReq();
        req.setOrderNo(orderNo);

        PayApiProvider.getInstance()
                .getApi()
                .getTradeNo(req)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<GetTradeNoRes>(activity) {
                    @Override
                    protected void onUnexpectedResult(GetTradeNoRes res) {
                        // An unexpected result only shows the server's respMsg, and no pay page is
                        // opened.
                        ToastHelper.getInstance().showToast(res.getRespMsg());
                    }

                    @Override
                    protected void onExpectedResult(GetTradeNoRes getTradeNoRes) {
                        // User info is refreshed after the network call returns, so PaySdk gets
                        // the login as it stands when payment starts.
                        updateUserInfo();
                        PaySdk.getInstance().startPayWithOrder(activity, requestCode, getTradeNoRes.getTradeNo(), orderNo, tradeNo);
                    }
                });
    }


    @Override
    public void skipToMyWallet(Context context) {
        updateUserInfo();
        // The wallet is the WebView activity pointed at RetrofitBuilder's mobile URL, not a PaySdk
        // page.
        DalvivikWalletActivity.startSelf(context, RetrofitBuilder.getInstance().getMobileUrl());
    }

    @Override
    public void showSupportBankDialog(FragmentManager fragmentManager, BankSelectCallback callback, @Nullable String cardNumber, boolean cancel, boolean isAllowLoss) {
        SupportBankDialog supportBankDialog = SupportBankDialog.newInstance(cardNumber);
        supportBankDialog.setCancelable(cancel);
        supportBankDialog.setSelectListener(callback);
        supportBankDialog.setAllowStateLoss(isAllowLoss);
        // isAllowLoss picks showAllowingStateLoss over show, and only the show branch also
        // notifies VdsAgent. Both branches use the tag "support-bank".
        if (isAllowLoss) {
            supportBankDialog.showAllowingStateLoss(fragmentManager, "support-bank");
        } else {
            supportBankDialog.show(fragmentManager, "support-bank");
            VdsAgent.showDialogFragment(supportBankDialog, fragmentManager, "support-bank");
        }
    }

}
