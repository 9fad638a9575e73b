/*
 * Extends the library NetError so app code can raise one from a plain message or from one of the
 * three preset ErrorType messages. Both constructors pass code -1 to the parent, and an ErrorType
 * contributes its current value as the message.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net;

public class NetError extends com.dalvivik.lib.net.exception.NetError {
    public NetError(String message) {
        super(-1, message);
    }

    public NetError(ErrorType errorType) {
        super(-1, errorType.value);
    }

    public enum ErrorType {

        GET("获取失败，请重试"),
        OPERATE("操作失败，请重试"),
        SERVER("服务器异常，请重试");

        private String value;

        ErrorType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
