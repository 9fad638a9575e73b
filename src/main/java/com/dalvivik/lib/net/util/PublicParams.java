/*
 * Process-wide key-value store of parameters for the request interceptor, created lazily through a
 * holder class and backed by a concurrent map. Writes and reads may come from any thread, and the
 * interceptor reads a copy through getAll.
 */
package com.dalvivik.lib.net.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 公共请求参数：由 {@link com.dalvivik.lib.net.client.RetrofitClientBuilder} 建的客户端
 * 在 JSON 请求体里补上（请求体已有的同名字段不覆盖）。
 */
public class PublicParams {

    /**
     * ConcurrentHashMap rejects null keys and values, which is why every method screens nulls
     * first.
     */
    private final Map<String, String> params = new ConcurrentHashMap<>();

    private PublicParams() {
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * then.
     */
    private static class Holder {
        private static final PublicParams INSTANCE = new PublicParams();
    }

    public static PublicParams getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A null key is ignored; a null value removes the parameter.
     */
    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public String get(String key) {
        return key == null ? null : params.get(key);
    }

    public void remove(String key) {
        if (key != null) {
            params.remove(key);
        }
    }

    public void clear() {
        params.clear();
    }

    public boolean isEmpty() {
        return params.isEmpty();
    }

    /**
     * A copy of the current parameters.
     */
    public Map<String, String> getAll() {
        // The interceptor iterates this snapshot, so changes made during a request do not affect
        // it.
        return new HashMap<>(params);
    }
}
