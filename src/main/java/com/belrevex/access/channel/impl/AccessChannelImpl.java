/*
 * Adapts the game-facing channel interface to HLAccountSDK and HLPayUtils, and adds tracking,
 * sharing and forced-update behaviour on top. Lifecycle hooks start the tracking utilities in two
 * phases (local register, then init) and forward resume, pause, permission and activity results to
 * them and to the QQ share helper. applicationInit starts the share helpers and the account SDK,
 * whose listener turns SDK events into calls on the inherited listeners, then checks for a
 * required update. Payment checks parameters, hands them to HLPayUtils and then picks WeChat or
 * Alipay. Sharing keeps the caller's listener in a field so that a later share callback intent can
 * report to it.
 */
package com.belrevex.access.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.belrevex.access.account.common.HLAccountSDK;
import com.belrevex.access.account.interf.HLAccountListener;
import com.belrevex.access.account.interf.HLExitCallback;
import com.belrevex.access.account.model.HLLoginResult;
import com.belrevex.access.account.ui.WebviewActivity;
import com.belrevex.access.channel.share.dqd.DongQiuDiShareUtils;
import com.belrevex.access.channel.share.qq.QQShareCallback;
import com.belrevex.access.channel.share.qq.QQShareUtils;
import com.belrevex.access.channel.share.wx.WXShareUtils;
import com.belrevex.access.channel.tap.TapDialog;
import com.belrevex.access.channel.tap.TapHandler;
import com.belrevex.access.open.fastaccess.channel.AbsActivityManager;
import com.belrevex.access.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.SysUtil;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.pay.interf.HLPayListener;
import com.belrevex.access.pay.model.HLPayParams;
import com.belrevex.access.pay.utils.HLPayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Inherits mActivity, mOaid and the hlSystemListener, hlAccountListener and hlPaymentListener
 * fields from its base class and reports results through them; the two fields below are the only
 * state it adds.
 */
public class AccessChannelImpl extends AbstractChannelInterfaceImpl
{
    /**
     * Built anew by each pay call that passes the checks, so it holds only the latest request.
     */
    private HLPayParams hlPayParams;
    /**
     * Listener from the latest share call that passed the null checks; onNewIntent reports to it
     * when a share callback URI arrives.
     */
    private HLShareListener mHLShareListener;

    @Override
    public void loadSystemSuccess(Activity activity)
    {
        /* Load local resources to initialize the data reporting tools (tracking sdk) */
        AppsflyerUtil.LocalRegister(activity);
        // Only the first utility is given the activity here; the other three register without it.
        TouTiaoUtil.LocalRegister();
        KuaishouUtil.LocalRegister();
        GDTUtil.LocalRegister();
    }

    @Override
    public void updateResourceSuccess(Activity activity)
    {
        super.updateResourceSuccess(activity);

        /* Initialize the data reporting tools (tracking sdk) */
        AppsflyerUtil.init(activity, mOaid);
        TouTiaoUtil.init(activity);
        GDTUtil.init(activity);
        KuaishouUtil.init(activity);
    }

    @Override
    public void report(EventType eventType, PlayerInfo playerInfo)
    {
        // Tags the caller's PlayerInfo before the base report sends it. With extra "a=1" and meta
        // "x" the extra becomes "a=1,custom:x"; with an empty extra it becomes "custom:x"; an
        // empty meta leaves it as it was.
        String meta = MetaUtil.getMeta(mActivity);
        if (!TextUtils.isEmpty(meta)) {
            playerInfo.setExtra(TextUtils.isEmpty(playerInfo.getExtra()) ? "custom:" + meta : playerInfo.getExtra() + ",custom:" + meta);
        }
        super.report(eventType, playerInfo);
    }

