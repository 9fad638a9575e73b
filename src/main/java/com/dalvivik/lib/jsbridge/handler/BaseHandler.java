/*
 * Base class for bridge handlers. It turns data sent from JavaScript into strings, JSON objects or
 * Gson models, sends replies to the response callback, and reaches the WebView, Activity and
 * FragmentManager through an IViewBridge. Subclasses override handler and dispatch on the call
 * name. Both parse helpers catch their parse exception and return an empty object or null instead
 * of throwing, so callers only need a null check. As a LifecycleObserver, a subclass can receive
 * lifecycle events once it is registered with a lifecycle owner.
 */
package com.dalvivik.lib.jsbridge.handler;

import android.app.Activity;
import android.arch.lifecycle.LifecycleObserver;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.dalvivik.lib.jsbridge.WVJBWebView;
import com.dalvivik.lib.jsbridge.callback.IViewBridge;
import com.dalvivik.lib.jsbridge.callback.WVJBHandler;
import com.dalvivik.lib.jsbridge.callback.WVJBResponseCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析JS发送过来的json类型的字符串
 */
public class BaseHandler implements WVJBHandler, LifecycleObserver{

    private static final String TAG = BaseHandler.class.getSimpleName();

    /**
     * Null after the no-arg constructor; every has and get accessor checks it and then returns
     * false or null.
     */
    private IViewBridge bridge;

    public BaseHandler() {
    }

    public BaseHandler(IViewBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * Used when a subclass does not override: it sends a fixed text reply whatever the call name
     * or data.
     */
    @Override
    public void handler(String handlerName, Object data, WVJBResponseCallback callback) {
        if (callback != null) {
            callback.onCallBack(TAG + "send  response data");
        }
    }

    /**
     * 避免因为object为null而抛出异常
     * @param object
     * @return
     */
    protected String stringOf(Object object) {
        // A null value becomes "", which the parse helpers then treat as no data.
        return object != null ? object.toString() : "";
    }

    /**
     * 将数据解析成JSONObject,并对异常进行处理
     *
     * @param data 返回JSONObject
     * @return
     */
    protected JSONObject parseJsonObject(String data) {

        // Empty input and invalid JSON both yield a new empty JSONObject, so callers never get
        // null; e.g. "abc" gives {}.
        try {
            if (!isEmpty(data)) {
                return new JSONObject(data);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return new JSONObject();
    }

    /**
     * 将数据解析成model；数据为空或不是该结构的json时返回null
     */
    protected <T> T parseModel(String data, Class<T> type) {
        // Gson's JsonSyntaxException is a subclass of JsonParseException, so malformed text also
        // ends up in this catch; fields missing from the JSON keep their defaults.
        try {
            return new Gson().fromJson(data, type);
        } catch (JsonParseException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * 返回JS方法需要的数据
     * @param data
     * @param callback
     */

    protected void respondWithString(String data, WVJBResponseCallback callback){
        // Each reply passes through parseJsonObject, so JavaScript receives a JSONObject, and a
        // string that is not JSON arrives as an empty object.
        if (callback != null) {
            callback.onCallBack(parseJsonObject(data));
        }
    }

    /**
     * Hands data to the callback unchanged, unlike respondWithString.
     */
    protected void respondWithObject(Object data, WVJBResponseCallback callback){
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

    /**
     * 利用{@link TextUtils#isEmpty(CharSequence)}判断字符串是否为空
     *
     * @param obj
     * @return
     */
    protected boolean isEmpty(String obj) {
        return TextUtils.isEmpty(obj);
    }

    /**
     * 构造只带event参数的json
     * @param eventName
     * @return
     */
    protected String eventJson(String eventName){
        // Example: eventJson("alertClickEvent") gives {"event":"alertClickEvent"}. The name is
        // inserted unescaped, so it must not contain quotes.
        return "{\"event\":\""+eventName+"\"}";
    }

    /**
     * 构造带idx参数的json
     * @param eventName
     * @param index
     * @return
     */
    protected String eventJsonWithIndex(String eventName, int index){
        // Example: ("actionSheetClickEvent", 2) gives {"event":"actionSheetClickEvent", "idx":2},
        // with idx as a JSON number.
        return "{\"event\":\""+eventName+"\", \"idx\":"+index+"}";
    }

    /**
     * 检查activity同时要判空检查是否已经销毁
     *
     * @param activity
     * @return
     */
    protected boolean isActivityAlive(Activity activity) {
        // Only isFinishing is tested, so any activity that is not finishing counts as alive.
        return activity != null && !activity.isFinishing();
    }

    /**
     * webView是否存在
     *
     * @return
     */
    protected boolean hasWebView() {
        // Each has and get call queries the bridge again rather than caching its answer.
        return (bridge != null && bridge.getWebView() != null);
    }
    protected WVJBWebView getWebView() {
        if (bridge != null) {
            return bridge.getWebView();
        }
        return null;
    }

    /**
     * activity是否存在
     * @return
     */
    protected boolean hasActivity() {
        return (bridge != null && bridge.getActivity() != null);
    }

    protected Activity getActivity() {
        if (bridge != null) {
            return bridge.getActivity();
        }
        return null;
    }
    protected boolean hasFragmentManager(){
        return (bridge!=null && bridge.getSupportFragmentMgr()!=null);
    }
    protected FragmentManager getFragmentManager(){
        if (bridge != null){
            return bridge.getSupportFragmentMgr();
        }
        return null;
    }

    /**
     * Null when the bridge gives no activity.
     */
    protected Resources getResources(){
        if (getActivity() != null){
            return getActivity().getResources();
        }
        return null;
    }

}
