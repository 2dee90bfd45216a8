/*
 * Base class for a channel adapter that sits between the game and the platform library managers.
 * getCurrentSingleton loads the concrete channel class by reflection once and wraps it in
 * ChannelInterfaceProxyUnion. If loading fails, it wraps a small anonymous implementation in
 * ChannelInterfaceProxyDefault instead. Requests such as pay, report and accessParticipate are
 * turned into PayInfo objects or maps and handed to AccessPayMgr or AccessDataMgr. Results such as
 * login, login failure and exit are posted back through the listeners held on FastSdk, and several
 * of them run on the UI thread of mActivity, so onCreate has to run first. Most methods with a
 * body begin by asking the Robust PatchProxy whether a patch replaces them; if it does, the
 * patch's result is returned and the body is skipped.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.ActivityDataType;
import com.dalverix.platform.library.model.ActivityType;
import com.dalverix.platform.library.model.AppStatus;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.MethodInvoke;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.belrevex.access.open.crash.CrashSightUtils;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAccountListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAgreementListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelDeepLinkListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelPaymentListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelSystemListener;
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
import com.belrevex.access.open.fastaccess.data.FzDataInfo;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.splash.HLSplashActivity;
import com.belrevex.access.open.fastaccess.utils.ClsUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;
import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses must implement login, logout and applicationInit. Every other hook has a default
 * here, either an empty body or a call that forwards to the platform managers.
 */
public abstract class AbstractChannelInterfaceImpl {

    /**
     * Fully qualified name of the concrete channel class that getCurrentSingleton loads. That
     * class needs a public no-argument constructor and must extend this class; if either is
     * missing, the default fallback is built instead.
     */
    private static String CHANNEL_IMPL_CLASS_NAME = "com.belrevex.access.channel.impl.AccessChannelImpl";

    /**
     * Robust patch hook passed to each PatchProxy.proxy call in this class. When no patch covers a
     * method, the proxy result is not supported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 单例
     */
    private static ChannelInterface singleton;
    /**
     * Set only by the first onCreate call. initFailed, loginSuccess, refreshUser, loginFailed,
     * exit and showSplash all dereference it, so they throw NullPointerException if called before
     * onCreate.
     */
    protected Activity mActivity;
    /**
     * Of the instance listeners, only hlSystemListener (in initFinish) and hlPaymentListener (in
     * checkParams) are read here. The other callbacks go through the static listeners on FastSdk.
     */
    protected ChannelSystemListener hlSystemListener;
    protected ChannelAccountListener hlAccountListener;
    public ChannelPaymentListener hlPaymentListener;
    protected ChannelDeepLinkListener hlDeepLinkListener;
    /**
     * Goods list stored by queryGoodsInfo(List) and delivered by queryGoodsInfo(). It stays null
     * until one of the two assigns it.
     */
    private List<GoodsInfo> mGoodsInfo;
    /**
     * Used as the CrashSight user id in initCrashSight, but only when it is non-empty at the
     * moment initCrashSight runs. Assigning it afterwards has no effect on crash reports.
     */
    public String mOaid;

