/*
 * Builds a reflection InvocationHandler that wraps a given object of any type.
 */
package com.dalvivik.dlpay.sdk.core.callback;

import java.lang.reflect.InvocationHandler;

public interface ProxyFactory {
    <T> InvocationHandler createHandler(T realObj);
}
