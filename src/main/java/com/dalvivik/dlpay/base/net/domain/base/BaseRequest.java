package com.dalvivik.dlpay.base.net.domain.base;

import java.io.Serializable;

/**
 * Request base of the new pay API (PayApi): which app calls (appId) and for which user and company.
 */
public class BaseRequest implements Serializable {

    private String appId;

    private String userId;

    private String companyId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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
}
