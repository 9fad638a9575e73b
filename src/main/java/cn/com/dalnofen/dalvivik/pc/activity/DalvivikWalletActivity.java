/*
 * Hosts a bridge-enabled WebView that loads the URL passed in through startSelf and shows a
 * loading indicator while each page loads. onCreate inflates the layout, and init binds the views,
 * styles the toolbar and creates the loading helper and both JS handler registries. configWebView
 * then applies the settings and loads the page. Back navigation, from the toolbar or the hardware
 * key, steps back through web history before it leaves the activity. A result returned for request
 * code 100 is sent to the page as a resume event through the handlerNativeMessage JS handler.
 */
package cn.com.dalnofen.dalvivik.pc.activity;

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

import com.dalvivik.dlpay.bis.pay.jsext.JsBridgeRegistrar;
import com.dalvivik.lib.jsbridge.BridgeWebViewClient;
import com.dalvivik.lib.jsbridge.JsBridgeRegistry;
import com.dalvivik.lib.jsbridge.WVJBWebView;
import com.dalvivik.lib.jsbridge.callback.IViewBridge;
import com.dalvivik.lib.jsbridge.callback.WVJBResponseCallback;
import com.dalvivik.lib.jsbridge.util.LoadingHelper;
import com.dalvivik.lib.jsbridge.util.Logger;
import com.dalvivik.lib.jsbridge.view.BridgeToolBar;
import com.growingio.android.sdk.autoburry.VdsAgent;

import cn.com.dalnofen.dalvivik.pc.R;
import cn.com.dalnofen.dalvivik.pc.constant.IntentKeys;
import cn.com.dalnofen.dalvivik.pc.util.JsonUtils;

public class DalvivikWalletActivity extends AppCompatActivity implements IViewBridge {
    /**
     * @param url 要加载的网页地址
     */
    public static void startSelf(Context context, String url) {
        // The URL travels as an extra under IntentKeys.URL_KEY, the same key configWebView uses to
        // read it back.
        Intent intent = new Intent(context, DalvivikWalletActivity.class);
        intent.putExtra(IntentKeys.URL_KEY, url);
        context.startActivity(intent);
    }

    private RelativeLayout rlRoot;
    private RelativeLayout rlWebView;
    private WVJBWebView webView;
    private BridgeToolBar toolbar;

    //loading帮助类
    private LoadingHelper loadingDialog;
    /**
     * js handler注册管理类
     */
    private JsBridgeRegistry handlerManager;
    private JsBridgeRegistrar extHandlerManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_activity_dalvivik_wallet);
        init();
    }

    private void init() {
        rlRoot = findViewById(R.id.rl_root);
        rlWebView = findViewById(R.id.rl_web_view);
        webView = findViewById(R.id.web_view);
        toolbar = findViewById(R.id.toolbar);

        // Two colors, normal orange then light orange, go to the toolbar's background setter as
        // one array.
        int[] gradientColors = new int[] {
                getResources().getColor(R.color.orange_normal),
                getResources().getColor(R.color.orange_light)
        };
        toolbar.setBackgroundColor(gradientColors);

        toolbar.setBackListener(new BackClickListener(this));

        loadingDialog = new LoadingHelper(this);
        // Both registries get the WebView and the activity lifecycle, and both are built before
        // configWebView calls loadUrl.
        handlerManager = new JsBridgeRegistry(this, webView, toolbar, getLifecycle());
        extHandlerManager = new JsBridgeRegistrar(this, webView, getLifecycle());

        configWebView();
    }

    /**
     * Called by BackClickListener. Unlike onKeyDown, it finishes the activity itself when the
     * WebView has no history left.
     */
    final void handleBack(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void configWebView() {
        //开启DomStorage功能
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        //设置此属性，可任意比例缩放。大视图模式
        webSettings.setUseWideViewPort(true);
        //和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setLoadWithOverviewMode(true);
        //是否使用缩放功能
        webSettings.setSupportZoom(true);
        //增加缩放按钮
        webSettings.setBuiltInZoomControls(true);
        //不显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持js弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        String url = getIntent().getStringExtra(IntentKeys.URL_KEY);
        // The clients are attached before loadUrl so that the first page's start and finish
        // callbacks reach webViewClient and drive the loading indicator.
        webView.setWebViewClient(webViewClient);
        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        // VdsAgent is given the same chrome client and URL that the WebView received.
        VdsAgent.setWebChromeClient(webView, webChromeClient);
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
    }

    private void callResumeEvent(String data) {
        // data is spliced in as raw JSON text, so it must itself be valid JSON. For a RESULT_OK
        // result the string becomes {"event":"resume", "data":{"setPayPasswordResult": true}}. If
        // parsing fails, JsonUtils.parse hands an empty object to the page.
        String json = "{\"event\":\"resume\", \"data\":" + data + "}";
        webView.callHandler("handlerNativeMessage", JsonUtils.parse(json), new WVJBResponseCallback() {
            @Override
            public void onCallBack(Object data) {
                Logger.verbose("call success");
            }
        });
    }

    /**
     * This field is initialized before onCreate. Its callbacks only read loadingDialog when a page
     * starts or finishes, which happens after init has created it.
     */
    private WebViewClient webViewClient = new BridgeWebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingDialog.show(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingDialog.dismiss();
        }
    };

    @Override
    public WVJBWebView getWebView() {
        return webView;
    }

    @Override
    public FragmentManager getSupportFragmentMgr() {
        return this.getSupportFragmentManager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with history left is consumed here. Every other case, including back
        // with no history, falls to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes after the activity resumes and pauses before the activity pauses.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of rlRoot and destroyed before super.onDestroy runs.
        rlRoot.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    /**
     * 将支付密码设置结果通知网页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled, and any other request code is ignored. The boolean
        // sent reports whether the result code was RESULT_OK.
        switch (requestCode) {
            case 100:
                String json = RESULT_OK == resultCode ? "{\"setPayPasswordResult\": true}" : "{\"setPayPasswordResult\": false}";
                callResumeEvent(json);
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
