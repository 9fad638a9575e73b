/*
 * Callback for the countdown button: onTick is optional, while onFinish must be implemented.
 */
package com.dalvivik.lib.view.button.timer;

/**
 * CountTimerButton的倒计时回调
 */

public abstract class CountDownCallback {
    public void onTick(long millUtilFinished, int second) {
    }

    public abstract void onFinish();
}
