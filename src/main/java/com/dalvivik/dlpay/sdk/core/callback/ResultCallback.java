/*
 * Callback that receives a boolean outcome plus a String description.
 */
package com.dalvivik.dlpay.sdk.core.callback;

/**
 * 结果回调接口
 */

public interface ResultCallback {
    void onResult(boolean result, String desc);
}
