/*
 * Connects a native access core to a channel implementation (mImpl). register attaches callbacks
 * to the core's data, UI, system, user and pay notify interfaces and forwards them to mImpl, with
 * most of the work posted to the activity's UI thread. The four listener fields carry channel-side
 * results back into the core managers or on to FastSdk's game-facing listeners. onCreate installs
 * those listeners on mImpl and reads the cloudEnv flag, so it has to run before the channel
 * reports anything. Several callbacks share fields: mInitInfo, hasInitChannel, the last dialog
 * message, the current top activity and the last checked price.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalverix.platform.library.AccessChannelMgr;
import com.dalverix.platform.library.AccessConfigMgr;
import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.AppInfoType;
import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.InitInfo;
import com.dalverix.platform.library.model.MethodInvoke;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PatchInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.dalverix.platform.library.model.WebMode;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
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
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.data.FzDataInfo;
import com.belrevex.access.open.fastaccess.hotfix.PatchManipulateLocalImp;
import com.belrevex.access.open.fastaccess.hotfix.ReportTask;
import com.belrevex.access.open.fastaccess.hotfix.RobustCallBackLocal;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.listen.GlobalRegister;
import com.belrevex.access.open.fastaccess.listen.PrivacyDialogNotify;
import com.belrevex.access.open.fastaccess.utils.AutoRunnerLogger;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.MetaUtil;
import com.belrevex.access.open.fastaccess.utils.PermissionUtils;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.belrevex.access.open.fastaccess.view.LoadingManager;
import com.meituan.robust.PatchExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聚合
 */
public class ChannelInterfaceProxyUnion extends ChannelInterfaceProxy {
    /**
     * The most recent foreground activity. The toast, dialog and loading callbacks refresh it, and
     * TipDialogTask builds its dialog on it.
     */
    Activity mTopActivity;
    /**
     * Stored on the UI thread when the core reports InitSuccess. onInitSuccess reads the channel
     * and game ids from it, so it has to be set before the channel reports success.
     */
    public InitInfo mInitInfo;

    /**
     * Set by either channel init outcome. The 5-second check posted in InitSuccess reports
     * channel_init_timeout only while this is still false.
     */
    private boolean hasInitChannel;

    public ChannelInterfaceProxyUnion(AbstractChannelInterfaceImpl impl) {
        super(impl);
    }

    /**
     * Text of the last core dialog whose map had a message key. It is volatile so that writes from
     * PopDialog are visible to readers on other threads, such as UI-thread runnables and
     * TipDialogTask through getMessage.
     */
    private volatile String message = "";
    /**
     * Filled from the cloudEnv application meta-data in onCreate. When it is true, noPolicy
     * finishes the privacy dialog without showing the own agreement.
     */
    private boolean isCloudEnv;

    /**
     * Static flag checked in onResume. When it is set, the next resume asks the core to finish the
     * channel order on a background thread and then clears the flag.
     */
    public static boolean isRefresh = false;
    /**
     * Price of the last checked order divided by 100, so 1999 becomes 19.99. It is shown as the
     * amount in the sandbox confirmation text.
     */
    float amount;

    String getMessage() {
        return message;
    }

