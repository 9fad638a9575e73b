/*
 * Mutable error value holding a code and a display message; getMessage returns the display
 * message, so setShowMessage also changes what getMessage reports.
 */
package com.dalvivik.lib.net.exception;

/**
 * 网络请求的统一错误类型：错误码和展示给用户的提示信息。
 * 所有回调（handleError）都以这个类型接收错误。
 */
public class NetError extends RuntimeException {

    private int code;

    private String showMessage;

    /**
     * The code starts at 0 and the message at null until the setters run.
     */
    public NetError() {
    }

    public NetError(int code, String showMessage) {
        super(showMessage);
        this.code = code;
        this.showMessage = showMessage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    @Override
    public String getMessage() {
        return showMessage;
    }
}
