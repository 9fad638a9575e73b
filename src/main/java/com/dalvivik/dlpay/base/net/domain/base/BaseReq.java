package com.dalvivik.dlpay.base.net.domain.base;

import java.io.Serializable;

/**
 * Request base of the old API (OldPayApi): the session token, sent as a JSON field.
 */
public class BaseReq implements Serializable {

    protected String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
