package com.belrevex.access.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrevex.access.account.utils.HLWebViewClient;
import com.wanda.fktk.wdgw.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebviewBridgeTest {

    /** The page's bridge: asked to flush, the app fetches the page's queue and hands each message to its handler. */
    @Test
    public void bridgeHandsQueuedPageMessagesToTheirHandlers() {
        Device device = new Device();
        HLWebView webView = new HLWebView(device.app);
        HLWebViewClient client = new HLWebViewClient(webView, null);
        List<String> copied = new ArrayList<>();
        webView.registerHandler("QuickCopy", (data, callback) -> copied.add(data));

        assertTrue(client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/"));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "yy://return/_fetchQueue/[{\"handlerName\":\"QuickCopy\",\"data\":\"UID 10000001\"},{\"handlerName\":\"Unknown\",\"data\":\"x\"}]"));
        assertEquals(List.of("UID 10000001"), copied);
    }

    /** A call made before the page has loaded reaches the page once it has; a quote in the data stays inside the script's string. */
    @Test
    public void callsBeforeThePageLoadsAreSentWhenItHasLoaded() {
        HLWebView webView = new HLWebView(new Device().app);
        HLWebViewClient client = new HLWebViewClient(webView, null);
        webView.callHandler("functionInJs", "it's mine", null);
        client.onPageFinished(webView, "https://example.com/");
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative('"));
        assertTrue(script, script.contains("functionInJs") && script.contains("it\\'s mine"));
        webView.send("later");
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("later"));
    }

    /** A page response whose id the app holds no callback for is passed over; the page's next message is still handled. */
    @Test
    public void aResponseWithNoWaitingCallbackIsPassedOver() {
        HLWebView webView = new HLWebView(new Device().app);
        HLWebViewClient client = new HLWebViewClient(webView, null);
        List<String> copied = new ArrayList<>();
        webView.registerHandler("QuickCopy", (data, callback) -> copied.add(data));
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "yy://return/_fetchQueue/[{\"responseId\":\"JAVA_CB_7\",\"responseData\":\"ok\"},{\"handlerName\":\"QuickCopy\",\"data\":\"UID 1\"}]"));
        assertEquals(List.of("UID 1"), copied);
    }
}
