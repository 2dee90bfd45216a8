/*
 * Bridges a host game's activity lifecycle and SDK calls to a channel-specific implementation,
 * adding shared startup, device reporting, privacy-dialog and crash-reporter setup around each
 * call. Lifecycle and API calls run through the proxy, which logs them, sometimes notifies the
 * dynamic manager, and then forwards to the held implementation. Startup depends on order: copyCfg
 * must record that both configuration files were copied before onCreate runs, because onCreate
 * ends in setConfig, which fails initialisation unless both flags are true. The home-key receiver
 * registered in onCreate is released in onDestroy.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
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
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalverix.platform.library.AccessConfigMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.AppStatus;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.MethodInvoke;
import com.belrevex.access.open.crash.CrashSightUtils;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.interf.OaidHandler;
import com.belrevex.access.open.fastaccess.listen.GlobalRegister;
import com.belrevex.access.open.fastaccess.listen.NotifyListener;
import com.belrevex.access.open.fastaccess.listen.PrivacyDialogNotify;
import com.belrevex.access.open.fastaccess.splash.LauncherActivity;
import com.belrevex.access.open.fastaccess.utils.AppUtils;
import com.belrevex.access.open.fastaccess.utils.ClsUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.NetUtils;
import com.belrevex.access.open.fastaccess.utils.PermissionUtils;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.SysUtil;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;
import com.belrevex.access.open.fastaccess.view.HLAgreementDialog;
import com.belrevex.access.open.fastaccess.view.LoadingManager;
import com.belrevex.access.open.fastaccess.webview.HLBrowserActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ChannelInterfaceProxy implements ChannelInterface {

    /**
     * Channel implementation that receives every forwarded call; its mActivity is used as the
     * UI-thread host for logout and pay, and its mOaid caches the advertising identifier.
     */
    AbstractChannelInterfaceImpl mImpl;
    /**
     * URLs already pinged by clsReport, kept for the proxy's lifetime so a URL reported again in
     * later events is not pinged twice.
     */
    List<String> urlList=new ArrayList<>();

    /**
     * Creates new instance of this {@link ChannelInterfaceProxy}
     */
    public ChannelInterfaceProxy(AbstractChannelInterfaceImpl impl) {
        mImpl = impl;
    }


    /**
     * Channel-specific registration hook, called by setConfig after the config manager has its
     * context and before the configuration paths are set.
     */
    public abstract void register(Activity activity);

    /**
     * Set by copyCfg; setConfig reports an init failure unless both are true, so copyCfg has to
     * run before onCreate.
     */
    private boolean copyAccessConfig, copyAccessIni;
    /**
     * Non-null only between onCreate and onDestroy; onDestroy nulls it so a repeated onDestroy
     * does not unregister it twice.
     */
    private HomeKeyReceiver homeKeyReceiver;
    @Override
    public void copyCfg(boolean copyAccessConfig, boolean copyAccessIni) {
        this.copyAccessConfig = copyAccessConfig;
        this.copyAccessIni = copyAccessIni;
    }

    @Override
    public void onCreate(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onCreate");
        AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_INIT);
        mImpl.onCreate(activity);
        // 监听事件
        homeKeyReceiver = new HomeKeyReceiver();
        IntentFilter intentFilter = new IntentFilter();

        // Any failure in the API 33+ path, such as the reflective field lookup, falls back to the
        // plain two-argument registration, so the receiver is always registered.
        try {
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);//监听锁屏广播
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The RECEIVER_NOT_EXPORTED flag is read reflectively, so the code still compiles
                // against SDKs that lack the constant.
                int receiverFlag = Context.class.getField("RECEIVER_NOT_EXPORTED").getInt(null);
                activity.getApplicationContext().registerReceiver(homeKeyReceiver, intentFilter, receiverFlag);
            } else {
                activity.getApplicationContext().registerReceiver(homeKeyReceiver, intentFilter);
            }
        } catch (Exception e) {
            activity.getApplicationContext().registerReceiver(homeKeyReceiver, intentFilter);
        }

        // Launches the splash activity over the host activity, and overridePendingTransition(0, 0)
        // suppresses the transition animation.
        Intent intent = new Intent(activity, LauncherActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        AppUtils.init(activity.getApplicationContext());
        ResUtils.init(activity.getApplicationContext());

        // Runs last because it can call register(activity) and SetCfg, which come after the
        // utilities above are initialised.
        setConfig(activity);
    }


    /**
     * Synchronized and skipped when mOaid is already set, so concurrent callers start at most one
     * lookup until it succeeds. The identifier module is loaded purely by class name, so when it
     * is not packaged the ClassNotFoundException is caught and the lookup is silently skipped.
     */
    public synchronized void setOaid(Activity activity) {
        if (!TextUtils.isEmpty(mImpl.mOaid)) {
            return;
        }
        Logger.i("ChannelInterfaceProxy.开始获取oaid");
        final long startTimes = System.currentTimeMillis();
        try {
            Class<?> oaidUtilsClass = Class.forName("com.belrevex.access.oaid.OaidUtils");
            Class<?> oaidInterfaceClass = Class.forName("com.belrevex.access.oaid.OaidInterface");
            // Every non-empty identifier is saved to preferences, but it reaches the dynamic
            // manager and mOaid only if the callback fires within 2000 ms of the start; a late
            // identifier is stored but not used in this session.
            OaidHandler oaidHandler = new OaidHandler((oaid) -> {
                Logger.i(("ChannelInterfaceProxy.") + "callback oaid:" + oaid);
                if (!TextUtils.isEmpty(oaid)) {
                    SPUtils.getInstance().setStringValue("OAID", oaid);
                    if (System.currentTimeMillis() - startTimes <= 2000) {
                        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, oaid);
                        mImpl.mOaid = oaid;
                    }

                }
            });
            // A dynamic proxy implements the module's callback interface, so this class needs no
            // compile-time reference to that interface.
            Object oaidInterfaceProxy = Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{oaidInterfaceClass}, oaidHandler);
            Method oaidMethod = oaidUtilsClass.getDeclaredMethod("getOaid", Activity.class, oaidInterfaceClass);
            oaidMethod.invoke(oaidUtilsClass.newInstance(), activity, oaidInterfaceProxy);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("");
        }
    }


    /**
     * Polls mOaid by sleeping 500 ms and recursing with time + 500. Starting from 0, it checks at
     * 0, 500, 1000, 1500 and 2000, then stops at 2500, so it blocks the calling thread for up to
     * 2.5 s. An interrupt ends polling early.
     */
    public void setOaid(int time) {
        if (TextUtils.isEmpty(mImpl.mOaid) && time <= 2000) {
            Logger.i(("ChannelInterfaceProxy.") + "检测oaid获取：" + time);
            try {
                Thread.sleep(500);
                setOaid(time + 500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onStart");
        mImpl.onStart();
    }

    /**
     * Intentionally empty: resume is neither logged nor forwarded to the implementation.
     */
    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onRestart");
        mImpl.onRestart();
    }

    @Override
    public void onPause(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onPause");
        mImpl.onPause();
    }

    @Override
    public void onStop(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onStop");
        mImpl.onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onDestroy");
        // Signals termination before hiding the loading UI and releasing the receiver, and the
        // implementation is torn down last.
        AccessDynamicMgr.dynamicInstance().AppStatus(AppStatus.TERMINATE);
        LoadingManager.hide();
        if (homeKeyReceiver != null) {
            activity.getApplicationContext().unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
        mImpl.onDestroy();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.i("ChannelInterfaceProxy.onActivityResult");
        mImpl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.i("ChannelInterfaceProxy.onNewIntent");
        mImpl.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.i("ChannelInterfaceProxy.onSaveInstanceState");
        mImpl.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        Logger.i("ChannelInterfaceProxy.onBackPressed");
        mImpl.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Logger.i("ChannelInterfaceProxy.onRequestPermissionsResult");
        // Only a request whose code equals the absolute hash of a permission name triggers the
        // explanation dialog when the first result is a denial. Every listed permission is removed
        // from the pending set either way, and the implementation then receives the full result.
        for (String permission : permissions) {
            if (requestCode == Math.abs(permission.hashCode())) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.showDialog(mImpl.mActivity, permission);
                }
            }
            PermissionUtils.removePermission(permission);
        }

        mImpl.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.i("ChannelInterfaceProxy.dispatchKeyEvent");
        // The implementation's answer is ignored and false is returned, so the proxy never
        // consumes key events.
        mImpl.dispatchKeyEvent(event);
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.i("ChannelInterfaceProxy.dispatchTouchEvent");
        // As with key events, touch events are passed on and never reported as consumed.
        mImpl.dispatchTouchEvent(ev);
        return false;
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig,
                                       Resources res) {
        Logger.i("ChannelInterfaceProxy.onConfigurationChanged");
        // A non-default font scale, for example 1.3, triggers getResources to reset the
        // configuration before the implementation sees the change.
        if (newConfig.fontScale != 1)//非默认值
        {
            getResources(res);
        }
        mImpl.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public Resources getResources(Resources res) {
        // Resets the resources to a default Configuration whenever fontScale is not 1, which keeps
        // layouts at scale 1 regardless of the system font-size setting. The same instance is
        // returned after being updated in place.
        if (res.getConfiguration().fontScale != 1)//非默认值
        {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void logout() {
        Logger.i("ChannelInterfaceProxy.logout");
        // Posted to the implementation activity's UI thread, so logout may be called from any
        // thread.
        mImpl.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImpl.logout();
            }
        });
    }

    @Override
    public void exit() {
        Logger.i("ChannelInterfaceProxy.exit");
        mImpl.exit();
    }

    @Override
    public void pay(PayParams payParams) {
        // Logging, the pay notice to the dynamic manager and the parameter check all run on the UI
        // thread. The order is only forwarded when checkParams accepts it, and a rejected order is
        // still counted as a pay call.
        mImpl.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i("ChannelInterfaceProxy.pay:" + payParams.toString());
                AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_PAY);
                if (mImpl.checkParams(payParams)) {
                    mImpl.pay(payParams);
                }
            }
        });
    }

    @Override
    public void share(Activity activity,ShareType shareType, ShareParams shareParams, HLShareListener listener) {
        // Both share overloads use the interface's default behaviour instead of the
        // implementation.
        ChannelInterface.super.share(activity, shareType, shareParams, listener);
    }

    @Override
    public void share(ShareType shareType, ShareType.ChildType childType, ShareParams shareParams, HLShareListener listener) {
        ChannelInterface.super.share(shareType, childType, shareParams, listener);
    }

    @Override
    public void report(EventType eventType, PlayerInfo playerInfo) {
        Logger.i("ChannelInterfaceProxy.PlayerInfo:" + playerInfo.toString());
        // The event always reaches the implementation first, and the URL scan afterwards has its
        // exceptions swallowed so it cannot affect reporting.
        mImpl.report(eventType, playerInfo);

        try {
            String extra = playerInfo.getExtra();
            if (TextUtils.isEmpty(extra))
                return;
            // A cheap substring check gates the full parse, so clsReport runs only when at least
            // one known URL key appears somewhere in the extra text.
            if (extra.contains(urlKeys[0])||extra.contains(urlKeys[1])||extra.contains(urlKeys[2])) {
                clsReport(extra);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Keys looked up in the extra text, in this order, both for the gate in report and for pinging
     * in clsReport.
     */
    private static final String []
        urlKeys={"gameResourceUrl","gameLoginServerUrl","gameServerUrl"};

    /**
     * 收集游戏url数据
     */
    private synchronized void clsReport(String extra) {
        // Parses comma-separated key:value pairs, splitting each only at its first colon so that
        // colons inside a value survive. For example, "gameServerUrl: a:b" yields key
        // gameServerUrl and value "a:b". Pairs without a colon are dropped, and a repeated key
        // keeps its last value.
        Map<String,String> gameUrlKeys=new HashMap<>();
        String []split =extra.split(",");
        for (String info : split) {
            String []itemArray=info.split(":", 2);
            if (itemArray.length == 2) {
                gameUrlKeys.put(itemArray[0].trim(), itemArray[1].trim());
            }
        }
        // Each non-empty URL for a known key is pinged once and then remembered. Being
        // synchronized keeps the contains-then-add check atomic across concurrent reports.
        for (String key : urlKeys) {
            String url=gameUrlKeys.get(key);
            if (!TextUtils.isEmpty(url)){
                if (!urlList.contains(url)){
                    ClsUtils.ping(url);
                    urlList.add(url);
                }
            }
        }
    }

    /**
     * Pushes a snapshot of hardware, storage, memory, carrier, identifiers, versions and network
     * state to the dynamic manager, one UpdateDeviceInfo call per field.
     */
    public void updateDeviceInfo(Activity activity) {
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Mac,SysUtil.getMacFromHardware());
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Disk,SysUtil.getSDCardMemory(activity,0));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Ratio,SysUtil.getRatio(activity));

        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.AvailableMemory,SysUtil.getAvailMemory(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Memory,SysUtil.getTotalMemory());
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Cpu,SysUtil.getCpuInfo());
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Carrier,SysUtil.getCarrier(activity));

        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Imei,String.valueOf(SysUtil.getImei(activity)));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.AppVersion,SysUtil.getAppVersionName(activity.getApplicationContext()));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.SdkVersion,VersionUtils.getSdkVersion(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Network,NetUtils.getNetWorkState(activity));

        // The Android ID is sent only when non-empty, and a failure while sending it is logged
        // without stopping the language update below.
        String androidId = SysUtil.getAndroidId(activity);
        if (!TextUtils.isEmpty(androidId)) {
            try {
                AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.AndroidId,
                        androidId);
                Logger.i(("获取androidId：") + androidId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        Logger.i(("网络类型 == ") + NetUtils.getNetWorkState(activity));
        String language = null;
        // Locale lists exist only from API 24. Below that, or when the list is empty, the language
        // falls back to "zh-Hans-CN".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = activity.getResources().getConfiguration().getLocales().toLanguageTags();
        }
        if (TextUtils.isEmpty(language)) {
            language = "zh-Hans-CN";
        }
        // toLanguageTags joins locales with commas, so only the primary one is kept, for example
        // "en-US,fr-FR" becomes "en-US".
        if (language.contains(",")) {
            language = language.split(",")[0];
        }
        Logger.i("languageTags:" + language);
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Language, language);
    }

    /**
     * 展示协议加载网页
     */
    public static void showAgreementDialog(Activity activity, Map<String, String> hlMap) {
        // Builds the privacy text with clickable links and shows it in a blocking dialog. A null
        // map or a map without a "message" entry shows nothing.
        String message;
        if (hlMap == null) {
            Logger.i(("隐私协议map为空"));
            return;
        }
        message = hlMap.get("message");
        if (message == null) {
            Logger.i(("隐私协议message为空"));
            return;
        }
        // Takes the prefix up to and including the first full-width comma, and the titles are
        // searched only in the remainder, so a bracketed title inside that prefix is never linked.
        String str_yx = message.substring(0, message.indexOf("，") + 1);
        String str_els = message.replace(str_yx, "");
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(message);

        String string;
        Pattern pattern = Pattern.compile("《(.*?)》");
        Matcher m = pattern.matcher(str_els);

        int i = 0;
        try {
            // The n-th 《…》 title found is linked to the map entry under key n. For example, with
            // titles 《用户协议》 then 《隐私政策》, entries "0" and "1" supply their pages.
            while (m.find()) {
                final String url = hlMap.get(String.valueOf(i));
                //匹配到的关键词
                string = m.group();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        HLBrowserActivity.start(activity, url);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        super.updateDrawState(paint);
                        //setColor
                        paint.setColor(Color.parseColor("#1992CF"));
                        //去除下划线
                        paint.setUnderlineText(false);
                        //去除阴影
                        paint.clearShadowLayer();
                    }
                };
                // The span is placed at the first occurrence of the title in the whole message, so
                // when one title appears twice only the first copy is linked.
                ssb.setSpan(clickableSpan, message.indexOf(string), message.indexOf(string) + string.length(), 0);
                i++;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // The localised "tip" text is the title, with a built-in default when the localisation is
        // empty.
        String title = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
        if (TextUtils.isEmpty(title)) {
            title = "温馨提示";
        }
        final GlobalRegister globalRegister = GlobalRegister.getInstance();
        NotifyListener notify =  globalRegister.getRegister(GlobalRegister.RegisterType.PrivacyDialogNotify);
        // Marks the privacy dialog as active and closes any registered privacy-notify listener
        // before the new dialog is shown.
        globalRegister.status = true;
        if (notify!=null){
            PrivacyDialogNotify privacyDialogNotify = (PrivacyDialogNotify) notify;
            privacyDialogNotify.close("close activity");
        }
        new HLAgreementDialog(activity)
                .setTitle(title)
                .setContent(ssb)
                .setConfirmClickListener(new HLAgreementDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        AccessDynamicMgr.dynamicInstance().FinishDialog();
                    }
                })
                .setCancelClickListener(new HLAgreementDialog.OnCancelClickListener() {
                    @Override
                    public void cancel() {
                        // Declining leaves the app entirely: it sends the task back, finishes the
                        // activity, opens the home screen and then kills the process.
                        Logger.i("开始执行退出");
                        activity.moveTaskToBack(true);
                        activity.finish();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
                .show();
    }

    private void setConfig(Activity activity) {
        // Configuration goes to internal storage. The ini path prefers app-specific external
        // storage and falls back to internal storage when that directory is unavailable.
        String cfgPath = activity.getApplicationContext().getFilesDir().getAbsolutePath();
        File externalDir = activity.getApplicationContext().getExternalFilesDir("");
        String iniPath = (externalDir != null ? externalDir : activity.getApplicationContext().getFilesDir())
                                 .getAbsolutePath();
        Logger.i("进行JNI代理设置");
        try {
            Uri data = activity.getIntent().getData();
            // the launch Uri's debug proxy is honoured only in a debuggable build
            if (data!=null && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                String secret = data.getQueryParameter("secret");
                String host = data.getQueryParameter("host");
                String port = data.getQueryParameter("port");
                String type = data.getQueryParameter("type");
                if (!TextUtils.isEmpty(secret) && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
                    // Query decoding turns "+" into a space, so spaces in the secret are turned
                    // back into "+". An empty type selects mode 0, and any other value selects
                    // mode 1.
                    secret = secret.replaceAll(" ", "+");
                    Logger.e("secret：***" + "\n" + "host：" + host + "\n" + "port：" + port);
                    FastSdk.setProxy(TextUtils.isEmpty(type)?0:1,secret.replace(" ",
                            "+"), host, port);
                    Logger.e("start print log..");
                    // Verbose logging is switched on only after a debug proxy has been applied.
                    Logger.isDebug = true;
                }
            }else {
                Logger.e("no proxy..");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Unless copyCfg recorded both files, initialisation stops here. A failure event is
        // reported through this class's report path, and the SDK listener receives onInitFailed.
        if (!copyAccessConfig||!copyAccessIni) {
            Logger.e("配置文件不存在!");
            PlayerInfo playerInfo = new PlayerInfo();
            playerInfo.setClassField("configuration file does not exist!");
            playerInfo.setExtendAction("channel_init_failed");
            playerInfo.setPhylum("1.3");
            report(EventType.CustomerAction, playerInfo);
            FastSdk.hlSystemListener.onInitFailed("初始化失败!配置文件不存在!");
        } else {
            // The config manager gets its context before the channel registers, and the
            // configuration paths are applied last.
            AccessConfigMgr.cfgInstance().SetContext(activity.getApplicationContext());
            register(activity);
            Logger.i("init setConfig ---" + Thread.currentThread().getName());
            AccessConfigMgr.cfgInstance().SetCfg(cfgPath,iniPath,true);
        }
    }

    /**
     * The crash reporter starts only when both the server URL and the app id are present in local
     * config. A null context is replaced by the current activity's application context.
     */
    public static void initCrashSight(Context ctx) {
        String url = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashServerUrl");
        String appId = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashSightId");
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(appId)) {
            Logger.i(("crash初始化url：") + url);
            Logger.i(("crash初始化appId：") + appId);

            if (ctx == null) {
                ctx = AbsActivityManager.getInstance().getCurrentActivity().getApplicationContext();
            }
            CrashSightUtils.init(ctx,
                    url, appId, false);
        } else {
            Logger.i(("crash参数为空"));
        }
    }
}
