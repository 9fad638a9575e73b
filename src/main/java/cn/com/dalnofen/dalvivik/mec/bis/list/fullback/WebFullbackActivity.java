/*
 * Web page screen whose page script can call four bridge methods on the FullbackJsInterface
 * returned from addInterface. Each bridge method parses its argument as a JSON object. addToCart
 * shows the desc message and may broadcast a cart-count refresh, the two product-list methods open
 * FullbackMerchListActivity in one of its two modes, and viewProductDetail opens
 * MerchDetailActivity. Any JSONException from these methods is only printed.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.fullback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.com.dalnofen.dalvivik.baselib.base.activity.WebBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.webview.ContextHolder;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFullbackActivity extends WebBaseActivity {


    public static void startSelf(Context context, String title, String url) {
        Intent intent = new Intent(context, WebFullbackActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected ContextHolder addInterface() {
        return new FullbackJsInterface(this);
    }

    private class FullbackJsInterface extends ContextHolder {

        public FullbackJsInterface(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void addToCart(String jsonString) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                //返回描述
                String desc = jsonObject.getString("desc");
                ToastHelper.getInstance().showToast(desc);

                // The toast is shown either way, but the cart broadcast is sent only when
                // numOfGoodsType exists and is non-empty. For example, {"desc":"ok"} only toasts,
                // while {"desc":"ok","numOfGoodsType":"3"} also broadcasts.
                if (!jsonObject.has("numOfGoodsType") || TextUtils.isEmpty(jsonObject.getString("numOfGoodsType"))) {
                    return;
                }

                //通知购物车更新
                getContext().sendBroadcast(new Intent("cn.com.dalnofen.dalvivik.broadcast.action.getShoppingcartCount"));
            } catch (JSONException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

        @JavascriptInterface
        public void viewAllProducts(String jsonString) {
            openMerchList(jsonString, true);
        }

        private void openMerchList(String jsonString, boolean isAll) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String activityId = jsonObject.getString("activityId");

                // When isAll is true this sends indicate "0", which the list screen titles 活动商品;
                // when it is false it sends "1", titled 红包可用商品. For example, viewAvailableProducts
                // with {"activityId":"A1"} calls startSelf(context, "1", "A1").
                FullbackMerchListActivity.startSelf(getContext(), isAll ? "0" : "1", activityId);
            } catch (JSONException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

        @JavascriptInterface
        public void viewAvailableProducts(String jsonString) {
            openMerchList(jsonString, false);
        }

        @JavascriptInterface
        public void viewProductDetail(String jsonString) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                //商品编号
                String merchandiseId = jsonObject.getString("goodsId");

                Intent intent = new Intent(getContext(), MerchDetailActivity.class);
                intent.putExtra("merchandiseId", merchandiseId);
                getContext().startActivity(intent);
            } catch (JSONException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
