/*
 * Login response of the old API: the session token and the ids later requests need, plus the
 * user's name, role, area, phone, shop and buyer types and permission list. It extends BaseRes, so
 * success and respMsg arrive with it; every field is a plain string or list with no checks.
 */
package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseRes;

import java.util.List;

/**
 * 登录结果; PayRequestClient copies it into the SDK's UserInfo.
 */
public class LoginRes extends BaseRes {
    /**
     * The same kind of session token that BaseReq.token carries in old-API requests.
     */
    private String token;
    /**
     * userId and companyId are the two ids that BaseRequest also carries for new pay API calls.
     */
    private String userId;
    private String companyId;
    private String sessionId;
    private String userAcct;
    private String userName;
    private String fullName;
    private String userRole;
    /**
     * areaCode and buyerPurchaseAreaCode are separate strings, both kept as sent with no check
     * that they match.
     */
    private String areaCode;
    private String tel;
    /**
     * A plain string; no date parsing or format check happens here.
     */
    private String firstActiveTime;
    private String buyerPurchaseAreaCode;
    private String shopType;
    private String buyerType;
    private String telStatus;
    /**
     * The name stands as it is in the field and its accessors; the list stays null until set, so
     * read it with a null check.
     */
    private List<String> authorition;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserAcct() {
        return userAcct;
    }

    public void setUserAcct(String userAcct) {
        this.userAcct = userAcct;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFirstActiveTime() {
        return firstActiveTime;
    }

    public void setFirstActiveTime(String firstActiveTime) {
        this.firstActiveTime = firstActiveTime;
    }

    public String getBuyerPurchaseAreaCode() {
        return buyerPurchaseAreaCode;
    }

    public void setBuyerPurchaseAreaCode(String buyerPurchaseAreaCode) {
        this.buyerPurchaseAreaCode = buyerPurchaseAreaCode;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getBuyerType() {
        return buyerType;
    }

    public void setBuyerType(String buyerType) {
        this.buyerType = buyerType;
    }

    public String getTelStatus() {
        return telStatus;
    }

    public void setTelStatus(String telStatus) {
        this.telStatus = telStatus;
    }

    public List<String> getAuthorition() {
        return authorition;
    }

    public void setAuthorition(List<String> authorition) {
        this.authorition = authorition;
    }
}