    /**
     * Being synchronized makes concurrent first callers share one instance. After the first call,
     * either the reflected channel or the fallback is cached, so the reflection is never attempted
     * again.
     */
    public static synchronized ChannelInterface getCurrentSingleton() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "",
            new Class[0], ChannelInterface.class);
        if (proxyResult.isSupported) {
            return (ChannelInterface) proxyResult.result;
        }
        if (singleton != null) {
            return singleton;
        }

        try {
            // Any failure on this path lands in the catch below. That covers a missing class, a
            // missing public constructor, a constructor that throws, or a ClassCastException when
            // the class does not extend AbstractChannelInterfaceImpl.
            Class<?> channelImpClass = Class.forName(CHANNEL_IMPL_CLASS_NAME);
            Constructor constructor = channelImpClass.getConstructor();
            AbstractChannelInterfaceImpl channelImpl = (AbstractChannelInterfaceImpl) constructor.newInstance();
            singleton = new ChannelInterfaceProxyUnion(channelImpl);
        } catch (Exception e) {
            // The fallback only does real work in login: it triggers the platform login through
            // GameInvoke and then starts a username/password auth with fixed arguments.
            // applicationInit, logout and pay do nothing.
            singleton = new ChannelInterfaceProxyDefault(new AbstractChannelInterfaceImpl() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void applicationInit(Activity activity) {

                }

                @Override
                public void login(SdkViewFlag flag) {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                        Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.i("default.login");
                    AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_LOGIN);
                    AccessUserMgr.userInstance().UsernamePwdAuth("", "123456");
                }

                @Override
                public void logout() {
                }

                @Override
                public void pay(PayParams payParams) {
                }
            });
            // singleton is already non-null at this point, so the error is logged once and later
            // calls return the fallback without retrying the reflection.
            Logger.e("AbstractChannelInterfaceImpl.getCurrentSingleton: " + e.getMessage());
        }
        return singleton;
    }

    /**
     * 当热更新成功调用
     */
    public void updateResourceSuccess(Activity activity) {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // Called after a hot update succeeds. It starts the third-party reporting modules in a
        // fixed order: data statistics, then CrashSight, then CLS. CrashSight and CLS receive the
        // application context of the activity passed in.
        Logger.i("updateResourceSuccess -> 开始初始化三方报送模块");
        //初始化数据统计
        FzDataInfo.getInstance().init(activity);
        //初始化腾讯崩溃日志
        initCrashSight(activity.getApplicationContext());
        // 初始化CLS
        ClsUtils.init(activity.getApplicationContext());
    }

    public void initCrashSight(Context applicationContext) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }

        // Both values come from the local configuration. CrashSight is initialised only when both
        // are non-empty; otherwise it is skipped, but the user-id step below still runs.
        String androidCrashServerUrl = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashServerUrl");
        String androidCrashSightId = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashSightId");
        if (!TextUtils.isEmpty(androidCrashServerUrl) && !TextUtils.isEmpty(androidCrashSightId)) {
            Logger.i(androidCrashServerUrl + "");
            Logger.i(androidCrashSightId + "");
            Context context;
            // A null argument falls back to the application context of the activity that
            // AbsActivityManager reports as current.
            if (applicationContext == null) {
                context = AbsActivityManager.getInstance().getCurrentActivity().getApplicationContext();
            } else {
                context = applicationContext;
            }
            CrashSightUtils.init(context, androidCrashServerUrl, androidCrashSightId, false);
        } else {
            Logger.i("");
        }

        // This runs whether or not the init above happened, so setUserId may be called on a
        // CrashSight that was never initialised here.
        if (!TextUtils.isEmpty(mOaid)) {
            CrashSightUtils.setUserId(mOaid);
        }
    }

    /**
     * 初始化结束
     */
    public void initFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // Unlike initFailed, this uses the instance field rather than FastSdk's listener and calls
        // it on the caller's thread instead of posting to the UI thread.
        hlSystemListener.onInitSuccess();
    }

    public void initFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        Logger.i("callback init failed status");
        // The failure callback is posted to the UI thread of mActivity, so onCreate must already
        // have stored an activity.
        mActivity.runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0],
                Void.TYPE).isSupported) {
                return;
            }
            FastSdk.hlSystemListener.onInitFailed("");
        });
    }

    /**
     * 开始闪屏
     */
    private void showSplash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }

        String assetPath;
        // The orientation picks the asset folder, either hl_splash_images/landscape or
        // hl_splash_images/portrait. Only one of the two is ever listed.
        boolean isLandscape = mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            assetPath = "hl_splash_images" + "/landscape";
        } else {
            assetPath = "hl_splash_images" + "/portrait";
        }
        try {
            // An IOException from list, or any other exception on this path, is caught below and
            // logged as "no splash screen for this channel".
            String[] imgPaths = mActivity.getAssets().list(assetPath);
            // An empty folder starts no splash activity and logs nothing.
            if (imgPaths.length > 0) {
                Logger.i("");
                // The sort is a plain string sort, so the images are ordered by name. For example
                // "01.png", "02.png", "10.png" keep that order, but "2.png" would sort after
                // "10.png".
                Arrays.sort(imgPaths);
                final Intent intent = new Intent(mActivity, HLSplashActivity.class);
                // This passes the colour resource id, not a resolved colour value;
                // HLSplashActivity receives the id.
                intent.putExtra("hl_backgroundColor", android.R.color.white);

                intent.putExtra("hl_assetPath", assetPath);
                intent.putExtra("hl_imagePath", imgPaths);
                mActivity.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.i("渠道无闪屏页:" + e.getMessage());
        }
    }

    public void onCreate(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // Only the first call stores the activity and shows the splash. Later calls, even with a
        // different activity, change nothing.
        if (mActivity == null) {
            mActivity = activity;
            // 开始闪屏
            showSplash();
        }
    }

    public boolean isOfficial() {
        return false;
    }

    /**
     * 登录成功，把用户信息转换给游戏
     */
    public LoginResult loginSuccess(UserInfo userInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "",
            new Class[0], LoginResult.class);
        if (proxyResult.isSupported) {
            return (LoginResult) proxyResult.result;
        }
        // The platform UserInfo is copied field by field into the game-facing LoginResult. The
        // nickname is the uid as a string; for example, uid 1024 gives nickname "1024".
        LoginResult loginResult = new LoginResult();
        long uid = userInfo.getUid();
        loginResult.setUid(uid);
        loginResult.setChannelUid(userInfo.getChannelUid());
        loginResult.setAccessToken(userInfo.getAccessToken());
        loginResult.setChannel(userInfo.getChannel());
        loginResult.setNickName(uid + "");
        loginResult.setServerArea(userInfo.getServerArea());
        // Activity.runOnUiThread runs the action at once when already on the UI thread and queues
        // it otherwise. So from a background thread, loginResult is returned before onLoginSuccess
        // fires.
        mActivity.runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0],
                Void.TYPE).isSupported) {
                return;
            }
            FastSdk.hlAccountListener.onLoginSuccess(loginResult);
        });
        return loginResult;
    }

    public void refreshUser(UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // Inside this UI-thread action, loginSuccess's own runOnUiThread runs immediately. The
        // game therefore receives onLoginSuccess first and then onRefreshUser, both with the same
        // LoginResult.
        mActivity.runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                Void.TYPE).isSupported) {
                return;
            }
            LoginResult loginResult = loginSuccess(userInfo);
            FastSdk.hlAccountListener.onRefreshUser(loginResult);
        });
    }

    public void loginFailed(String msg) {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // The failure message reaches FastSdk's account listener on the UI thread, which again
        // requires mActivity to be set.
        mActivity.runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0],
                Void.TYPE).isSupported) {
                return;
            }
            FastSdk.hlAccountListener.onLoginFailed(msg);
        });
    }

    /**
     * Each channel implementation must start its own login. The flag is forwarded as it was
     * received.
     */
    public abstract void login(SdkViewFlag flag);

    public void sdkLogoutSuccess() {
    }

    /**
     * 用户登出
     */
    public abstract void logout();

    /**
     * 开始支付
     */
    public void pay(PayParams payParams) {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // The PayInfo is built and CheckPay is called on the cached executor, so pay returns
        // immediately and the platform checks run off the caller's thread.
        ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    Void.TYPE).isSupported) {
                    return;
                }
                PayInfo payInfo = new PayInfo();
                payInfo.setGoodsName(payParams.getItemName());
                payInfo.setGoodsId(payParams.getItemId());
                payInfo.setPrice(payParams.getAmount());
                String currency = payParams.getCurrency();
                // A null or empty currency is normalised to the fallback literal. Every other
                // field is copied from payParams unchanged.
                payInfo.setCurrency(TextUtils.isEmpty(currency) ? "" : currency);
                payInfo.setGameInfo(payParams.getCallbackInfo());
                payInfo.setNotifyUrl(payParams.getNotifyUrl());
                AccessPayMgr.payInstance().CheckPay(payInfo);
            }
        });
    }

    /**
     * A request passes only with a non-empty item id and a positive amount. For example, id "gem"
     * with amount 600 returns true, while amount 0 or an empty id reports onPayFailed through the
     * instance hlPaymentListener and returns false.
     */
    public boolean checkParams(PayParams payParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "",
            new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String goodsId = payParams.getItemId();
        int price = payParams.getAmount();
        if (TextUtils.isEmpty(goodsId) || price <= 0) {
            hlPaymentListener.onPayFailed("支付参数不可为空");
            return false;
        }
        return true;
    }

    public void paySuccess(String msg) {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // Called on whatever thread reports the payment result; there is no switch to the UI
        // thread.
        FastSdk.hlPaymentListener.onPaySuccess(msg);
    }

    public void payFailed(String msg) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        FastSdk.hlPaymentListener.onPayFailed(msg);
    }

    /**
     * 上报信息
     */
    public void report(EventType type, PlayerInfo playerInfo) {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // Every PlayerInfo field is put into the map, including null values, which HashMap
        // accepts. The receiving manager therefore gets all fourteen keys each time.
        Map<DataFlag, String> data = new HashMap<>();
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
        // The EventType's numeric code selects the platform DataType. The description appears only
        // in the log line.
        DataType dataType = DataType.dataFlag(type.getType());
        Logger.i("开始报送：类型：" + type.getDesc() + "" + data);
        AccessDataMgr.dataInstance().SendData(dataType, data);
    }

    /**
     * 以数字开头的值前面加_
     */
    private static String getOriginValue(String id) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "",
            new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Pattern p = Pattern.compile("[0-9]+.*");
        Matcher m = p.matcher(id);
        if (m.matches()) {
            return "_" + id;
        }
        return id;

    }

    /**
     * Each channel implementation must supply its application-level initialisation. The fallback
     * in getCurrentSingleton leaves it empty.
     */
    public abstract void applicationInit(Activity activity);

    /**
     * This and the following lifecycle and callback hooks do nothing by default. A channel
     * subclass overrides the ones it needs, and the proxy forwards the host activity's events to
     * them.
     */
    public void initSuccess(InitResult result) {
    }

    public void loadSystemSuccess(Activity activity) {
    }

    /**
     * 渠道一些特殊处理
     */
    public void channelCustom(Activity mActivity, String message) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    /**
     * 生命周期
     */
    public void onStart() {
    }

    public void onResume() {

    }

    public void onRestart() {

    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    /**
     * Returning false reports that the event was not consumed, so the host keeps its normal
     * dispatch.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Same default as dispatchTouchEvent: the key event is left to the host.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void startSubAccount(Activity activity) {

    }

    public void openWebMode(Activity activity, String linkUrl) {

    }

    public void exitSuccess(String msg) {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // Forwards straight to FastSdk's system listener on the caller's thread.
        FastSdk.hlSystemListener.onExitSuccess(msg);
    }

    /**
     * 展示渠道协议，默认按无渠道政策处理
     */
    public void showChannelAgreement(Map<String, String> dialogMap, ChannelAgreementListener policyListener) {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // By default the channel has no agreement of its own, so dialogMap is handed back
        // unchanged through noPolicy.
        policyListener.noPolicy(dialogMap);
    }

    public void openService(Activity activity) {
    }

    /**
     * The order hooks checkOkStartPay and createOrderIdSuccess are empty here. Channel subclasses
     * that need their own payment step override them.
     */
    public void checkOkStartPay(List<PayType> all) {

    }

    public void checkOkStartPay(List<PayType> all, PayInfo payInfo) {

    }

    public void createOrderIdSuccess(PayType payType, OrderInfo orderInfo) {

    }

    public void exit() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        //逻辑层调用渠道的退出
        mActivity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    Void.TYPE).isSupported) {
                    return;
                }
                FastSdk.hlSystemListener.onExitSuccess("");
                Logger.i("");
                AccessDynamicMgr.dynamicInstance().AppStatus(AppStatus.TERMINATE);
            }
        });
    }

    public void confirmInteraction(Activity activity, String content) {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    Void.TYPE).isSupported) {
                    return;
                }
                final String CANCEL_TITLE = "cancel";
                final String OK_TITLE = "sure";
                final String DIALOG_TITLE = "";
                // The dialog is attached to the activity that AbsActivityManager reports as
                // current. The activity parameter only supplies the UI thread to run on.
                Activity context = AbsActivityManager.getInstance().getCurrentActivity();

                // Title and button texts are localisation lookups by key. TextUtils.isEmpty also
                // catches null, so a missing entry is replaced by the literal.
                String title = AccessFetchMgr.fetchInstance().LocalizationDes(DIALOG_TITLE);
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                String ok_btn = AccessFetchMgr.fetchInstance().LocalizationDes(OK_TITLE);
                if (TextUtils.isEmpty(ok_btn)) {
                    ok_btn = "";
                }
                String cancel_btn = AccessFetchMgr.fetchInstance().LocalizationDes(CANCEL_TITLE);
                if (TextUtils.isEmpty(cancel_btn)) {
                    cancel_btn = "";
                }
                CommonDialog commonDialog = new CommonDialog(context).setTitle(title);
                commonDialog.setContent(content).setConfirmBtnStr(ok_btn)
                    .setConfirmClickListener(() -> {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "",
                            new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // FinishDialog is posted to the main looper 50 ms later, so it runs after
                        // the click handling has returned.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {

                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "",
                                    new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                AccessDynamicMgr.dynamicInstance().FinishDialog();
                            }
                        }, 50);
                    })
                    .setCancelBtnStr(cancel_btn)
                    .setCancelClickListener(new CommonDialog.OnCancelClickListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void cancel() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "",
                                new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The cancel report runs on ThreadPoolManager.EXECUTOR, while the
                            // confirm path stays on the main thread.
                            ThreadPoolManager.EXECUTOR.execute(() -> {
                                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "",
                                    new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                AccessDynamicMgr.dynamicInstance().CancelDialog();
                            });
                        }
                    }).show();
            }
        });
    }

    public void showPopDialog(Activity activity, String nonModalCancelTitle, String content, DialogType dialogType,
        boolean checked) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        final String DIALOG_TITLE = "";
        final String OK_TITLE = "sure";
        String title = AccessFetchMgr.fetchInstance().LocalizationDes(DIALOG_TITLE);
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        String ok_btn = AccessFetchMgr.fetchInstance().LocalizationDes(OK_TITLE);
        if (TextUtils.isEmpty(ok_btn)) {
            ok_btn = "";
        }
        // Unlike confirmInteraction, this builds and shows the dialog on the caller's thread with
        // the activity that was passed in, so callers must already be on the UI thread.
        CommonDialog commonDialog = new CommonDialog(activity);

        commonDialog.setConfirmBtnStr(ok_btn).setTitle(title).setContent(content)
            .setConfirmClickListener(new CommonDialog.OnConfirmClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void confirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                        Void.TYPE).isSupported) {
                        return;
                    }
                    AccessDynamicMgr.dynamicInstance().FinishDialog();
                }

                @Override
                public boolean reserveView() {
                    return checked;
                }
            });
        // Only non-modal dialogs get a cancel handler. A modal dialog can be closed only through
        // confirm, which reports FinishDialog.
        if (dialogType == DialogType.NON_MODAL) {
            // With an empty or null title, the cancel button keeps whatever text CommonDialog uses
            // by default.
            if (!TextUtils.isEmpty(nonModalCancelTitle)) {
                commonDialog.setCancelBtnStr(nonModalCancelTitle);
            }

            commonDialog.setCancelClickListener(new CommonDialog.OnCancelClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void cancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                        Void.TYPE).isSupported) {
                        return;
                    }
                    AccessDynamicMgr.dynamicInstance().CancelDialog();
                }
            });
        }
        commonDialog.show();
    }

    public void queryGoodsInfo(List<GoodsInfo> originGoodsInfo) {
        // The caller's list reference is kept as is, so later changes the caller makes to that
        // list show up in queryGoodsInfo().
        mGoodsInfo = originGoodsInfo;

    }

    public void queryGoodsInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // A null cache becomes an empty list, so onQuerySuccess never receives null.
        if (mGoodsInfo == null) {
            mGoodsInfo = new ArrayList<>();
        }
        FastSdk.hlPaymentListener.onQuerySuccess(mGoodsInfo);
    }

    public void share(ShareType shareType, ShareType.ChildType childType, ShareParams shareParams,
        HLShareListener hlShareListener) {

    }

    public void share(Activity mActivity, ShareType shareType, ShareParams shareParams,
        HLShareListener hlShareListener) {
    }

    /**
     * 实名认证
     */
    public void onRealName(Activity activity) {

    }

    public void accessParticipate(AccessActivityType type, AccessActivityDataInfo cdKey) {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // The checks and the Participate call run on the cached executor, so the caller is not
        // blocked.
        ThreadPoolManager.CACHED_EXECUTOR.execute(() -> {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0],
                Void.TYPE).isSupported) {
                return;
            }
            // 外接连续点击限制
            if (ViewUtils.isFastDoubleClick("accessParticipate")) {
                return;
            }
            String code = cdKey.getCode();
            // A null or empty code is logged and dropped before any platform call.
            if (TextUtils.isEmpty(code)) {
                Logger.i("cd_key code is null, return");
                return;
            }
            // The game-side activity type code is mapped to the platform ActivityType, and the
            // code is sent as the only entry of the data map.
            ActivityType activityType = ActivityType.activityTypeBy(type.getType());

            Map<ActivityDataType, String> data = new HashMap<>();
            data.put(ActivityDataType.CODE, code);
            Logger.i("开始报送：类型：" + type.getDesc() + "" + data);
            AccessPayMgr.payInstance().Participate(activityType, data);
        });
    }

    /**
     * The account hooks channelAuth, openAccountCenter and binding are empty by default. A channel
     * subclass overrides them when its own platform offers these features.
     */
    public void channelAuth(AccountType type) {

    }

    public void openAccountCenter(Activity activity, String holdAccountIncrData) {

    }

    public void openAccountCenter(Activity activity) {

    }

    public void binding(AccountType type, boolean isLogin) {

    }

}
