package cn.com.dalnofen.dalvivik.baselib.dlware.net.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.dalvivik.lib.net.util.ExceptionMapper;

/**
 * Error Mapper
 *
 */

public class ErrorHandler<T> implements Function {
    @Override
    public Object apply(Object o) throws Exception {
        Throwable throwable = (Throwable) o;

        return handleError(throwable);
    }

    public Observable<T> handleError(Throwable e) throws Exception {
        // Never recovers: the original error is only replaced with the one ExceptionMapper returns.
        e.printStackTrace();
        return Observable.error(ExceptionMapper.toApiException(e));
    }

}
