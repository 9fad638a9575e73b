/*
 * Provides RxJava transformers that apply the SDK's threading and error handling to API
 * observables. wrapperTransformer first unwraps each BaseResWrapper to its inner BaseRes through
 * UnwrapFunction, and responseTransformer leaves items unchanged. Both replace upstream errors
 * with what ErrorResumeFunction returns. Both subscribe on the IO scheduler and deliver to the
 * Android main thread, where the subscribers' toasts and dialogs must run.
 */
package com.dalvivik.dlpay.base.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import com.dalvivik.dlpay.base.net.domain.base.BaseResWrapper;
import com.dalvivik.dlpay.base.net.domain.base.BaseResponse;
import com.dalvivik.dlpay.base.net.function.ErrorResumeFunction;
import com.dalvivik.dlpay.base.net.function.UnwrapFunction;

public class RxTransformers {

    public static <R extends BaseRes> ObservableTransformer<BaseResWrapper<R>, R> wrapperTransformer() {
        return new ObservableTransformer<BaseResWrapper<R>, R>() {
            @Override
            public ObservableSource<R> apply(Observable<BaseResWrapper<R>> upstream) {
                // Unwrapping comes before onErrorResumeNext, so failures thrown while unwrapping
                // are also handled by ErrorResumeFunction.
                return upstream.map(new UnwrapFunction<R>())
                        .onErrorResumeNext(new ErrorResumeFunction())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <R extends BaseResponse> ObservableTransformer<R, R> responseTransformer() {
        return new ObservableTransformer<R, R>() {
            @Override
            public ObservableSource<R> apply(Observable<R> upstream) {
                // Same chain without the unwrap step, for responses that are already BaseResponse.
                return upstream
                        .onErrorResumeNext(new ErrorResumeFunction())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