    /**
     * Receives channel init, exit and update events from mImpl. onCreate installs it as
     * mImpl.hlSystemListener.
     */
    protected ChannelSystemListener systemListener = new ChannelSystemListener() {
        @Override
        public void onInitSuccess() {
            // Marked before reporting, so the pending 5-second timeout check skips its report.
            hasInitChannel = true;
            // Builds the game-facing result from the core's InitInfo, which InitSuccess must
            // already have stored.
            InitResult result = new InitResult();
            result.setChannelId(mInitInfo.getChannelId());
            result.setGameId(mInitInfo.getGameId());
            result.setChannel(mInitInfo.getChannel());

            mImpl.initSuccess(result);
            PlayerInfo playerInfo = new PlayerInfo();
            playerInfo.setClassField("");
            playerInfo.setExtendAction("channel_init_success");
            // The phylum codes pair with the extend actions: 1.3 start_channel_init, 1.4 success,
            // 1.5 failure and 1.6 timeout.
            playerInfo.setPhylum("1.4");
            report(EventType.CustomerAction, playerInfo);
            Logger.i("callback init success status");
            // The game's system listener is told last, after mImpl and the report.
            FastSdk.hlSystemListener.onInitSuccess(result);

        }

        @Override
        public void onInitFailed(String msg) {
            // Also set on failure, so the timeout report is sent only when the channel gives
            // neither answer within 5 seconds.
            hasInitChannel = true;
            PlayerInfo playerInfo = new PlayerInfo();
            // An empty channel message is reported as "failed", so the report always has a reason.
            playerInfo.setClassField(TextUtils.isEmpty(msg) ? "failed" : msg);
            playerInfo.setExtendAction("channel_init_failed");
            playerInfo.setPhylum("1.5");
            report(EventType.CustomerAction, playerInfo);
            mImpl.initFailed();
        }

        // Custom exit and update notices go straight to the game listener, while exit success is
        // routed through mImpl.
        @Override
        public void onCustomExit() {
            FastSdk.hlSystemListener.onCustomExit();
        }

        @Override
        public void onExitSuccess(String msg) {
            mImpl.exitSuccess(msg);
        }

        @Override
        public void onUpdate(String msg) {
            FastSdk.hlSystemListener.onUpdate(msg);
        }

    };

