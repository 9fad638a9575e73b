/*
 * Turns each upstream error into either a delayed signal, which makes retryWhen resubscribe, or an
 * error that ends the sequence. Only IOExceptions are retried, and they are counted per
 * subscription.
 */
package com.dalvivik.lib.net.util.retry;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * retryWhen 用的重试函数：网络（IO）错误时延迟后重试，最多重试 maxRetries 次；其它错误或次数用完时原样抛出。
 */
public class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    private static final int DEFAULT_MAX_RETRIES = 3;
    private static final long DEFAULT_DELAY_MILLIS = 1000;

    private final int maxRetries;
    private final long delayMillis;

    public RetryFunction() {
        this(DEFAULT_MAX_RETRIES, DEFAULT_DELAY_MILLIS);
    }

    public RetryFunction(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // The array cell lets the lambda keep a count; each apply call, and so each retryWhen
        // subscription, gets its own counter.
        final int[] count = {0};
        return errors.flatMap(error -> {
            // Non-IO errors skip the count; with maxRetries 3, the fourth IOException passes
            // through.
            if (error instanceof IOException && ++count[0] <= maxRetries) {
                // The timer emits once after the delay, and that emission triggers the
                // resubscription.
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(error);
        });
    }
}
