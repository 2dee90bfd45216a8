/*
 * Shows a full-screen web page for a URL passed in the launch intent, and closes itself when the
 * URL is missing or the close image is tapped. start builds the intent with the URL under the
 * webUrl extra key, and onCreate reads it back. getTheme lays a no-title full-screen style over
 * the activity's theme. Links followed inside the page load in the same view instead of being
 * handed to another app.
 */
package com.belrevex.access.open.fastaccess.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

public class HLBrowserActivity extends Activity {
    /**
     * Extra key shared by start, which writes the URL, and onCreate, which reads it, so both must
     * use this same key.
     */
    private static final String URL = "webUrl";

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        setContentView(ResUtils.getLayoutId(""));
        webView = findViewById(ResUtils.getViewId(""));
        ImageView closeImg = findViewById(ResUtils.getViewId(""));

        String url = getIntent().getStringExtra(URL);
        // A null or empty extra ends the activity here, before the close listener, the page load
        // or any web setting is applied.
        if (TextUtils.isEmpty(url)) {
            Logger.i("url is null");
            finish();
            return;
        }

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.loadUrl(url);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A text zoom of 100 keeps page text at its own size whatever the system font setting is.
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        settings.setDomStorageEnabled(true);
        // Under this mode a page loaded over HTTPS cannot pull in HTTP subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, HLBrowserActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }


    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        // The second argument lets the style's attributes replace ones already in the theme, and
        // this runs on every getTheme call.
        theme.applyStyle(android.R.style.Theme_NoTitleBar_Fullscreen, true);
        return theme;
    }
}
