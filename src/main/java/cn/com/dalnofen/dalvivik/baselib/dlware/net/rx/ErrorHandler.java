package cn.com.dalnofen.dalvivik.baselib.dlware.net.rx;

import a.a.ab;
import a.a.f.h;

import com.dalvivik.lib.net.util.ErrorConverter;

/**
 * Error Mapper
 *
 */

public class ErrorHandler<T> implements h {
    @Override
    public Object apply(Object o) throws Exception {
        Throwable throwable = (Throwable) o;

        return handleError(throwable);
    }

    public ab<T> handleError(Throwable e) throws Exception {
        // Never recovers: the original error is only replaced with the one ErrorConverter returns.
        e.printStackTrace();
        return ab.error(ErrorConverter.convert(e));
    }

}
