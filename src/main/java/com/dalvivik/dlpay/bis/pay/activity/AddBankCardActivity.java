/*
 * Hosts a web page for adding a bank card inside a bridge-enabled WebView and sends the user back
 * to the caller when they leave it. A caller starts it through either static starter, which stores
 * the page URL under one extra key that configWebView later reads and loads. init wires the
 * toolbar, the loading helper and both bridge registries to the same WebView before configWebView
 * loads the page, so all of them exist before loading starts. The toolbar back button and the
 * hardware back key both step back through the WebView history first. Only when there is no
 * earlier page do they leave with RESULT_CANCELED.
 */
package com.dalvivik.dlpay.bis.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.dalvivik.dlpay.R;
import com.dalvivik.dlpay.bis.pay.jsext.JsBridgeRegistrar;
import com.dalvivik.lib.jsbridge.BridgeWebViewClient;
import com.dalvivik.lib.jsbridge.JsBridgeRegistry;
import com.dalvivik.lib.jsbridge.WVJBWebView;
import com.dalvivik.lib.jsbridge.callback.IViewBridge;
import com.dalvivik.lib.jsbridge.util.LoadingHelper;
import com.dalvivik.lib.jsbridge.view.BridgeToolBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AddBankCardActivity extends AppCompatActivity implements IViewBridge {

    /**
     * Extra key for the page URL; both starters write it and configWebView reads it back, so all
     * three must use the same key.
     */
    private static final String ADD_BANK_CARD = "add_bank_card";

    private RelativeLayout rlRoot;
    private RelativeLayout rlWebView;
    private WVJBWebView webView;
    private LoadingHelper loadingDialog;
    private JsBridgeRegistry handlerManager;
    private JsBridgeRegistrar extHandlerManager;

    private BridgeToolBar toolbar;

    /**
     * Use this starter when the caller needs onActivityResult; requestCode comes back unchanged
     * with whatever result this activity sets.
     */
    public static void startSelfForResult(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, AddBankCardActivity.class);
        intent.putExtra(ADD_BANK_CARD, url);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This starter gives the caller no result back.
     */
    public static void startSelf(Context context, String url) {
        Intent intent = new Intent(context, AddBankCardActivity.class);
        intent.putExtra(ADD_BANK_CARD, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_activity_add_bank_card);
        init();
    }

    private void init() {
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        rlWebView = (RelativeLayout) findViewById(R.id.rl_web_view);
        webView = (WVJBWebView) findViewById(R.id.web_view);

        toolbar = (BridgeToolBar) findViewById(R.id.toolbar);
        toolbar.setBackArrowColor(getResources().getColor(R.color.gray_888888));
        toolbar.setBackListener(backClickListener);

        loadingDialog = new LoadingHelper(this);
        // Both registries get the same WebView and the activity lifecycle; only the first also
        // gets the toolbar.
        handlerManager = new JsBridgeRegistry(this, webView, toolbar, getLifecycle());
        // 注册一些独立的JsBridge方法
        extHandlerManager = new JsBridgeRegistrar(this, webView, getLifecycle());
        configWebView();
    }

    private void configWebView() {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode lay the page out at its declared viewport width, then
        // zoom it out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        // Every load skips the cache, so the card page is fetched from the network each time.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        String loadUrl = getIntent().getStringExtra(ADD_BANK_CARD);
        webView.setWebViewClient(webViewClient);
        WebChromeClient chromeClient = new WebChromeClient();
        webView.setWebChromeClient(chromeClient);
        // Each VdsAgent call follows the matching WebView call and receives the same client or
        // URL.
        VdsAgent.setWebChromeClient(webView, chromeClient);
        webView.loadUrl(loadUrl);
        VdsAgent.loadUrl(webView, loadUrl);
    }

    @Override
    public WVJBWebView getWebView() {
        return webView;
    }

    @Override
    public FragmentManager getSupportFragmentMgr() {
        return getSupportFragmentManager();
    }

    /**
     * Shows the loading helper on each page start and dismisses it on each page finish; calling
     * super first keeps the BridgeWebViewClient handling.
     */
    private WebViewClient webViewClient = new BridgeWebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // show loadingdialog
            loadingDialog.show(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // dismiss
            loadingDialog.dismiss();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. On the first page it sets RESULT_CANCELED
        // and passes the key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            setResult(RESULT_CANCELED);
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Follows the same rule as onKeyDown, but calls finish() itself because no key event reaches
     * the base class here.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // 物理返回键的功能也可以是 @onKeyDown 得到的按键事件
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity and resumed after it, so the page only runs
        // while the activity is in front.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from rlRoot before destroy() so that it is out of the view tree
        // when it is released.
        rlRoot.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
