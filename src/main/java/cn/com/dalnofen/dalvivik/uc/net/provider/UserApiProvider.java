/*
 * Holds one lazily created, process-wide provider that owns the UserApi service built by
 * RetrofitBuilder; the setter can replace that service. getLoginRes and getToken, used elsewhere,
 * come from the SessionManager base.
 */
package cn.com.dalnofen.dalvivik.uc.net.provider;

import cn.com.dalnofen.dalvivik.baselib.base.SessionManager;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.uc.net.UserApi;

/**
 * Provider of UserApi.
 */

public class UserApiProvider extends SessionManager {

    private static volatile UserApiProvider instance;

    private UserApi userApi;

    private UserApiProvider() {
        userApi = RetrofitBuilder.createService(UserApi.class);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the locked recheck stops two racing threads from both constructing one.
     */
    public static UserApiProvider getInstance() {
        if (instance == null) {
            synchronized (UserApiProvider.class) {
                if (instance == null) {
                    instance = new UserApiProvider();
                }
            }
        }
        return instance;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public void setUserApi(UserApi userApi) {
        this.userApi = userApi;
    }
}