    @Override
    public void applicationInit(Activity activity)
    {
        // The share helpers are set up before the account SDK so they exist once login and share
        // calls start.
        LebianUtils.init(activity.getApplication());
        // QQ Initialization
        QQShareUtils.getInstance().init(activity);
        // WeChat initialization
        WXShareUtils.getInstance().init(activity);

        Logger.i("BELREVEXChannelImpl applicationInit");
        // Initialize BelreVexSDK
        HLAccountSDK.getInstance().init(activity, new HLAccountListener() {
            @Override
            public void onInitSuccess()
            {
                Logger.i("");
                // initFinish is the inherited step that completes channel start-up; failure goes
                // straight to the system listener instead.
                initFinish();
            }

            @Override
            public void onInitFailed()
            {
                Logger.i("");
                hlSystemListener.onInitFailed("");
            }

            /**
             * You can get the channel information by hlLoginResult
             */
            @Override
            public void onLoginSuccess(HLLoginResult hlLoginResult)
            {
                // Copies the SDK login fields into the framework's LoginResult and reports through
                // FastSdk's static listener on the calling thread. The failure and logout paths
                // below post to the UI thread.
                LoginResult loginResult = new LoginResult();
                loginResult.setAccessToken(hlLoginResult.getAccessToken());
                loginResult.setChannel(hlLoginResult.getChannel());
                loginResult.setChannelUid(hlLoginResult.getChannelUid());
                loginResult.setUid(hlLoginResult.getUid());
                FastSdk.hlAccountListener.onLoginSuccess(loginResult);
            }

            @Override
            public void onLoginFailed(String errMsg)
            {
                mActivity.runOnUiThread(() -> hlAccountListener.onLoginFailed(errMsg));
            }

            @Override
            public void onLogout(Object... args)
            {
                mActivity.runOnUiThread(() -> {
                    // Logout checks the listener for null before calling it; the failure path
                    // above calls it without a check.
                    if (hlAccountListener != null) {
                        hlAccountListener.onLogout(args);
                    }
                });
            }
        });
        // Runs right after the init call, without waiting for the init listener to fire.
        initTapUpdate(activity);
    }

