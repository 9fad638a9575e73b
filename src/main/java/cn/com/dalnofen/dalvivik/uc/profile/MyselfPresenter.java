/*
 * Loads the profile page's data and drives the pay-password check, using the repository as model
 * and pushing results to the view. Each of the four load methods starts one model request and
 * forwards its result to a view method; the company request is skipped when no login is stored.
 * The password check shows a loading dialog before the request and dismisses it in onComplete,
 * then opens the password screen in set or reset mode according to the response.
 */
package cn.com.dalnofen.dalvivik.uc.profile;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ResultCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.uc.R;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.GetCompanyInfoReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetCompanyInfoRes;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 【我的】页面代理控制器.
 */

public class MyselfPresenter extends BaseDalvivikPresenter<MyselfContract.MyselfView, MyselfRepository>
        implements MyselfContract.MyselfItemListener {

    /**
     * Type values for the "/pay/password" route: set when the check returns "0", reset when it
     * returns "2".
     */
    private static final int TYPE_SET_PASSWORD = 2;         // 设置密码
    private static final int TYPE_RESET_PASSWORD = 3;       // 重置密码

    @Override
    public void onOrdersClicked() {
        model.getOrderCount(result -> view.showOrderCount(result));
    }

    @Override
    public void onMessagesClicked() {
        // The unread count is converted with intValue before it reaches the view.
        model.getUnreadMsgCount(result -> view.showUnreadCount(result.intValue()));
    }

    @Override
    public void onCouponsClicked() {
        model.getCouponCount(result -> view.showCouponCount(result));
    }

    @Override
    public void onCompanyClicked() {
        // Without a stored login there is no company id to send, so the header keeps its current
        // values.
        LoginRes loginRes = UserApiProvider.getInstance().getLoginRes();
        if (loginRes == null) {
            return;
        }

        GetCompanyInfoReq req = new GetCompanyInfoReq();
        req.setToken(UserApiProvider.getInstance().getToken());
        req.setCompanyId(loginRes.getCompanyId());
        model.getCompanyInfo(req, new ResultCallback() {
            @Override
            protected void onSuccess(BaseRes result) {
                // The generic result is cast; a response of another type throws
                // ClassCastException.
                onResult((GetCompanyInfoRes) result);
            }

            @Override
            protected void onFailure(String code, String message) {
                onError(message);
            }

            protected void onResult(GetCompanyInfoRes result) {
                view.showCompanyInfo(result);
            }
        });
    }

    @Override
    public void onPasswordClicked() {
        view.processInteract(ViewContract.ViewAction.showDialog, null);
        model.checkPayPassword(new BaseCallback() {
            @Override
            public void onResult(BaseRes result) {
                // An empty success field counts as failure and reports the server message, or a
                // default text when that message is empty. A value other than "0" or "2" shows a
                // server-exception toast. "0" opens the route with the set type and "2" with the
                // reset type.
                String success = result.getSuccess();
                if (TextUtils.isEmpty(success)) {
                    String message = TextUtils.isEmpty(result.getRespMsg())
                            ? "获取支付密码设置情况失败" : result.getRespMsg();
                    onError(message);
                } else {
                    if (!("0".equals(success) || "2".equals(success))) {
                        ToastHelper.getInstance().showToast(R.string.server_exception);
                    } else {
                        ARouter.getInstance()
                                .build("/pay/password")
                                .withInt("type", "0".equals(success) ? TYPE_SET_PASSWORD : TYPE_RESET_PASSWORD)
                                .navigation(view.getContext());
                    }
                }
            }

            @Override
            public void onComplete() {
                // Dismisses the loading dialog shown before the request.
                view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            }
        });
    }

}
