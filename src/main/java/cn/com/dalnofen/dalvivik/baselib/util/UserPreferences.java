/*
 * Stores per-user settings in a private SharedPreferences file through one lazily created
 * singleton. Each setter writes through the shared editor and commits at once. The token is also
 * cached in memory, so logout and clearAll reset that cache along with the stored entries.
 * Construction needs BaseApplication to exist.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

/**
 * 记录用户的配置信息
 */
public class UserPreferences {

    private static final String EMPTY = "";

    private SharedPreferences prefs;
    /**
     * A single editor reused by every setter; each change is committed straight away, so values
     * are on disk when the setter returns.
     */
    private SharedPreferences.Editor editor;
    /**
     * In-memory copy of the stored token, volatile so that a value set on one thread is seen by
     * others.
     */
    private volatile String token;

    private static final String KEY_LOGIN_NAME = "loginName";
    private static final String KEY_APP_SIGNATURE = "appInfoSignature";
    private static final String KEY_SEARCH_HISTORY = "key_search_history";
    // 用户信息
    private static final String KEY_USER_INFO = "userinfo";
    // 登录令牌
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LEFT_CODE = "left_code";
    private static final String KEY_LEFT_NAME = "left_name";
    private static final String KEY_RIGHT_CODE = "right_code";
    private static final String KEY_RIGHT_NAME = "right_name";
    private static final String KEY_TIME_REFRESH_TOKEN = "KEY_TIME_REFRESH_TOKEN";
    @Deprecated
    private static final String KEY_PASSWORD = "password";

    /**
     * volatile makes the double-checked creation in getInstance publish a fully constructed
     * object.
     */
    private static volatile UserPreferences instance;

    private UserPreferences() {
        // Needs BaseApplication to exist; all values live in the private "dalvivik" preferences file.
        prefs = BaseApplication.getInstance().getSharedPreferences("dalvivik", Context.MODE_PRIVATE);
        // Removing KEY_PASSWORD on each construction means no password entry remains stored.
        editor = prefs.edit();
        //清除旧版保存的密码
        editor.remove(KEY_PASSWORD).commit();
    }

    /**
     * 退出登录的时候用户的信息退出
     * @param clearLoginName 是否清除登录用户名
     */
    public void logout(boolean clearLoginName) {
        if (clearLoginName) {//清除用户登录用户名
            clearLoginName();
        }
        // Removes session data but keeps the login name, unless it was cleared above, and the app
        // signature.
        editor.remove(KEY_TOKEN).remove(KEY_USER_INFO).remove(KEY_LEFT_CODE).remove(KEY_LEFT_NAME)
                .remove(KEY_RIGHT_NAME).remove(KEY_RIGHT_CODE).remove(KEY_TIME_REFRESH_TOKEN)
                .remove(KEY_SEARCH_HISTORY).commit();
        // Resetting the cache forces the next getToken to read the now-removed key, which yields
        // the empty string.
        token = null;
    }

    /**
     * 去除所有的缓存
     */
    public void clearAll() {
        // Removes every key in the file, login name and app signature included.
        editor.clear().commit();
        token = null;
    }

    /**
     * @param token 设置Token
     */
    public void setToken(String token) {
        this.token = token;
        // Updates memory before disk, so getToken sees the new token at once.
        editor.putString(KEY_TOKEN, token).commit();
    }

    /**
     * 设置刷新时间
     *
     * @param refreshTime 刷新时间
     */
    public void setRefreshTime(long refreshTime) {
        editor.putLong(KEY_TIME_REFRESH_TOKEN, refreshTime).commit();
    }

    /**
     * @return 获得刷新的时间戳
     */
    public long getRefreshTime() {
        return prefs.getLong(KEY_TIME_REFRESH_TOKEN, 0);
    }

    /**
     * 获得当前Token
     * @return Token
     */
    public String getToken() {
        // Only a non-empty cached token is returned directly; an empty one causes a fresh read of
        // the stored value every call.
        if (!TextUtils.isEmpty(token)) {
            return token;
        }

        token = prefs.getString(KEY_TOKEN, EMPTY);
        return token;
    }


