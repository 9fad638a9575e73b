/*
 * Gives one shared access point to the settlement network interface and to the signed-in user's
 * profile fields. getInstance builds the single instance lazily under a class lock. The
 * constructor creates the Retrofit service once, and later callers share it. Each user getter
 * reads its field from UserPreferences on every call rather than keeping a copy.
 */
package cn.com.dalnofen.dalvivik.tc.net.provider;

import cn.com.dalnofen.dalvivik.baselib.base.SessionManager;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.tc.net.SettlementApi;

public class SettlementApiProvider extends SessionManager {

    /**
     * Volatile so the double-checked test in getInstance never sees a half-built instance from
     * another thread.
     */
    private static volatile SettlementApiProvider instance;

    /**
     * Created once in the constructor; setApi is the only other write, and it swaps the service
     * for every caller that uses the singleton.
     */
    private SettlementApi api;

    private SettlementApiProvider() {
        super();
        api = RetrofitBuilder.createService(SettlementApi.class);
    }

    public static SettlementApiProvider getInstance() {
        if (instance == null) {
            synchronized (SettlementApiProvider.class) {
                if (instance == null) {
                    instance = new SettlementApiProvider();
                }
            }
        }
        return instance;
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

    public String getCompanyId() {
        return UserPreferences.getInstance().getUserInfoField("companyId");
    }

    public SettlementApi getApi() {
        return api;
    }

    public void setApi(SettlementApi api) {
        this.api = api;
    }

    public String getTel() {
        return UserPreferences.getInstance().getUserInfoField("tel");
    }

    public String getShopType() {
        return UserPreferences.getInstance().getUserInfoField("shopType");
    }

    public String getBuyerPurchaseAreaCode() {
        return UserPreferences.getInstance().getUserInfoField("buyerPurchaseAreaCode");
    }
}
