/*
 * A lazily created, process-wide singleton that builds the marketing Retrofit service once and
 * hands it to callers. It also reads the current user's company id from stored user preferences,
 * and it extends SessionManager.
 */
package cn.com.dalnofen.dalvivik.mac.provider;

import cn.com.dalnofen.dalvivik.baselib.base.SessionManager;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.mac.net.MarketApi;

/**
 * 控制 营销模块的session获取和 api 获取
 */

public class MarketApiProvider extends SessionManager {

    /**
     * volatile is needed for double-checked locking; without it, another thread could see a
     * non-null reference before the constructor has finished.
     */
    private static volatile MarketApiProvider instance;
    /** 营销模块的api **/
    private MarketApi marketApi;

    private MarketApiProvider() {
        // The service is built once, here. setMarketApi can replace it afterwards, and that change
        // reaches every caller sharing the singleton.
        marketApi = RetrofitBuilder.createService(MarketApi.class);
    }

    public static MarketApiProvider getInstance() {
        if (instance == null) {
            // 保证 instance 在所有线程中同时只有一个实例,先加锁再加判断
            synchronized (MarketApiProvider.class) {
                if (instance == null)
                    instance = new MarketApiProvider();
            }
        }
        return instance;
    }

    public String getCompanyId() {
        // The id is read fresh on each call, so it follows whatever user info is currently stored
        // rather than a value captured at construction.
        return UserPreferences.getInstance().getUserInfoField("companyId");
    }

    public MarketApi getMarketApi() {
        return marketApi;
    }

    public void setMarketApi(MarketApi marketApi) {
        this.marketApi = marketApi;
    }

}
