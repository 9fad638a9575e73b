/*
 * Contract for checking each parsed response body; throwing fails that request.
 */
package com.dalvivik.lib.net.checker;

/**
 * 每个解析出来的响应体都会交给它检查；检查不通过时抛出（非受检）异常，请求即以该异常结束。
 */
public interface ResponseChecker {
    void check(Object response);
}
