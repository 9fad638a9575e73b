/*
 * Shows a qualification note web page and lets the page's script start an application. onCreate
 * derives a package id from the type name found in the URL. The bridge returned by addInterface
 * sends that id, together with the intent's companyTypePkgId, to either the choose page or
 * AptitudeActivity, both in mode "0".
 */
package cn.com.dalnofen.dalvivik.uc.qualification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.com.dalnofen.dalvivik.baselib.base.activity.WebViewActivity;
import cn.com.dalnofen.dalvivik.baselib.widget.webview.ContextHolder;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;
import cn.com.dalnofen.dalvivik.uc.qualification.data.AptitudeExtraData;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/aptitude-h5")
public class WebAptitudeNoteActivity extends WebViewActivity {

    /**
     * Stays "" when the URL is empty or has none of the three names, and the list sent on apply
     * then holds "".
     */
    private String type = "";

    public static void startSelf(Context context, @NonNull String title, @NonNull String url, String companyTypePkgId){
        Intent intent = new Intent(context, WebAptitudeNoteActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("key_companyTypePkgId", companyTypePkgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 只有需要申请的才持有类型
        Intent intent = getIntent();
        if(intent != null){
            String url = intent.getStringExtra("url");
            if(!TextUtils.isEmpty(url)){
                // Names are checked in this order, so a URL containing more than one takes the
                // first match.
                if(url.contains("dalvivikFinance")){
                    type = "1005";
                } else if(url.contains("dalvivikWallet")){
                    type = "1004";
                }else if(url.contains("shopManage")){
                    type = "1003";
                }

            }
        }
    }

    class ApplyInterface extends ContextHolder{

        ApplyInterface(Context context) {
            super(context);
        }

        /**
         * 申请按钮点击
         */
        @JavascriptInterface
        public void applyButtonClicked(){
            // Called from page JavaScript through @JavascriptInterface, which WebView runs on its
            // own bridge thread rather than the UI thread.
            AptitudeExtraData data = new AptitudeExtraData();
            List<String> list = new ArrayList<>();
            list.add(WebAptitudeNoteActivity.this.type);
            data.setAptitudePkgIds(list);
            data.setCompanyId(UserApiProvider.getInstance().getLoginRes().getCompanyId());
            // Without an intent nothing is opened. An empty package id leads to the choose page
            // first.
            if(WebAptitudeNoteActivity.this.getIntent() != null){
                String companyTypePkgId = WebAptitudeNoteActivity.this.getIntent().getStringExtra("key_companyTypePkgId");
                if(TextUtils.isEmpty(companyTypePkgId)){
                    AptitudeChooseActivity.startSelf(WebAptitudeNoteActivity.this, data, "0");
                } else {
                    data.setCompanyTypePkgId(companyTypePkgId);
                    AptitudeActivity.startSelf(WebAptitudeNoteActivity.this, data, "0", false);
                }
            }
        }
    }
    @Override
    protected ContextHolder addInterface() {
        return new ApplyInterface(this);
    }
}
