/*
 * Handles navigation calls from JavaScript. It can load a new URL into the current WebView with
 * optional title bar colors, step back through WebView history or finish the activity, jump by a
 * history offset, and close the page. handler dispatches on the call name and turns the data into
 * a string; pushWindow, popTo and exitApp parse that string into their model. A branch does
 * nothing when the WebView is absent, or the Activity where one is used, and the parsing branches
 * also do nothing when their model is null. No branch replies through the callback.
 */
package com.dalvivik.lib.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.lib.jsbridge.callback.IViewBridge;
import com.dalvivik.lib.jsbridge.callback.WVJBResponseCallback;
import com.dalvivik.lib.jsbridge.constant.ActionNames;
import com.dalvivik.lib.jsbridge.entity.model.ExitAppModel;
import com.dalvivik.lib.jsbridge.entity.model.PopToModel;
import com.dalvivik.lib.jsbridge.entity.model.PushWindowModel;
import com.dalvivik.lib.jsbridge.util.ColorUtils;
import com.dalvivik.lib.jsbridge.view.BridgeToolBar;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 实际业务中一些API的逻辑处理
 */

public class JsPageHandler extends BaseHandler {


    /**
     * The title bar that pushWindow recolors; it is supplied with the bridge at construction.
     */
    private BridgeToolBar bridgeToolBar;

    public JsPageHandler(IViewBridge bridge, BridgeToolBar toolBar) {
        super(bridge);
        bridgeToolBar = toolBar;
    }

    @Override
    public void handler(String handlerName, Object data, WVJBResponseCallback callback) {
        // A missing call name, or one not listed below, is ignored without any reply.
        if (isEmpty(handlerName)) {
            return;
        }
        // Null data becomes "", which parseModel turns into null and popWindow treats as no result
        // data.
        String jsonData = stringOf(data);
        switch (handlerName) {
            case ActionNames.PUSH_WINDOW:
                pushWindow(jsonData);
                break;
            case ActionNames.POP_WINDOW:
                popWindow(jsonData);
                break;
            case ActionNames.POP_TO:
                popTo(jsonData);
                break;
            case ActionNames.EXIT_APP:
                exitApp(jsonData);
                break;
            default:
                break;
        }
    }

    /**
     * 打开新页面
     *
     * @param jsonData
     */
    private void pushWindow(String jsonData) {
        PushWindowModel model = parseModel(jsonData, PushWindowModel.class);
        if (model != null && hasWebView()) {
            String url = model.getUrl();
            List<String> bgColor = model.getTitleBarColor();
            // The page loads into this same WebView, and colors are applied only when a URL is
            // given.
            if (!isEmpty(url)) {
                getWebView().loadUrl(url);
                VdsAgent.loadUrl(getWebView(), url);
                // Each string goes through ColorUtils.colorFromString, so an entry that cannot be
                // parsed becomes 0; e.g. ["#ff0000","#0000ff"] gives two colors passed as one
                // array.
                if (bgColor !=null && bgColor.size()>0){
                    int[] colors = new int[bgColor.size()];
                    for (int i = 0; i< bgColor.size(); i++){
                        colors[i] = ColorUtils.colorFromString(bgColor.get(i));
                    }
                    bridgeToolBar.setBackgroundColor(colors);
                }
                // This runs after the color list, so a transparent title overrides any colors sent
                // with it.
                if (model.isTransparentTitle()){
                    bridgeToolBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        }
    }

    /**
     * 处理页面回退
     *
     * @param jsonData
     */
    private void popWindow(String jsonData) {
        if (hasWebView() && hasActivity()) {
            // In-page history is used first; the activity closes only when the WebView cannot go
            // back.
            if (getWebView().canGoBack()) {
                getWebView().goBack();
            } else {
                // The previous screen reads the string from the "data" extra; without data, the
                // activity finishes with no result set here.
                if (!TextUtils.isEmpty(jsonData)){//有数据时才带回给上一个页面
                    Intent intent = new Intent();
                    intent.putExtra("data", jsonData);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
                getActivity().finish();
            }
        }
    }

    /**
     * 退到历史某个页面
     *
     * @param jsonData
     */
    private void popTo(String jsonData) {
        PopToModel model = parseModel(jsonData, PopToModel.class);
        if (model != null && hasWebView()) {
            // The index is an offset from the current history entry: negative goes back and
            // positive goes forward, e.g. -2 goes back two pages.
            getWebView().goBackOrForward(model.getIndex());
        }
    }

    /**
     * 关闭页面
     *
     * @param jsonData
     */
    private void exitApp(String jsonData) {
        ExitAppModel model = parseModel(jsonData, ExitAppModel.class);
        if (model != null && hasWebView() && hasActivity()) {
            String closeActionType = model.getCloseActionType();
            // Only "exitTop" with WebView history steps back one page. Any other type, an empty
            // one, or "exitTop" with no history finishes the activity.
            if (!isEmpty(closeActionType) && closeActionType.equals("exitTop") && getWebView().canGoBack()) {
                getWebView().goBack();
            } else {
                getActivity().finish();
            }
        }
    }
}
