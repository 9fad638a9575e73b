/*
 * A WebView whose three constructors all apply the same settings: JavaScript and DOM storage on,
 * pages zoomed to fit, and the WebView database and app cache kept in a web_cache folder under the
 * app's cache directory, with cache-control headers deciding when the network is used.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

public class CacheWebView extends WebView {

    public static final String WEBVIEW_CACHE_DRINAME = "web_cache";    // 设置缓存目录

    public CacheWebView(Context context) {
        super(context);
        init();
    }

    public CacheWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CacheWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setAttr();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setAttr() {
        WebSettings webSetting = getSettings();

        webSetting.setJavaScriptEnabled(true);

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        // A wide viewport with overview mode lays the page out at its own viewport width and then
        // zooms out until it fits the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);

        webSetting.setDatabaseEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);  // 根据cache-control决定是否从网络上取数据。
        webSetting.setAppCacheEnabled(true);
        // One folder, the cache directory plus a separator plus web_cache, backs both the database
        // and the app cache.
        String cacheDirPath = getContext().getCacheDir().getAbsolutePath() + File.separator + WEBVIEW_CACHE_DRINAME;
        webSetting.setDatabasePath(cacheDirPath);
        webSetting.setAppCachePath(cacheDirPath);
    }
}
