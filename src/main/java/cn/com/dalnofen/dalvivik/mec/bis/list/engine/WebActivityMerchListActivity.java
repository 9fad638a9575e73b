/*
 * Hosts a web page listing activity merchandise inside the shared web activity base, with a
 * toolbar whose right button asks the page to show its rules and whose back button finishes the
 * screen. The page calls back through a JavaScript bridge that can open a product detail or close
 * the screen. The integer "inlet" extra set by startSelf decides how closing behaves: 1 returns
 * result code 50 to the caller, and 2, only on the bridge's close path, brings the detail screen
 * forward and asks it to refresh.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.engine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.com.dalnofen.dalvivik.baselib.base.activity.WebBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.widget.webview.ContextHolder;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchDetailActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;

/***
 * h5的商品列表
 */
@Route(path = "/merch/web-activity-merch-list")
public class WebActivityMerchListActivity extends WebBaseActivity {

    /**
     * Extra key set to true on the detail intent when the page asks to close and inlet is 2.
     */
    public static final String FLAG_REFRESH_MERCH = "refresh";

    /**
     * The url extra goes to the web base class; flag is stored as "inlet" and read again whenever
     * the screen closes.
     */
    public static void startSelf(Context context, String url, int flag ) {
        Intent intent = new Intent(context,WebActivityMerchListActivity.class);
        intent.putExtra("url",url);
        intent.putExtra( "inlet", flag );
        context.startActivity(intent);
    }


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setToolbar();
    }


    private void setToolbar() {
        mToolbar.setRightTxt("活动规则");
        mToolbar.setTitle("活动商品列表");
        mToolbar.setRightClickListenter( v-> callJSMethod() );
        mToolbar.setBackListener( v -> {
            int flag = getIntent().getIntExtra( "inlet", 0 );
            if ( flag == 1 ) {
                setResult( 50 );
            }
            finish();
        } );

    }

    /**
     * 调用页面中的showRules()显示活动规则
     */
    private void callJSMethod( ) {
        // evaluateJavascript exists from KitKat on, and its callback ignores the returned value;
        // older versions run the same call by loading a javascript: URL.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            webView.evaluateJavascript("javascript:showRules()", value -> {
            });
        }else{
            webView.loadUrl("javascript:showRules()");
            VdsAgent.loadUrl(webView,"javascript:showRules()");
        }
    }

    @Override
    protected ContextHolder addInterface() {
        return new JsBridge(this);
    }

    @Override
    protected void setWebView() {
        super.setWebView();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
    }

    /**
     * 当前activity下，进行失效关闭跳转
     */
    private void activityInvalidBack () {
        int flag = getIntent().getIntExtra( "inlet", 0 );
        if ( flag == 2 ) {
            Intent intent = new Intent( this, MerchDetailActivity.class );
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
            intent.putExtra( FLAG_REFRESH_MERCH, true);
            startActivity( intent );
        } else if ( flag == 1 ) {
            setResult( 50 );
        }
        finish();

    }


    private class JsBridge extends ContextHolder {

        public JsBridge ( Context context ) {
            super( context );
        }

        @JavascriptInterface
        public void backAction() {
            activityInvalidBack();
        }


        /**
         * 跳转商品详情
         * @param merchId 商品id
         */
        @JavascriptInterface
        public void entryDetailMerchInfo( String merchId ) {
            // An empty or null id is ignored, so no detail screen opens without a product.
            if ( !TextUtils.isEmpty( merchId ) ) {
                MerchDetailActivity.startSelf( WebActivityMerchListActivity.this, merchId );
            }
        }
    }

}
