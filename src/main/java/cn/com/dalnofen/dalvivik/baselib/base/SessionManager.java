/*
 * Reads and writes the logged-in session through UserPreferences and returns server base URLs from
 * RetrofitBuilder. The login result is stored as JSON text and parsed back into a LoginRes on each
 * getLoginRes call.
 */
package cn.com.dalnofen.dalvivik.baselib.base;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.baselib.util.JsonUtil;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;

public class SessionManager{
    public LoginRes getLoginRes() {
        String json = UserPreferences.getInstance().getUserInfo();
        // Returns null when no user info is stored, so callers must handle a missing session.
        if(!TextUtils.isEmpty(json)) {
            return JsonUtil.fromJson(json, LoginRes.class);
        }
        return null;
    }

    public void saveLoginRes(LoginRes loginRes) {
        // Writes to the key that BaseTestActivity also fills with the raw login model, so
        // getLoginRes parses whichever was written last.
        UserPreferences.getInstance().setUserInfo(JsonUtil.toJson(loginRes));
    }

    public String getBaseUrl() {
        // Returns the message server URL, which differs from getAppServerBaseUrl.
        return RetrofitBuilder.getInstance().getMessageBaseUrl();
    }

    public String getAppServerBaseUrl() {
        return RetrofitBuilder.getInstance().getBaseUrl();
    }

    public String getToken() {
        return UserPreferences.getInstance().getToken();
    }

    public String getFileServerUrl() {
        // Files are uploaded to the app server (common/pic/uploadFiles.json under its base URL).
        return RetrofitBuilder.getInstance().getBaseUrl();
    }
}
