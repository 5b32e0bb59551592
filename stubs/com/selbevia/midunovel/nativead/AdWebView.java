/* Stand-in for the Fox SDK's AdWebView, a JsBridge web view (not served by any registry): handlers by name, JS calls native through "WebViewJavascriptBridge", native calls JS by evaluating script. */
package com.selbevia.midunovel.nativead;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.selbevia.midunovel.nativead.jsbridge.BridgeHandler;
import com.selbevia.midunovel.nativead.jsbridge.CallBackFunction;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({"ViewConstructor", "SetJavaScriptEnabled"})
public class AdWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pending = new HashMap<>();
    private final Ad ad;
    private final int type;
    private int callbackId;

    public AdWebView(Activity activity, Ad ad, int type) {
        super(activity);
        this.ad = ad;
        this.type = type;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), "WebViewJavascriptBridgeNative");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void callHandler(String name, String data, CallBackFunction callback) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", name);
            message.put("data", data);
            if (callback != null) {
                String id = "native_cb_" + (++callbackId);
                pending.put(id, callback);
                message.put("callbackId", id);
            }
            evaluateJavascript("window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleMessageFromNative("
                    + message + ");", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Goes one page back in the history. */
    public void back() {
        if (canGoBack()) {
            goBack();
        }
    }

    private class Bridge {
        /** A page calls a registered handler: message {handlerName, data, callbackId} or an answer {responseId, responseData}. */
        @JavascriptInterface
        public void send(final String json) {
            post(() -> {
                try {
                    JSONObject message = new JSONObject(json);
                    if (message.has("responseId")) {
                        CallBackFunction cb = pending.remove(message.getString("responseId"));
                        if (cb != null) {
                            cb.onCallBack(message.optString("responseData"));
                        }
                        return;
                    }
                    BridgeHandler handler = handlers.get(message.optString("handlerName"));
                    if (handler == null) {
                        return;
                    }
                    final String callbackId = message.optString("callbackId", null);
                    handler.handler(message.optString("data"), data -> {
                        if (callbackId == null) {
                            return;
                        }
                        try {
                            JSONObject answer = new JSONObject();
                            answer.put("responseId", callbackId);
                            answer.put("responseData", data);
                            evaluateJavascript("window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleMessageFromNative("
                                    + answer + ");", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
