/*
 * Rx helpers for calls that emit BaseResWrapper. networkTransformer unwraps the model through
 * ResultMapper, replaces any error through ErrorHandler, subscribes on the io scheduler and
 * delivers results on the Android main thread. mapErrors applies the same two steps without any
 * scheduler, and defaultTransformer returns networkTransformer. withTokenRetry resubscribes to a
 * call whenever TokenRetry decides the failure is retryable.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.rx.ErrorHandler;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.rx.ResultMapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.rx.TokenRetry;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;

/**
 * Rx Transformers
 */

public class RxTransformers {

    /**
     * defer reads the token again on every subscription, including each resubscription that
     * retryWhen triggers. flatMap ignores the value and subscribes to realCall, so errors from
     * realCall reach TokenRetry.
     */
    public static <R extends BaseRes> Observable<R> withTokenRetry(Observable<R> realCall) {
        return Observable
                .defer(() ->
                        Observable.just(UserPreferences.getInstance().getToken())
                )
                .flatMap(s -> realCall)
                .retryWhen(new TokenRetry());
    }

    /**
     * Use network request transformer
     */
    public static <T extends BaseRes> ObservableTransformer<BaseResWrapper<T>, T> defaultTransformer() {
        return networkTransformer();
    }

    /**
     * Use for network request
     */
    public static <T extends BaseRes> ObservableTransformer<BaseResWrapper<T>, T> networkTransformer() {
        // The mapper runs before the error handler, so ApiExceptions thrown for bad result codes
        // also pass through ExceptionMapper.
        return observable -> observable
                .map(new ResultMapper<>())
                .onErrorResumeNext(new ErrorHandler<>())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Use for only transfer scheduler
     *
     */
    public static <R> Observable<R> applySchedulers(Observable<R> rxObservable) {
        // The order does not matter here. subscribeOn moves the upstream subscription to io
        // wherever it appears, and observeOn moves emissions to the main thread.
        return rxObservable
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Map / Error handle
     *
     */
    public static <T extends BaseRes> ObservableTransformer<BaseResWrapper<T>, T> mapErrors() {
        // Same mapping as networkTransformer but with no scheduler, so emissions stay on whatever
        // thread the source uses.
        return observable -> observable
                .map(new ResultMapper<>())
                .onErrorResumeNext(new ErrorHandler<>());
    }

}
