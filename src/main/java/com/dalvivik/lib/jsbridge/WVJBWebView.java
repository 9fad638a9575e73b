/*
 * Bridges Java and the page's JavaScript over a message protocol: the page queues JSON messages
 * and signals them by loading a scheme URL, and Java pulls and dispatches them. Java sends by
 * calling a function the injected script defines, passing a quoted JSON string. Calls that want a
 * reply carry a callbackId, and the reply comes back with a matching responseId. Messages sent
 * before injectJavascriptFile() wait in startupMessageQueue, and injection flushes them. queueLock
 * guards that queue, the callback map and the id counter against calls from any thread. All script
 * runs are routed to the main thread.
 */
package com.dalvivik.lib.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dalvivik.lib.jsbridge.callback.WVJBHandler;
import com.dalvivik.lib.jsbridge.callback.WVJBResponseCallback;
import com.dalvivik.lib.jsbridge.constant.BridgeNames;
import com.dalvivik.lib.jsbridge.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView that talks to its page through the WebViewJavascriptBridge protocol.
 * <p>
 * The page asks for the bridge by loading {@code wvjbscheme://__BRIDGE_LOADED__}; the
 * {@link BridgeWebViewClient} then calls {@link #injectJavascriptFile()}, which defines
 * {@code window.WebViewJavascriptBridge} (also reachable as {@code window.DalvivikJsBridge}). The
 * page queues its messages and signals them with {@code wvjbscheme://__WVJB_QUEUE_MESSAGE__};
 * {@link #flushMessageQueue()} fetches and dispatches them to the handlers registered with
 * {@link #registerHandler(String, WVJBHandler)}. {@link #callHandler(String, Object,
 * WVJBResponseCallback)} calls a handler the page registered.
 */
public class WVJBWebView extends WebView {

    /**
     * The page-side half of the bridge. The window.WebViewJavascriptBridge check makes a second
     * injection a no-op. doSend tags a message that expects a reply with 'cb_<n>_<time>', queues
     * it and reloads the hidden iframe with the queue URL to wake the native side. fetchQueue
     * returns the queue as a JSON string and empties it. handleMessageFromNative is deferred by
     * setTimeout. A message with responseId runs and deletes the stored page callback. Any other
     * message runs the named page handler, with a reply function when a callbackId came along.
     * Functions queued in window.WVJBCallbacks run once after injection.
     */
    private static final String BRIDGE_JS = ";(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var messagingIframe;"
            + "var sendMessageQueue = [];"
            + "var messageHandlers = {};"
            + "var responseCallbacks = {};"
            + "var uniqueId = 1;"
            + "var QUEUE_URL = '" + BridgeNames.WVJB_SCHEME + "://" + BridgeNames.WVJB_QUEUE_MESSAGE + "';"
            + "function registerHandler(handlerName, handler) { messageHandlers[handlerName] = handler; }"
            + "function callHandler(handlerName, data, responseCallback) {"
            + "  if (arguments.length == 2 && typeof data == 'function') { responseCallback = data; data = null; }"
            + "  doSend({ handlerName: handlerName, data: data }, responseCallback);"
            + "}"
            + "function doSend(message, responseCallback) {"
            + "  if (responseCallback) {"
            + "    var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();"
            + "    responseCallbacks[callbackId] = responseCallback;"
            + "    message.callbackId = callbackId;"
            + "  }"
            + "  sendMessageQueue.push(message);"
            + "  messagingIframe.src = QUEUE_URL;"
            + "}"
            + "function fetchQueue() {"
            + "  var messageQueueString = JSON.stringify(sendMessageQueue);"
            + "  sendMessageQueue = [];"
            + "  return messageQueueString;"
            + "}"
            + "function handleMessageFromNative(messageJSON) {"
            + "  setTimeout(function() {"
            + "    var message = JSON.parse(messageJSON);"
            + "    var responseCallback;"
            + "    if (message.responseId) {"
            + "      responseCallback = responseCallbacks[message.responseId];"
            + "      if (!responseCallback) { return; }"
            + "      responseCallback(message.responseData);"
            + "      delete responseCallbacks[message.responseId];"
            + "    } else {"
            + "      if (message.callbackId) {"
            + "        var callbackResponseId = message.callbackId;"
            + "        responseCallback = function(responseData) {"
            + "          doSend({ responseId: callbackResponseId, responseData: responseData });"
            + "        };"
            + "      }"
            + "      var handler = messageHandlers[message.handlerName];"
            + "      if (handler) { handler(message.data, responseCallback); }"
            + "    }"
            + "  });"
            + "}"
            + "window.WebViewJavascriptBridge = {"
            + "  registerHandler: registerHandler,"
            + "  callHandler: callHandler,"
            + "  _fetchQueue: fetchQueue,"
            + "  _handleMessageFromObjC: handleMessageFromNative"
            + "};"
            + "window." + BridgeNames.BRIDGE_NAME + " = window.WebViewJavascriptBridge;"
            + "messagingIframe = document.createElement('iframe');"
            + "messagingIframe.style.display = 'none';"
            + "messagingIframe.src = QUEUE_URL;"
            + "document.documentElement.appendChild(messagingIframe);"
            + "setTimeout(function() {"
            + "  var callbacks = window.WVJBCallbacks;"
            + "  delete window.WVJBCallbacks;"
            + "  if (callbacks) {"
            + "    for (var i = 0; i < callbacks.length; i++) { callbacks[i](window.WebViewJavascriptBridge); }"
            + "  }"
            + "}, 0);"
            + "})();";

    /**
     * Keyed by handler name and read in handleQueue. It is not guarded by queueLock.
     */
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    /**
     * Keyed by the java_cb ids made in callHandler. An entry is removed when the page's reply
     * arrives. If no reply ever comes, the entry stays.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    /** Messages sent before the bridge script is in the page; null once it is. */
    private List<BridgeMessage> startupMessageQueue = new ArrayList<>();
    /**
     * Pre-incremented, so the first id uses 1. Adding the time keeps ids distinct even with equal
     * counters.
     */
    private long uniqueId = 0;
    /** Guards the startup queue, the response callbacks and the id counter. */
    private final Object queueLock = new Object();

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * JavaScript must be on for the injected script and for evaluate(). The bridge client set here
     * is what reacts to the scheme URLs. A later setWebViewClient call replaces it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient());
    }

    /**
     * Registers the handler the page reaches with {@code callHandler(handlerName, data, callback)};
     * a later registration under the same name replaces it.
     */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        // A null name or handler is ignored without error.
        if (handlerName == null || handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);
    }

    /**
     * Calls a handler the page registered. The data should be a JSON value (JSONObject, JSONArray,
     * String, number, boolean or null); the page's reply reaches the callback, if given.
     */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        BridgeMessage message = new BridgeMessage();
        message.handlerName = handlerName;
        message.data = data;
        // Without a callback no callbackId is sent, so the page handler receives no reply
        // function.
        if (responseCallback != null) {
            synchronized (queueLock) {
                // Example: the first call made at time T gets the id "java_cb_1_T". The page
                // echoes it back as responseId.
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.callbackId = callbackId;
            }
        }
        // Sent immediately after injection; before it, held in the startup queue.
        queueMessage(message);
    }

    /**
     * Puts the bridge script into the page and sends the messages that waited for it.
     */
    public void injectJavascriptFile() {
        // evaluate keeps call order on the main thread, posting when called off it. The bridge
        // script therefore runs before the queued messages dispatched below.
        evaluate(BRIDGE_JS, null);
        synchronized (queueLock) {
            List<BridgeMessage> waiting = startupMessageQueue;
            // Setting the queue to null marks the bridge as injected, and queueMessage sends
            // directly from then on. A repeated call finds null and sends nothing extra.
            startupMessageQueue = null;
            if (waiting != null) {
                for (BridgeMessage message : waiting) {
                    dispatchMessage(message);
                }
            }
        }
    }

    /**
     * Fetches the messages the page queued and handles them: replies go to the callbacks of
     * {@link #callHandler}, calls go to the registered handlers.
     */
    public void flushMessageQueue() {
        // The script's return value, the page's queue as a string, is passed to handleQueue.
        evaluate("WebViewJavascriptBridge._fetchQueue();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                handleQueue(value);
            }
        });
    }

    private void handleQueue(String value) {
        // Empty or "null" covers an empty result or a page where the bridge object is absent.
        if (value == null || value.length() == 0 || "null".equals(value)) {
            return;
        }
        JSONArray messages;
        try {
            // The script's result arrives JSON-encoded, so the queue string is quoted once more.
            Object queue = new JSONTokener(value).nextValue();
            // Example: the page returns the text [{"handlerName":"a"}]. It arrives as
            // "\"[{...}]\"", nextValue yields a String, and that String is parsed again into the
            // array.
            messages = queue instanceof JSONArray ? (JSONArray) queue : new JSONArray(String.valueOf(queue));
        } catch (JSONException e) {
            Logger.error("bad message queue: " + value);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject json = messages.optJSONObject(i);
            // Entries that are not objects are skipped.
            if (json == null) {
                continue;
            }
            String responseId = json.optString("responseId", null);
            if (responseId != null) {
                WVJBResponseCallback callback;
                synchronized (queueLock) {
                    // Removing under the lock means each reply id fires its callback at most once.
                    // A repeated or unknown id does nothing.
                    callback = responseCallbacks.remove(responseId);
                }
                if (callback != null) {
                    // The value is the raw org.json form: a JSONObject, JSONArray, String, Number,
                    // Boolean or JSONObject.NULL. It is null when the key is missing.
                    callback.onCallBack(json.opt("responseData"));
                }
                continue;
            }
            final String callbackId = json.optString("callbackId", null);
            WVJBResponseCallback callback = null;
            if (callbackId != null) {
                // The reply goes back as a message carrying responseId, which the page matches to
                // its stored callback.
                callback = new WVJBResponseCallback() {
                    @Override
                    public void onCallBack(Object data) {
                        BridgeMessage reply = new BridgeMessage();
                        reply.responseId = callbackId;
                        reply.payload = data;
                        queueMessage(reply);
                    }
                };
            }
            String handlerName = json.optString("handlerName", null);
            WVJBHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
            // An unknown handler is only logged, so a page callback waiting on it is never
            // answered.
            if (handler == null) {
                Logger.error("no handler for message from JS: " + handlerName);
                continue;
            }
            // On the evaluateJavascript path this runs on the main thread, inside the script's
            // result callback.
            handler.handler(handlerName, json.opt("data"), callback);
        }
    }

    private void queueMessage(BridgeMessage message) {
        // Checking and adding under the lock keeps a message from slipping between the null check
        // and injectJavascriptFile emptying the queue.
        synchronized (queueLock) {
            if (startupMessageQueue != null) {
                startupMessageQueue.add(message);
            } else {
                dispatchMessage(message);
            }
        }
    }

    private void dispatchMessage(BridgeMessage message) {
        JSONObject json = new JSONObject();
        try {
            if (message.responseId != null) {
                json.put("responseId", message.responseId);
                // JSONObject.wrap turns null into JSONObject.NULL and converts collections, maps
                // and arrays. A value it cannot wrap becomes null, and put then leaves the key
                // out.
                json.put("responseData", JSONObject.wrap(message.payload));
            } else {
                json.put("handlerName", message.handlerName);
                json.put("data", JSONObject.wrap(message.data));
                if (message.callbackId != null) {
                    json.put("callbackId", message.callbackId);
                }
            }
        } catch (JSONException e) {
            Logger.error("cannot send message: " + e.getMessage());
            return;
        }
        // The JSON is quoted into a JavaScript string literal, which the page JSON.parses.
        // Example: {"responseId":"cb_1_5"} is sent as "{\"responseId\":\"cb_1_5\"}".
        evaluate("WebViewJavascriptBridge._handleMessageFromObjC(" + JSONObject.quote(json.toString()) + ");", null);
    }

    /**
     * Runs script in the page on the main thread.
     */
    private void evaluate(final String script, final ValueCallback<String> callback) {
        // WebView script calls belong on the main thread. Off it, the call re-posts itself through
        // the view's handler and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluate(script, callback);
                }
            });
            return;
        }
        // evaluateJavascript, which can return a result, exists from KitKat on. Older releases use
        // a javascript: URL, which ignores the callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, callback);
        } else {
            loadUrl("javascript:" + script);
        }
    }
}
