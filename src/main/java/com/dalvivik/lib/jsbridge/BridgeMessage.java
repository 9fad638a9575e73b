package com.dalvivik.lib.jsbridge;

/**
 * <p>
 * class that represent message in bridge
 * </p>
 */
public class BridgeMessage {
    /**
     * 处理此消息的handler name
     */
    public String handlerName;
    /**
     * All fields are public and start unset; nothing here checks them.
     */
    public String callbackId;

    public String responseId;
    public Object data;
    public Object payload;
}
