/*
 * Entry point the host game calls to start the account module and open its screens. getInstance
 * returns one shared object, and init must run first: it stores the listener, starts the
 * quick-login setup on a pool thread, copies server values into Config, measures the screen,
 * reports the WebView core version and builds the floating bar. login, manager and realName open
 * HLAccountActivity, naming the fragment to show under the key hl_real_fragment_name. The host's
 * onResume, onPause and onDestroy drive the floating bar, which loginResultInfoSuccess also shows
 * after a login.
 */
package com.belrevex.access.account.common;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebSettings;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.belrevex.access.account.interf.CommonCallback;
import com.belrevex.access.account.interf.HLAccountListener;
import com.belrevex.access.account.interf.HLExitCallback;
import com.belrevex.access.account.shanyan.PhoneQuickLogin;
import com.belrevex.access.account.ui.AccountManagerFragment;
import com.belrevex.access.account.ui.DefaultLoginFragment;
import com.belrevex.access.account.ui.HLAccountActivity;
import com.belrevex.access.account.ui.HLSubAccountActivity;
import com.belrevex.access.account.ui.HLTapLoginActivity;
import com.belrevex.access.account.ui.LoginPhoneFragment;
import com.belrevex.access.account.ui.QuickLoginFragment;
import com.belrevex.access.account.ui.RealNameFragment;
import com.belrevex.access.account.ui.WebviewActivity;
import com.belrevex.access.account.view.HLFloatingBar;
import com.belrevex.access.open.fastaccess.channel.AbsActivityManager;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.utils.AppUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.view.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class HLAccountSDK {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private volatile static HLAccountSDK mInstance = null;
    public HLAccountListener mHLAccountListener;
    /**
     * Static, so the last logged-in user can be read through the class without the instance;
     * loginResultInfoSuccess sets it.
     */
    public static UserInfo mUserInfo;
    /**
     * Stays null unless init ran with the floatFrame server value equal to true; showFloatBar,
     * hideFloatBar and onDestroy each check for null.
     */
    HLFloatingBar mHLFloatingBar = null;
    /**
     * Starts as the WebView user agent and is cut down to the major Chrome version when parsing
     * succeeds; the float click listener reads the final value.
     */
    private String version;

    private HLAccountSDK() {
    }

    /**
     * The outer check skips the lock once the object exists; the inner check stops two threads
     * that both saw null from building two objects.
     */
    public static HLAccountSDK getInstance() {
        if (mInstance == null) {
            synchronized (HLAccountSDK.class) {
                if (mInstance == null) {
                    mInstance = new HLAccountSDK();
                }
            }

        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param activity
     * @param mHLAccountListener
     */
    public void init(final Activity activity, HLAccountListener mHLAccountListener) {
        this.mHLAccountListener = mHLAccountListener;
        // 子线程任务
        Runnable initTask = new Runnable() {
            @Override
            public void run() {
                // 全局初始化
                AppUtils.init(activity.getApplicationContext());
                ResUtils.init(activity.getApplicationContext());
                String syAppId = AccessFetchMgr.fetchInstance().ServerDynamicVal("syAppId");
                Logger.i("syAppId :" + syAppId +"， 版本：v2.4.5.6");
                // 闪验/一键登录 初始化
                PhoneQuickLogin.getInstance(activity).init(activity, syAppId, new CommonCallback() {
                    @Override
                    public void onResult(int code, final String info) {
                        // The code and info are only logged; onInitSuccess is called whatever the
                        // code is, on whichever thread PhoneQuickLogin uses for its callback.
                        Logger.i("SDK初始化成功！一键登录初始化结果：" + info + "-----" + Thread.currentThread());
                        HLAccountSDK.this.mHLAccountListener.onInitSuccess();
                    }
                });
            }
        };
        // The task runs in the background while the rest of init continues on the caller's thread,
        // so the Config values below may be set before or after the listener hears onInitSuccess.
        ThreadPoolManager.CACHED_EXECUTOR.execute(initTask);

        // 获取子账号列表
        Config.childAccounts = AccessFetchMgr.fetchInstance().AccountChildren();
        // 获取隐私协议 用户协议
        Config.userAgreementUrl = AccessFetchMgr.fetchInstance().ServerDynamicVal("user");
        Config.privacyAgreementUrl = AccessFetchMgr.fetchInstance().ServerDynamicVal("privacy");
        Config.child = AccessFetchMgr.fetchInstance().ServerDynamicVal("child");
        Config.third = AccessFetchMgr.fetchInstance().ServerDynamicVal("third");
        Logger.i("userUrl:" + Config.userAgreementUrl + ", privacyUrl:" + Config.privacyAgreementUrl);

        Logger.i("显示悬浮窗：" + AccessFetchMgr.fetchInstance().ServerDynamicVal("floatFrame"));
        // Only the exact string true turns the bar on; null or any other value, including TRUE,
        // leaves it off.
        Config.isShowFloatWindow = "true".equals(AccessFetchMgr.fetchInstance().ServerDynamicVal("floatFrame"));

        // Screen size and orientation are sampled once here; nothing in this class refreshes them
        // after a rotation.
        Display dis = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        dis.getMetrics(dm);
        Config.screenHeight = dm.heightPixels;
        Config.screenWidth = dm.widthPixels;
        Config.orientation = activity.getResources().getConfiguration().orientation;

        // 根据结果上报浏览器内核检测结果 检测webView无法正常加载的情况
        PlayerInfo playerInfo = new PlayerInfo();
        // Reported as unknown unless a major version is parsed below.
        playerInfo.setClassField("unknown");
        try {
            version = WebSettings.getDefaultUserAgent(activity);
            Logger.i("" + version);
            // For a user agent containing Chrome/96.0.4664.104 Mobile, the split leaves
            // 96.0.4664.104 Mobile and the substring up to the first dot gives 96, which becomes
            // the class field. A user agent without Chrome/, or without a dot after it, shows the
            // low-core dialog instead. If the text ends right after Chrome/, the split yields one
            // element and array[1] throws into the catch below.
            if (!TextUtils.isEmpty(version) && version.contains("Chrome/")) {
                String[] array = version.split("Chrome/");
                version = array[1];
                if (!TextUtils.isEmpty(version) && version.contains(".")) {
                    version = version.substring(0, version.indexOf("."));
                    if (!TextUtils.isEmpty(version)) {
                        playerInfo.setClassField(version);
                    }
                } else {
                    webViewLoadFailed(activity);
                }
            } else {
                webViewLoadFailed(activity);
            }
            playerInfo.setPhylum("55.1");
            playerInfo.setExtendAction("");
            FastSdk.report(EventType.CustomerAction, playerInfo);

        } catch (Exception e) {
            // Any exception from reading or parsing the user agent is sent instead as an
            // other_exception event carrying the first stack frame and the message, with colons
            // replaced by # and commas by @.
            Logger.d("send other_exception:" + e.getMessage());
            String msg = e.getMessage();
            String exception = e.getStackTrace()[0].toString();
            exception = exception + "@msg=" + msg;
            exception = exception.replaceAll(":", Matcher.quoteReplacement("#"));
            exception = exception.replaceAll(",", Matcher.quoteReplacement("@"));

            Map<DataFlag, String> data = new HashMap<DataFlag, String>();
            data.put(DataFlag.EXTEND_ACTION, "other_exception");
            data.put(DataFlag.EXTRA, ("exception:" + exception));
            AccessDataMgr.dataInstance().SendData(DataType.dataFlag(EventType.CustomerAction.getType()), data);

        }
        if (Config.isShowFloatWindow && activity != null) {
            Logger.i("初始化悬浮窗");
            mHLFloatingBar = HLFloatingBar.newInstance(activity);
            mHLFloatingBar.setFloatClickListener(new HLFloatingBar.FloatClickListener() {
                @Override
                public void onFloatClick() {
                    // Uses the value left by the parsing above. A non-numeric value, such as the
                    // full user agent when no Chrome/ was found, or a major version below 64 shows
                    // the dialog. A value of 64 or more, or an empty or null one, opens
                    // userCenterUrl in WebviewActivity. For example, 96 opens the page and 60
                    // shows the dialog.
                    if (!TextUtils.isEmpty(version) && (!TextUtils.isDigitsOnly(version) || Integer.parseInt(version) < 64)) {
                        webViewLoadFailed(activity);
                    } else {
                        String url = AccessFetchMgr.fetchInstance().ServerDynamicVal("userCenterUrl");
                        Logger.i("" + url);
                        Intent intent = new Intent(activity, WebviewActivity.class);
                        intent.putExtra("url", url);
                        activity.startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * Shows a one-button dialog whose title, content and button text come from LocalizationDes,
     * each falling back to built-in Chinese text when the lookup returns empty.
     */
    public void webViewLoadFailed(final Activity activity) {
        Logger.i("您当前的浏览器内核版本过低，如网页无法正常加载，请更新内核版本后重试");
        final CommonDialog dialog = new CommonDialog(activity);
        String tip = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
        dialog.setTitle(TextUtils.isEmpty(tip) ? "提示" : tip);
        String tips = AccessFetchMgr.fetchInstance().LocalizationDes("");
        dialog.setContent(TextUtils.isEmpty(tips) ? "您当前的浏览器内核版本过低，如网页无法正常加载，请更新内核版本后重试" : tips);
        String sureBtn = AccessFetchMgr.fetchInstance().LocalizationDes("sure");
        dialog.setConfirmBtnStr(TextUtils.isEmpty(sureBtn) ? "确定" : sureBtn);
        dialog.setConfirmClickListener(new CommonDialog.OnConfirmClickListener() {
            @Override
            public void confirm() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 调用登录：TapTap登录界面、账号列表登录界面、一键登录登录界面
     */
    public void login(final Activity activity, final SdkViewFlag sdkViewFlag) {
        if (activity == null) {
            Logger.i("activity不能为空!");
            return;
        }
        // The screen is chosen and started on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i("获取到登录类型：" + sdkViewFlag.name());

                // TAPTAP_LOGIN starts its own activity. Every other flag goes through
                // HLAccountActivity, which reads hl_real_fragment_name to pick the fragment; a
                // flag that matches neither branch below leaves the bundle without that key.
                if (sdkViewFlag == SdkViewFlag.TAPTAP_LOGIN) {
                    HLTapLoginActivity.start(activity);
                } else {
                    Bundle args = new Bundle();
                    // 界面初始化
                    if (sdkViewFlag == SdkViewFlag.ACCOUNT_LIST_LOGIN) {
                        Logger.i("调用登录,登录类型: " + sdkViewFlag.name());
                        args.putString("hl_real_fragment_name", QuickLoginFragment.class.getName());
                    }
                    // 一键登录：根据是否支持闪验决定展示哪个登录界面
                    else if (sdkViewFlag == SdkViewFlag.QUICK_PHONE_LOGIN) {
                        Logger.i("调用登录,登录类型: 一键登录");
                        // Quick-phone login hides the back button, and Config.hasShanYanLogin
                        // decides which fragment is shown.
                        Config.showBackBtn = false;
                        if (Config.hasShanYanLogin) {
                            args.putString("hl_real_fragment_name", DefaultLoginFragment.class.getName());
                        } else {
                            args.putString("hl_real_fragment_name", LoginPhoneFragment.class.getName());
                        }
                    }
                    HLAccountActivity.start(activity, args);
                }
            }
        });
    }

    /**
     * Call after a successful login: stores the user for static access and shows the floating bar
     * if init built one.
     */
    public void loginResultInfoSuccess(UserInfo userInfo) {
        mUserInfo = userInfo;
        showFloatBar();
    }

    /**
     * 登出
     */
    public void logout() {
        // Only the platform user manager is told; mUserInfo and the floating bar are left as they
        // are.
        AccessUserMgr.userInstance().Logout();
        Logger.i("登出成功");
    }

    /**
     * 用户管理
     */
    public void manager(Activity activity) {
        if (activity == null) {
            Logger.i("activity不能为空!");
            return;
        }
        // Unlike login and realName, this starts the activity from the calling thread.
        Logger.i("用户管理");
        Bundle args = new Bundle();
        args.putString("hl_real_fragment_name", AccountManagerFragment.class.getName());
        HLAccountActivity.start(activity, args);
    }

    /**
     * 实名认证
     */
    public void realName(Activity activity) {
        if (activity == null) {
            Logger.i("activity不能为空!");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i("实名认证");
                // The real-name screen is started from this current activity; the argument is used
                // only for runOnUiThread.
                Activity currentActivity = AbsActivityManager.getInstance().getCurrentActivity();
                // An account screen that is already open is closed first. From Android O on, all
                // its fragments are removed in one back-stack transaction and the back-stack
                // listener finishes the activity once that change lands; on older versions the
                // activity is finished at once.
                if (currentActivity instanceof HLAccountActivity) {
                    Logger.i("关闭界面");
                    final FragmentManager fm = currentActivity.getFragmentManager();
                    fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                        @Override
                        public void onBackStackChanged() {
                            AbsActivityManager.getInstance().finishActivity(currentActivity);
                        }
                    });
                    FragmentTransaction fragmentTransaction = fm.beginTransaction().addToBackStack(null);
                    // 在android O 版本及以上全部使用遍历的方式来移除
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        List<android.app.Fragment> fragments = currentActivity.getFragmentManager().getFragments();
                        if (fragments == null || fragments.isEmpty()) {
                            // With no fragments the task returns here, so the real-name screen is
                            // not opened in this case.
                            return;
                        }
                        for (android.app.Fragment fragment : fragments) {
                            fragmentTransaction.remove(fragment);
                        }
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        AbsActivityManager.getInstance().finishActivity(currentActivity);
                    }
                }
                Logger.i("创建并打开实名界面");
                Bundle args = new Bundle();
                args.putString("hl_real_fragment_name", RealNameFragment.class.getName());
                // When the current activity is not an HLAccountActivity, the real-name screen
                // opens on top of it directly.
                HLAccountActivity.start(currentActivity, args);

            }
        });

    }

    public void exit(String gameExitUrl, HLExitCallback hlExitCallback) {
        // The game exit address is ignored; the callback is told at once to run its custom exit
        // with an empty string.
        hlExitCallback.onCustomExit("");
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    //===============Activity生命周期==============
    public void onResume() {
        // The host forwards its activity lifecycle here so the bar follows the game's visibility.
        showFloatBar();
    }

    public void onPause() {
        hideFloatBar();
    }

    public void onDestroy() {
        // Hides the bar before destroying it.
        if (mHLFloatingBar != null) {
            mHLFloatingBar.hide();
            mHLFloatingBar.onDestroy();
        }
    }

    /***
     * 显示悬浮窗
     */
    public void showFloatBar() {
        Logger.i("显示悬浮窗");
        // Needs both the server flag and a built bar; when init has not built a bar, this only
        // logs.
        if (Config.isShowFloatWindow && mHLFloatingBar != null) {
            mHLFloatingBar.show();
        }
    }

    public void hideFloatBar() {
        if (mHLFloatingBar != null) {
            mHLFloatingBar.hide();
        }
    }

    /**
     * 打开子账号界面
     */
    public void startSubAccount(final Activity activity) {
        // Starts the sub-account screen directly from the calling thread with the given activity.
        HLSubAccountActivity.start(activity);
    }
}
