/*
 * Plain mutable holder pairing a string key with a string value; both start as null.
 */
package com.dalvivik.dlpay.base.net;

public class KeyValue {

    protected String key;
    protected String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
