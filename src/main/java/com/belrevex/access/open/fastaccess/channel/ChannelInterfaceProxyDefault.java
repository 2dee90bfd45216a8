/*
 * Default channel adapter that connects a game's activity lifecycle, login, payment, reporting and
 * dialogs to a native access library through the Access*Mgr singletons, using a test login screen
 * and fixed goods data. onCreate registers a screen-off and system-dialog receiver, starts the
 * splash once and calls initJNI. initJNI may enable a debug proxy, and when copyCfg has marked
 * both config files present it calls register and then hands the directories to
 * AccessConfigMgr.SetCfg. register installs anonymous notify objects whose callbacks move to the
 * UI thread and forward results to the FastSdk listeners. The state shared between calls is the
 * top activity from onCreate, the last dialog message, the urls already pinged and the splash
 * flag.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalverix.platform.library.AccessConfigMgr;
import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.ActivityDataType;
import com.dalverix.platform.library.model.ActivityType;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.AppInfoType;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.InitInfo;
import com.dalverix.platform.library.model.NotifyDataAdv;
import com.dalverix.platform.library.model.PatchInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.dalverix.platform.library.model.WebMode;
import com.dalverix.platform.library.model.notify.CoreActivityNotify;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.crash.CrashSightUtils;
import com.belrevex.access.open.fastaccess.channel.request.AccessActivityDataInfo;
import com.belrevex.access.open.fastaccess.channel.request.AccessActivityType;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.channel.test.TestLoginActivity;
import com.belrevex.access.open.fastaccess.hotfix.PatchManipulateLocalImp;
import com.belrevex.access.open.fastaccess.hotfix.ReportTask;
import com.belrevex.access.open.fastaccess.hotfix.RobustCallBackLocal;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.interf.OaidHandler;
import com.belrevex.access.open.fastaccess.listen.GlobalRegister;
import com.belrevex.access.open.fastaccess.listen.NotifyListener;
import com.belrevex.access.open.fastaccess.listen.PrivacyDialogNotify;
import com.belrevex.access.open.fastaccess.splash.HLSplashActivity;
import com.belrevex.access.open.fastaccess.utils.AppUtils;
import com.belrevex.access.open.fastaccess.utils.ClsUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.NetUtils;
import com.belrevex.access.open.fastaccess.utils.PermissionUtils;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.SysUtil;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;
import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.belrevex.access.open.fastaccess.view.HLAgreementDialog;
import com.belrevex.access.open.fastaccess.view.LoadingManager;
import com.belrevex.access.open.fastaccess.view.ReportDialog;
import com.belrevex.access.open.fastaccess.webview.HLBrowserActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Login, exit, report and several dialog callbacks use mTopActivity, and only onCreate assigns it,
 * so onCreate is expected to run on this instance before those calls.
 */
public class ChannelInterfaceProxyDefault implements ChannelInterface {
    /**
     * Every method here first offers the call to PatchProxy with this redirect. When the result
     * reports isSupported, a loaded patch has handled the call, and the method returns at once,
     * returning the patch's value if the method is non-void.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Urls that clsTest has already passed to ClsUtils.ping. They are checked before each ping, so
     * a url is pinged at most once per instance, however many reports repeat it.
     */
    List<String> urlList = new ArrayList<>();
    /**
     * Non-greedy match of one title between 《 and 》, so text such as 《A》 and 《B》 yields two
     * matches, 《A》 then 《B》, rather than one match spanning both.
     */
    private static final Pattern pattern = Pattern.compile("《(.*?)》");
    /**
     * Activity passed to the latest onCreate. It stays null until onCreate runs.
     */
    private Activity mTopActivity;
    /**
     * Both flags are set only through copyCfg. initJNI configures the native side only when both
     * are true; otherwise it reports init failure.
     */
    private boolean copyAccessConfig;
    private boolean copyAccessIni;

    /**
     * Last dialog text received by PopDialog. It is volatile because the callback writes it on its
     * own thread while UI-thread runnables run later, which is why branches that read it later
     * copy it into a final local first.
     */
    private volatile String message = "";
    /**
     * Payment amount in major units, derived from the minor-unit string given to pay; for example
     * "600" becomes 6.0.
     */
    float amount;

    /**
     * Makes repeated onCreate calls on this instance start HLSplashActivity only the first time.
     */
    private boolean isShowedSplash;
    /**
     * Registered on the application context in onCreate and unregistered in onDestroy, where it is
     * reset to null so a second onDestroy skips unregistering.
     */
    private HomeKeyReceiver mHomeKeyReceiver;

    /**
     * The channel implementation argument is not kept; all set-up happens in copyCfg and onCreate.
     */
    public ChannelInterfaceProxyDefault(AbstractChannelInterfaceImpl channelInterfaceImp) {
    }

    /**
     * Must run before onCreate, because initJNI reads both flags to choose between configuring the
     * native side and reporting init failure.
     */
    @Override
    public void copyCfg(boolean copyAccessConfig, boolean copyAccessIni) {
        this.copyAccessConfig = copyAccessConfig;
        this.copyAccessIni = copyAccessIni;
    }