    /**
     * Server登录成功后，将Server返回的User json 值存入UserPreferences中
     * @param userInfo 用户信息
     */
    public void setUserInfo(String userInfo) {
        editor.putString(KEY_USER_INFO, userInfo);
        editor.commit();
    }

    /**
     * 用户信息
     * @param field 字段名称
     * @return 配置相关的参数
     */
    public String getUserInfoField(String field) {
        String ret = null;
        // getInstance returns this same singleton, so this reads the current object's user info.
        String userStr = UserPreferences.getInstance().getUserInfo();
        if (TextUtils.isEmpty(userStr)) {
            return ret;
        }
        try {
            JSONObject jObj = new JSONObject(userStr);
            // JSONObject.getString throws for a missing field, which is caught and returns null;
            // non-string values come back as their string form.
            ret = jObj.getString(field);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return ret;
    }

    /**
     * @return 配置缓存参数的类
     */
    public static UserPreferences getInstance() {
        // The unlocked check skips synchronization once created; the second check inside the lock
        // stops two threads from both constructing.
        if (instance == null) {
            synchronized (UserPreferences.class) {
                if (null == instance) {
                    instance = new UserPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * @return 获得用户的UserInfo
     */
    public String getUserInfo() {
        return prefs.getString(KEY_USER_INFO, null);
    }

    /**
     * @return 获得上次登录的用户名
     */
    public String getLoginName() {
        return prefs.getString(KEY_LOGIN_NAME, EMPTY);
    }

    /**
     * @param loginName 设置登录的用户名
     */
    public void setLoginName(String loginName) {
        editor.putString(KEY_LOGIN_NAME, loginName);
        editor.commit();
    }

    /**
     * 清除上的用户名
     */
    public void clearLoginName() {
        editor.remove(KEY_LOGIN_NAME);
        editor.commit();
    }

    /**
     * app签名值做MD5保存在本地
     * 对应每一个版本的app，保存着不同的签名
     *
     * @param signature 签名
     */
    public void setAppSignature(String signature) {
        // Stores only the MD5 hex of the signature, not the signature itself.
        editor.putString(KEY_APP_SIGNATURE, Md5Util.md5Hex(signature));
        editor.commit();
    }

    /**
     * 本次app 签名是否已经修改
     *
     * @return {@code true} Yes {@code false} No
     */
    public boolean isSignatureChanged(String signature) {
        boolean ret = false;
        String preSignature = prefs.getString(KEY_APP_SIGNATURE, EMPTY);
        // Reports a change when nothing is stored yet, as after install or clearAll, or when the
        // MD5 of the given signature differs from the stored hash.
        if (TextUtils.isEmpty(preSignature)
                || !Md5Util.md5Hex(signature).equals(preSignature)) {
            ret = true;
        }
        return ret;
    }

    public String getSearchHistory() {

        return prefs.getString(KEY_SEARCH_HISTORY, EMPTY);
    }

    public void setSearchHistory(String searchHistory) {
        editor.putString(KEY_SEARCH_HISTORY, searchHistory);
        editor.commit();
    }

    public void setLeftSelection(String name, String code) {
        editor.putString(KEY_LEFT_NAME, name);
        editor.putString(KEY_LEFT_CODE, code);
        editor.commit();
    }

    public String getLeftCode() {
        return prefs.getString(KEY_LEFT_CODE, EMPTY);
    }

    public String getLeftName() {
        return prefs.getString(KEY_LEFT_NAME, EMPTY);
    }

    public void setRightSelection(String name, String code) {
        editor.putString(KEY_RIGHT_NAME, name);
        editor.putString(KEY_RIGHT_CODE, code);
        editor.commit();
    }

    public String getRightCode() {
        return prefs.getString(KEY_RIGHT_CODE, EMPTY);

    }

    public String getRightName() {
        return prefs.getString(KEY_RIGHT_NAME, EMPTY);
    }

    /**
     * Writes empty strings rather than removing the keys; the getters return the empty string in
     * both cases.
     */
    public void clearSelections() {
        setLeftSelection(EMPTY, EMPTY);
        setRightSelection(EMPTY, EMPTY);
    }

}
