/*
 * Lazily created, process-wide holder for the Retrofit-built PayApi service, reached through
 * getInstance. It also exposes the shared RetrofitBuilder cookie jar so other HTTP clients can
 * send the same cookies.
 */
package cn.com.dalnofen.dalvivik.pc.net;

import cn.com.dalnofen.dalvivik.baselib.base.SessionManager;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;

import okhttp3.CookieJar;

public class PayApiProvider extends SessionManager {

    private PayApi api;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed provider.
     */
    private static volatile PayApiProvider instance;

    private PayApiProvider() {
        this.api = RetrofitBuilder.createService(PayApi.class);
    }

    public static PayApiProvider getInstance() {
        // The unsynchronized check skips locking once the instance exists. The second check, under
        // the class lock, stops two threads that both saw null from each building a provider.
        if (instance == null) {
            synchronized (PayApiProvider.class) {
                if (instance == null) {
                    instance = new PayApiProvider();
                }
            }
        }
        return instance;
    }

    public PayApi getApi() {
        return api;
    }

    /**
     * The app's cookie jar, so the pay SDK's requests carry the same session cookies.
     */
    public CookieJar getCookieJar() {
        return RetrofitBuilder.getInstance().getCookieJar();
    }
}
