/*
 * Lazily creates one process-wide provider that holds the Retrofit MerchApi built by
 * RetrofitBuilder and reads session and user fields from UserPreferences. getInstance uses
 * double-checked locking on a volatile field, so concurrent first calls still construct only one
 * instance. The user getters store nothing here and read UserPreferences on every call, so they
 * return whatever user info is stored at call time.
 */
package cn.com.dalnofen.dalvivik.mec.net;

import cn.com.dalnofen.dalvivik.baselib.base.SessionManager;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;

public class MerchApiProvider extends SessionManager {

    private MerchApi api;
    private static volatile MerchApiProvider instance;

    private MerchApiProvider() {
        api = RetrofitBuilder.createService(MerchApi.class);
    }

    public static MerchApiProvider getInstance() {
        if (null == instance) {
            synchronized (MerchApiProvider.class) {
                if (null == instance) {
                    instance = new MerchApiProvider();
                }
            }
        }
        return instance;
    }

    public String getSessionId() {
        return UserPreferences.getInstance().getUserInfoField("sessionId");
    }

    public String getCompanyId() {
        return UserPreferences.getInstance().getUserInfoField("companyId");
    }

    public String getUserId() {
        return UserPreferences.getInstance().getUserInfoField("userId");
    }

    public String getAreaCode() {
        return UserPreferences.getInstance().getUserInfoField("areaCode");
    }

    public String getBuyerType() {
        return UserPreferences.getInstance().getUserInfoField("buyerType");
    }


    public MerchApi getApi() {
        return api;
    }

    /**
     * Replaces the MerchApi that all later getApi calls return.
     */
    public void setApi(MerchApi api) {
        this.api = api;
    }
}
