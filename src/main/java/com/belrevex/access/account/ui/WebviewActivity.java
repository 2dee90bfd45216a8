/*
 * Hosts a web page in an Android activity and links it with native account features. start puts
 * the URL into the launching intent. initView wires the WebView, its progress bar, a JavaScript
 * interface object, named bridge handlers, a retry dialog and a layout listener. onResume then
 * checks the network and either shows the dialog or loads the URL from the intent. Page code calls
 * HLJavascriptInterface to receive login data, copy text, open the dialer, mail or other apps,
 * refresh an account or close the page, and phoneNum carries a tel request across the permission
 * prompt.
 */
package com.belrevex.access.account.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.UserInfo;
import com.belrevex.access.account.base.HLBaseActivity;
import com.belrevex.access.account.common.HLAccountSDK;
import com.belrevex.access.account.interf.IWebCallback;
import com.belrevex.access.account.interf.IWebHandler;
import com.belrevex.access.account.utils.HLWebViewClient;
import com.belrevex.access.account.view.HLWebView;
import com.belrevex.access.open.fastaccess.utils.ClipUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.NetUtils;
import com.belrevex.access.open.fastaccess.utils.PermissionUtils;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.view.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: webview 页面
 */
public class WebviewActivity extends HLBaseActivity {
    /**
     * Intent extra key that start writes and onResume reads to find the page URL.
     */
    public static final String PARAM = "url";
    HLWebView mWebView;
    ProgressBar mProgressBar;
    ImageView mCloseBtn;
    /**
     * File-chooser callback, answered once in onActivityResult and then cleared.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Request code that onActivityResult matches; with the value 0, only results for request code
     * 0 reach the upload callback.
     */
    int RESULT_CODE = 0;              //files代表的标识
    private View rootView;            // 根 view
    private CommonDialog dialog;
    /**
     * Holds the digits of the last tel request so the call can be placed after the permission
     * result arrives.
     */
    private String phoneNum;          // 拨打电话号码


