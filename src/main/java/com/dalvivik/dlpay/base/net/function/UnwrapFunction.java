package com.dalvivik.dlpay.base.net.function;

import com.dalvivik.dlpay.base.net.domain.base.BaseResWrapper;

import io.reactivex.functions.Function;

/**
 * Takes the model out of the {code, model} envelope. Ended sessions (codes 100/600) are already
 * turned into errors by ApiClient's response check.
 */
public class UnwrapFunction<R> implements Function<BaseResWrapper<R>, R> {

    @Override
    public R apply(BaseResWrapper<R> wrapper) throws Exception {
        return wrapper.getModel();
    }
}
