/*
 * Implements AccountService and registers it with ARouter under "/account/api" so other modules
 * can look it up by path. refreshToken posts the current token, checks the returned login, stores
 * it in UserPreferences and reports through TokenRefreshCallback. getStreetInfo and
 * getActivePhoneTask hand off to AccountApiProvider and ActivePhoneTask.
 */
package cn.com.dalnofen.dalvivik.acc.implementer;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.acc.activation.ActivePhoneTask;
import cn.com.dalnofen.dalvivik.acc.provider.AccountApiProvider;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.GetStreetInfoReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.GetStreetInfoRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.baselib.service.acc.AccountService;
import cn.com.dalnofen.dalvivik.baselib.service.acc.TokenRefreshCallback;
import cn.com.dalnofen.dalvivik.baselib.util.JsonUtil;
import cn.com.dalnofen.dalvivik.baselib.util.UserTrackUtil;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.baselib.util.bis.PriorityTaskRunner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalvivik.lib.net.exception.NetError;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/account/api")
public class AccountServiceImp implements AccountService {
    @Override
    public void init(final Context context) {

    }

    @Override
    public DisposableObserver refreshToken(String token,final TokenRefreshCallback callback) {

        // The body is a JSON object with the single key accessToken. It is sent as a plain string
        // because AccountApi.refreshToken takes a String body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accessToken", token);
        } catch (JSONException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        String request = jsonObject.toString();
        // The returned DisposableObserver lets the caller cancel the request. Every path calls the
        // callback only when it is not null.
        return AccountApiProvider.getInstance().getAccountApi().refreshToken(request)
                .compose(RxTransformers.<LoginRes>defaultTransformer())
                .subscribeWith(new ResultObserver<LoginRes>() {
                    @Override
                    protected void handleError(NetError requestError) {
                        if(callback!=null)
                            callback.onResult(false,requestError.getShowMessage());
                    }

                    @Override
                    protected void onUnexpectedResult(LoginRes res) {
                        // A response that is not the expected result is reported as a login
                        // failure, through the same path as network errors.
                        handleError(new cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError("登陆失败"));
                    }

                    @Override
                    protected void onExpectedResult(LoginRes res) {
                        // Only the "T_ROLE" role is accepted. Any other role reports failure with
                        // "角色错误" and nothing is stored.
                        if (TextUtils.equals(res.getUserRole(), "T_ROLE")) {
                            UserTrackUtil.setUserTrackInfo(res);
                            //如果服务端没有返回状态，
                            if (TextUtils.isEmpty(res.getTelStatus())) {
                                // A missing telStatus defaults to "1" before the response is
                                // serialized, so the stored user info carries a status.
                                res.setTelStatus("1");
                            }
                            MobclickAgent.onProfileSignIn(res.getUserId());
                            // The Umeng sign-in, user info and token are all recorded before the
                            // callback, so a caller reacting to success can read the new token.
                            UserPreferences.getInstance().setUserInfo(JsonUtil.toJson(res));
                            UserPreferences.getInstance().setToken(res.getToken());
                            if(callback!=null)
                                callback.onResult(true,null);
                        } else {
                            if(callback!=null)
                                callback.onResult(false,"角色错误");
                        }
                    }

                });
    }

    @Override
    public Observable<BaseResWrapper<GetStreetInfoRes>> getStreetInfo(GetStreetInfoReq getStreetInfoReq) {
        // Returned without the defaultTransformer that refreshToken applies, so scheduling and
        // result handling fall to the caller.
        return AccountApiProvider.getInstance().getAccountApi().getStreetInfo(getStreetInfoReq);
    }

    @Override
    public PriorityTaskRunner.PriorityTask getActivePhoneTask(Activity activity) {
        // Each call builds a new task bound to the given activity, while the activated flag stays
        // shared through its static field.
        return new ActivePhoneTask(activity);
    }
}
