/*
 * Serializable base for request bodies that holds only an optional session token, which subclasses
 * inherit.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base;

import java.io.Serializable;

/**
 * 描    述：请求基类
 */
public class BaseReq implements Serializable {
    protected String token;/*用户会话 (非必传）*/

    public BaseReq(String token) {
        this.token = token;
    }

    public BaseReq() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
