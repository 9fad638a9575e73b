/*
 * Receives each reply a handler sends back for a JavaScript call.
 */
package com.dalvivik.lib.jsbridge.callback;

/**
 * 回调接口
 */
public interface WVJBResponseCallback {

    void onCallBack(Object data);
}
