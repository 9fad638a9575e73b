/*
 * Mutable holder for a user's session token, identifiers, account and name fields, role, area
 * codes, phone, first activation time, shop and buyer types, an activation flag and a list of
 * authorization strings. Each setter returns this, so a whole profile can be filled in one chained
 * expression and then read back through the matching getters. No value is validated or normalized;
 * getters return exactly what was last set, or the field's default.
 */
package com.dalvivik.dlpay.sdk.domain.model;

import java.util.List;

/**
 * 用户信息
 *
 */
public class UserInfo {
    /**
     * Every String field starts null, and its getter returns null until the matching setter runs.
     */
    private String token;
    private String userId;
    private String companyId;
    private String sessionId;
    private String userAccount;
    private String userName;
    private String fullName;
    private String userRole;
    private String areaCode;
    private String tel;
    private String firstActiveTime;
    private String buyerPurchaseAreaCode;
    private String shopType;
    private String buyerType;
    /**
     * Stays false until setActivated(true) is called.
     */
    private boolean isActivated = false;
    /**
     * Stored as given, including null; no defensive copy is made.
     */
    private List<String> authorition;

    /**
     * Returning this allows chaining, e.g. new
     * UserInfo().setToken(t).setUserId(id).setActivated(true).
     */
    public UserInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public UserInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public UserInfo setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public UserInfo setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public UserInfo setUserAccount(String userAccount) {
        this.userAccount = userAccount;
        return this;
    }

    public UserInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public UserInfo setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public UserInfo setUserRole(String userRole) {
        this.userRole = userRole;
        return this;
    }

    public UserInfo setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public UserInfo setTel(String tel) {
        this.tel = tel;
        return this;
    }

    public UserInfo setFirstActiveTime(String firstActiveTime) {
        this.firstActiveTime = firstActiveTime;
        return this;
    }

    public UserInfo setBuyerPurchaseAreaCode(String buyerPurchaseAreaCode) {
        this.buyerPurchaseAreaCode = buyerPurchaseAreaCode;
        return this;
    }

    public UserInfo setShopType(String shopType) {
        this.shopType = shopType;
        return this;
    }

    public UserInfo setBuyerType(String buyerType) {
        this.buyerType = buyerType;
        return this;
    }

    /**
     * Writes the isActivated field; read it back through isActivated(), not a get-prefixed getter.
     */
    public UserInfo setActivated(boolean activated) {
        isActivated = activated;
        return this;
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list also change this profile.
     */
    public UserInfo setAuthorition(List<String> authorition) {
        this.authorition = authorition;
        return this;
    }

    public String getToken() {
        return token;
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

    public String getUserAccount() {
        return userAccount;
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

    public String getFirstActiveTime() {
        return firstActiveTime;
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

    public boolean isActivated() {
        return isActivated;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<String> getAuthorition() {
        return authorition;
    }
}
