/*
 * A lazily created, process-wide singleton that holds the Retrofit AddressApi service and inherits
 * session data, such as getToken, from SessionManager. Every presenter here reads the token
 * through getInstance(); the user id comes from UserPreferences.
 */
package cn.com.dalnofen.dalvivik.adc.provider;

import cn.com.dalnofen.dalvivik.adc.net.AddressApi;
import cn.com.dalnofen.dalvivik.baselib.base.SessionManager;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;

public class AddressApiProvider extends SessionManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AddressApiProvider instance = null;
    private AddressApi api = RetrofitBuilder.createService(AddressApi.class);
    private AddressApiProvider() { }

    public static AddressApiProvider getInstance() {
        if(instance == null) {
            synchronized (AddressApiProvider.class) {
                if(instance == null) {
                    instance = new AddressApiProvider();
                }
            }
        }
        return instance;
    }

    public void setApi(AddressApi api){
        // Replaces the service for all later getApi callers, since the instance is shared.
        this.api = api;
    }

    public AddressApi getApi(){
        return this.api;
    }

    public String getUserId() {
        // This returns whatever UserPreferences stores under the "userId" key; the value is read
        // on each call, not cached.
        return UserPreferences.getInstance().getUserInfoField("userId");
    }
}
