package com.dalvivik.dlpay.base.net.function;

import com.dalvivik.lib.net.util.ExceptionMapper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Replaces any failure with the NetError that ExceptionMapper gives for it (code and message to
 * show), which is what ApiSubscriber.onError handles. The stream does not recover.
 */
public class ErrorResumeFunction<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        return Observable.error(ExceptionMapper.toApiException(throwable));
    }
}
