/*
 * Bridges native code and page JavaScript inside a WebView. Outgoing data is wrapped in a
 * WebEntity, and a callback id is stored in responseCallbacks when a reply is wanted. Until
 * dispatchStartupMsg is called, outgoing messages wait in startupMsg. After that they are sent at
 * once by loading a javascript: URL that calls WebViewJavascriptBridge._handleMessageFromNative.
 * flushMessageQueue pulls the page's queue through _fetchQueue, and the page's return URL must be
 * passed to handlerReturnData to fire the matching callback. Fetched entries are either replies to
 * our own messages, matched by responseId, or requests routed to a registered handler or the
 * default one.
 */
package com.belrevex.access.account.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.belrevex.access.account.interf.IWebCallback;
import com.belrevex.access.account.interf.IWebHandler;
import com.belrevex.access.account.interf.IWebJavascript;
import com.belrevex.access.account.model.WebEntity;
import com.belrevex.access.account.utils.DefaultHandler;
import com.belrevex.access.account.utils.WebUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HLWebView extends WebView implements IWebJavascript {

    /**
     * Keys are either generated "JAVA_CB_" ids for sent messages or function names for loadUrl
     * with a callback. An entry is removed once its reply arrives.
     */
    Map<String, IWebCallback> responseCallbacks = new HashMap<>();
    Map<String, IWebHandler> messageHandlers = new HashMap<>();
    private Context mContext;
    private long uniqueId = 0;
    /**
     * Non-null means the page is not ready yet. dispatchStartupMsg sets it to null for good, after
     * which messages go straight out.
     */
    private List<WebEntity> startupMsg = new ArrayList<>();

    /**
     * Receives page requests that carry no handler name.
     */
    IWebHandler defaultHandler = new DefaultHandler();

    public HLWebView(Context context) {
        this(context, null);
    }

    public HLWebView(Context context, AttributeSet attrs) {
        // Uses the platform's webViewStyle attribute so this view gets the same default styling as
        // a plain WebView.
        this(context, attrs, Resources.getSystem().getIdentifier("webViewStyle", "attr", "android"));
    }

    public HLWebView(Context context, AttributeSet attrs,
              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setDomStorageEnabled(true);
        // Remote debugging is turned on only for debuggable builds. The call is static, so it
        // covers every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            HLWebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, IWebCallback responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, IWebCallback responseCallback) {
        WebEntity m = new WebEntity();
        // Null or empty data leaves the field unset instead of sending an empty string.
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        if (responseCallback != null) {
            // Example: the third request, made at 1520ms of thread CPU time, gets id
            // "JAVA_CB_3_1520". The counter keeps ids distinct even when the time value repeats.
            String callbackStr = String.format("JAVA_CB_%s", ((++uniqueId) + "_" + SystemClock.currentThreadTimeMillis()));
            responseCallbacks.put(callbackStr, responseCallback);
            m.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    private void queueMessage(WebEntity m) {
        if (startupMsg != null) {
            startupMsg.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    void dispatchMessage(WebEntity m) {
        String messageJson = m.toJson();
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        messageJson = messageJson.replace("'", "\\'");
        String javaScriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson);
        // loadUrl must run on the UI thread, so calls from other threads are posted to this view's
        // queue.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(javaScriptCommand);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(javaScriptCommand);
                }
            });
        }
    }

    public void dispatchStartupMsg() {
        if (startupMsg != null) {
            List<WebEntity> list = startupMsg;
            // The field is cleared before the loop so anything queued while dispatching goes out
            // directly, and the queued messages keep their order.
            startupMsg = null;
            for (WebEntity m : list) {
                dispatchMessage(m);
            }
        }
    }

    public void loadUrl(String url, IWebCallback returnCallback) {
        loadUrl(url);
        // The callback is stored under the name parsed from the URL, and handlerReturnData later
        // finds it by the same name. A second call with the same name replaces the first callback.
        responseCallbacks.put(WebUtils.parseFunctionName(url), returnCallback);
    }

    public void setDefaultHandler(IWebHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public void handlerReturnData(String url) {
        String functionName = WebUtils.getFunctionFromReturnUrl(url);
        // Each callback fires at most once and is removed after it runs. Return URLs with no
        // stored callback are ignored.
        IWebCallback c = responseCallbacks.get(functionName);
        String data = WebUtils.getDataFromReturnUrl(url);
        if (c != null) {
            c.onCallback(data);
            responseCallbacks.remove(functionName);
            return;
        }
    }

    public void flushMessageQueue() {
        // Off the main thread the flush does nothing.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();", new IWebCallback() {

                @Override
                public void onCallback(String data) {
                    List<WebEntity> list = null;
                    try {
                        // A parse failure or an empty list ends the flush quietly.
                        list = WebEntity.toArrayList(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        WebEntity m = list.get(i);
                        String responseId = m.getResponseId();
                        // 是否是response
                        if (!TextUtils.isEmpty(responseId)) {
                            IWebCallback function = responseCallbacks.get(responseId);
                            String responseData = m.getResponseData();
                            if (function != null)
                                function.onCallback(responseData);
                            // The entry is removed even when no callback was found, so stale ids
                            // do not build up.
                            responseCallbacks.remove(responseId);
                        } else {
                            IWebCallback responseFunction = null;
                            // 判断回调id
                            String callbackId = m.getCallbackId();
                            if (!TextUtils.isEmpty(callbackId)) {
                                responseFunction = new IWebCallback() {
                                    @Override
                                    public void onCallback(String data) {
                                        WebEntity m = new WebEntity();
                                        // The reply carries the page's own callbackId as
                                        // responseId, so the page can match it. It goes through
                                        // queueMessage like any outgoing message.
                                        m.setResponseId(callbackId);
                                        m.setResponseData(data);
                                        queueMessage(m);
                                    }
                                };
                            } else {
                                // A no-op callback lets handlers always call their callback, even
                                // when the page wanted no reply.
                                responseFunction = new IWebCallback() {
                                    @Override
                                    public void onCallback(String data) {
                                        // do nothing
                                    }
                                };
                            }
                            IWebHandler handler;
                            if (!TextUtils.isEmpty(m.getHandlerName())) {
                                handler = messageHandlers.get(m.getHandlerName());
                            } else {
                                handler = defaultHandler;
                            }
                            // Requests naming a handler that is not registered are dropped.
                            if (handler != null)
                                handler.handler(m.getData(), responseFunction);
                        }
                    }
                }
            });
        }
    }

    public void registerHandler(String handlerName, IWebHandler handler) {
        // Null handlers are ignored. Registering the same name again replaces the earlier handler.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, IWebCallback callBack) {
        doSend(handlerName, data, callBack);
    }
}
