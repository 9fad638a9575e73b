/*
 * Network error type for the pay module whose code is always -1. The message comes from a string
 * or from an ApiType constant's value.
 */
package com.dalvivik.dlpay.base.net;

import com.dalvivik.lib.net.exception.NetError;

public class ApiException extends NetError {
    public ApiException(String msg) {
        super(-1, msg);
    }

    public ApiException(ApiType apiType) {
        super(-1, apiType.getValue());
    }

    /**
     * Each constant holds a mutable message; setValue changes it for every later ApiException
     * built from that constant.
     */
    public enum ApiType {
        GET(""),

        OPERATE(""),

        SERVER("");

        private String value;

        ApiType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
