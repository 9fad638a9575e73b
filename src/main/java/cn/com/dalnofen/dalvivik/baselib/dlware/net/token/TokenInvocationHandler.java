/*
 * Acts as the handler of a dynamic proxy around a Retrofit service so that each call's request
 * body carries the token currently stored in UserPreferences. invoke passes methods marked
 * SkipPublicParams straight to the delegate. For other methods, at subscription time it compares
 * the body's token from extractBodyToken with the stored one. When they differ, injectToken writes
 * the stored token into the body. It then calls the delegate and retries through TokenRetry. The
 * body may be a BaseReq, a JSON string, or any object with public getToken/setToken methods.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.token;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.SkipPublicParams;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.rx.TokenRetry;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;

import com.dalvivik.lib.net.util.NetLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;

public class TokenInvocationHandler implements InvocationHandler{

    /**
     * The real service object; every forwarded call runs on it with args that injectToken may have
     * changed.
     */
    private     Object      delegate;

    public TokenInvocationHandler(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        Annotation annotations[] = method.getDeclaredAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            Annotation annotation = annotations[i];
            if (annotation instanceof SkipPublicParams){
                // Bypasses the token check and retry entirely, returning the delegate's result as
                // is.
                return method.invoke(delegate, args);
            }
        }

        // defer re-reads both tokens on every subscription, so a retry from TokenRetry picks up a
        // token stored by a refresh in between.
        return Observable.defer(() -> {
            /** 获取 Body 内的 Token */
            String bodyToken        =   null;
            bodyToken               =   extractBodyToken(method, args);

            // 获取存储的 token，提供每次请求的时候从本地注入最新的 token
            String token            =   UserPreferences.getInstance().getToken();
            boolean needsRefresh    =   false;
            // An empty stored token, or one equal to the body's, leaves the body unchanged.
            // Example: body "a", stored "b" leads to injecting "b"; body null, stored "b" also
            // injects "b".
            if (!TextUtils.isEmpty(token) && !TextUtils.equals(bodyToken, token)){
                needsRefresh        =   true;
            }

            return needsRefresh ? Observable.just(new RefreshState(true, token)) : Observable.just(new RefreshState(false, null));

        }).flatMap(refreshState -> {
            if (refreshState.needsRefresh){
                // 采用反射更新 Body Token
                injectToken(method, args, refreshState.newToken);
            }

            // The delegate's result is cast to ObservableSource so flatMap can chain it; args may
            // have been changed in place by injectToken just before.
            return (ObservableSource) method.invoke(delegate, args);
        }).retryWhen(new TokenRetry());
    }

    /**
     * True only if the method's Headers annotation has an entry containing "No-Public-Params";
     * once a Headers annotation is found, the answer is decided by it alone.
     */
    private boolean hasNoPublicParams(Method method) {
        Annotation[] annotations = method.getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                String[] headers = ((Headers) annotation).value();
                for (int i = 0; i < headers.length; i++) {
                    if (headers[i].contains("No-Public-Params")) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 解析 Body 中的 Token
     */
    private String extractBodyToken(Method method, Object[] args) {
        // Scans parameters for a Body annotation and returns its token. It returns null when there
        // is no body, the "token" key is missing, or reading fails.
        Annotation[][] paramAnnotationArrays        =   method.getParameterAnnotations();
        for (int paramCount = 0; paramCount < paramAnnotationArrays.length; paramCount ++){
            // 检索每个参数上的注解
            Annotation[] annotationArr              =   paramAnnotationArrays[paramCount];
            for (int arrIndex = 0; arrIndex < annotationArr.length; arrIndex ++){
                Annotation annotation               =   annotationArr[arrIndex];
                if (annotation instanceof Body){
                    try {
                        Object body =   args[paramCount];
                        if (body instanceof BaseReq){
                            return ((BaseReq) body).getToken();
                        }else if(body instanceof  String){
                            // For a JSON string body a missing "token" key yields null, which
                            // differs from any non-empty stored token and so triggers injection.
                            JSONObject jsonObject   =   new JSONObject((String) body);
                            return  jsonObject.has("token") ? jsonObject.getString("token") : null;
                        }else {
                            // Other body types are read through a public getToken method by
                            // reflection; a missing method or failed call lands in the catch and
                            // the scan continues.
                            Method getTokenMethod   =   body.getClass().getMethod("getToken");
                            return  (String) getTokenMethod.invoke(body);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 注入 Token
     */
    private void injectToken(Method method, Object[] args, String newToken) {
        Annotation[][] paramAnnotationArrays        =   method.getParameterAnnotations();
        for (int paramCount = 0; paramCount < paramAnnotationArrays.length; paramCount ++){
            // 检索每个参数上的注解
            Annotation[] annotationArr              =   paramAnnotationArrays[paramCount];
            for (int arrIndex = 0; arrIndex < annotationArr.length; arrIndex ++){
                Annotation annotation               =   annotationArr[arrIndex];
                if (annotation instanceof Body){
                    try {
                        Object body =   args[paramCount];
                        if (body instanceof BaseReq){
                            ((BaseReq) body).setToken(newToken);
                        }else if(body instanceof  String){
                            JSONObject jsonObject   =   new JSONObject((String) body);
                            jsonObject.put("token", newToken);
                            // Strings are immutable, so the rewritten JSON replaces the entry in
                            // args, the same array later passed to the delegate.
                            args[paramCount]    =   jsonObject.toString();
                        }else {
                            Method setTokenMethod   =   body.getClass().getMethod("setToken", String.class);
                            setTokenMethod.invoke(body, newToken);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // A failure to write the token calls navigateToLogin and logs a warning,
                        // yet the delegate call still proceeds with the unchanged body.
                        BaseApplication.navigateToLogin(null, true);
                        NetLogger.warn(TokenInvocationHandler.class.getSimpleName(), "refresh token : update params token exception");
                    }
                }
            }
        }
    }

    /**
     * Carries the comparison result from defer into flatMap; newToken is null whenever
     * needsRefresh is false.
     */
    public class RefreshState {
        /** 是否需要刷新 */
        public     boolean             needsRefresh;
        /** 需要刷新时注入的 token */
        public     String              newToken;
        public RefreshState(boolean needsRefresh, String newToken) {
            this.needsRefresh       = needsRefresh;
            this.newToken           = newToken;
        }
    }

}
