package com.dalvivik.dlpay.base.net;

import a.a.ab;
import a.a.ag;
import a.a.ah;

import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import com.dalvivik.dlpay.base.net.domain.base.BaseResWrapper;
import com.dalvivik.dlpay.base.net.domain.base.BaseResponse;
import com.dalvivik.dlpay.base.net.function.ErrorResumeFunction;
import com.dalvivik.dlpay.base.net.function.UnwrapFunction;

public class RxTransformers {

    public static <R extends BaseRes> ah<BaseResWrapper<R>, R> wrapperTransformer() {
        return new ah<BaseResWrapper<R>, R>() {
            @Override
            public ag<R> a(ab<BaseResWrapper<R>> upstream) {
                return upstream.map(new UnwrapFunction<R>())
                        .onErrorResumeNext(new ErrorResumeFunction())
                        .subscribeOn(a.a.m.b_2.b())
                        .observeOn(a.a.a.b.a_2.a());
            }
        };
    }

    public static <R extends BaseResponse> ah<R, R> responseTransformer() {
        return new ah<R, R>() {
            @Override
            public ag<R> a(ab<R> upstream) {
                return upstream
                        .onErrorResumeNext(new ErrorResumeFunction())
                        .subscribeOn(a.a.m.b_2.b())
                        .observeOn(a.a.a.b.a_2.a());
            }
        };
    }
}
