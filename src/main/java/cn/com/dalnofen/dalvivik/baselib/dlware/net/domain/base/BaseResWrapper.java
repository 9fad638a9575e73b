package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base;

/**
 * 描    述：响应外层包装 {"code": 200, "model": {...}}
 * <p>
 * code：200 成功（model 为业务数据）；100/600 会话失效；300 角色错误（无权限）；400 非法请求参数；500 服务器异常。
 */
public class BaseResWrapper<T> {

    private int code;

    private T model;

    public BaseResWrapper() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
