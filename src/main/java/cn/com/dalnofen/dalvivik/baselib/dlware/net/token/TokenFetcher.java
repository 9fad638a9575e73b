/*
 * Coalesces concurrent token refreshes into one network call whose result every caller shares.
 * getToken is synchronized on the singleton and uses the refreshing flag. Only the first caller
 * while no refresh is in flight creates a new PublishSubject and starts a POST to
 * login/refreshToken.json on the io scheduler. Later callers receive the same replayed Observable.
 * A response with code 200, success "0" and role "T_ROLE" stores the new token and refresh time in
 * UserPreferences; any other response calls navigateToLogin, shows a toast and errors the subject.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.token;

import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.annotation.ServiceScope;
import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;

import com.dalvivik.lib.net.util.NetLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * token刷新
 */
@ServiceScope
public class TokenFetcher {

    /**
     * True while a refresh request is in flight; compareAndSet in getToken decides which caller
     * starts the request, and it is cleared after a response or an error.
     */
    private     AtomicBoolean  refreshing         =   new AtomicBoolean(false);
    /**
     * Replaced with a fresh subject at the start of every refresh; fed by the request and also
     * errored directly by onSessionExpired.
     */
    private volatile PublishSubject<BaseResWrapper<LoginRes>>   tokenSubject;
    /**
     * Replays the latest result of tokenSubject to callers that subscribe after it arrived.
     */
    private volatile Observable<BaseResWrapper<LoginRes>>   tokenResult;


    /**
     * Private so the only instance is the one held by SingletonHolder.
     */
    private TokenFetcher() {
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization runs that once.
     */
    public static class SingletonHolder {
        private static final TokenFetcher INSTANCE = new TokenFetcher();
    }

    public static TokenFetcher getInstance() {
        return SingletonHolder.INSTANCE;
    }


    //在单例类中，这个方法使用synchronized修饰就可以了
    public synchronized Observable<BaseResWrapper<LoginRes>> getToken() {
        // True only for the caller that flips the flag from false to true; while a request runs,
        // other callers skip this block and get the current tokenResult.
        if (refreshing.compareAndSet(false,true)){
            //可能只属于某一个请求的线程创建了，然后有另外一个并发的请求走到这部，会接收这个结果。
            tokenSubject = PublishSubject.create();
            // replay(1) keeps the last item, and autoConnect(0) subscribes to the subject at once,
            // before the request starts, so a response arriving before any caller subscribes is
            // still kept.
            tokenResult = tokenSubject.replay(1).autoConnect(0);

            Logger.debug("getTokenLocked:"+tokenSubject+"===== publishSubject created");
            // The response is handled and the flag cleared before the item is forwarded to
            // tokenSubject, so subscribers see the token already saved.
            requestRefreshToken().doOnNext(loginResBaseResWrapper -> {
                // 刷新操作
                handleRefreshResponse(loginResBaseResWrapper);
                // 刷新请求完成，置标志值为 false
                refreshing.set(false);
            }).doOnError(throwable -> {
                // Clearing the flag on error lets the next getToken call start a new request
                // instead of reusing the failed result.
                throwable.printStackTrace();
                refreshing.set(false);
            }).subscribeOn(Schedulers.io()).subscribe(tokenSubject);
        }
        //不管当前的请求是不是属于第一发起者，都会接收到第一发起者的请求结果
        Logger.debug("getTokenLocked:"+tokenSubject+"===== publishSubject exist");
        // The replayed view delivers the latest item and the terminal event to late subscribers.
        return tokenResult;

    }

    /**
     * 处理 Token 刷新后的响应
     */
    private void handleRefreshResponse(BaseResWrapper<LoginRes> loginResBaseResWrapper) {
        // A non-200 wrapper code or a missing model is treated as an expired session.
        if (loginResBaseResWrapper.getCode() != HttpsURLConnection.HTTP_OK || loginResBaseResWrapper.getModel() == null){
            NetLogger.warn(TokenFetcher.class.getSimpleName(), "refresh token: httpcode != 200 || wrapper.getModel == null");
            onSessionExpired();
            return;
        }
        // 数据重新保存
        LoginRes loginRes       =   loginResBaseResWrapper.getModel();
        // 业务码校验
        if (loginRes.getSuccess().equals("0") && TextUtils.equals(loginRes.getUserRole(), "T_ROLE")){
            // Reached only when the business code is "0" and the role is "T_ROLE"; the refresh
            // time records when this token was saved.
            UserPreferences.getInstance().setToken(loginRes.getToken());
            UserPreferences.getInstance().setRefreshTime(System.currentTimeMillis());
            Logger.debug("save token after refresh token");
        }else {
            NetLogger.warn(TokenFetcher.class.getSimpleName(), "refresh token : server response biscode not equals 0");
            onSessionExpired();
        }
    }

    /**
     * session 失效
     */
    private void onSessionExpired() {

        BaseApplication.navigateToLogin(null,true);

        // The toast is posted through an Observable observed on the Android main thread, because
        // this method is reached from the refresh stream, which runs off the main thread.
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    ToastHelper.getInstance().showToast("会话失效");
                });

        // 回调错误参数
        if (tokenSubject != null){
            // Errors the subject so subscribers waiting on tokenResult receive a NetError instead
            // of a token.
            tokenSubject.onError(new NetError("会话失效"));
        }
    }

    /**
     * 请求刷新 Token
     */
    private Observable<BaseResWrapper<LoginRes>> requestRefreshToken() {
        // The currently stored token is sent as accessToken in the JSON body.
        String accessToken = UserPreferences.getInstance().getToken();
        JSONObject paramObj      =   new JSONObject();
        try {
            paramObj.put("accessToken", accessToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The API proxy is created on every refresh from the shared Retrofit instance.
        RefreshTokenApi refreshTokenApi  =   RetrofitBuilder.getInstance().getRetrofit().create(RefreshTokenApi.class);
        return refreshTokenApi.refreshToken(paramObj.toString());
    }

    /**
     * The single String body is the JSON text built in requestRefreshToken.
     */
    public interface RefreshTokenApi {
        @POST("login/refreshToken.json")
        Observable<BaseResWrapper<LoginRes>> refreshToken(@Body String loginReq);
    }

}
