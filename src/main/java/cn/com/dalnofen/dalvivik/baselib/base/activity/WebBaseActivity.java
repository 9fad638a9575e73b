/*
 * Shows one web page in a CacheWebView. onCreate sets the layout, reads the url and title extras,
 * finds the views and registers the subclass's object as jsBridge, installs the clients, then sets
 * the toolbar title and loads the page. The WebViewClient routes each link: tel links get a
 * confirmation dialog before dialing, other non-http(s) schemes go to an external intent, and
 * http(s) links load in place. Load errors swap the content for an error layout whose retry button
 * reloads. The back key walks the web history before leaving.
 */
package cn.com.dalnofen.dalvivik.baselib.base.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.dalnofen.dalvivik.baselib.R;
import cn.com.dalnofen.dalvivik.baselib.util.AppSettingsNavigator;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.webview.CacheWebView;
import cn.com.dalnofen.dalvivik.baselib.widget.webview.ContextHolder;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class WebBaseActivity extends DalvivikBaseActivity {

    protected CacheWebView webView;

    /**
     * From the url intent extra; null if the extra is absent.
     */
    private String url;
    private String title;
    private static final String TEL_PREFIX = "tel:";

    private LinearLayout llError;
    private RelativeLayout rlContent;

    protected ProgressBar pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // initArgs must precede setViews, which reads url and title; initView must precede
        // setWebView, which installs clients on the found webView.
        initArgs();
        initView();
        setWebView();
        setViews();
    }

    private void initArgs() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void initView() {
        webView = findViewById(R.id.cw_web);
        llError = findViewById(R.id.ll_error);
        pbLoading = findViewById(R.id.pb_loading);
        rlContent = findViewById(R.id.rl_content);
        // The object from addInterface is exposed to page scripts under the name jsBridge; it is
        // requested during onCreate, so it cannot depend on state set later.
        webView.addJavascriptInterface(addInterface(), "jsBridge");
    }

    protected abstract ContextHolder addInterface();

    protected void setWebView() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures show the error page, so a failing image or script does
                // not hide a page that loaded.
                if (request.isForMainFrame()) {
                    showErrorPage();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The older callback has no request to inspect and shows the error page directly.
                showErrorPage();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                processUrlLoading(this, view, url);
                // Returning true means the WebView never loads the link itself; http(s) links are
                // loaded again through defaultLoadUrl in the same view.
                return true;
            }
        });

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                pbLoading.setProgress(newProgress);

                // At 100 the bar is hidden and a 500 ms fade is started on it; any lower value
                // makes it visible again, so the next load shows it.
                if (newProgress == 100) {
                    pbLoading.setVisibility(View.INVISIBLE);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            pbLoading.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    pbLoading.startAnimation(alphaAnimation);
                } else {
                    pbLoading.setVisibility(View.VISIBLE);
                }

                VdsAgent.onProgressChangedEnd(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webView, chromeClient);

        // Downloads are not handled in the page; their URL is handed to the system browser.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> gotoSysBrowser(url));
    }

    private void processUrlLoading(WebViewClient client, WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        // The rest of the URL after the prefix is shown and dialed, for example tel:123 gives 123;
        // calling happens only after the positive button.
        if (url.startsWith(TEL_PREFIX)) {
            String phone = url.substring(TEL_PREFIX.length(), url.length());

            CustomDialog dialog = new TypedDialog.ZddDialog(this)
                    .setMessage((CharSequence) phone)
                    .setNegativeButton(R.string.cancel_half_space, (dialog1, which) -> dialog1.dismiss())
                    .setPositiveButton(R.string.confirm_half_space, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            callPhone();
                            dialog.dismiss();
                        }

                        private void callPhone() {
                            AppSettingsNavigator.callPhone(WebBaseActivity.this, phone);
                        }
                    })
                    .create();
            dialog.show();
            VdsAgent.showDialog(dialog);

        } else if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            openExternalUrl(url);
        } else {
            defaultLoadUrl(view, url);
        }
    }

    private void openExternalUrl(String url) {
        try {
            // Parses intent: URIs as well as plain ones. The browsable category and the cleared
            // component and selector restrict the launch to activities that accept browsable
            // links. Parse or launch failures are printed and otherwise dropped.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void defaultLoadUrl(WebView view, String url) {
        view.loadUrl(url);
        VdsAgent.loadUrl(view, url);
    }

    /**
     * 跳转到系统浏览器
     *
     * @param url 要跳转的网址
     */
    protected void gotoSysBrowser(final String url) {
        // Launches only when the url is non-empty and AppSettingsNavigator reports an activity for
        // ACTION_VIEW.
        if (!TextUtils.isEmpty(url) && AppSettingsNavigator.isIntentAvailable(this, Intent.ACTION_VIEW)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    protected void showErrorPage() {
        rlContent.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
    }

    private void setViews() {
        if (!TextUtils.isEmpty(title)) {
            // Applied only when a title extra was given: 35 dp left and 30 dp right padding, one
            // line ending in an ellipsis; otherwise the toolbar keeps whatever text it had.
            mToolbar.setTitlePadding(DensityUtil.dpToPx(this, 35f), DensityUtil.dpToPx(this, 0f), DensityUtil.dpToPx(this, 30f), DensityUtil.dpToPx(this, 0f));
            mToolbar.setTitleLines(1);
            mToolbar.setTitleEllipsize(TextUtils.TruncateAt.END);
            mToolbar.setTitle(title);
        }

        // Retry hides the error layout, reloads and shows the content again, reversing
        // showErrorPage.
        llError.findViewById(R.id.btn_error_retry).setOnClickListener(view -> {
            llError.setVisibility(View.GONE);
            webView.reload();
            rlContent.setVisibility(View.VISIBLE);
        });

        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Views are removed before destroy; the field is then nulled and rechecked, so a
            // repeated call does nothing.
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    protected void backAction() {
        // The back key first steps back through pages loaded in the WebView and leaves the
        // activity only when there is no history.
        if (webView.canGoBack()) {//覆写返回动作
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
