package cn.com.dalnofen.dalvivik.baselib.dlware.net;

import a.a.ab;
import a.a.ah;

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
     * The token is read inside defer, so each resubscription after a retry reads it again. The
     * value itself is ignored and realCall runs as given.
     */
    public static <R extends BaseRes> ab<R> withTokenRetry(ab<R> realCall) {
        return ab
                .defer(() ->
                        ab.just(UserPreferences.getInstance().getToken())
                )
                .flatMap(s -> realCall)
                .retryWhen(new TokenRetry());
    }

    /**
     * Use network request transformer
     */
    public static <T extends BaseRes> ah<BaseResWrapper<T>, T> defaultTransformer() {
        return networkTransformer();
    }

    /**
     * Use for network request
     */
    public static <T extends BaseRes> ah<BaseResWrapper<T>, T> networkTransformer() {
        // The mapper runs before the error handler, so ApiExceptions thrown for bad result codes
        // also pass through ErrorConverter.
        return observable -> observable
                .map(new ResultMapper<>())
                .onErrorResumeNext(new ErrorHandler<>())
                .subscribeOn(a.a.m.b_2.b())
                .observeOn(a.a.a.b.a_2.a());
    }

    /**
     * Use for only transfer scheduler
     *
     */
    public static <R> ab<R> applySchedulers(ab<R> rxObservable) {
        return rxObservable
                .observeOn(a.a.a.b.a_2.a())
                .subscribeOn(a.a.m.b_2.b());
    }

    /**
     * Map / Error handle
     *
     */
    public static <T extends BaseRes> ah<BaseResWrapper<T>, T> mapErrors() {
        // Same mapping and error handling as networkTransformer, but leaves scheduling to the
        // caller.
        return observable -> observable
                .map(new ResultMapper<>())
                .onErrorResumeNext(new ErrorHandler<>());
    }

}
