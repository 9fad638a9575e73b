/*
 * Single-method callback that receives an error described as a String.
 */
package com.dalvivik.dlpay.sdk.core.callback;

/**
 * Error callback
 */

public interface ErrorCallback {
    void onError(String error);
}
