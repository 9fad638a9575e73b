/*
 * Builds Retrofit service interfaces for the pay SDK and reads shared settings from PaySdk for
 * each one. createService goes through the singleton's createRetrofit, which sets debug logging, a
 * cookie jar, a response checker and timeouts. It then lets the PaySdk ProxyFactory wrap the
 * service in a dynamic proxy. The checker turns business codes 600 and 100 into an ApiException
 * with code 1014, the same number ApiSubscriber.onError watches for before calling the SDK close
 * listener.
 */
package com.dalvivik.dlpay.base.net;

import com.dalvivik.dlpay.base.net.domain.base.BaseResWrapper;
import com.dalvivik.dlpay.sdk.core.PaySdk;
import com.dalvivik.dlpay.sdk.core.callback.ProxyFactory;
import com.dalvivik.lib.net.client.RetrofitClientBuilder;
import com.dalvivik.lib.net.checker.ResponseChecker;
import com.dalvivik.lib.net.exception.ApiException;
import com.dalvivik.lib.net.util.PublicParams;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import okhttp3.CookieJar;

import retrofit2.Retrofit;

/**
 * @Description: 提供网络请求管理
 */
public class ApiClient {

    /**
     * Kept across createRetrofit calls: if PaySdk supplies no jar and there is no app context, the
     * jar from the previous call is reused, or null on the first call.
     */
    private CookieJar cookieJar;
    private static final int TIMEOUT_SECONDS = 30;


    /**
     * The holder class is loaded only when getInstance is first called, so the singleton is
     * created lazily and once, with class-init thread safety.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    private ApiClient() {
    }


    public static final ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 创建业务接口
     */
    @SuppressWarnings("unchecked")
    public static <T> T createService(String baseUrl, Class<T> clazz) {
        // A new Retrofit is built on every call, so changes to PaySdk's cookie jar or debug flag
        // take effect for services created afterwards.
        T service = ApiClient.getInstance().createRetrofit(baseUrl).create(clazz);
        ProxyFactory proxyFactory = PaySdk.getInstance().getProxyFactory();
        InvocationHandler handler = null;
        if (proxyFactory != null) {
            handler = proxyFactory.createHandler(service);
        }

        // When the factory returns a handler, callers receive a proxy that implements only clazz,
        // and each call goes to the handler, which was given the real service.
        if (handler != null) {
            return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, handler);
        } else {
            return service;
        }
    }

    public Retrofit createRetrofit(String baseUrl) {
        RetrofitClientBuilder builder = new RetrofitClientBuilder()
                .debug(PaySdk.enabled);
        // A jar supplied by PaySdk wins; otherwise a SharedPreferences-backed
        // PersistentCookieStore is built from the app context.
        CookieJar cookie = PaySdk.getInstance().getCookieJar();
        if (cookie != null) {
            cookieJar = cookie;
        } else if (PaySdk.getAppContext() != null) {
            cookieJar = new PersistentCookieStore(new SetCookieCache(), new SharedPrefsCookiePersistor(PaySdk.getAppContext()));
        }
        builder.cookieJar(cookieJar);
        builder.responseChecker(new ResponseChecker() {
            @Override
            public void check(Object o) {
                // Responses that are not BaseResResWrapper instances pass through without any
                // check.
                if (!(o instanceof BaseResWrapper)) {
                    return;
                }
                BaseResWrapper result = (BaseResWrapper) o;
                // This ApiException is the imported library class, not the same-package one,
                // because a single-type import shadows same-package types.
                if (result.getCode() == 600 || result.getCode() == 100) {
                    throw new ApiException(1014, "");
                }
            }
        });
        // The same value, 30, is used for the connect, read and write timeouts.
        builder.connectTimeout(TIMEOUT_SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS);
        builder.writeTimeout(TIMEOUT_SECONDS);
        builder.baseUrl(baseUrl);
        return builder.build();
    }

    /**
     * Stores the pair in the library-wide PublicParams singleton, so it applies to every client
     * that reads those parameters, not only this one.
     */
    public void putParam(String key, String value) {
        PublicParams.getInstance().put(key, value);
    }
}
