/*
 * Calls OldPayApi for login and for the account check that opens the pay-password or
 * phone-activation screen. Each call unwraps the response with RxTransformers.wrapperTransformer
 * and casts the result inside a ResponseSubscriber. login stores the resulting UserInfo in PaySdk.
 * The open methods then read the token and userId back through PayApiProvider, so they depend on a
 * login having been stored first. The open methods differ only in whether an Activity or a
 * Fragment receives the result.
 */
package com.dalvivik.dlpay.bis.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dalvivik.dlpay.base.net.ResponseSubscriber;
import com.dalvivik.dlpay.base.net.RxTransformers;
import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import com.dalvivik.dlpay.base.util.ToastUtil;
import com.dalvivik.dlpay.bis.net.domain.req.GetAcctInfoReq;
import com.dalvivik.dlpay.bis.net.domain.req.LoginReq;
import com.dalvivik.dlpay.bis.net.domain.res.GetAcctInfoRes;
import com.dalvivik.dlpay.bis.net.domain.res.LoginRes;
import com.dalvivik.dlpay.bis.pwd.activity.ActivatePhoneActivity;
import com.dalvivik.dlpay.bis.pwd.activity.PayPwdOperationActivity;
import com.dalvivik.dlpay.sdk.core.PaySdk;
import com.dalvivik.dlpay.sdk.domain.model.UserInfo;

public class PayRequestClient {

    /**
     * Shows a toast on both paths and stores the user only on success. Nothing is returned to the
     * caller.
     */
    public void login(String userName, String pwd){
        LoginReq req = new LoginReq();
        req.setUsername(userName);
        req.setPassword(pwd);
        // This subscriber gets no context, unlike the account-info subscribers below.
        PayApiProvider.getInstance().getOldPayApi().login(req).compose(RxTransformers.<LoginRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    protected void onFailure(BaseRes res) {
                        // The cast holds because the transformer was typed for LoginRes.
                        handleLoginFailure((LoginRes) res);
                    }

                    @Override
                    protected void onSuccess(BaseRes res) {
                        handleLoginSuccess((LoginRes) res);
                    }

                    protected void handleLoginFailure(LoginRes res) {
                        // Falls back to a fixed "login failed" text when the server gives no
                        // message.
                        ToastUtil.getInstance().showToast(TextUtils.isEmpty(res.getRespMsg()) ? "登录失败" : res.getRespMsg());
                    }

                    protected void handleLoginSuccess(LoginRes res) {
                        // Copies each login field into a new UserInfo through chained setters,
                        // which replaces any earlier user as a whole.
                        UserInfo userInfo = new UserInfo()
                                .setToken(res.getToken())
                                .setUserId(res.getUserId())
                                .setCompanyId(res.getCompanyId())
                                .setSessionId(res.getSessionId())
                                .setUserAccount(res.getUserAcct())
                                .setUserName(res.getUserName())
                                .setFullName(res.getFullName())
                                .setUserRole(res.getUserRole())
                                .setAreaCode(res.getAreaCode())
                                .setTel(res.getTel())
                                .setFirstActiveTime(res.getFirstActiveTime())
                                .setBuyerPurchaseAreaCode(res.getBuyerPurchaseAreaCode())
                                .setShopType(res.getShopType())
                                .setBuyerType(res.getBuyerType())
                                .setActivated("0".equals(res.getTelStatus()))
                                    .setAuthorition(res.getAuthorition());
                        // From here on, PayApiProvider.getToken and getUserId return this user's
                        // values.
                        PaySdk.getInstance().setUserInfo(userInfo);
                        ToastUtil.getInstance().showToast("登录成功");
                    }
                });
    }

    /**
     * Asks the server for account info with the stored token and userId. telStatus "0" opens
     * PayPwdOperationActivity in mode 1, and any other value, including null, opens
     * ActivatePhoneActivity. The result comes back to the activity under requestCode.
     */
    public void openPayPasswordOrActivation(final Activity activity, final int requestCode){
        GetAcctInfoReq req = new GetAcctInfoReq();
        // Without a stored login, both fields are sent as "".
        req.setToken(PayApiProvider.getInstance().getToken());
        req.setUserId(PayApiProvider.getInstance().getUserId());
        PayApiProvider.getInstance().getOldPayApi().getAccountInfo(req).compose(RxTransformers.<GetAcctInfoRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber(activity) {
                    @Override
                    protected void onFailure(BaseRes res) {
                        handleAcctInfoFailure((GetAcctInfoRes) res);
                    }

                    @Override
                    protected void onSuccess(BaseRes res) {
                        handleAcctInfoSuccess((GetAcctInfoRes) res);
                    }

                    protected void handleAcctInfoFailure(GetAcctInfoRes res) {
                        // Shows the server's message as it is, with no default text.
                        ToastUtil.getInstance().showToast(res.getRespMsg());
                    }

                    protected void handleAcctInfoSuccess(GetAcctInfoRes res) {
                        // The comparison is written "0".equals(...) so a null telStatus goes to
                        // activation instead of throwing.
                        if ("0".equals(res.getTelStatus())) {//tel_status = 0 跳转到输入支付密码的页面
                            PayPwdOperationActivity.startSelfForResult(activity,
                                    1, requestCode);
                        } else {
                            ActivatePhoneActivity.startSelfForResult(activity, requestCode);
                        }
                    }
                });
    }

    /**
     * Same server check and branching as openPayPasswordOrActivation, but builds the intents
     * itself. The fragment starts the activity, so the result arrives in the fragment's
     * onActivityResult rather than the activity's.
     */
    public void openPayPasswordOrActivationForResult(final Fragment fragment, final int requestCode){
        GetAcctInfoReq req = new GetAcctInfoReq();
        req.setToken(PayApiProvider.getInstance().getToken());
        req.setUserId(PayApiProvider.getInstance().getUserId());
        // The context is read once, before the request, and used both for the subscriber and for
        // building the intents later.
        final Context context = fragment.getContext();
        PayApiProvider.getInstance().getOldPayApi().getAccountInfo(req).compose(RxTransformers.<GetAcctInfoRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber(context) {
                    @Override
                    protected void onFailure(BaseRes res) {
                        handleAcctInfoFailure((GetAcctInfoRes) res);
                    }

                    @Override
                    protected void onSuccess(BaseRes res) {
                        handleAcctInfoSuccess((GetAcctInfoRes) res);
                    }

                    protected void handleAcctInfoFailure(GetAcctInfoRes res) {
                        ToastUtil.getInstance().showToast(res.getRespMsg());
                    }

                    protected void handleAcctInfoSuccess(GetAcctInfoRes res) {
                        Intent i = null;
                        if ("0".equals(res.getTelStatus())) {//tel_status = 0 跳转到输入支付密码的页面
                            // Mode 1 matches the value the Activity variant passes to
                            // startSelfForResult.
                            i = PayPwdOperationActivity.getIntents(context,
                                    1);
                        } else {
                            i = new Intent(context, ActivatePhoneActivity.class);
                        }
                        // requestCode is sent through the fragment unchanged.
                        fragment.startActivityForResult(i, requestCode);
                    }
                });
    }
}
