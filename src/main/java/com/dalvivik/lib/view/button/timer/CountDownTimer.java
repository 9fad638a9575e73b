/*
 * Runs a cancellable countdown on a Handler. start records an absolute stop time on the
 * elapsed-realtime clock and posts a tick message. Each handled message reports the remaining time
 * and reposts itself until that time runs out. cancel and the handler lock the same instance, so a
 * cancel between ticks also stops a message already queued.
 */
package com.dalvivik.lib.view.button.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 基于Handler的可取消倒计时器
 */

public abstract class CountDownTimer {
    private final long millisInFuture;

    private final long countDownInterval;

    private long stopTimeMillis;

    private static final int MSG_TICK = 1;

    private boolean cancelled = false;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDownTimer start() {
        cancelled = false;
        // A zero or negative duration finishes at once, synchronously, with no onTick call.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     * The no-argument Handler posts to the looper of the thread that built the timer, so onTick
     * and onFinish run on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    onTick(millisLeft);
                    sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                } else {
                    // Times onTick and subtracts that from the interval, adding back whole
                    // intervals while the result is negative. For example, interval 1000 and a
                    // 2300 ms onTick give -1300, then -300, then a 700 ms delay.
                    long drift = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    drift = drift + countDownInterval - SystemClock.elapsedRealtime();
                    while (drift < 0)
                        drift += countDownInterval;

                    sendMessageDelayed(obtainMessage(MSG_TICK), drift);
                }
            }
        }
    };
}
