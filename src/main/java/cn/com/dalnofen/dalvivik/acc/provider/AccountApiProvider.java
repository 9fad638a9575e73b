/*
 * Lazily created, process-wide holder for the AccountApi service that RetrofitBuilder builds, plus
 * a shortcut to the stored user id; it extends SessionManager.
 */
package cn.com.dalnofen.dalvivik.acc.provider;

import cn.com.dalnofen.dalvivik.acc.net.AccountApi;
import cn.com.dalnofen.dalvivik.baselib.base.SessionManager;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;

public class AccountApiProvider extends SessionManager {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AccountApiProvider instance;

    private AccountApi accountApi;

    private AccountApiProvider() {
        this.accountApi = RetrofitBuilder.createService(AccountApi.class);
    }

    /**
     * 单例模式.
     * @return AccountApiProvider
     */
    public static AccountApiProvider getInstance() {
        if (instance == null) {
            synchronized (AccountApiProvider.class) {
                if (instance == null) {
                    instance = new AccountApiProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the service that the singleton hands out, which affects every later getAccountApi
     * caller.
     */
    public void setAccountApi(AccountApi accountApi) {
        this.accountApi = accountApi;
    }

    public AccountApi getAccountApi() {
        return accountApi;
    }

    public String getUserId() {
        // Read from UserPreferences on each call, not cached.
        return UserPreferences.getInstance().getUserInfoField("userId");
    }

}
