/*
 * Holds one lazily built Retrofit for the whole process and the server addresses derived from it.
 * The first getRetrofit call builds the client with persisted cookies, a response checker that
 * turns codes 600 and 100 into ApiException 1014, the base URL and 30-second timeouts, and then
 * registers the message-center URL. createService wraps each Retrofit service in a
 * TokenInvocationHandler proxy. Every URL getter passes its built-in address through onServer,
 * which applies the dalvivik.server.url override. getDomain extracts a domain from the base URL,
 * and getPcUrl, getMobileUrl and getAppId are derived from that domain.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.token.TokenInvocationHandler;

import com.dalvivik.lib.net.client.RetrofitClientBuilder;
import com.dalvivik.lib.net.exception.ApiException;
import com.dalvivik.lib.net.util.UrlRegistry;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;

/**
 * retrofit对象管理类
 */

public class RetrofitBuilder {

    private static final int TIMEOUT_SECONDS = 30;
    /**
     * Null until getRetrofit first runs, so getCookieJar returns null and clearCookies does
     * nothing before then.
     */
    private ClearableCookieJar cookieJar;
    /**
     * 域名
     */
    private static final String DOMAIN_PATTERN = "[\\w-]+\\.(ishop\\.example|example)\\b()*";
    /**
     * 域名默认
     */
    private static final String DEFAULT_DOMAIN = "shop.example";

    private static final String UAT_DOMAIN = "uat.ishop.example";
    /**
     * appId
     */
    private static final String PROD_APP_ID = "YOUR_PROD_APP_ID";
    /**
     * appId
     */
    private static final String UAT_APP_ID = "YOUR_UAT_APP_ID";
    /**
     * appId
     */
    private static final String WEB_APP_ID = "YOUR_WEB_APP_ID";
    /**
     * 默认appId
     */
    private static final String DEFAULT_APP_ID = "YOUR_DEFAULT_APP_ID";


    /**
     * 消息中心的 baseUrl 名称
     */
    public static final String MSG_CENTER = "msg-center";

    /**
     * 本地替身服务器的系统属性，例如 {@code -Ddalvivik.server.url=http://127.0.0.1:8080/}。
     * 设置后，下面给出的所有服务器地址（接口 baseUrl、消息中心、PC 页、移动 H5 页，支付也用前两者）
     * 都换成这个地址的协议、主机和端口，路径不变；不设置时用代码里的默认地址。
     * 在第一次 {@link #getRetrofit()} 之前设置。
     */
    public static final String SERVER_URL_PROPERTY = "dalvivik.server.url";

    /**
     * Holder's class initialization runs once, on the first call, so every caller receives the
     * same instance.
     */
    public static final RetrofitBuilder getInstance() {
        return Holder.INSTANCE;
    }

    private RetrofitBuilder() {
    }

    /**
     * Set once by getRetrofit under its lock and never reset afterwards.
     */
    private Retrofit retrofit;


    /**
     * 创建接口动态代理.
     *
     * @param serviceClass 接口
     * @return 接口代理
     */
    public static <T> T createService(Class<T> serviceClass) {
        // Calling this builds the shared Retrofit if it does not exist yet. Each call creates a
        // fresh proxy, and every interface method call on it is dispatched to the handler, which
        // holds the Retrofit implementation.
        T realService = getInstance().getRetrofit().create(serviceClass);
        TokenInvocationHandler handler = new TokenInvocationHandler(realService);
        return (T) Proxy.newProxyInstance(
                serviceClass.getClassLoader(),
                new Class[]{serviceClass},
                handler);
    }



    /**
     * Gives callers that build their own proxy the same handler type createService uses.
     */
    public static <T> InvocationHandler createHandler(T realService) {
        return new TokenInvocationHandler(realService);
    }

