/*
 * Names the bridge object exposed to page JavaScript, plus the URL scheme and message markers used
 * by bridge traffic.
 */
package com.dalvivik.lib.jsbridge.constant;

public class BridgeNames {

    /**
     * 提供给前端调用的对象
     */
    public static final String BRIDGE_NAME = "DalvivikJsBridge";
    public static final String BRIDGE_INTERFACE_NAME = "DalvivikJsBridgeInterface";

    /**
     * jsbridge通信所用的scheme及消息标识
     */
    public static final String WVJB_SCHEME = "wvjbscheme";                      // URL Scheme名称
    public static final String WVJB_QUEUE_MESSAGE = "__WVJB_QUEUE_MESSAGE__";
    public static final String BRIDGE_LOADED = "__BRIDGE_LOADED__";
}
