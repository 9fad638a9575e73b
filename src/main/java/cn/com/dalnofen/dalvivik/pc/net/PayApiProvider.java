package cn.com.dalnofen.dalvivik.pc.net;

import cn.com.dalnofen.dalvivik.baselib.base.SessionManager;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;

public class PayApiProvider extends SessionManager {

    private PayApi api;

    private static PayApiProvider instance;

    private PayApiProvider() {
        this.api = RetrofitBuilder.createService(PayApi.class);
    }

    public static PayApiProvider getInstance() {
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
}
