/*
 * Holds a lazily built singleton that creates both Retrofit services from two server URLs it keeps
 * in the inherited key and value fields. The key field holds the old server URL, used for
 * OldPayApi. The value field holds the new server URL, used for PayApi. Both URLs come from
 * PaySdk's ServerInfo when it is set, and from RetrofitBuilder otherwise. They are read only once,
 * so later ServerInfo changes do not reach the services. The getters forward to PaySdk's current
 * UserInfo, returning an empty string or false when no user is stored.
 */
package com.dalvivik.dlpay.bis.net;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;

import com.dalvivik.dlpay.base.net.ApiClient;
import com.dalvivik.dlpay.base.net.KeyValue;
import com.dalvivik.dlpay.sdk.core.PaySdk;
import com.dalvivik.dlpay.sdk.domain.model.ServerInfo;
import com.dalvivik.dlpay.sdk.domain.model.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayApiProvider extends KeyValue {

    /**
     * volatile makes the double-checked locking in getInstance work, so no thread sees a partly
     * built provider.
     */
    private static volatile PayApiProvider instance;
    private OldPayApi oldApi;
    private PayApi payApi;

    /**
     * initServerUrls must run first, because both service creations below read key and value.
     */
    private PayApiProvider(){
        initServerUrls();
        // OldPayApi goes through ApiClient's own factory on key, while PayApi gets a Retrofit
        // built on value, so the two interfaces can reach different servers.
        oldApi = ApiClient.createService(key, OldPayApi.class);
        payApi = ApiClient.getInstance().createRetrofit(value).create(PayApi.class);
    }

    public static PayApiProvider getInstance(){
        if (instance == null) {
            synchronized (PayApiProvider.class){
                if (instance == null) {
                    instance = new PayApiProvider();
                }
            }
        }
        return instance;
    }


    private void initServerUrls(){
        // getServerInfo reads PaySdk on each call, so a ServerInfo set after the provider exists
        // is never used.
        if(getServerInfo() != null){
            key =getServerInfo().getServerUrl();
            value = getServerInfo().getNewServerUrl();
        }else {
            // This fallback is used when PaySdk has no ServerInfo at construction time: the app's
            // own servers, the same two PayServiceImpl.init hands to PaySdk.
            key = RetrofitBuilder.getInstance().getBaseUrl();
            value = RetrofitBuilder.getInstance().getPcUrl();
        }
    }

    /**
     * 用于区分生产、uat和测试环境
     */
    private static final String domainPattern = "[\\w-]+\\.(ishopnet\\.example|example)\\b()*";
    private static final String defaultDomain = "shopnet.example";
    private static final String uatDomain = "uat.ishopnet.example";

    /**
     * Returns the first run of word characters or hyphens followed by .ishopnet.example or
     * .example, found anywhere in key and ignoring case. For a host of the form
     * uat.ishopnet.example the result equals uatDomain. If key contains neither suffix,
     * defaultDomain is returned.
     */
    public String getDomain(){
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(domainPattern, Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(key);
        return m.find() ? m.group() : defaultDomain;
    }

    /**
     * 获取动态加载银行卡网页地址
     */
    public String getAddBankCardUrl(){
        // The app's mobile site (https://m.<domain>/pc/ for production and UAT, http otherwise),
        // where the add-card page lives.
        return RetrofitBuilder.getInstance().getMobileUrl() + "#/addBankCard";
    }

    /**
     * Returns PaySdk's current order id, so the result changes whenever PaySdk gets a new order.
     */
    public String getSdkKey(){
        return PaySdk.getInstance().getOrderId();
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserInfo userInfo){
        PaySdk.getInstance().setUserInfo(userInfo);
    }

    public ServerInfo getServerInfo(){
        return PaySdk.getInstance().getServerInfo();
    }

    public UserInfo getUserInfo(){
        return PaySdk.getInstance().getUserInfo();
    }

    /**
     * This getter and the ones below return "" rather than null when no user is stored. Request
     * builders such as GetAcctInfoReq then send empty fields instead of failing locally.
     */
    public String getToken(){
        return getUserInfo() != null ? getUserInfo().getToken() : "";
    }

    public String getUserId(){
        return getUserInfo() != null ? getUserInfo().getUserId() : "";
    }

    public String getCompanyId(){
        return getUserInfo() != null ? getUserInfo().getCompanyId() : "";
    }

    public String getSessionId(){
        return getUserInfo() != null ? getUserInfo().getSessionId() : "";
    }

    public String getUserAccount(){
        return getUserInfo() != null ? getUserInfo().getUserAccount() : "";
    }

    public String getFirstActiveTime(){
        return getUserInfo() != null ? getUserInfo().getFirstActiveTime() : "";
    }

    public String getTel(){
        return getUserInfo() != null ? getUserInfo().getTel() : "";
    }

    /**
     * Mirrors the telStatus "0" rule that login applies when it builds UserInfo.
     */
    public boolean isActivated(){
        return getUserInfo() != null ? getUserInfo().isActivated() : false;
    }

    public OldPayApi getOldPayApi() {
        return oldApi;
    }

    public PayApi getPayApi() {
        return payApi;
    }
}
