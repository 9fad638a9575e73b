/*
 * Intercepts wvjbscheme navigations on a WVJBWebView to drive the JavaScript bridge, and lets all
 * other URLs load normally.
 */
package com.dalvivik.lib.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvivik.lib.jsbridge.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * WebViewClient of WVJBWebView.
 */
public class BridgeWebViewClient extends WebViewClient {
    /**
     * WVJBWebView shouldOverrideUrlLoading通信 拦截处理 拦截JS页面触发Native的 schema(js->native)
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            // Decoding first lets the marker checks below match percent-encoded URLs. If the
            // encoding is unsupported, the raw url is kept.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        // 处理JS页面触发Native的 schema(js->native)
        if (url.startsWith("wvjbscheme") && webView instanceof WVJBWebView) {
            // The url starts with the scheme, so a marker can only appear after position 0, and
            // the > 0 test finds it anywhere past the start.
            if (url.indexOf("__BRIDGE_LOADED__") > 0) { // js页面初始化，自动注入bridge文件
                ((WVJBWebView) webView).injectJavascriptFile();
            } else if (url.indexOf("__WVJB_QUEUE_MESSAGE__") > 0) {// 处理所有通过schema跳转队列中的消息
                ((WVJBWebView) webView).flushMessageQueue();
            } else {
                Logger.verbose("UnknownMessage:" + url);
            }
            // Returning true cancels the navigation for every wvjbscheme URL on a WVJBWebView,
            // including unknown ones.
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
