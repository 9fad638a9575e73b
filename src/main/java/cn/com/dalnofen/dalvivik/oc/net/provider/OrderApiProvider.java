/*
 * Lazily builds one shared provider holding an OrderApi made by RetrofitBuilder. It inherits
 * getToken and other session members from SessionManager, and reads the user's tel field from
 * UserPreferences.
 */
package cn.com.dalnofen.dalvivik.oc.net.provider;

import cn.com.dalnofen.dalvivik.baselib.base.SessionManager;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.oc.net.OrderApi;

public class OrderApiProvider extends SessionManager {

    private static volatile OrderApiProvider instance;
    private OrderApi api;

    private OrderApiProvider() {
         api = RetrofitBuilder.createService(OrderApi.class);
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both
     * passed the first check from each building a provider.
     */
    public static OrderApiProvider getInstance() {
        if (instance == null) {
            synchronized (OrderApiProvider.class) {
                if (instance == null) {
                    instance = new OrderApiProvider();
                }
            }
        }
        return instance;
    }

    public String getTel() {
        return UserPreferences.getInstance().getUserInfoField("tel");
    }


    public OrderApi getApi() {
        return api;
    }

    public void setApi(OrderApi api) {
        this.api = api;
    }
}