    /**
     * Synchronized so that concurrent first calls build only one client. The base URL and debug
     * flag are fixed at this point, even though the other URL getters read the server property on
     * every call.
     */
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            boolean debug = BaseApplication.getInstance().isDebugMode();
            RetrofitClientBuilder builder = new RetrofitClientBuilder().debug(debug);
            //持久化cookie
            cookieJar = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(BaseApplication.getInstance()));
            builder.cookieJar(cookieJar);
            //session过期等验证处理
            builder.responseChecker(response -> {
                        if (response instanceof BaseResWrapper) {
                            BaseResWrapper baseResWrapper = (BaseResWrapper) response;
                            //会话失效
                            if (baseResWrapper.getCode() == ResultCodes.CODE_600 || baseResWrapper.getCode() == ResultCodes.CODE_100) {
                                throw new ApiException(1014, "会话失效");
                            }
                        }
                    }
            );

            builder.baseUrl(getBaseUrl());
            builder.connectTimeout(TIMEOUT_SECONDS);
            builder.writeTimeout(TIMEOUT_SECONDS);
            builder.readTimeout(TIMEOUT_SECONDS);
            builder.retryOnConnectionFailure(true);
            retrofit = builder.build();
            // This runs only on the first build, so the registered msg-center URL reflects the
            // server property as it was at that moment.
            registerMsgCenter();
        }

        return retrofit;
    }


    private void registerMsgCenter() {
        UrlRegistry.getInstance().register(MSG_CENTER, getMessageBaseUrl());
    }


    /**
     * 清除cookie
     *
     */
    public void clearCookies(){
        if (cookieJar != null) {
            cookieJar.clear();
        }
    }


    private static class Holder {

        private static final RetrofitBuilder INSTANCE = new RetrofitBuilder();
    }


    public ClearableCookieJar getCookieJar() {
        return cookieJar;
    }

    public String getMessageBaseUrl() {
        String messageUrl = onServer("http://message.shop.example/");
        if (!messageUrl.endsWith("/")) {
            messageUrl = messageUrl + "/";
        }
        return messageUrl;
    }


    /**
     * 获取域名
     *
     * @return domain
     */
    public String getDomain() {
        String host =getInstance().getBaseUrl();
        Pattern pattern = Pattern.compile(DOMAIN_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(host);
        if (matcher.find()) {
            return matcher.group();
        }
        return DEFAULT_DOMAIN;
    }

    /**
     * 获取pc首页域名
     */
    public String getPcUrl() {
        return onServer("http://pc."+ getDomain() + "/");
    }
    /**
     * 获取mobile首页域名
     */
    public String getMobileUrl() {
        StringBuilder builder = new StringBuilder();
        String domain = getDomain();
        if(domain.equals("shop.example") || domain.equals("uat.ishop.example")) {
            builder.append("https://m.");
        } else{
            builder.append("http://m.");
        }
        builder.append(domain+"/pc/");
        return onServer(builder.toString());
    }


    /**
     * 获取appId
     * @return appId
     */
    public String getAppId(){
        // When the server property points at a host outside the example domains, getDomain falls
        // back to shop.example, so PROD_APP_ID is returned.
        String domain = getDomain();
        if(domain.equals(DEFAULT_DOMAIN)){
            return PROD_APP_ID;
        }
        else if(domain.equals(UAT_DOMAIN)){
            return UAT_APP_ID;
        }else if(domain.equals("web.ishop.example") || domain.equals("app.ishop.example")){
            return WEB_APP_ID;
        }
        return DEFAULT_APP_ID;
    }

    public String getBaseUrl(){
        return onServer("https://app1.shop.example/");
    }

    /**
     * The one place {@link #SERVER_URL_PROPERTY} is read: with it set, url keeps its path and
     * query but takes the scheme, host and port of that server. Without it (or when either URL
     * does not parse) url is returned as given.
     */
    private static String onServer(String url) {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(server);
        HttpUrl source = HttpUrl.parse(url);
        if (target == null || source == null) {
            return url;
        }
        return source.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }

    /**
     * 获取当前环境
     * @return 当前环境
     */
    public String getEnvironment(){
        // Returns release regardless of debug mode or the server property.
        return "release";
    }
}
