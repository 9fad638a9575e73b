/*
 * Carries the session fields that are sent back to the page for getSessionData and turns them into
 * one JSON object in toString. Every setter returns this, so JsBusinessHandler can fill all fields
 * in a single chain, and the getters only read the fields back. toString writes each field under a
 * key equal to its name, in declaration order, puts authorition in as a JSON array, and returns an
 * empty string if org.json throws.
 */
package com.dalvivik.dlpay.bis.pay.jsext.entity.result;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * session 数据的实体类
 */

public class SessionDataResult {

    /**
     * JsBusinessHandler puts ROLE_TYPE_DL_JXS into roleType when the pay style is 1 and
     * ROLE_TYPE_DL_ZDD for any other pay style.
     */
    public static final String ROLE_TYPE_DL_ZDD = "dlzdd";
    public static final String ROLE_TYPE_DL_JXS = "dljxs";

    /**
     * Unlike the other fields, appId is filled by JsBusinessHandler from the SDK's order id rather
     * than from the user's info.
     */
    private String appId;
    /**
     * 用户 Id
     */
    private String userId;
    /**
     * 公司 Id
     */
    private String companyId;

    /**
     * 会话 id
     */
    private String sessionId;

    /**
     * 用户的鉴权 token
     */
    private String token;

    /**
     * 角色类型，分销/终端
     */
    private String roleType;

    /**
     * 用户账号
     */
    private String userAcc;

    /**
     * 用户姓名
     */
    private String userName;

    /**
     * 用户全称
     */
    private String fullName;

    /**
     * 用户角色
     */
    private String userRole;

    /**
     * 区域码
     */
    private String areaCode;

    /**
     * 电话
     */
    private String tel;

    /**
     * 采购区域编码
     */
    private String buyerPurchaseAreaCode;

    /**
     * 店铺类型
     */
    private String shopType;

    /**
     * 采购方类型
     */
    private String buyerType;

    /**
     * 权限列表
     */
    private List<String> authorition;

    /**
     * Of the getters, only getAppId sits ahead of the setters; the remaining ones follow
     * setAuthorition.
     */
    public String getAppId() {
        return appId;
    }

    /**
     * Each setter stores its argument and returns the same instance, and calling a setter again
     * overwrites the earlier value.
     */
    public SessionDataResult setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SessionDataResult setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public SessionDataResult setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public SessionDataResult setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public SessionDataResult setToken(String token) {
        this.token = token;
        return this;
    }

    public SessionDataResult setRoleType(String roleType) {
        this.roleType = roleType;
        return this;
    }

    public SessionDataResult setUserAcc(String userAcc) {
        this.userAcc = userAcc;
        return this;
    }

    public SessionDataResult setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public SessionDataResult setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public SessionDataResult setUserRole(String userRole) {
        this.userRole = userRole;
        return this;
    }

    public SessionDataResult setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public SessionDataResult setTel(String tel) {
        this.tel = tel;
        return this;
    }

    public SessionDataResult setBuyerPurchaseAreaCode(String buyerPurchaseAreaCode) {
        this.buyerPurchaseAreaCode = buyerPurchaseAreaCode;
        return this;
    }

    public SessionDataResult setShopType(String shopType) {
        this.shopType = shopType;
        return this;
    }

    public SessionDataResult setBuyerType(String buyerType) {
        this.buyerType = buyerType;
        return this;
    }

    /**
     * The list reference is stored as given, not copied, so changes the caller makes to that list
     * before toString runs show up in the output.
     */
    public SessionDataResult setAuthorition(List<String> authorition) {
        this.authorition = authorition;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getUserAcc() {
        return userAcc;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getTel() {
        return tel;
    }

    public String getBuyerPurchaseAreaCode() {
        return buyerPurchaseAreaCode;
    }

    public String getShopType() {
        return shopType;
    }

    public String getBuyerType() {
        return buyerType;
    }

    public List<String> getAuthorition() {
        return authorition;
    }

    /**
     * This method produces the exact text sent to the page, not a debug string, so changing its
     * keys or their order changes what the page receives.
     */
    @Override
    public String toString() {
        try {
            // The list's elements are copied into a JSON array at the moment toString runs.
            JSONArray authArray = new JSONArray(authorition);
            // Keys equal the field names. For example, with userId "u1" and authorition ["a","b"],
            // the output has "userId":"u1" as its second entry and "authorition":["a","b"] as its
            // last.
            JSONStringer sb = new JSONStringer().object()
                    .key("appId").value(appId)
                    .key("userId").value(userId)
                    .key("companyId").value(companyId)
                    .key("sessionId").value(sessionId)
                    .key("token").value(token)
                    .key("roleType").value(roleType)
                    .key("userAcc").value(userAcc)
                    .key("userName").value(userName)
                    .key("fullName").value(fullName)
                    .key("userRole").value(userRole)
                    .key("areaCode").value(areaCode)
                    .key("tel").value(tel)
                    .key("buyerPurchaseAreaCode").value(buyerPurchaseAreaCode)
                    .key("shopType").value(shopType)
                    .key("buyerType").value(buyerType)
                    .key("authorition").value(authArray)
                    .endObject();

            // endObject has closed the only open object, so this is the complete JSON text.
            return sb.toString();
        } catch (JSONException e) {
            // The stack trace is printed and an empty string is returned, so the caller sends ""
            // instead of a partial object.
            ThrowableExtension.printStackTrace(e);
            return "";
        }

    }
}
