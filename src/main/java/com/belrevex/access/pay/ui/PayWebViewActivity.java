package com.belrevex.access.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.pay.utils.HLPayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class PayWebViewActivity extends Activity {
    public static final int WX_PAY_REQUEST_CODE = 10010;
    public static final int WX_PAY_RESPONSE_CODE = 100010;
    /**
     * Robust patch hook shared by this class's methods. When PatchProxy reports isSupported for a
     * call, the method returns at once, or returns the patched result, and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "",
                new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Static flag on HLPayUtils, set as soon as this payment page opens; nothing in this class
        // clears it.
        HLPayUtils.isPaying = true;
        setContentView(ResUtils.getLayoutId(""));
        mWebView = (WebView) findViewById(ResUtils.getViewId(""));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The value comes from the "url" extra written by start().
            String url = bundle.get("url").toString();
            if (!(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:"))) {
                url = "http://" + url;
            }
            Map<String, String> extraHeaders = new HashMap<>();
            // The Referer header is attached to this initial load request.
            extraHeaders.put("Referer", "http://platform.example");
            mWebView.loadUrl(url, extraHeaders);
        }

        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources on Lollipop and
            // later; older versions keep their default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // JavaScript is required by the payment page, per the inline note.
        webSettings.setJavaScriptEnabled(true);//必须支持js
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//仅支持单列显示
        webSettings.setLoadWithOverviewMode(true);

        //support zoom
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setAllowContentAccess(true);
        //允许访问本地file协议的文件
        webSettings.setAllowFileAccess(true);
        // File access stays on for file: addresses, but pages loaded from file URLs may not read
        // other files or reach other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // The clients are installed here; until this line the WebView uses its default navigation
        // handling.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Decides which navigations stay inside the WebView and refuses pages whose SSL certificate
     * fails.
     */
    public class MyWebViewClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyWebViewClient() {
        }

        /**
         * SSL证书错误时取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "",
                    new Class[]{},
                    Void.TYPE).isSupported) {
                return;
            }
            // Cancelling means a page with a certificate error is never shown, and no option to
            // proceed is offered.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "",
                    new Class[]{},
                    Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            Logger.i("url重定向：" + url);
            // Both prefixes are checked because "https:" does not start with "http:". Returning
            // false lets the WebView load the page itself.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }

            // 非http协议交给外部应用处理
            try {
                // Any other scheme is offered to whichever app handles ACTION_VIEW for it. This
                // activity finishes either way, including when startActivity throws because no app
                // accepts the link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                finish();
                return true;
            } catch (Exception e) {
                finish();
                return true;
            }
        }

        /**
         * 开始加载网页
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "",
                    new Class[]{},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "",
                    new Class[]{},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onProgressChanged(view, newProgress);
            // WebView reports 0 to 100, while Activity.setProgress expects 0 to 10000. For
            // example, 45 becomes 4500.
            PayWebViewActivity.this.setProgress(newProgress * 100);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "",
                    new Class[]{},
                    Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Console messages get the default handling.
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Wraps the address in a Bundle under "url", the key onCreate reads, and launches the page
     * from the given activity.
     */
    public static void start(Activity context, String url) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "",
                new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, PayWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