    /**
     * Order matters here: the receiver is registered, AppUtils and ResUtils get the application
     * context, and mTopActivity is recorded before initJNI, whose register step installs callbacks
     * that read mTopActivity.
     */
    @Override
    public void onCreate(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        // A new receiver object is created on each call and listens for
        // ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends for example when Home is pressed,
        // and for ACTION_SCREEN_OFF.
        mHomeKeyReceiver = new HomeKeyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        try {
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            // From API 33 the three-argument call is used with the not-exported flag, so only
            // broadcasts from the system or this app reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // RECEIVER_NOT_EXPORTED is read reflectively so the code also builds against older SDKs
                Field field = Context.class.getField("RECEIVER_NOT_EXPORTED");
                int RECEIVER_NOT_EXPORTED = field.getInt(null);
                activity.getApplicationContext().registerReceiver(mHomeKeyReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
            } else {
                activity.getApplicationContext().registerReceiver(mHomeKeyReceiver, intentFilter);
            }
        } catch (Exception e) {
            // Any failure on the reflective path, such as the field lookup throwing, falls back to
            // the two-argument registration, so the receiver is registered in every case.
            activity.getApplicationContext().registerReceiver(mHomeKeyReceiver, intentFilter);
        }
        AppUtils.init(activity.getApplicationContext());
        ResUtils.init(activity.getApplicationContext());
        mTopActivity = activity;
        // The extras tell the splash that it runs inside a game package and which background
        // colour to use; the value passed is a colour resource id, not a colour value.
        if (!isShowedSplash) {
            isShowedSplash = true;
            Intent intent = new Intent(activity, HLSplashActivity.class);
            intent.putExtra("hl_isGameApk", true);
            intent.putExtra("hl_backgroundColor", android.R.color.white);
            activity.startActivity(intent);
        }
        // Runs last so that the receiver, the utility singletons and mTopActivity are ready before
        // register installs callbacks that use them.
        initJNI(activity);
    }
    /**
     * The lifecycle hooks from here to onStop only log, unless a patch replaces them through the
     * redirect check.
     */
    @Override
    public void onStart(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.onStart");
    }

    @Override
    public void onResume(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.onResume");
    }

    @Override
    public void onRestart(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.onRestart");
    }

    @Override
    public void onPause(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.onPause");
    }

    @Override
    public void onStop(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.onDestroy");
        // Unregisters on the same application context that was used for registering. The null
        // check together with the reset below means a repeated onDestroy does not unregister
        // twice.
        if (mHomeKeyReceiver != null) {
            activity.getApplicationContext().unregisterReceiver(mHomeKeyReceiver);
            mHomeKeyReceiver = null;
        }
    }

