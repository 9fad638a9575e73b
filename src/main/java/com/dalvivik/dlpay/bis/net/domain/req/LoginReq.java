/*
 * Has no base class, so unlike the other old-API requests it sends no token;
 * PayRequestClient.login fills both fields.
 */
package com.dalvivik.dlpay.bis.net.domain.req;

/**
 * 登录 (login/login.json).
 */
public class LoginReq {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
