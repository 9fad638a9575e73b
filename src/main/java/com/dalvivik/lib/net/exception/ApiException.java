/*
 * Unchecked error carrying a server code and the text to show; the same text is the exception
 * message, and both are fixed at construction.
 */
package com.dalvivik.lib.net.exception;

/**
 * 服务端返回的业务/会话错误（如 1014 会话失效）。
 * 它还不是 {@link NetError}：{@link com.dalvivik.lib.net.util.ExceptionMapper} 把它转换成带同样错误码和提示的 NetError。
 */
public class ApiException extends RuntimeException {

    private final int code;

    private final String showMessage;

    public ApiException(int code, String showMessage) {
        super(showMessage);
        this.code = code;
        this.showMessage = showMessage;
    }

    public int getCode() {
        return code;
    }

    public String getShowMessage() {
        return showMessage;
    }
}