    /**
     * Works out two storage directories, optionally switches on a debug proxy from the launch
     * intent, and then either configures the native library or reports init failure through
     * hlSystemListener.
     */
    private void initJNI(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        // Internal files directory, passed to SetCfg as the first path.
        String dir = activity.getApplicationContext().getFilesDir().getAbsolutePath();
        File externalDir = activity.getApplicationContext().getExternalFilesDir("");
        // getExternalFilesDir returns null when external storage is unavailable; in that case the
        // second path falls back to the internal files directory, and both SetCfg paths are the
        // same.
        String dongleDir = (externalDir != null ? externalDir : activity.getApplicationContext().getFilesDir()).getAbsolutePath();
        try {
            // A launch URI carrying secret/host/port switches on the debug proxy, in a debuggable build only
            Uri uri = activity.getIntent().getData();
            // FLAG_DEBUGGABLE is set only for debuggable builds, so other builds always take the
            // no-proxy branch, even when a data URI is present.
            if (uri != null && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                String secret = uri.getQueryParameter("secret");
                String host = uri.getQueryParameter("host");
                String port = uri.getQueryParameter("port");
                String proxyType = uri.getQueryParameter("type");
                // secret, host and port must all be non-empty; a URI carrying only some of them is
                // ignored without logging.
                if (!TextUtils.isEmpty(secret) && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
                    Logger.e("host：" + host + "\nport：" + port + "\ntype：" + proxyType);
                    // Any non-empty type parameter selects 1 and an absent or empty one selects 0;
                    // the parameter's text is not read any further. For example type=x gives 1.
                    int type = TextUtils.isEmpty(proxyType) ? 0 : 1;
                    // Uri query decoding turns '+' into a space, so spaces are turned back into
                    // '+' to restore the secret. A secret sent as "ab+cd" arrives as "ab cd" and
                    // is passed on as "ab+cd".
                    FastSdk.setProxy(type, secret.replace(" ", "+"), host, port);
                    Logger.e("start print log..");
                    // Verbose logging is switched on only after a proxy has been configured this
                    // way.
                    Logger.isDebug = true;
                }
            } else {
                Logger.e("no proxy..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (copyAccessConfig && copyAccessIni) {
            AccessConfigMgr cfg = AccessConfigMgr.cfgInstance();
            cfg.SetContext(activity.getApplicationContext());
            // register runs before SetCfg so every notify object is already registered when the
            // configuration is handed over. It also uploads the app name and package first.
            register(activity);
            Logger.i("init setConfig --- " + Thread.currentThread().getName());
            cfg.SetCfg(dir, dongleDir, true);
        } else {
            // Without both files, init stops here and the game's system listener receives
            // onInitFailed directly, with no native call.
            Logger.e("配置文件不存在!");
            FastSdk.hlSystemListener.onInitFailed("初始化失败!配置文件不存在!");
        }
    }

    /**
     * The hooks from here to onBackPressed only log.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.onActivityResult");
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.onNewIntent");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.onRestoreInstanceState");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.onWindowFocusChanged");
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.onBackPressed");
    }

    /**
     * For each returned permission, a denial is recognised when the request code equals Math.abs
     * of that permission name's hash and grantResults[0] is not granted. The refusal dialog then
     * opens only if that permission's stored flag is set, and removePermission runs in every case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.i("default.onRequestPermissionsResult");
        for (String permission : permissions) {
            // The key is the permission name with "showRefusedTip" appended, so each permission
            // has its own flag.
            boolean showRefusedTip = SPUtils.getInstance().getStatus(permission + "showRefusedTip");
            Logger.i(permission + "" + showRefusedTip);
            // For example, a request code of Math.abs("android.permission.CAMERA".hashCode())
            // matches only the camera entry in the loop.
            if (requestCode == Math.abs(permission.hashCode()) && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (showRefusedTip) {
                    PermissionUtils.showDialog(mTopActivity, permission);
                }
            }
            PermissionUtils.removePermission(permission);
        }
    }

    /**
     * Returns the patch's boolean if a patch handled the event; otherwise it returns false, so
     * events are not consumed here. dispatchTouchEvent follows the same rule.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        Logger.i("default.dispatchKeyEvent");
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        Logger.i("default.dispatchTouchEvent");
        return false;
    }



    @Override
    public void getChannelInterface() {
    }


    @Override
    public void openService(Activity activity) {
    }

    @Override
    public void openAccountCenter(Activity activity) {
    }

    @Override
    public void login() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.login");
        // Opens the test login screen on the top activity. The outcome arrives later through the
        // LoginSuccess or LoginFailed callback installed by register.
        TestLoginActivity.start(mTopActivity);
    }

    @Override
    public void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.logout");
        // The game learns of the logout through the CoreUserNotify.Logout callback registered in
        // register, not from this method.
        AccessUserMgr.userInstance().Logout();
    }

    @Override
    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.exit");
        (new CommonDialog(mTopActivity)).setTitle("提示").setContent("请选择退出方式~").setCancelBtnStr("自定义退出").setConfirmBtnStr("直接退出").setCancelClickListener(new CommonDialog.OnCancelClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                FastSdk.hlSystemListener.onCustomExit();
            }
        }).setConfirmClickListener(new CommonDialog.OnConfirmClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                FastSdk.hlSystemListener.onExitSuccess("退出成功");
            }
        }).show();
    }

    @Override
    public void pay(PayParams payParams) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.pay:" + payParams.toString());
        // The amount arrives as a string of minor units and is divided by 100, so "648" gives
        // 6.48. A non-numeric string makes Float.valueOf throw before anything is sent.
        this.amount = Float.valueOf(payParams.getAmount()) / 100f;
        PayInfo mPayInfo = new PayInfo();
        mPayInfo.setGoodsName(payParams.getItemName());
        mPayInfo.setGoodsId(payParams.getItemId());
        // The native PayInfo receives the original minor-unit string, not the divided amount.
        mPayInfo.setPrice(payParams.getAmount());
        String currency = payParams.getCurrency();
        // A null or empty currency defaults to CNY.
        mPayInfo.setCurrency(TextUtils.isEmpty(currency) ? "CNY" : currency);
        mPayInfo.setGameInfo(payParams.getCallbackInfo());
        mPayInfo.setNotifyUrl(payParams.getNotifyUrl());
        // CheckPay runs on the cached thread pool, off the caller's thread. mPayInfo is fully
        // built before submission and is not changed afterwards.
        ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("check pay ---" + Thread.currentThread().getName());
                AccessPayMgr.payInstance().CheckPay(mPayInfo);
            }
        });
    }

    /**
     * Sends the player data to the native data manager, then shows the reported content in a
     * dialog and pings any game urls found in the extra field.
     */
    @Override
    public void report(EventType eventType, PlayerInfo playerInfo) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.d("default.report.PlayerInfo:" + playerInfo.toString());
        // Raw map keyed by DataFlag constants. Each getter's value is stored as returned, and
        // HashMap keeps null values as entries.
        Map data = new HashMap<>();
        data.put(DataFlag.ZONE_NAME, playerInfo.getZoneName());
        data.put(DataFlag.ZONE_ID, playerInfo.getZoneId());
        data.put(DataFlag.SERVER_NAME, playerInfo.getServerName());
        data.put(DataFlag.SERVER_ID, playerInfo.getServerId());
        data.put(DataFlag.ROLE_NAME, playerInfo.getRoleName());
        data.put(DataFlag.ROLE_ID, playerInfo.getRoleId());
        data.put(DataFlag.ROLE_LEVEL, playerInfo.getRoleLevel());
        data.put(DataFlag.PARTYNAME, playerInfo.getPartyName());

        data.put(DataFlag.VIP, playerInfo.getVip());
        data.put(DataFlag.BALANCE, playerInfo.getBalance());

        data.put(DataFlag.CLASSFIELD, playerInfo.getClassField());
        data.put(DataFlag.EXTRA, playerInfo.getExtra());
        data.put(DataFlag.PHYLUM, playerInfo.getPhylum());
        data.put(DataFlag.EXTEND_ACTION, playerInfo.getExtendAction());
        // The event's type code is mapped to the native DataType, and the map is sent from the
        // caller's thread.
        DataType dataFlag = DataType.dataFlag(eventType.getType());
        Logger.i("开始报送：类型：" + eventType.getDesc() + "， 内容：" + data);
        AccessDataMgr.dataInstance().SendData(dataFlag, data);
        // mTopActivity only supplies the UI thread. The dialog is built on AbsActivityManager's
        // current activity at the time the runnable runs, which may be a different activity.
        if (mTopActivity != null) {
            mTopActivity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                        return;
                    Activity currentActivity = AbsActivityManager.getInstance().getCurrentActivity();
                    (new ReportDialog(currentActivity)).setTitle(eventType.getDesc()).setContent(playerInfo.format()).setConfirmClickListener(new ReportDialog.OnConfirmClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void confirm() {
                        }
                    }).show();
                }
            });
        } else {
            ToastUtils.toast("mTopActivity是空的");
        }
        // clsTest runs only for a non-empty extra, and only after the data has been sent and the
        // dialog posted.
        String extra = playerInfo.getExtra();
        if (!TextUtils.isEmpty(extra))
            clsTest(extra);
    }
    /**
     * The three extra keys whose values clsTest pings, tried in this order.
     */
    private static final String[] urlKeys = {"gameResourceUrl", "gameLoginServerUrl", "gameServerUrl"};

    // Pings each game url found in "key:value,key:value" extra data, once per url
    private void clsTest(String extra) {
        if (PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        try {
            // A plain substring test comes first, so an extra containing none of the three key
            // names is skipped without parsing.
            if (extra.contains("gameResourceUrl") || extra.contains("gameLoginServerUrl") || extra.contains("gameServerUrl")) {
                Logger.i("start clsTest extra:" + extra);
                Map<String, String> infoMap = new HashMap<>();
                // Entries are split on commas, and each entry on its first colon only, so values
                // keep later colons: "gameServerUrl: host:8080, x:1" gives key gameServerUrl with
                // value "host:8080". Pieces without a colon are dropped, and a repeated key keeps
                // its last value.
                String[] extraArray = extra.split(",");
                for (String info : extraArray) {
                    String[] itemArray = info.split(":", 2);
                    if (itemArray.length == 2)
                        infoMap.put(itemArray[0].trim(), itemArray[1].trim());
                }
                for (String urlKey : urlKeys) {
                    String url = infoMap.get(urlKey);
                    // Empty values and urls pinged in an earlier report are skipped. A url is
                    // added to urlList only after ping returns, and any exception ends the whole
                    // pass through the catch below.
                    if (!TextUtils.isEmpty(url) && !urlList.contains(url)) {
                        ClsUtils.ping(url);
                        urlList.add(url);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("clsTest error:" + e.getMessage());
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration config, Resources resources) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.onConfigurationChanged");
        // Only a font scale other than 1 triggers getResources, which resets the given Resources
        // to the default configuration.
        if (config.fontScale != 1f) {
            getResources(resources);
        }
    }

    @Override
    public boolean checkPermission(Activity activity, String permission, boolean dialog) {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // A null activity returns false without asking PermissionUtils; otherwise the dialog flag
        // is passed through unchanged.
        if (activity == null) {
            Logger.i("default.checkPermission: Activity can not be null!");
            return false;
        }
        return PermissionUtils.checkPermission(activity, permission, dialog);
    }

    @Override
    public void checkPermissions(Activity activity, String[] permissions, boolean dialog) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        if (activity == null) {
            Logger.i("checkPermission: Activity can not be null!");
        }
        PermissionUtils.checkPermissions(activity, permissions, dialog);
    }

    // Resets the font scale so system font size settings do not change the layout
    @Override
    public Resources getResources(Resources resources) {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Resources.class);
        if (result.isSupported)
            return (Resources) result.result;
        // Only a scale other than 1 is replaced, with a setToDefaults configuration whose
        // fontScale is 1; for example a system scale of 1.3 becomes 1.0. The same Resources object
        // is returned whether or not it changed.
        if (resources.getConfiguration().fontScale != 1f) {
            Configuration config = new Configuration();
            config.setToDefaults();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void queryGoodsInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        // Builds five fixed goods, item_1 to item_5, each priced by appending "00" to its index
        // (item 3 costs "300") and each with count "1". The list is delivered to onQuerySuccess on
        // the calling thread.
        List<GoodsInfo> goodsInfoList = new ArrayList<>();
        for (int i = 1; i < 6; i++) {
            GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfo.setItemName("商品" + i);
            goodsInfo.setItemId("item_" + i);
            goodsInfo.setItemPrice(i + "00");
            goodsInfo.setItemCount("1");
            goodsInfoList.add(goodsInfo);
        }
        FastSdk.hlPaymentListener.onQuerySuccess(goodsInfoList);
    }

    public void setRpc(String key, String value) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("设置代理setRpc：" + value);
        // Key and value go straight to the native dynamic manager; only the value is logged.
        AccessDynamicMgr.dynamicInstance().ProxyRequest(key, value);
    }

    public void setProxy(int type, String secret, String host, String port) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("设置代理setProxy：" + host);
        // Type 0 configures the request proxy with secret, host and port as strings. Type 1 opens
        // a socket and parses port as an int, so a non-numeric port throws NumberFormatException
        // to the caller. Any other type does nothing.
        if (type == 0) {
            AccessDynamicMgr.dynamicInstance().ConfigProxy(secret, host, port);
        } else if (type == 1) {
            AccessConfigMgr.cfgInstance().StartSocket(host, Integer.parseInt(port), secret);
        }
    }

    @Override
    public void setOutputLevel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.设置jni日志级别");
        // The level is fixed at 3; the method takes no argument.
        AccessDynamicMgr.dynamicInstance().SetOutputLevel(3);
    }

    // Shows the privacy agreement; each 《...》 title links to the url stored under its index in dialogMap
    public static void showAgreementDialog(Context context, Map<String, String> dialogMap) {
        // This method is static, so the redirect check passes null as the instance and true as the
        // static flag.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported)
            return;
        // dialogMap must hold "message"; without it the substring call below throws outside the
        // try. In PopDialog's POLICY_AUTH branch that exception is caught and sent to the crash
        // reporter.
        String message = dialogMap.get("message");
        Logger.i("default.message:" + message);
        // subStr is everything up to and including the first full-width comma, and content is the
        // message without it, so titles are searched only after that comma. For "Read，《A》 and
        // 《B》", subStr is "Read，" and content is "《A》 and 《B》".
        String subStr = message.substring(0, message.indexOf("，") + 1);
        String content = message.replace(subStr, "");
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The builder holds the full message, so span positions below are found in message, not in
        // content.
        ssb.append(message);
        Matcher matcher = pattern.matcher(content);
        int key = 0;
        try {
            while (matcher.find()) {
                // Titles are numbered by match order from 0: the first uses dialogMap.get("0"),
                // the second "1", and a missing key gives HLBrowserActivity.start a null url.
                String value = dialogMap.get(String.valueOf(key));
                String group = matcher.group();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View widget) {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                            return;
                        HLBrowserActivity.start(context, value);
                    }

                    public void updateDrawState(TextPaint ds) {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                            return;
                        // Keeps the base link state, then draws the title in a fixed blue without
                        // underline or shadow.
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#1992CF"));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                // The span covers the first occurrence of the matched text in the full message,
                // including the 《 and 》 marks.
                ssb.setSpan(clickableSpan, message.indexOf(group), message.indexOf(group) + group.length(), 0);
                key++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        (new HLAgreementDialog(context)).setTitle(AccessFetchMgr.fetchInstance().LocalizationDes("tip")).setContent(ssb).setConfirmClickListener(new HLAgreementDialog.OnConfirmClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                // Agreeing reports FinishDialog to the native dynamic manager.
                AccessDynamicMgr.dynamicInstance().FinishDialog();
            }
        }).setCancelClickListener(new HLAgreementDialog.OnCancelClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                // Declining leaves the app: context must be an Activity for these casts. The task
                // moves to the back, the activity finishes, the home screen is launched, and
                // finally this process is killed.
                Logger.i("开始执行退出");
                ((Activity) context).moveTaskToBack(true);
                ((Activity) context).finish();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) context).startActivity(intent);
                Process.killProcess(Process.myPid());
            }
        }).show();
    }

    @Override
    public void share(Activity activity, ShareType shareType, ShareParams shareParams, HLShareListener hlShareListener) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only checks that activity, type, params and share url are non-null and shows a toast for
        // either outcome; hlShareListener is not called.
        if (activity != null && shareType != null && shareParams != null && shareParams.getShareUrl() != null) {
            ToastUtils.toast("分享功能已正确接入，接入渠道包方可测试完整功能");
        }else {
            ToastUtils.toast("请检查参数是否为空");
        }
    }
    /**
     * Uploads the app name and package id, then registers one data notify with AccessDataMgr and
     * four notify objects (UI, system, user, activity) with AccessConfigMgr. All of them capture
     * the given activity for UI-thread work.
     */
    public void register(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        try {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(activity.getPackageName(), 0);
            String appName = (String) pm.getApplicationLabel(ai);
            AccessDynamicMgr.dynamicInstance().UpdateAppInfo(AppInfoType.AppName, appName);
            Logger.i("上传应用名称");
            AccessDynamicMgr.dynamicInstance().UpdateAppInfo(AppInfoType.AppBundleId, ai.packageName);
            Logger.i("上传应用包名");
        } catch (Exception e) {
            // Any exception while reading the package info skips the remaining uploads but not the
            // registrations below.
            e.printStackTrace();
        }
        AccessDataMgr.dataInstance().Register(AdType.Access, new CoreDataNotify() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void ReportData(NotifyData notifyData) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("收到报送回调: " + notifyData.getExtendAction());
                // ReportData reacts only to the "open_app" extend action; ReportDataAdv below only
                // logs.
                if ("open_app".equals(notifyData.getExtendAction())) {
                    // String.valueOf turns a missing udid into the text "null", hence the
                    // case-insensitive check beside the empty check. Only a real value becomes the
                    // crash reporter's user id.
                    String udid = String.valueOf(notifyData.getGameData().get("udid"));
                    if (!TextUtils.isEmpty(udid) && !"null".equalsIgnoreCase(udid)) {
                        Logger.i("udid：" + udid);
                        CrashSightUtils.setUserId(udid);
                    } else {
                        Logger.i("注意：udid是null或'null'");
                    }
                }
            }
            @Override
            public void ReportDataAdv(NotifyDataAdv notifyData) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("NotifyDataAdv收到报送回调: " + JSON.toJSONString(notifyData.getGameDataAdv()));
            }
        });
        AccessConfigMgr cfg = AccessConfigMgr.cfgInstance();
        cfg.Register(new CoreUINotify() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void ShowSDKView(SdkViewFlag viewFlag) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                // Every request opens the test login screen, whatever viewFlag is passed.
                TestLoginActivity.start(activity);
            }

            @Override
            public void PopAloneToast(String toast) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("register callback CoreUINotify PopAloneToast:" + toast);
                // Empty toasts are dropped. Others are posted to the activity's UI thread before
                // ToastUtils is called, and PopViewToast does the same.
                if (TextUtils.isEmpty(toast)) return;
                activity.runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported)
                        return;
                    ToastUtils.toast(toast);
                });
            }

            @Override
            public void PopViewToast(String toast) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("register callback CoreUINotify PopViewToast:" + toast);
                if (TextUtils.isEmpty(toast)) return;
                Logger.i("popViewToast:" + toast);
                activity.runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported)
                        return;
                    ToastUtils.toast(toast);
                });
            }
            @Override
            public void PopDialog(Dialog dialog) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                DialogType type = dialog.getType();
                // The shared field is overwritten by each dialog. dialogMessage captures this
                // call's text, so the COMMON_TIP runnable shows it even if another dialog arrives
                // before the runnable runs.
                message = (String) dialog.getMap().get("message");
                final String dialogMessage = message;
                DialogService service = dialog.getService();
                Logger.i("register callback dialog:" + message + ",type:" + type + ",service:" + service);
                // Any open privacy screen registered in GlobalRegister is closed and the status
                // flag set before the dialog is dispatched; InitSuccess and InitFailed repeat the
                // same steps.
                NotifyListener notify = GlobalRegister.getInstance().getRegister(GlobalRegister.RegisterType.PrivacyDialogNotify);
                GlobalRegister.getInstance().status = true;
                if (notify != null) {
                    PrivacyDialogNotify privacyDialogNotify = (PrivacyDialogNotify) notify;
                    privacyDialogNotify.close("close activity");
                }
                // POLICY_AUTH shows the agreement dialog with the dialog's own map. Any exception
                // it throws, such as a missing message, goes to the crash reporter inside the
                // runnable.
                if (service == DialogService.POLICY_AUTH) {
                    activity.runOnUiThread(() -> {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                            return;
                        try {
                            showAgreementDialog(activity, dialog.getMap());
                        }catch (Exception e) {
                            CrashSightUtils.report(mTopActivity.getApplicationContext(), e);
                            Logger.i("" + e.getMessage());
                        }
                    });
                }  else if (service == DialogService.COMMON_TIP || service == DialogService.UPDATE_APP) {
                    // Tips and update prompts use CommonDialog on mTopActivity. Confirm reports
                    // FinishDialog, and reserveView answers with the dialog's own flag.
                    mTopActivity.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                                return;
                            String title = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
                            if (TextUtils.isEmpty(title))
                                title = "提示";
                            CommonDialog commonDialog = new CommonDialog(mTopActivity);
                            commonDialog.setTitle(title).setContent(dialogMessage).setConfirmClickListener(new CommonDialog.OnConfirmClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void confirm() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                                        return;
                                    AccessDynamicMgr.dynamicInstance().FinishDialog();
                                }

                                public boolean reserveView() {
                                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Boolean.TYPE);
                                    if (result.isSupported)
                                        return (Boolean) result.result;
                                    return dialog.isReserveView();
                                }
                            });
                            // Only NON_MODAL dialogs get a cancel listener, which reports
                            // CancelDialog; other types get no cancel listener.
                            if (type == DialogType.NON_MODAL) {
                                commonDialog.setCancelClickListener(new CommonDialog.OnCancelClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;
                                    public void cancel() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                                            return;
                                        AccessDynamicMgr.dynamicInstance().CancelDialog();
                                    }
                                });
                            }
                            commonDialog.show();
                        }
                    });
                } else if (service == DialogService.REAL_AUTH_NAME) {
                    // no dialog is shown for real-name authentication
                } else if (service == DialogService.CHILD_ACCOUNT) {
                    // For child accounts the list is only fetched and its size logged; a null list
                    // logs "null" and no screen opens.
                    Logger.i("JNI通知开启小号HLSubAccountActivity界面");
                    List<?> accountChildren = AccessFetchMgr.fetchInstance().AccountChildren();
                    Logger.i((accountChildren == null ? null : accountChildren.size()) + "");
                } else {
                    // Any other service falls back to a plain AlertDialog. An empty message is
                    // replaced by a fixed notice and copied into finalMessage for the lambda, and
                    // OK shows a toast and reports FinishDialog.
                    if (TextUtils.isEmpty(message)) {
                        message = "这里展示了一个message回调为空的dialog通知";
                    }
                    final String finalMessage = message;
                    activity.runOnUiThread(() -> {
                        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported)
                            return;
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(finalMessage).setPositiveButton("OK", (dialog1, which) -> {
                            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported)
                                return;
                            ToastUtils.toast("ok");
                            AccessDynamicMgr.dynamicInstance().FinishDialog();
                        });
                        builder.show();
                    });
                }
            }
            @Override
            public void ShowLoading(String tip) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("show loading：" + tip);
                // The loading view goes on AbsActivityManager's current activity, while the log
                // line names mTopActivity's class; HideLoading posts through mTopActivity.
                Activity currentActivity = AbsActivityManager.getInstance().getCurrentActivity();
                Logger.i("当前栈顶Activity:" + mTopActivity.getClass());
                currentActivity.runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported)
                        return;
                    LoadingManager.show(currentActivity,tip);
                });
            }
            @Override
            public void HideLoading() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("hide loading...");
                mTopActivity.runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported)
                        return;
                    LoadingManager.hide();
                });
            }

            @Override
            public void CloseCurrentView() {

            }
        });
        cfg.Register(new CoreSystemNotify() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void LoadSystemSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("LoadSystemSuccess");
                // Device info is pushed first, then the oaid is resolved from the value cached
                // under "OAID". If nothing is cached, "0" is stored, a request is made, and this
                // thread waits 2500 ms through setOaid(0). If "0" is cached, the request repeats
                // with a 500 ms wait through setOaid(2000). Any other cached value is sent at once
                // without a new request.
                updateDeviceInfo(activity);
                // "0" marks an oaid that was requested but not yet obtained
                String oaid = SPUtils.getInstance().getStringValue("OAID");
                Logger.i("缓存的oaid:" + oaid);
                if (TextUtils.isEmpty(oaid)) {
                    SPUtils.getInstance().setStringValue("OAID", "0");
                    setOaid(activity);
                    setOaid(0);
                } else if("0".equals(oaid)) {
                    setOaid(activity);
                    setOaid(2000);
                } else {
                    AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, oaid);
                }

            }
            @Override
            public void UpdateResourceSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                // initCrashSight reads its server url and id from local config values, and it and
                // ClsUtils.init run here on the UI thread once resources are updated.
                activity.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                            return;
                        initCrashSight(activity.getApplicationContext());
                        ClsUtils.init(activity.getApplicationContext());
                    }
                });
            }
            @Override
            public void InitSuccess(InitInfo initInfo) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("" + initInfo.toString());
                NotifyListener notify = GlobalRegister.getInstance().getRegister(GlobalRegister.RegisterType.PrivacyDialogNotify);
                GlobalRegister.getInstance().status = true;
                if (notify != null) {
                    PrivacyDialogNotify privacyDialogNotify = (PrivacyDialogNotify) notify;
                    privacyDialogNotify.close("close activity");
                }
                // uiType is stored before onInitSuccess is posted, so code reacting to that
                // callback sees it. ReportTask starts right after posting, on this callback's
                // thread.
                GlobalConfig.uiType = initInfo.getUiType();
                activity.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                            return;
                        InitResult initResult = new InitResult();
                        initResult.setChannelId(initInfo.getChannelId());
                        initResult.setGameId(initInfo.getGameId());
                        initResult.setChannel(initInfo.getChannel());
                        FastSdk.hlSystemListener.onInitSuccess(initResult);
                    }
                });
                ReportTask.getInstance().notifyStartReport();
            }
            @Override
            public void InitFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("JNI初始化失败");
                NotifyListener notify = GlobalRegister.getInstance().getRegister(GlobalRegister.RegisterType.PrivacyDialogNotify);
                GlobalRegister.getInstance().status = true;
                if (notify != null) {
                    PrivacyDialogNotify privacyDialogNotify = (PrivacyDialogNotify) notify;
                    privacyDialogNotify.close("close activity");
                }
                // After closing the privacy screen, the failure is posted to the game on the UI
                // thread with a fixed message.
                activity.runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported)
                        return;
                    FastSdk.hlSystemListener.onInitFailed("初始化失败!");
                });
            }
            @Override
            public void LoadHotFix(String patchFile) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("loadHotFix：" + patchFile);
            }
            @Override
            public void LoadPatch(List<PatchInfo> patchInfo) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                // Only a non-null, non-empty patch list starts a PatchExecutor with the local
                // manipulation and callback classes; the single-file callback above only logs its
                // file name.
                if (patchInfo != null && patchInfo.size() > 0) {
                    Logger.i("patchInfo:" + JSON.toJSONString(patchInfo));
                    (new PatchExecutor(activity, new PatchManipulateLocalImp(patchInfo), new RobustCallBackLocal())).start();
                }
            }
            @Override
            public void OpenConfig(String url, WebMode webMode) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                try {
                    // An empty url only logs. Otherwise a VIEW intent is started on the UI thread,
                    // but only if some installed app can resolve it.
                    if (TextUtils.isEmpty(url)) {
                        Logger.i("check browser s is null!");
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                                    return;
                                Logger.i("start browser:" + url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                    activity.startActivity(intent);
                                } else {
                                    Logger.i("start browser error!");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.e("start browser error! e:" + e.getMessage());
                }
            }

            @Override
            public void DoLoadingUI() {

            }
        });
        cfg.Register(new CoreUserNotify() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void ChannelAuth(AccountType accountType) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("register ChannelAuth:" + accountType.toString());
            }
            @Override
            public void LoginSuccess(UserInfo userInfo) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("register 登录成功:" + userInfo.toString());
                // Saves the test login's account info and finishes TestLoginActivity looked up by
                // class name. A ClassNotFoundException only prints, and the result is still built
                // and delivered.
                try {
                    Logger.i("关闭登录和小号界面!");
                    TestLoginActivity.saveAccountInfo();
                    AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.open.fastaccess.channel.test.TestLoginActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                LoginResult loginResult = new LoginResult();
                long uid = userInfo.getUid();
                loginResult.setUid(uid);
                loginResult.setChannelUid(userInfo.getChannelUid());
                loginResult.setAccessToken(userInfo.getAccessToken());
                loginResult.setChannel(userInfo.getChannel());
                // The nickname is the uid as text, so uid 10086 gives "10086"; the same text
                // becomes the crash reporter's user id below.
                loginResult.setNickName(uid + "");
                loginResult.setServerArea(userInfo.getServerArea());
                CrashSightUtils.setUserId(loginResult.getUid() + "");
                activity.runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported)
                        return;
                    FastSdk.hlAccountListener.onLoginSuccess(loginResult);
                });
            }
            @Override
            public void RefreshUser(UserInfo userInfo) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("RefreshUser:" + userInfo.toString());
            }
            @Override
            public void LoginFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("登录失败");
                activity.runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported)
                        return;
                    // The loading view is hidden before onLoginFailed, so whatever ShowLoading put
                    // up is gone when the game reacts.
                    LoadingManager.hide();
                    FastSdk.hlAccountListener.onLoginFailed("登录失败");
                });
            }
            @Override
            public void Logout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("登出logout");
                activity.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                            return;
                        // onLogout is posted with an empty string as its argument.
                        FastSdk.hlAccountListener.onLogout("");
                    }
                });
            }
            @Override
            public void Binding(AccountType accountType, boolean canExit) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("Binding:" + accountType.toString());
            }
        });
        cfg.Register(new CoreActivityNotify() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void FinishInternalActivity() {

            }
            @Override
            public void ShowDarkFloatWindow() {
                // The three float-window callbacks each post their own name as a string to
                // hlRealNameListener.onNotify on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                            return;
                        FastSdk.hlRealNameListener.onNotify("ShowDarkFloatWindow");
                    }
                });
            }

            @Override
            public void ShowRedFloatWindow() {
                activity.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                            return;
                        FastSdk.hlRealNameListener.onNotify("ShowRedFloatWindow");
                    }
                });
            }

            @Override
            public void ShowEndFloatWindow() {
                activity.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
                            return;
                        FastSdk.hlRealNameListener.onNotify("ShowEndFloatWindow");
                    }
                });
            }
            @Override
            public void LifeCycle_onCreate() {

            }

            @Override
            public void LifeCycle_onResume() {

            }

            @Override
            public void LifeCycle_onPause() {

            }

            @Override
            public void LifeCycle_onStart() {

            }

            @Override
            public void LifeCycle_onStop() {

            }

            @Override
            public void LifeCycle_onRestart() {

            }

            @Override
            public void LifeCycle_onDestroy() {

            }

            @Override
            public void LifeCycle_onNewIntent() {

            }

            @Override
            public void LifeCycle_onActivityResult() {

            }
        });
    }

    // Fetches the oaid through the optional oaid module, bound by reflection
    public synchronized void setOaid(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        Logger.i("default.开始获取oaid");
        // Captured before the request so the callback can measure how long the oaid took to
        // arrive.
        final long startTime = System.currentTimeMillis();
        try {
            // Both classes belong to an optional oaid module. If it is absent, Class.forName
            // throws and the catch logs an empty line, so no request is made and the cached "OAID"
            // value stays as the caller left it.
            Class<?> oaidUtilsClass = Class.forName("com.belrevex.access.oaid.OaidUtils");
            Class<?> oaidInterface = Class.forName("com.belrevex.access.oaid.OaidInterface");
            OaidHandler handler = new OaidHandler(oaid -> {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported)
                    return;
                Logger.i("default callback oaid:" + oaid);
                // Any non-empty oaid is cached under "OAID" for later launches, but it is sent to
                // the native side only if it arrived within 2000 ms of startTime. One arriving
                // after 1500 ms is cached and sent; one arriving after 3000 ms is only cached and
                // sent on the next LoadSystemSuccess.
                if (!TextUtils.isEmpty(oaid)) {
                    SPUtils.getInstance().setStringValue("OAID", oaid);
                    final long endTime = System.currentTimeMillis();
                    if (endTime - startTime <= 2000 && !TextUtils.isEmpty(oaid))
                        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, oaid);
                }
            });
            // A dynamic proxy implements the module's listener interface with OaidHandler as its
            // invocation handler, so that interface is needed only at run time.
            Object oaidListener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{oaidInterface}, handler);
            // getOaid(Activity, OaidInterface) is looked up and called on a fresh instance created
            // through the no-argument constructor.
            Method method = oaidUtilsClass.getDeclaredMethod("getOaid", Activity.class, oaidInterface);
            Object oaidUtilsObject = oaidUtilsClass.newInstance();
            method.invoke(oaidUtilsObject, activity, oaidListener);

        } catch (Exception e) {
            Logger.i("");
        }
    }

    // Waits in 500 ms steps up to 2000 ms for the oaid callback
    public void setOaid(int time) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        // Each call sleeps 500 ms and recurses with time + 500 while time is at most 2000. From 0
        // it sleeps at 0, 500, 1000, 1500 and 2000, 2500 ms in total; from 2000 it sleeps once.
        // The calling thread is blocked, and the oaid's arrival is not checked.
        if (time <= 2000) {
            Logger.i("default.检测oaid获取：" + time);
            try {
                Thread.sleep(500);
                setOaid(time + 500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    public void updateDeviceInfo(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        // Each device field is sent one by one to the native dynamic manager, with numeric values
        // turned into text through String.valueOf.
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Mac, SysUtil.getMacFromHardware());
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Disk, SysUtil.getSDCardMemory(activity, 0));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Ratio, SysUtil.getRatio(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.AvailableMemory, SysUtil.getAvailMemory(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Memory, String.valueOf(SysUtil.getTotalMemory()));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Cpu, String.valueOf(SysUtil.getCpuInfo()));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Carrier, SysUtil.getCarrier(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Imei, String.valueOf(SysUtil.getImei(activity)));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.AppVersion, SysUtil.getAppVersionName(activity.getApplicationContext()));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.SdkVersion, VersionUtils.getSdkVersion(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Network, NetUtils.getNetWorkState(activity));
        String androidId = SysUtil.getAndroidId(activity);
        // androidId is sent only when non-empty, and a failure in that single update is printed
        // without stopping the language update below.
        if (!TextUtils.isEmpty(androidId)) {
            try {
                AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.AndroidId, androidId);
                Logger.i("获取androidId：" + androidId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String languageTags = null;
        // Locale lists exist from API 24; on earlier versions an empty language is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            languageTags = activity.getResources().getConfiguration().getLocales().toLanguageTags();
        }
        if (TextUtils.isEmpty(languageTags)) {
            languageTags = "";
        }
        // Only the first tag of the list is kept, so "zh-CN,en-US" becomes "zh-CN".
        if (languageTags.contains(",")) {
            languageTags = languageTags.split(",")[0];
        }
        Logger.i("languageTags:" + languageTags);
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Language, languageTags);
    }
    public void accessParticipate(AccessActivityType accessActivityType, AccessActivityDataInfo accessActivityDataInfo) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported)
            return;
        ThreadPoolManager.CACHED_EXECUTOR.execute(() -> {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported)
                return;
            // The work runs on the cached pool. A second call within ViewUtils' fast-click window
            // for the key "accessParticipate" is dropped, and so is a call with an empty code.
            if (ViewUtils.isFastDoubleClick("accessParticipate")){
                return;
            }
            if (TextUtils.isEmpty(accessActivityDataInfo.getCode())) {
                Logger.i("cd_key code is null, return");
                return;
            }

            // The request type is mapped to the native ActivityType, and the code is the only map
            // entry passed to Participate.
            ActivityType activityType = ActivityType.activityTypeBy(accessActivityType.getType());
            Map<ActivityDataType, String> map = new HashMap<>();
            map.put(ActivityDataType.CODE, accessActivityDataInfo.getCode());
            Logger.i("accessActivityType：" + accessActivityType.getDesc() + "， accessActivityDataInfo：" + map);
            AccessPayMgr.payInstance().Participate(activityType, map);
        });
    }

    public void initCrashSight(Context context) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) return;
        String url = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashServerUrl");
        String appId = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashSightId");
        // Both local config values must be non-empty; otherwise crash reporting is not
        // initialised.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appId)) {
            Logger.i("crash参数为空");
            return;
        }
        Logger.i("crash初始化url：" + url);
        Logger.i("crash初始化appId：" + appId);
        // A null context falls back to the application context of AbsActivityManager's current
        // activity; the last argument is passed as false.
        CrashSightUtils.init(context == null ? AbsActivityManager.getInstance().getCurrentActivity().getApplicationContext() : context, url, appId, false);
    }

    public void gameDataReport(String eventCode, Map<String, Object> dataMap) {
    }
}