    private void initTapUpdate(Activity activity)
    {
        /* TapUpdate automatically checks for version updates */
        try {
            // All three settings are required: the client id and token from local config and the
            // target version from server config. An empty value logs and returns without showing
            // any dialog.
            String clientId = AccessFetchMgr.fetchInstance().LocalConfigVal("");
            if (TextUtils.isEmpty(clientId)) {
                Logger.i("");
                return;
            }

            String clientToken = AccessFetchMgr.fetchInstance().LocalConfigVal("tapClientToken");
            if (TextUtils.isEmpty(clientToken)) {
                Logger.i("tap tapClientToken 未配置");
                return;
            }

            String tapVersion = AccessFetchMgr.fetchInstance().ServerDynamicVal("openTapUpdateVersion"); //远程版本号
            if (TextUtils.isEmpty(tapVersion)) {
                Logger.i("tapupdate tapVersion:" + tapVersion + "");
                return;
            }
            // Any exception inside this try, including a non-numeric tapVersion, is caught below
            // and only logged, so start-up goes on without the update prompt.
            int tapUpdateVersion = Integer.parseInt(tapVersion);
            int appVersionCode = SysUtil.getAppVersionCode(mActivity);
            Logger.i("tapupdate appVersionCode:" + appVersionCode + "  " + "tapUpdateVersion:" + tapUpdateVersion);
            // The prompt appears only when the installed build is older than the target. App
            // version 10 with target 12 shows it; 12 with 12 does not.
            if (appVersionCode < tapUpdateVersion) {
                TapDialog dialog = new TapDialog(activity);
                // dialogCheck is created here so that one instance serves both the second-chance
                // prompt and the re-prompt fired when the update plugin cancels.
                TapDialog dialogCheck = new TapDialog(activity);

                String content = activity.getResources().getString(ResUtils.getStringId(""));
                String sure = activity.getResources().getString(ResUtils.getStringId(""));
                String cancel = activity.getResources().getString(ResUtils.getStringId(""));

                // This Dialog is the update confirmation box
                dialog.setContent(content).setConfirmBtnStr(sure).setConfirmClickListener(() ->
                {
                    try {
                        // Initialization of hot updates
                        tapUpdateInit(activity, dialogCheck, clientId, clientToken);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).setCancelBtnStr(cancel).setCancelClickListener(new TapDialog.OnCancelClickListener() {
                    @Override
                    public void cancel()
                    {
                        // Close the push window;
                        dialog.dismiss();
                        // Second Confirmation Box
                        reconfirm(activity, dialogCheck, clientId, clientToken);
                    }
                }).show();
            }
        } catch (Exception e) {
            Logger.i("Tap update plugins apk not found");
        }
    }

    /*****
     *           Used to click the close button in the update box to
     *           re-prompt.
     *           
     ***/
    private void reconfirm(Activity activity, TapDialog dialogCheck, String clientId, String clientToken)
    {
        // Reuses the dialogCheck instance each time it is shown, so repeated cancellations from
        // the plugin reconfigure and re-show the same dialog.
        String content = activity.getResources().getString(ResUtils.getStringId(""));
        String sure = activity.getResources().getString(ResUtils.getStringId(""));
        String cancel = activity.getResources().getString(ResUtils.getStringId(""));
        dialogCheck.setContent(content).setConfirmBtnStr(sure).setConfirmClickListener(() -> {
            try {
                tapUpdateInit(activity, dialogCheck, clientId, clientToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).setCancelBtnStr(cancel).setCancelClickListener(new TapDialog.OnCancelClickListener() {
            @Override
            public void cancel()
            {
                // Click refused, close the reminder window, send the game to the background and exit
                dialogCheck.dismiss();
                // Declining a second time ends the game: the task is moved back, the activity
                // finished, the home screen launched and then the process killed, so nothing after
                // killProcess runs.
                activity.moveTaskToBack(true);
                activity.finish();
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(i);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).show();
    }

    private void tapUpdateInit(Activity activity, TapDialog dialogCheck, String clientId, String clientToken) throws Exception
    {
        // The handler forwards the plugin's cancel callback to reconfirm, so a cancelled update
        // leads back to the second prompt.
        TapHandler tapHandler = new TapHandler(new TapHandler.TapUpdateListener() {
            @Override
            public void onCancel(String msg)
            {
                // Update cancelled, prompt again
                Logger.i(msg);
                reconfirm(activity, dialogCheck, clientId, clientToken);
            }
        });
        // The plugin classes are loaded by name. If they are not packaged, ClassNotFoundException
        // is thrown to the caller, whose dialog listener catches it and prints the stack trace.
        Class<?> tapUpdateClass = Class.forName("com.belrevex.access.plugins.TapUpdateUtil");
        Class<?> clazz = Class.forName("com.belrevex.access.plugins.TapCallbackInfo");
        // A dynamic proxy implements the plugin's callback interface without compiling against it;
        // every call on the proxy goes to tapHandler as its invocation handler.
        Object tapCallbackInfoProxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{clazz}, tapHandler);
        Method tapMethod = tapUpdateClass.getDeclaredMethod("init", Activity.class, String.class, String.class, clazz);
        // Class.newInstance needs an accessible no-argument constructor on the plugin class.
        Object object = tapUpdateClass.newInstance();
        tapMethod.invoke(object, activity, clientId, clientToken, tapCallbackInfoProxy);
    }

    /*****
     *           Calling the BelreVexSDK login method
     *           
     ***/
    @Override
    public void login(SdkViewFlag sdkViewFlag)
    {
        // Uses mActivity rather than an activity argument, so it relies on the base class having
        // set it.
        HLAccountSDK.getInstance().login(mActivity, sdkViewFlag);
    }

    /*****
     *           Closes the login views and passes the login result information to BelreVexSDK.
     *            
     * @param userInfo Logged-in user information
     * @return Login result information
     *           
     ***/
    @Override
    public LoginResult loginSuccess(UserInfo userInfo)
    {
        // The login screens are closed first, before the tracking user id is set and the result
        // handed to the SDK.
        closeLoginView();
        Logger.i("开始显示悬浮窗!");
        Logger.i("" + userInfo.getUid());
        TouTiaoUtil.setUserId(String.valueOf(userInfo.getUid()));
        // runOnUiThread runs at once when already on the UI thread and otherwise queues the call,
        // so the SDK may get the user after this method has returned.
        mActivity.runOnUiThread(() -> HLAccountSDK.getInstance().loginResultInfoSuccess(userInfo));
        // The returned LoginResult comes from the base implementation, not from the SDK call
        // above.
        return super.loginSuccess(userInfo);
    }

    private void closeLoginView()
    {
        try {
            Logger.i("关闭登录和小号界面!");
            // Both lookups are in one try, so if the sub-account class is missing the account
            // activity is not finished either.
            AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.account.ui.HLSubAccountActivity"));
            AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.account.ui.HLAccountActivity"));
        } catch (ClassNotFoundException e) {
            Logger.i("" + e.getMessage());
        }
    }

    @Override
    public void onRealName(Activity activity)
    {
        Logger.i("AccessChannelImpl调用实名界面");
        HLAccountSDK.getInstance().realName(activity);
    }

    /*****
     *           Calling the BelrevexSDK logout method
     *           
     ***/
    @Override
    public void logout()
    {
        HLAccountSDK.getInstance().logout();
    }

    /*****
     *           Called after a successful logout of the SDK layer.
     *           
     ***/
    @Override
    public void sdkLogoutSuccess()
    {
        Logger.i("");
        // Clearing the tracking user id here mirrors loginSuccess, which sets it.
        TouTiaoUtil.setUserId(null);
        HLAccountSDK.getInstance().hideFloatBar();
        if (hlAccountListener != null) {
            hlAccountListener.onLogout("");
        }
    }

    /**
     * In this method, the itemId and amount parameters are required.
     *
     * @param params payment parameters
     */
    @Override
    public void pay(PayParams params)
    {
        // itemId and amount are required; an amount of 0 or less, or an empty itemId, fails at
        // once through the payment listener and builds no HLPayParams.
        String itemId = params.getItemId();
        int amount = params.getAmount();
        // Check to see if the commodity field is filled in
        if (TextUtils.isEmpty(itemId) || amount <= 0) {
            hlPaymentListener.onPayFailed("支付参数不可为空");
            return;
        }
        // The framework PayParams are copied field by field, and opt becomes the SDK's extend
        // field.
        hlPayParams = new HLPayParams();
        hlPayParams.setItemId(params.getItemId());
        hlPayParams.setAmount(params.getAmount());
        hlPayParams.setExtend(params.getOpt());
        hlPayParams.setItemName(params.getItemName());
        hlPayParams.setCallbackInfo(params.getCallbackInfo());
        hlPayParams.setCurrency(params.getCurrency());
        hlPayParams.setNotifyUrl(params.getNotifyUrl());
        // Both results from the check go straight to the payment listener; a successful check does
        // not start the payment itself.
        HLPayUtils.getInstance().checkPay(hlPayParams, new HLPayListener() {
            @Override
            public void onPaySuccess(String successMsg)
            {
                hlPaymentListener.onPaySuccess();
            }

            @Override
            public void onPayFailed(String failedMsg)
            {
                hlPaymentListener.onPayFailed(failedMsg);
            }
        });
    }

    @Override
    public void checkOkStartPay(List<PayType> payTypeList, PayInfo payInfo)
    {
        // Hands the available pay types and order details to HLPayUtils, using mActivity as the
        // host.
        HLPayUtils.getInstance().startPay(mActivity, payTypeList, payInfo);
    }

    /*****
     *           The method called after the order ID is successfully generated
     *            
     * @param payType PaymentTypes
     * @param info    Order information
     *           
     ***/
    @Override
    public void createOrderIdSuccess(PayType payType, OrderInfo info)
    {
        Logger.i("开始拉起支付");
        // Only WxPAY and ALIPAY launch a payment; any other type returns without calling anything.
        if (payType == PayType.WxPAY) {
            HLPayUtils.getInstance().payWX();
        } else if (payType == PayType.ALIPAY) {
            HLPayUtils.getInstance().payALi();
        }
    }

    /**
     * calling the interface to show the sub-account window
     *
     * @param activity Activity objects
     */
    @Override
    public void startSubAccount(Activity activity)
    {
        HLAccountSDK.getInstance().startSubAccount(activity);
    }

    @Override
    public boolean isOfficial()
    {
        // Reports this channel as official to the framework.
        return true;
    }

    @Override
    public void exit()
    {
        // With no system listener nothing could receive the result, so the SDK exit flow is not
        // started at all.
        if (hlSystemListener == null) {
            return;
        }
        HLAccountSDK.getInstance().exit("", new HLExitCallback() {
            @Override
            public void onExitSuccess(String msg)
            {
                hlSystemListener.onExitSuccess(msg);
            }

            @Override
            public void onCustomExit(String msg)
            {
                // The SDK's message is dropped; the custom-exit callback takes no argument.
                hlSystemListener.onCustomExit();
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        GDTUtil.launchApp();
        KuaishouUtil.onResume(mActivity);
        TouTiaoUtil.isResume(mActivity, true);
        // isPaying is a static flag on HLPayUtils. When the activity resumes with it set, the flag
        // is cleared on a pooled thread and the channel order is finished there, off the UI
        // thread.
        if (HLPayUtils.isPaying) {
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run()
                {
                    HLPayUtils.isPaying = false;
                    AccessPayMgr.payInstance().FinishChannelOrder();
                }
            });
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        KuaishouUtil.onPause(mActivity);
        TouTiaoUtil.isResume(mActivity, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KuaishouUtil.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        QQShareUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            String host = uri.getHost();
            String path = uri.getPath();
            // Only URIs with host "share" and path "/callback" are handled. The result parameter
            // must be exactly "failed" or "success"; any other value, or no stored listener, is
            // ignored.
            if ("share".equals(host) && "/callback".equals(path)) {
                String result = uri.getQueryParameter("result");
                String reason = uri.getQueryParameter("reason");
                if (mHLShareListener != null) {
                    if (TextUtils.equals("failed", result)) {
                        mHLShareListener.onShareFailed(reason);
                    } else if (TextUtils.equals("success", result)) {
                        mHLShareListener.onShareSuccess();
                    }
                }
            }
        }
    }

    /*****
     *           This method is used to call the sharing function
     *            
     * @param activity      activity
     * @param type          The type of shareType enumeration
     * @param shareParams   The content to share
     * @param shareCallBack Share result callback; if it or any other parameter is null, nothing is shared
     *           
     ***/
    @Override
    public void share(Activity activity, ShareType type, ShareParams shareParams, HLShareListener shareCallBack)
    {
        // All three of type, params and callback must be non-null; otherwise the listener is not
        // stored and only a toast is shown.
        if (type != null && shareParams != null && shareCallBack != null) {
            mHLShareListener = shareCallBack;
            // The listener is stored before dispatch so that a later callback intent can reach it
            // as well as the direct callbacks below.
            String contentPara = shareParams.getContent();
            switch (type) {
                case QQ:
                    QQShareUtils.getInstance().shareImageText(activity, shareParams.getTitle(), contentPara, shareParams.getPicPath(), shareParams.getShareUrl(), shareParams.getQqType(), shareParams.isShowQQZone(), new QQShareCallback() {
                        @Override
                        public void onSuccess(String msg)
                        {
                            shareCallBack.onShareSuccess();
                        }

                        @Override
                        public void onFail(String msg)
                        {
                            shareCallBack.onShareFailed(msg);
                        }

                        @Override
                        public void onCancel()
                        {
                            // A cancelled QQ share is reported as a failure with a fixed message.
                            shareCallBack.onShareFailed("share cancel");
                        }
                    });
                    break;
                case WX:
                    // Share text, image, or image with text depending on what is set
                    int wxType = shareParams.getWxType();
                    Bitmap bitmap = shareParams.getBmp();
                    // An image counts if either a picture path or a bitmap is given; content and
                    // image cannot both be missing.
                    boolean isImagePath = !TextUtils.isEmpty(shareParams.getPicPath());
                    boolean hasImage = isImagePath || bitmap != null;
                    if (TextUtils.isEmpty(contentPara) && !hasImage) {
                        Logger.i("注意：分享的内容和图片不可同时为空");
                        break;
                    }
                    // Text only, such as content "hi" with no image, shares text; an image with no
                    // content shares the image; content with an image shares both.
                    if (!TextUtils.isEmpty(contentPara) && !hasImage) {
                        WXShareUtils.getInstance().shareText(activity, contentPara, wxType);
                    } else if (TextUtils.isEmpty(contentPara) && hasImage) {
                        WXShareUtils.getInstance().shareImage(activity, shareParams.getPicPath(), shareParams.getBmp(), wxType);
                    } else {
                        // A supplied bitmap is preferred; otherwise the image is decoded from the
                        // picture path.
                        WXShareUtils.getInstance().shareImageAndText(activity, shareParams.getTitle(), contentPara, shareParams.getShareUrl(), bitmap != null ? bitmap : BitmapFactory.decodeFile(shareParams.getPicPath()), wxType);
                    }
                    break;
                case DQD:
                    // The link is the share URL with the id appended directly, with no separator.
                    DongQiuDiShareUtils.share(activity, shareParams.getTitle(), contentPara, shareParams.getPicPath(), shareParams.getShareUrl() + shareParams.getId(), shareParams.getCallbackUrl());
                    break;
                // Any other share type does nothing and still returns without the toast.
                default:
                    break;
            }
            return;
        }
        ToastUtils.toast("");
    }

    /**
     * 展示userCenter界面
     *
     * @param activity 主进程的activity
     * @param path     页面地址
     */
    @Override
    public void openAccountCenter(Activity activity, String path)
    {
        // Runs the base hook first, then opens WebviewActivity with the path under the "url"
        // extra.
        super.openAccountCenter(activity, path);
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", path);
        activity.startActivity(intent);
    }

    @Override
    public void openWebMode(Activity activity, String path)
    {
        super.openWebMode(activity, path);
        // Web mode reuses the account-center page, so both the base openWebMode and the base
        // openAccountCenter hooks run.
        openAccountCenter(activity, path);
    }

    @Override
    public void channelCustom(Activity activity, String data)
    {
        try {
            // The data argument is not used; this only closes the account activity if it is open.
            AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.account.ui.HLAccountActivity"));
        } catch (ClassNotFoundException e) {
            Logger.i("" + e.getMessage());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The base teardown runs before the account SDK is told to release its resources.
        HLAccountSDK.getInstance().onDestroy();
    }
}
