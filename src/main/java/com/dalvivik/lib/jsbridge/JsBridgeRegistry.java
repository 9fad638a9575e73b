/*
 * Maps the JavaScript bridge's handler names on a WVJBWebView to three native handlers. One
 * handles title-bar commands, one handles window push, pop and exit, and one handles alerts,
 * toasts, action sheets and loading indicators. All registration happens in the constructor, and
 * each handler instance serves every name in its group. The title-bar and page handlers share the
 * toolbar. The lifecycle variant also subscribes the UI handler to an Android Lifecycle.
 */
package com.dalvivik.lib.jsbridge;

import com.dalvivik.lib.jsbridge.callback.IViewBridge;
import com.dalvivik.lib.jsbridge.handler.JsPageHandler;
import com.dalvivik.lib.jsbridge.handler.JsUIHandler;
import com.dalvivik.lib.jsbridge.handler.TitleBarHandler;
import com.dalvivik.lib.jsbridge.view.BridgeToolBar;

/**
 * @Description: 注册JsBridge 各类Handler回调
 */
public class JsBridgeRegistry {
    private IViewBridge bridge;
    private WVJBWebView webView;
    private TitleBarHandler titleBarHandler;
    private JsPageHandler pageHandler;
    private JsUIHandler uiHandler;

    /**
     * bridge and webView must be assigned before the register calls, which read both fields.
     */
    public JsBridgeRegistry(IViewBridge bridge, WVJBWebView webView, BridgeToolBar toolbar) {
        this.bridge = bridge;
        this.webView = webView;
        registerTitleBarHandlers(toolbar);
        registerPageHandlers(toolbar);
        registerUiHandlers();
    }

    public JsBridgeRegistry(IViewBridge bridge, WVJBWebView webView, BridgeToolBar toolbar, android.arch.lifecycle.Lifecycle lifecycle) {
        this(bridge, webView, toolbar);
        // Runs after this(...) has created uiHandler, so the observer added here is never null.
        lifecycle.addObserver(uiHandler);
    }

    /**
     * 注册操作标题栏的Handler
     *
     * @param toolbar
     */
    private void registerTitleBarHandlers(BridgeToolBar toolbar) {
        titleBarHandler = new TitleBarHandler(bridge, toolbar);
        webView.registerHandler("setTitleBar", titleBarHandler);
        webView.registerHandler("setTitle", titleBarHandler);
        webView.registerHandler("setTitleBarColor", titleBarHandler);
        webView.registerHandler("setBackBtnColor", titleBarHandler);
        webView.registerHandler("setTransparentTitle", titleBarHandler);
        webView.registerHandler("setOptionMenu", titleBarHandler);
        webView.registerHandler("showOptionMenu", titleBarHandler);
        webView.registerHandler("hideOptionMenu", titleBarHandler);
        webView.registerHandler("showPopMenu", titleBarHandler);
    }

    /**
     * 注册页面操作相关的Handler
     *
     * @param toolbar
     */
    private void registerPageHandlers(BridgeToolBar toolbar) {
        pageHandler = new JsPageHandler(bridge, toolbar);
        webView.registerHandler("pushWindow", pageHandler);
        webView.registerHandler("popWindow", pageHandler);
        webView.registerHandler("popTo", pageHandler);
        webView.registerHandler("exitApp", pageHandler);
    }

    private void registerUiHandlers() {
        // Storing this handler in a field lets the lifecycle constructor reach it after
        // registration.
        uiHandler = new JsUIHandler(bridge);
        webView.registerHandler("alert", uiHandler);
        webView.registerHandler("confirm", uiHandler);
        webView.registerHandler("toast", uiHandler);
        webView.registerHandler("actionSheet", uiHandler);
        webView.registerHandler("showLoading", uiHandler);
        webView.registerHandler("hideLoading", uiHandler);
    }
}