    /**
     * Kept in a field so onDestroy can remove the same listener instance that initView registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    @Override
    public void showCloseBtn() {

    }

    @Override
    public void initData(String url) {

    }

    @Override
    public int getLayoutId() {
        // The layout is looked up by resource name at runtime, so that name must exist in the
        // app's resources.
        return ResUtils.getLayoutId("hl_account_webview_activity");
    }

    // 初始化控件
    @Override
    public void initView() {
        mCloseBtn = findViewById(ResUtils.getViewId(""));
        mProgressBar = (ProgressBar) findViewById(ResUtils.getViewId("hl_account_webview_progressbar"));
        mWebView = findViewById(ResUtils.getViewId("hl_account_webview_content"));
        mWebView.setWebViewClient(new HLWebViewClient(mWebView, mCloseBtn));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar stays visible and tracks progress until the page reports 100, then it is
                // hidden; a later load below 100 shows it again.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        // 与web交互的方案一
        mWebView.addJavascriptInterface(new HLJavascriptInterface(), "injectJavaMethod");
        // 与web交互的方案二
        // 1.web 调用 java 接口的过程，这里需要先注册web 调用 java 的名字方法名。
        mWebView.registerHandler("submitFromWeb", new IWebHandler() {
            @Override
            public void handler(String data, IWebCallback callback) {
                Logger.i("web传过来的参数：" + data);
                callback.onCallback("这是java执行的结果");
            }
        });

        mWebView.registerHandler("Logout", new IWebHandler() {
            @Override
            public void handler(String data, IWebCallback callback) {
                Logger.i("web传过来的参数：" + data);
                callback.onCallback("这是java执行的结果");
            }
        });
        mWebView.registerHandler("QuickCopy", new IWebHandler() {
            @Override
            public void handler(String data, IWebCallback callback) {
                Logger.i("QuickCopy.data: " + data);
                callback.onCallback("将web传来的内容复制到剪切板");
            }
        });
        mWebView.registerHandler("OpenApplication", new IWebHandler() {
            @Override
            public void handler(String data, IWebCallback callback) {
                Logger.i("OpenApplication.data: " + data);
                callback.onCallback("web传来的数据");
            }
        });
        // 2.Java 调用 Web 端的方法名称，可传数据给web 端
        mWebView.callHandler("functionInJs", "jsonStrParams", new IWebCallback() {
            @Override
            public void onCallback(String result) {
                // Receives whatever functionInJs returns for the literal argument string passed
                // above.
                Logger.i("web传回来的结果：" + result);
            }
        });

        // 关闭按钮的监听事件
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Dialog that onResume shows when no network is detected.
        dialog = new CommonDialog(this);
        dialog.setTitle(AccessFetchMgr.fetchInstance().LocalizationDes("tip"));
        dialog.setContent("网络连接断开，是否进行重试？");
        dialog.setConfirmBtnStr("重新连接");
        dialog.setConfirmClickListener(new CommonDialog.OnConfirmClickListener() {
            @Override
            public void confirm() {
                // Calling onResume directly reruns the network check: it reloads the URL if the
                // connection is back, or shows the dialog again otherwise.
                onResume();
            }

            @Override
            public boolean reserveView() {
                return true;
            }
        });
        dialog.setCancelClickListener(new CommonDialog.OnCancelClickListener() {
            @Override
            public void cancel() {
                // Declining a retry leaves the page.
                finish();
            }
        });

        rootView = getWindow().getDecorView();
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Root height seen on the previous layout pass; it stays -1 until the first pass, so
            // no shift is applied before a baseline exists.
            private int screenHeight = -1;

            @Override
            public void onGlobalLayout() {
                int orientation = getResources().getConfiguration().orientation;
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                // Part of the root view's height lying below the visible window frame, which is
                // the space taken by the keyboard or system bars.
                int currentHeight = rootView.getRootView().getHeight() - rect.bottom;
                // 小屏幕、手机横屏
                if (currentHeight > (screenHeight * 0.15) && orientation == Configuration.ORIENTATION_LANDSCAPE && !isTablet()) {
                    // The shift applies only in landscape on a non-tablet once a baseline exists.
                    // Example: root height 1080 and visible frame bottom 700 give currentHeight
                    // 380, which exceeds 0.15 × 1080 = 162; with a 48 px navigation bar, distance
                    // = 380 − 1080 + 48 = −652, so the WebView moves up 652 px.
                    if (screenHeight != -1) {
                        int resourceId;
                        Resources resources = getResources();
                        // The navigation bar height is read from the system dimension by name; if
                        // the platform lacks it, the id is 0 and the height stays 0.
                        resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                        // 越界处理
                        int navigationBarHeight = 0;
                        if (resourceId > 0) {
                            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
                        }
                        // 弹出键盘越界处理
                        // currentHeight - screenHeight = 弹出键盘高度
                        // rootView.getRootView().getHeight() 完整界面高度
                        // navigationBarHeight 虚拟按键高度
                        int distance = currentHeight - screenHeight + navigationBarHeight;
                        // 处理键盘显示时，webView 界面显示超出屏幕可视范围的解决办法
                        Logger.i("键盘弹出");
                        mWebView.setTranslationY(distance);
                    }
                } else {
                    Logger.i("键盘隐藏");
                    // Every other case, including portrait and tablets, resets the shift to zero.
                    mWebView.setTranslationY(0);
                }
                // Updated after each pass, so the comparison always uses the height from the
                // previous layout.
                screenHeight = rootView.getRootView().getHeight();
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public int replaceViewId() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request matching RESULT_CODE feeds the upload callback; a cancelled result or
        // missing data passes null, so the page still gets an answer.
        if (requestCode == RESULT_CODE) {
            if (null == mUploadMessage) return;
            Uri uri = null;
            if (data != null && resultCode == RESULT_OK) {
                uri = data.getData();
            }
            mUploadMessage.onReceiveValue(uri);
            // Cleared so the same callback is never answered twice.
            mUploadMessage = null;
        }
    }


    // 定义对外暴露的方法
    public class HLJavascriptInterface {
        /**
         * WebView calls JavascriptInterface methods on its own background thread, not on the UI
         * thread.
         */
        @JavascriptInterface
        public void CallInfo() {
            Logger.i("" + mWebView);
            // 将登录 HL Account 账号信息传递给web
            UserInfo info = HLAccountSDK.mUserInfo;
            // evaluateJavascript must run on the UI thread, which is why runOnUiThread is used.
            // The token goes inside a quoted JavaScript string, while the uid is placed unquoted
            // as both arguments of setAccount.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // When no user is logged in, nothing is sent to the page.
                        if (null != info) {
                            //回传用户信息到Web端
                            mWebView.evaluateJavascript("javascript:setTokenInfo('" + info.getAccessToken() + "')", null);
                            mWebView.evaluateJavascript("javascript:setAccount(" + info.getUid() + "," + info.getUid() + ")", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void SwitchAccount() {
            Logger.i("");
        }

        @JavascriptInterface
        public void Logout() {
            Logger.i("");
            // Logs out through the SDK before closing the page.
            HLAccountSDK.getInstance().logout();
            finish();
        }

        @JavascriptInterface
        public void QuickCopy(String data) {
            Logger.i("将" + data + "复制到剪切板");
            // Copies the text from the page unchanged.
            ClipUtils.copyText(WebviewActivity.this, data);
        }

        @JavascriptInterface
        public void OpenApplication(String data) {
            Logger.i("OpenApplication.data: " + data);
            try {
                // Expects a JSON object with string keys type and data; a missing key or bad JSON
                // raises JSONException, which is caught below, so nothing opens.
                JSONObject object = new JSONObject(data);
                String type = object.getString("type").trim();      // 类型
                String value = object.getString("data").trim();     // 类型值
                // 去除标识，只留下号码
                String slice = value.replace("-", "");
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(slice)) {
                    return;
                }
                // 拨打电话
                if (TextUtils.equals("tel", type)) {
                    Logger.i("电话：" + slice);
                    // Saved before the permission check so onRequestPermissionsResult can dial it
                    // if the user grants access later.
                    phoneNum = slice;
                    // If the permission is not held, nothing is dialed here; the call is then
                    // placed only from onRequestPermissionsResult.
                    if (PermissionUtils.checkPermission(WebviewActivity.this, Manifest.permission.CALL_PHONE, true)) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + slice));
                        startActivity(intent);
                    }
                } else if (TextUtils.equals("qq", type)) {
                    //链接QQ方式：可尝试添加群或者好友
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // qq and wechat both open the value as a URI with ACTION_VIEW;
                    // ActivityNotFoundException is caught when no app handles it.
                    intent.setData(Uri.parse(slice));
                    startActivity(intent);
                } else if (TextUtils.equals("wechat", type)) {
                    //微信方式：可吊起微信启动页面
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(slice));
                    startActivity(intent);
                } else if (TextUtils.equals("email", type)) {
                    // ACTION_SENDTO with a mailto: URI and the address in EXTRA_EMAIL offers only
                    // mail apps in the chooser.
                    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{slice});
                    startActivity(Intent.createChooser(i, "选择邮箱应用"));
                }
            } catch (JSONException | ActivityNotFoundException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void ClosePage() {
            Logger.i("");
            finish();
        }

        @JavascriptInterface
        public void RefreshAccount(String itemId) {
            Logger.i("webview通知回调RefreshAccount:" + itemId);
            Long accountId;
            try {
                // A non-numeric id such as abc throws here; the error is logged and the method
                // returns without refreshing or closing the page.
                accountId = Long.parseLong(itemId);
            } catch (Exception e) {
                Logger.e("" + e.getMessage());
                return;
            }
            AccessUserMgr userMgr = AccessUserMgr.userInstance();
            userMgr.RefreshAccount(accountId);
            finish();
        }
    }


    public static void start(Context from, String url) {
        // The URL travels as the PARAM extra and is loaded again on every onResume.
        Intent intent = new Intent(from, WebviewActivity.class);
        intent.putExtra(PARAM, url);
        from.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code leads to a call; the stored phoneNum is dialed when the first
        // permission result is granted.
        if (requestCode == 112197485) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.i("权限已被允许");
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                startActivity(intent);
            } else {
                Logger.i("权限已被拒绝");
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the activity reloads the URL from the intent.
        String networkType = NetUtils.getNetWorkState(this);
        Logger.i("网络类型：" + networkType);
        // 判断网络状态
        if (TextUtils.equals("errorNetwork", networkType)) {
            if (dialog != null) {
                dialog.show();
            }
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            // 获取 url
            String url = getIntent().getStringExtra(WebviewActivity.PARAM);
            // An empty or absent URL closes the activity.
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            } else {
                Logger.i("url is null");
                finish();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Releases the WebView's resources once the activity is gone.
            mWebView.destroy();
        }
        if(rootView != null && globalLayoutListener != null){
            // Removes the keyboard listener so later layout passes no longer touch the destroyed
            // WebView.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * 平板判定规则
     */
    public boolean isTablet() {
        Configuration configuration = getResources().getConfiguration();
        // Counts the large and extra-large screen size classes (values 3 and 4) as tablet.
        boolean xlarge = ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3);
        // Also counts any device whose smallest width is at least 600 dp; a true result turns off
        // the landscape keyboard shift.
        boolean sw600dp = (configuration.smallestScreenWidthDp >= 600);
        return (xlarge || sw600dp);
    }
}
