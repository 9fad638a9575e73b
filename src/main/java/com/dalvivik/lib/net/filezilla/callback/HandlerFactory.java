/*
 * Builds a reflective InvocationHandler for the object passed in.
 */
package com.dalvivik.lib.net.filezilla.callback;

import java.lang.reflect.InvocationHandler;

public interface HandlerFactory {
    InvocationHandler createHandler(Object proxyObject);
}
