/*
 * Opens a general web page. startSelf puts the title and address into the launching Intent, and
 * addInterface returns a ContextHolder built on this activity for the base class.
 */
package cn.com.dalnofen.dalvivik.baselib.base.activity;

import android.content.Context;
import android.content.Intent;

import cn.com.dalnofen.dalvivik.baselib.widget.webview.ContextHolder;

/**
 * 通用H5页面，地址放在 extra "url"，标题放在 extra "title"
 */
public class WebViewActivity extends WebBaseActivity {

    public static void startSelf(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected ContextHolder addInterface() {
        return new ContextHolder(this);
    }
}
