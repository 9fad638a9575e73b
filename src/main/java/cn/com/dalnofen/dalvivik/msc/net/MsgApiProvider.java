/*
 * Lazily created singleton that holds the message module's Retrofit service and reads the current
 * user's ids from UserPreferences for requests and push registration. buildUrl joins the base URL
 * inherited from SessionManager with a path constant from MsgApi.
 */
package cn.com.dalnofen.dalvivik.msc.net;

import cn.com.dalnofen.dalvivik.baselib.base.SessionManager;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;

/**
 * 控制消息模块的session获取和 api 获取
 */
public class MsgApiProvider extends SessionManager {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile MsgApiProvider instance;
    /** 消息模块的api **/
    private MsgApi api;

    private MsgApiProvider() {
        api = RetrofitBuilder.createService(MsgApi.class);
    }

    public static MsgApiProvider getInstance() {
        if (instance == null) {
            synchronized (MsgApiProvider.class) {
                // Checked again inside the lock, so two threads that both passed the first test
                // still create only one instance.
                if (instance == null) {
                    instance = new MsgApiProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 推送别名：当前登录用户的id
     */
    public String getAlias() {
        return getUserId();
    }

    /**
     * 推送标签id：当前登录用户的企业id，标签为 "PT" + id 与 "EP" + id
     */
    public String getTagId() {
        return getCompanyId();
    }

    public String getUserId() {
        // Not cached here: each call asks UserPreferences again, so the value follows whichever
        // user is stored at that moment.
        return UserPreferences.getInstance().getUserInfoField("userId");
    }

    public String getCompanyId() {
        return UserPreferences.getInstance().getUserInfoField("companyId");
    }

    /**
     * 消息中心接口的完整地址：消息中心 baseUrl + 接口路径
     */
    public String buildUrl(String path) {
        // Plain concatenation with no separator added. The MsgApi paths have no leading slash, so
        // the base URL must end with "/" or the two parts run together.
        return getBaseUrl() + path;
    }

    public MsgApi getApi() {
        return api;
    }

    /**
     * Replaces the service that every later getApi call returns.
     */
    public void setApi(MsgApi api) {
        this.api = api;
    }
}
