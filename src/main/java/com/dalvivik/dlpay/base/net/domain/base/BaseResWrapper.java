package com.dalvivik.dlpay.base.net.domain.base;

/**
 * Outer envelope of the old API and the clientSDK calls: {"code": 200, "model": {...}}. Codes 100
 * and 600 mean the session has ended (see ApiClient's response check).
 */
public class BaseResWrapper<T> {

    private int code;

    private T model;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
