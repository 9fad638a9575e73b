/*
 * Registers one JsBusinessHandler with the web view under four action names, so that page script
 * asking to get or set session data or to open the password or forget-password screens reaches the
 * same handler, which then branches on the name. The lifecycle constructor also adds that handler
 * as a lifecycle observer.
 */
package com.dalvivik.dlpay.bis.pay.jsext;

import android.arch.lifecycle.Lifecycle;

import com.dalvivik.lib.jsbridge.WVJBWebView;
import com.dalvivik.lib.jsbridge.callback.IViewBridge;

public class JsBridgeRegistrar {

    protected IViewBridge bridge;
    protected WVJBWebView webView;
    private JsBusinessHandler handler;

    public JsBridgeRegistrar(IViewBridge bridge, WVJBWebView webView) {
        this.bridge = bridge;
        this.webView = webView;
        registerHandlers();
    }

    public JsBridgeRegistrar(IViewBridge bridge, WVJBWebView webView, Lifecycle lifecycle) {
        this(bridge, webView);
        // handler is non-null here only because this(bridge, webView) has already run
        // registerHandlers; moving the observer call before that delegation would pass null.
        lifecycle.addObserver(handler);
    }

    private void registerHandlers() {

        // One shared instance serves every name registered below, so any state it keeps is common
        // to all four actions.
        handler = new JsBusinessHandler(bridge);
        webView.registerHandler(JsActionNames.SET_SESSION_DATA, handler);
        webView.registerHandler(JsActionNames.GET_SESSION_DATA, handler);
        webView.registerHandler(JsActionNames.OPEN_FORGET_PASSWORD, handler);
        webView.registerHandler(JsActionNames.OPEN_PASSWORD, handler);
    }
}
