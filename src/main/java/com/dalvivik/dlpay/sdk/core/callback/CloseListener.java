/*
 * Single no-argument callback that hosts implement to hear about closing.
 */
package com.dalvivik.dlpay.sdk.core.callback;

/**
 * 关闭事件监听
 */

public interface CloseListener {
    void onClose();
}