    /**
     * Wires the four proxy listeners into the channel implementation so that its callbacks come
     * back here. It then reads cloudEnv from the meta-data; if the meta-data or the key is
     * missing, isCloudEnv stays false.
     */
    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);

        mImpl.hlSystemListener = systemListener;
        mImpl.hlAccountListener = accountListener;
        mImpl.hlPaymentListener = paymentListener;
        mImpl.hlDeepLinkListener = deepLinkListener;

        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                isCloudEnv = applicationInfo.metaData.getBoolean("cloudEnv");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the flag keeps its default of false.
            e.printStackTrace();
        }
    }

    /**
     * Pushes the app name and package to the core, then registers one notify object for each core
     * area. The core calls these objects, and UI work is moved onto the registering activity's UI
     * thread with runOnUiThread.
     */
    @Override
    public void register(final Activity activity) {

        // A failure to read the label or package is only printed, so the callback registration
        // below still runs.
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0);
            String appName = (String) activity.getPackageManager().getApplicationLabel(info);
            AccessDynamicMgr.dynamicInstance().UpdateAppInfo(AppInfoType.AppName, appName);
            Logger.i("上传应用名称");

            AccessDynamicMgr.dynamicInstance().UpdateAppInfo(AppInfoType.AppBundleId, info.packageName);
            Logger.i("上传应用包名");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Data notify: an open_app report carries a udid in its game data, and that udid becomes
        // the crash-report user id.
        AccessDataMgr.dataInstance().Register(AdType.Access, new CoreDataNotify() {
            @Override
            public void ReportData(NotifyData data) {
                Logger.i("收到报送回调: " + data.getExtendAction());
                if ("open_app".equals(data.getExtendAction())) {
                    // String.valueOf turns a missing udid into the text "null", which is why the
                    // check below compares against "null" case-insensitively.
                    String udid = String.valueOf(data.getGameData().get("udid"));
                    if (!TextUtils.isEmpty(udid) && !"null".equalsIgnoreCase(udid)) {
                        Logger.i("udid：" + udid);
                        CrashSightUtils.setUserId(udid);
                    } else {
                        Logger.i("");
                    }
                }
                // Every report, not only open_app, is passed to the auto-runner logger.
                AutoRunnerLogger.getInstance().registerAutoData(data);
            }
        });
        // UI notify: the core asks for login views, toasts, dialogs and loading indicators through
        // these callbacks.
        AccessConfigMgr.cfgInstance().Register(new CoreUINotify() {
            @Override
            public void ShowSDKView(SdkViewFlag flag) {
                activity.runOnUiThread(() -> {
                    //展示登录界面，flags表示登录界面打开方式
                    mImpl.login(flag);
                });
            }

            @Override
            public void PopAloneToast(final String message) {
                Logger.i("register callback CoreUINotify PopAloneToast:" + message);
                // Empty messages are dropped before anything is posted.
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast is shown only when a current activity exists, and that
                        // activity is also remembered as mTopActivity.
                        Activity activity = AbsActivityManager.getInstance().getCurrentActivity();
                        if (activity != null) {
                            mTopActivity = activity;
                            ToastUtils.showToast(message, Toast.LENGTH_LONG);
                        }
                    }
                });
            }

            @Override
            public void PopViewToast(final String message) {
                Logger.i("register callback CoreUINotify PopViewToast:" + message);
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                Logger.i("popViewToast:" + message);
                activity.runOnUiThread(() -> ToastUtils.toast(message));
            }

            // Stores the dialog's message, then dispatches on the service. The cases are privacy
            // agreement, common tip, app update, real-name, sub-account choice and interaction
            // confirm.
            @Override
            public void PopDialog(final Dialog dialog) {

                DialogType type = dialog.getType();
                Map<String, String> map = dialog.getMap();
                // When the map has no message key, the previous dialog's text stays in the field
                // and is used again.
                if (map != null && map.containsKey("message")) {
                    message = map.get("message");
                }
                DialogService service = dialog.getService();

                Logger.i("register callback dialog:" + message + ",type:" + type + ",service:" + service);
                // Snapshot of the field, so runnables posted below keep this dialog's text even if
                // another dialog changes the field first.
                final String dialogMessage = message;

                // Privacy agreement: cloud builds detected by MetaUtil finish the dialog at once.
                // An empty or "none" channelPolicyType runs the own agreement through
                // agreementListener.noPolicy. Any other value shows the channel's agreement.
                if (service == DialogService.POLICY_AUTH) {

                    activity.runOnUiThread(() -> {
                        if (MetaUtil.isWeiduanCloudGames(activity)) {//维端云游戏无须隐私协议弹框
                            Logger.i("");
                            AccessDynamicMgr.dynamicInstance().FinishDialog();
                        } else {
                            String channelPolicyType = AccessFetchMgr.fetchInstance().LocalConfigVal("channelPolicyType");
                            Logger.i("隐私弹框开关：" + channelPolicyType);
                            if (TextUtils.isEmpty(channelPolicyType) || TextUtils.equals("none", channelPolicyType)) {//无渠道隐私协议
                                agreementListener.noPolicy(dialog.getMap());//执行自有隐私协议流程
                            } else {//有渠道隐私协议
                                mImpl.showChannelAgreement(dialog.getMap(), agreementListener);
                            }
                        }
                    });
                } else {
                    // Every non-privacy dialog first sets the global status flag and closes any
                    // privacy dialog screen registered in GlobalRegister.
                    PrivacyDialogNotify privacyRegister = (PrivacyDialogNotify) GlobalRegister.getInstance().getRegister(GlobalRegister.RegisterType.PrivacyDialogNotify);
                    GlobalRegister.getInstance().status = true;
                    if (privacyRegister != null) {
                        privacyRegister.close("close activity");
                    }
                    if (service == DialogService.COMMON_TIP) {
                        // The COMMON_TIP branch reads isReserveView and the cancel text before
                        // posting. The UPDATE_APP branch reads them inside its runnable.
                        boolean isReserveView = dialog.isReserveView();
                        String cancelDesc = "";
                        if (map != null && map.containsKey("cancel")) {
                            cancelDesc = map.get("cancel");
                        }
                        String finalCancelDesc = cancelDesc;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The channel receives the message first. The dialog is then shown
                                // on the activity currently on top, which may differ from the
                                // registering one.
                                mImpl.channelCustom(activity, dialogMessage);//给渠道传递自定义配置消息
                                mTopActivity = AbsActivityManager.getInstance().getCurrentActivity();
                                Logger.i("Top Activity:" + mTopActivity.getClass().getName());
                                mImpl.showPopDialog(mTopActivity, finalCancelDesc, dialogMessage, type, isReserveView);
                            }
                        });
                    } else if (service == DialogService.UPDATE_APP) {
                        // UPDATE_APP looks up the top activity on the calling thread and posts to
                        // that activity, not to the registering one.
                        mTopActivity = AbsActivityManager.getInstance().getCurrentActivity();
                        mTopActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                boolean isReserveView = dialog.isReserveView();
                                String cancelDesc = "";
                                if (map != null && map.containsKey("cancel")) {
                                    cancelDesc = map.get("cancel");
                                }
                                mImpl.showPopDialog(mTopActivity, cancelDesc, dialogMessage, type, isReserveView);
                            }
                        });

                    } else if (service == DialogService.REAL_AUTH_NAME) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // mTopActivity is refreshed, but the real-name flow receives the
                                // activity passed to register.
                                mTopActivity = AbsActivityManager.getInstance().getCurrentActivity();
                                mImpl.onRealName(activity);
                            }
                        });

                    } else if (service == DialogService.CHILD_ACCOUNT) {//小号选择
                        Logger.i("JNI通知开启小号HLSubAccountActivity界面");
                        // The sub-account screen opens only when the core reports at least one
                        // child account. A null or empty list leads only to logging.
                        List<?> accountChildren = AccessFetchMgr.fetchInstance().AccountChildren();
                        Logger.i("" + (accountChildren == null ? null : accountChildren.size()));
                        if (accountChildren != null && accountChildren.size() > 0) {
                            activity.runOnUiThread(() -> mImpl.startSubAccount(activity));
                        }
                    } else if (service == DialogService.CONFIRM_INTERACTION) {//二次协议同意弹框：即自有协议的补充协议弹框
                        // This call is made directly rather than posted, and it passes the message
                        // field rather than the snapshot.
                        mImpl.confirmInteraction(activity, message);
                    } else {
                        // Services not matched above are only logged.
                        Logger.e("Warning! 返回了未定义的dialog状态!");
                    }
                }
            }

            // The spinner attaches to the current top activity. If there is none, only an error is
            // logged, showing the previously stored mTopActivity.
            @Override
            public void ShowLoading(final String tip) {
                Logger.i("show loading：" + tip);
                activity.runOnUiThread(() -> {
                    Activity topActivity = AbsActivityManager.getInstance().getCurrentActivity();
                    if (topActivity != null) {
                        mTopActivity = topActivity;
                        Logger.i("" + mTopActivity.getClass());
                        LoadingManager.show(mTopActivity, tip);
                    } else {
                        Logger.e("" + mTopActivity);
                    }
                });
            }

            @Override
            public void HideLoading() {
                Logger.i("hide loading...");
                activity.runOnUiThread(LoadingManager::hide);
            }

            @Override
            public void CloseCurrentView() {

            }

        });
        // System notify: core lifecycle steps such as system load, init, config links and patch
        // lists.
        AccessConfigMgr.cfgInstance().Register(new CoreSystemNotify() {
            @Override
            public void LoadSystemSuccess() {
                Logger.i("loadSystemSuccess");
                // Device info is pushed first, and the OAID handling below depends on the value
                // saved in SPUtils.
                updateDeviceInfo(activity);

                // The stored OAID value selects one of three paths. Empty means first launch, so
                // "0" is saved and setOaid is called with 0. "0" means a request was made on an
                // earlier launch, so setOaid is called again with 2000. Any other value is used as
                // the OAID and sent to the core without a new request.
                String oaid = SPUtils.getInstance().getStringValue("OAID");
                Logger.i("" + oaid);
                if (TextUtils.isEmpty(oaid)) {
                    SPUtils.getInstance().setStringValue("OAID", "0");//记录是否首次请求OAID
                    setOaid(activity);
                    setOaid(0);
                } else if ("0".equals(oaid)) {
                    setOaid(activity);
                    setOaid(2000);
                } else {
                    mImpl.mOaid = oaid;
                    AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, oaid);
                }
                FzDataInfo.getInstance().update(activity);//上传防沉迷设备信息
                // The channel hears about the load only after device info, OAID and the FzDataInfo
                // update have been handled.
                activity.runOnUiThread(() -> mImpl.loadSystemSuccess(activity));
            }

            @Override
            public void DoLoadingUI() {

            }

            @Override
            public void LoadHotFix(String patchFile) {

            }

            @Override
            public void UpdateResourceSuccess() {
                mImpl.updateResourceSuccess(activity);
            }

            // Closes any privacy screen and stores the UI type. Then, on the UI thread, it stores
            // mInitInfo, arms the timeout check, reports start_channel_init and starts the
            // channel's own init.
            @Override
            public void InitSuccess(final InitInfo initInfo) {
                Logger.i(initInfo.toString());

                PrivacyDialogNotify privacyRegister = (PrivacyDialogNotify) GlobalRegister.getInstance().getRegister(GlobalRegister.RegisterType.PrivacyDialogNotify);
                GlobalRegister.getInstance().status = true;
                if (privacyRegister != null) {
                    privacyRegister.close("close activity");
                }

                GlobalConfig.uiType = initInfo.getUiType();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mInitInfo = initInfo;

                        // The Handler is created inside the UI-thread runnable, so it is bound to
                        // the main looper and the check runs there 5000 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!hasInitChannel) {
                                    PlayerInfo playerInfo = new PlayerInfo();
                                    playerInfo.setExtendAction("channel_init_timeout");
                                    playerInfo.setPhylum("1.6");
                                    report(EventType.CustomerAction, playerInfo);
                                }
                            }
                        }, 5000);

                        PlayerInfo playerInfo = new PlayerInfo();
                        playerInfo.setExtendAction("start_channel_init");
                        playerInfo.setPhylum("1.3");
                        playerInfo.setClassField("");
                        report(EventType.CustomerAction, playerInfo);

                        mImpl.applicationInit(activity);
                    }
                });

                // This runs on the calling thread right away, without waiting for the posted
                // channel init.
                ReportTask.getInstance().notifyStartReport();
            }

            // Core init failure closes the privacy screen and reports start_channel_init with
            // "fail". It then tells the game through onInitFailed with an empty message, and
            // mImpl.applicationInit is not called in this path.
            @Override
            public void InitFailed() {
                Logger.i("");

                PrivacyDialogNotify privacyRegister = (PrivacyDialogNotify) GlobalRegister.getInstance().getRegister(GlobalRegister.RegisterType.PrivacyDialogNotify);
                GlobalRegister.getInstance().status = true;
                if (privacyRegister != null) {
                    privacyRegister.close("close activity");
                }

                activity.runOnUiThread(() -> {
                    PlayerInfo playerInfo = new PlayerInfo();
                    playerInfo.setExtendAction("start_channel_init");
                    playerInfo.setPhylum("1.3");
                    playerInfo.setClassField("fail");
                    report(EventType.CustomerAction, playerInfo);

                    FastSdk.hlSystemListener.onInitFailed("");
                });
            }

            // Opening config links is handed to SystemNotifyBridge together with the registering
            // activity and mImpl.
            @Override
            public void OpenConfig(String linkKey, WebMode mode) {
                Logger.i("open config:" + linkKey);
                SystemNotifyBridge.getInstance().openConfig(activity, mImpl, linkKey, mode);
            }

            @Override
            public void LoadPatch(List<PatchInfo> list) {
                // Null or empty patch lists are ignored.
                if (list == null || list.size() <= 0) {
                    return;
                }
                Logger.i("patchInfo:" + JSON.toJSONString(list));
                // Robust's PatchExecutor applies the listed patches. PatchManipulateLocalImp
                // supplies the patch list and RobustCallBackLocal receives the callbacks.
                PatchExecutor patchExecutor = new PatchExecutor(activity, new PatchManipulateLocalImp(list), new RobustCallBackLocal());
                patchExecutor.start();
            }
        });

        // User notify: channel auth requests, login results, refreshes, logout and account
        // binding, each forwarded to mImpl on the UI thread.
        AccessConfigMgr.cfgInstance().Register(new CoreUserNotify() {
            @Override
            public void ChannelAuth(AccountType accountType) {
                activity.runOnUiThread(() -> mImpl.channelAuth(accountType));
            }

            @Override
            public void LoginSuccess(final UserInfo userInfo) {
                Logger.i("" + userInfo.toString());
                activity.runOnUiThread(() -> {
                    mImpl.loginSuccess(userInfo);
                    // The crash-report user id switches from the udid to the logged-in uid.
                    CrashSightUtils.setUserId("" + userInfo.getUid());
                });
            }

            @Override
            public void RefreshUser(final UserInfo authInfo) {
                Logger.i("RefreshUser:" + authInfo.toString());
                activity.runOnUiThread(() -> mImpl.refreshUser(authInfo));
            }

            @Override
            public void LoginFailed() {
                Logger.i("");
                activity.runOnUiThread(() -> {
                    LoadingManager.hide(); //通知界面取消轮转菊花
                    mImpl.loginFailed("");
                });
            }

            @Override
            public void Logout() {
                Logger.i("");
                activity.runOnUiThread(() -> mImpl.sdkLogoutSuccess());
            }

            @Override
            public void Binding(AccountType accountType, boolean canExit) {
                Logger.i("bindAccount");
                activity.runOnUiThread(() -> mImpl.binding(accountType, canExit));
            }

        });

        // Pay notify: order checks, created orders, payment results and goods lists.
        AccessConfigMgr.cfgInstance().Register(new CorePayNotify() {
            @Override
            public void CheckOk(List<PayType> payTypes, PayInfo payInfo) {
                Logger.i("checkOk:" + JSON.toJSONString(payTypes));
                activity.runOnUiThread(() -> {
                    // Written on the UI thread before payment starts, so AttachmentSuccess, whose
                    // work is also posted to the UI thread, sees the price from the latest check.
                    amount = payInfo.getPrice() / 100.0f;

                    // 展示支付方式界面并提供支付渠道
                    mImpl.checkOkStartPay(payTypes);

                    // 调用支付
                    mImpl.checkOkStartPay(payTypes, payInfo);
                });
            }

            @Override
            public void AttachmentSuccess(PayType type, OrderInfo order) {
                Logger.i("AttachmentSuccess:" + order.toString());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Sandbox orders, those whose optInfo sandbox value equals "true", show a
                        // test dialog with role, zone and amount instead of reaching the channel.
                        // Confirming finishes the channel order, and cancelling reports "pay
                        // cancel" to the game.
                        if (TextUtils.equals("true", order.getOptInfo().get("sandbox"))) {
                            StringBuffer sb = new StringBuffer();
                            sb.append("\n").append("角色ID：").append(order.getOptInfo().get("roleId")).append(", ")
                                    .append("角色名称：").append(order.getOptInfo().get("roleName")).append("\n")
                                    .append("角色等级：").append(order.getOptInfo().get("roleLevel")).append(", ")
                                    .append("区服ID：").append(order.getOptInfo().get("zoneId")).append("\n")
                                    .append("大区ID：").append(order.getOptInfo().get("serverId")).append(", ")
                                    .append("充值金额：").append(amount);
                            new CommonDialog(activity).setTitle("测试").setContent(sb.toString())
                                    .setConfirmClickListener(() -> AccessPayMgr.payInstance().FinishChannelOrder())
                                    .setCancelClickListener(() -> FastSdk.hlPaymentListener.onPayFailed("pay cancel"))
                                    .show();
                        } else {
                            // Non-sandbox orders go to the channel to be paid.
                            mImpl.createOrderIdSuccess(type, order);
                        }
                    }
                });
            }

            @Override
            public void PaySuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImpl.paySuccess("");
                    }
                });
            }

            @Override
            public void PayFailed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImpl.payFailed("");
                    }
                });
            }

            @Override
            public void GoodsList(List<GoodsItem> list) {
                // Core goods items are copied field by field into the game-facing GoodsInfo type
                // before being passed to mImpl.
                activity.runOnUiThread(() -> {
                    List<GoodsInfo> goodsInfos = new ArrayList<>();
                    for (GoodsItem item : list) {
                        GoodsInfo goodsInfo = new GoodsInfo();
                        goodsInfo.setItemPrice(item.getItemPrice());
                        goodsInfo.setItemId(item.getItemId());
                        goodsInfo.setItemName(item.getItemName());
                        goodsInfo.setShowTag(item.getShowTag());
                        goodsInfo.setItemCount(item.getItemCount());
                        goodsInfo.setCurrency(item.getCurrency());
                        goodsInfos.add(goodsInfo);
                    }
                    mImpl.queryGoodsInfo(goodsInfos);
                });
            }

        });
    }

    @Override
    public void onResume(Activity activity) {
        // The pending order is finished on a cached pool thread, and the flag is cleared as soon
        // as the task is scheduled, so one set flag leads to one finish call.
        if (isRefresh) {
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    AccessPayMgr.payInstance().FinishChannelOrder();
                }
            });
            isRefresh = false;
        }
        // mImpl.onResume runs on every resume, whether or not a finish was scheduled.
        mImpl.onResume();
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mImpl.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mImpl.onWindowFocusChanged(hasFocus);
    }


    /**
     * Channel login results arrive here. Success ends channel auth and verifies the uid and token
     * with the server on a worker thread. Failure ends auth with the message and tells the game.
     */
    protected ChannelAccountListener accountListener = new ChannelAccountListener() {
        @Override
        public void onLoginSuccess(String channelUid, String token, Map<String, String> optInfo) {
            AccessChannelMgr.channelInstance().EndChannelAuth(true, "");
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.i("channel login validate --- " + Thread.currentThread().getName());
                    // optInfo selects the ChannelLogin overload; when it is null, only the uid and
                    // token are sent.
                    if (optInfo == null) {
                        AccessChannelMgr.channelInstance().ChannelLogin(channelUid, token); //Sdk内部向服务器发送登录信息并验证
                    } else {
                        AccessChannelMgr.channelInstance().ChannelLogin(channelUid, token, optInfo); //Sdk内部向服务器发送登录信息并验证
                    }
                }
            });
        }

        @Override
        public void onLoginFailed(String msg) {
            AccessChannelMgr.channelInstance().EndChannelAuth(false, msg);
            FastSdk.hlAccountListener.onLoginFailed(msg);
        }

        @Override
        public void onLogout(Object... objects) {
            Logger.i("ChannelInterfaceProxyUnion登出");
            // The core is told about the logout before the game listener is.
            AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_LOGOUT);
            FastSdk.hlAccountListener.onLogout(objects);
        }
    };

    /**
     * Channel payment results: success finishes the order in the core, while failure goes back
     * through mImpl.payFailed.
     */
    protected ChannelPaymentListener paymentListener = new ChannelPaymentListener() {


        @Override
        @Deprecated
        public void onPaySuccess() {
            // This no-argument form skips the core and tells the game directly, with an empty
            // message.
            FastSdk.hlPaymentListener.onPaySuccess("");
        }

        @Override
        public void onPaySuccess(String msg) {
            Logger.i("" + msg);
            // An empty message finishes the channel order, and a non-empty one is passed to
            // FinishOptOrder.
            if (TextUtils.isEmpty(msg)) {
                AccessPayMgr.payInstance().FinishChannelOrder(); //通知支付成功
            } else {
                AccessPayMgr.payInstance().FinishOptOrder(msg); //通知支付成功
            }

        }

        @Override
        public void onPayFailed(String msg) {
            mImpl.payFailed(msg);
        }
    };

    protected ChannelDeepLinkListener deepLinkListener = new ChannelDeepLinkListener() {
        @Override
        public void deepLinkSuccess(String deepLinkData) {
            // Deep-link data is passed unchanged to the game listener.
            FastSdk.hlDeepLinkListener.onDeepLinkSuccess(deepLinkData);
        }
    };


    /**
     * Used by the privacy branch of PopDialog. Agreeing to the channel policy finishes the core
     * dialog. noPolicy either finishes it in a cloud environment or shows the own agreement on
     * mImpl's activity.
     */
    ChannelAgreementListener agreementListener = new ChannelAgreementListener() {
        @Override
        public void isAgree() {
            Logger.i("同意了渠道的隐私协议");
            AccessDynamicMgr.dynamicInstance().FinishDialog();
        }

        @Override
        public void noPolicy(Map<String, String> map) {
            if (isCloudEnv) {
                Logger.i("");
                AccessDynamicMgr.dynamicInstance().FinishDialog();
            } else {
                Logger.i("无渠道隐私协议，开始执行自有隐私协议");
                try {
                    // Errors while showing the own agreement are caught, sent to crash reporting
                    // and logged.
                    showAgreementDialog(mImpl.mActivity, map);
                } catch (Exception e) {
                    CrashSightUtils.report(mImpl.mActivity.getApplicationContext(), e);
                    Logger.i("" + e.getMessage());
                }
            }
        }
    };


    private void update(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    /**
     * Runs on mImpl's activity UI thread. Without a game account listener, only a toast is shown.
     * Otherwise the core is told that login was called, and then either the official server path
     * authenticates by token or the channel's own login is started.
     */
    @Override
    public void login() {
        Logger.i("login");
        mImpl.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FastSdk.hlAccountListener == null) {
                    ToastUtils.toast("");
                } else {
                    AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_LOGIN);
                    class TokenAuthTask implements Runnable {
                        @Override
                        public void run() {
                            Logger.i("start TokenAuth --- " + Thread.currentThread().getName());
                            //账号登录
                            AccessUserMgr.userInstance().TokenAuth(0);//会走SDK层登录成功
                        }
                    }

                    if (mImpl.isOfficial()) { //官服逻辑
                        // TokenAuth runs on a cached pool thread, off the UI thread.
                        ThreadPoolManager.CACHED_EXECUTOR.execute(new TokenAuthTask());
                    } else {//渠道（有渠道SDK）逻辑
                        AccessChannelMgr.channelInstance().StartChannelAuth(); //用户点击登录时，调用渠道的登录api
                        mImpl.login(SdkViewFlag.NO_VIEW);//展示登录界面
                    }
                }
            }
        });
    }


    @Override
    public void gameDataReport(String extendAction, Map<String, Object> parameters) {
        // Game events go straight to FzDataInfo, together with mImpl's activity.
        FzDataInfo.getInstance().sendData(mImpl.mActivity, extendAction, parameters);
    }

    @Override
    public boolean checkPermission(Activity activity, String permission, boolean showRefusedTip) {
        // A null activity returns false without checking anything.
        if (activity == null) {
            Logger.i("checkPermission: Activity can not be null!");
            return false;
        }
        return PermissionUtils.checkPermission(activity, permission, showRefusedTip);
    }

    @Override
    public void checkPermissions(Activity activity, String[] permissions, boolean showRefusedTip) {
        if (activity == null) {
            Logger.i("checkPermission: Activity can not be null!");
            return;
        }
        PermissionUtils.checkPermissions(activity, permissions, showRefusedTip);
    }

    /**
     * 商品信息，查询
     */
    @Override
    public void queryGoodsInfo() {
        mImpl.queryGoodsInfo();
    }

    @Override
    public void setRpc(String rpc, String host) {
        // The rpc and host are handed to the core's proxy request as they are.
        AccessDynamicMgr.dynamicInstance().ProxyRequest(rpc, host);
    }

    @Override
    public void setProxy(int type, String secret, String host, String port) {
        // Type 0 configures a proxy through the dynamic manager, and type 1 opens a socket; other
        // types do nothing. For type 1, parseInt throws if the port is not numeric.
        if (type == 0) {
            AccessDynamicMgr.dynamicInstance().ConfigProxy(secret, host, port);
        } else if (type == 1) {
            AccessConfigMgr.cfgInstance().StartSocket(host, Integer.parseInt(port), secret);
        }
    }

    @Override
    public void setOutputLevel() {
        // The level is fixed at 3, whatever the caller wants.
        AccessDynamicMgr.dynamicInstance().SetOutputLevel(3);
    }

    @Override
    public void share(Activity activity, ShareType shareType, ShareParams shareParams, HLShareListener listener) {
        mImpl.share(activity, shareType, shareParams, listener);
    }

    @Override
    public void share(ShareType shareType, ShareType.ChildType childType, ShareParams shareParams, HLShareListener listener) {
        // Shares from mImpl's activity rather than a caller-supplied one.
        mImpl.share(mImpl.mActivity, shareType, shareParams, listener);
    }


    @Override
    public void openAccountCenter(Activity activity) {
        // The account center URL comes from the server dynamic value userCenterUrl.
        mImpl.openAccountCenter(activity, AccessFetchMgr.fetchInstance().ServerDynamicVal("userCenterUrl"));
    }

    @Override
    public void openService(Activity activity) {
        mImpl.openService(activity);
    }

    @Override
    public void getChannelInterface() {
    }

    @Override
    public void accessParticipate(AccessActivityType type, AccessActivityDataInfo dataInfo) {
        // Activity participation is forwarded to mImpl unchanged.
        mImpl.accessParticipate(type, dataInfo);
    }
}
