/*
 * Injects a bridge script after each page load and then runs the Java-to-page calls queued while
 * no page was ready. Calls from the page go to handlers on the main thread, and answers are
 * matched back by call id. Unlike the library, which carries messages through an iframe URL
 * scheme, this uses a JavascriptInterface.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for JsBridge's BridgeWebView (lzyzsd; not served). Each loaded page gets
 * window.WebViewJavascriptBridge with callHandler(name, data, callback) and
 * registerHandler(name, fn(data, respond)); calls go both ways through the JavascriptInterface
 * "__bridge", and the document fires 'WebViewJavascriptBridgeReady' once the object is there.
 */
public class BridgeWebView extends WebView {
    private static final String JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},handlers={},seq=0;"
            + "function s(v){return v==null?null:(typeof v==='string'?v:JSON.stringify(v));}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='js_'+(++seq);cbs[id]=cb;}__bridge.send(name,s(data),id);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "_reply:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);},"
            + "_call:function(name,data,id){var fn=handlers[name];"
            + "if(fn)fn(data,function(r){if(id)__bridge.reply(id,s(r));});else if(id)__bridge.reply(id,null);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    private boolean ready;
    private int seq;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "__bridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ready = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(JS, null);
                ready = true;
                for (String script : pending) evaluateJavascript(script, null);
                pending.clear();
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler of that name; its answer reaches callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "java_" + (++seq);
            callbacks.put(id, callBack);
        }
        String script = "WebViewJavascriptBridge._call(" + quote(handlerName) + "," + quote(data) + "," + quote(id) + ")";
        if (ready) evaluateJavascript(script, null);
        else pending.add(script);
    }

    private static String quote(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    /** Called by the page's script on the WebView's JavaScript thread; the work goes to the main thread. */
    public class Bridge {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String id) {
            main.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                // A name with no registered handler falls back to the default handler here,
                // whereas the library gives the default handler only calls that name no handler.
                if (handler == null) handler = defaultHandler;
                if (handler == null) return;
                handler.handler(data, answer -> {
                    if (id != null && !id.isEmpty()) {
                        evaluateJavascript("WebViewJavascriptBridge._reply(" + quote(id) + "," + quote(answer) + ")", null);
                    }
                });
            });
        }

        @JavascriptInterface
        public void reply(final String id, final String data) {
            main.post(() -> {
                CallBackFunction callBack = callbacks.remove(id);
                if (callBack != null) callBack.onCallBack(data);
            });
        }
    }
}
