package com.dalvivik.lib.jsbridge.callback;

/**
 * 处理JS端发来的调用
 */
public interface WVJBHandler {

    /**
     * 处理JS端调用,并通过callback回复JS端<br/>
     *
     * @param eventName 调用的方法名
     * @param data      调用携带的数据
     * @param callback  回复JS端的回调
     */
    void handler(String eventName, Object data, WVJBResponseCallback callback);
}
