/*
 * Connects a WebView's page events to an HLWebView bridge: return-data URLs go to
 * handlerReturnData, a finished page triggers dispatchStartupMsg, and a load error reveals the
 * optional close button so the user can dismiss the page.
 */
package com.belrevex.access.account.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.belrevex.access.account.view.HLWebView;

/**
 * Describe: WebViewClient
 */

public class HLWebViewClient extends WebViewClient {

    private HLWebView mHLWebView;
    private ImageView mCloseBtn;

    /**
     * The private no-argument constructor leaves instances to be built through the public one.
     */
    private HLWebViewClient() {
    }

    public HLWebViewClient(HLWebView hlWebView, ImageView closeBtn) {
        mHLWebView = hlWebView;
        mCloseBtn = closeBtn;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL was handled here, so it does not navigate to
        // it.
        if (url.startsWith("yy://return/")) {
            mHLWebView.handlerReturnData(url);
            return true;
        } else if (url.startsWith("")) {
            mHLWebView.flushMessageQueue();
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mHLWebView.dispatchStartupMsg();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // closeBtn may be null, in which case errors are passed to the base class only.
        if (mCloseBtn != null) {
            mCloseBtn.setVisibility(View.VISIBLE);
        }
    }
}
