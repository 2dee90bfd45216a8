/*
 * A static facade that game code calls: nearly every public method writes a trace line and
 * forwards to a channel implementation that is fetched once and cached. Application-level
 * callbacks instead go to the object returned by AbstractApplicationImpl.getInstance(application).
 * The game assigns the public static listener fields before calling onCreate, pay, queryGoodsInfo
 * or the Activity-taking share, because those calls toast and stop when their listener is null.
 * The permission helpers rebuild the request code as the absolute value of the permission name's
 * hashCode and test the grant result.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.belrevex.access.open.fastaccess.channel.request.AccessActivityDataInfo;
import com.belrevex.access.open.fastaccess.channel.request.AccessActivityType;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.interf.HLAccountListener;
import com.belrevex.access.open.fastaccess.interf.HLDeepLinkListener;
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener;
import com.belrevex.access.open.fastaccess.interf.HLRealNameListener;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.interf.HLSystemListener;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;

import java.util.Arrays;
import java.util.Map;

public class FastSdk {

    /**
     * Every Logger.data call in this class passes this tag, so those trace lines can be filtered
     * together; the three-argument share logs through Logger.i without it.
     */
    private static final String TAG = "GAME_TRACE_ACTION";

    /**
     * Assigned directly by the game. onCreate needs both the system and account listeners, pay and
     * queryGoodsInfo need the payment listener, and the Activity-taking share needs the share
     * listener.
     */
    public static HLAccountListener hlAccountListener;
    public static HLSystemListener hlSystemListener;
    public static HLPaymentListener hlPaymentListener;
    public static HLDeepLinkListener hlDeepLinkListener;
    public static HLShareListener hlShareListener;
    public static HLRealNameListener hlRealNameListener;

    /**
     * Cached channel implementation, filled on first use by getChannelInterface and reused by
     * every later forward.
     */
    private static ChannelInterface channelInterface;

    /**
     * Synchronized, so concurrent first calls fetch and store the singleton only once; if
     * getCurrentSingleton returns null, the field stays null and the next call asks again.
     */
    private synchronized static ChannelInterface getChannelInterface() {
        if (null == channelInterface) {
            channelInterface = AbstractChannelInterfaceImpl.getCurrentSingleton();
        }
        return channelInterface;
    }
    /**
     * The body is posted with runOnUiThread, so on a background thread it may run after this
     * method has returned. The activity is registered with AbsActivityManager before the channel's
     * onCreate, and setOutputLevel runs last.
     */
    public static void onCreate(final Activity activity){
        Logger.data(TAG, "FastSdk.onCreate");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If either listener is missing, the toast is shown and nothing else runs: the
                // activity is not registered and the channel receives neither onCreate nor
                // setOutputLevel.
                if (hlSystemListener == null) {
                    ToastUtils.toast("");
                    return;
                }
                if (hlAccountListener == null) {
                    ToastUtils.toast("");
                    return;
                }
                AbsActivityManager.getInstance().addActivity(activity);
                getChannelInterface().onCreate(activity);
                getChannelInterface().setOutputLevel();
            }
        });
    }

    /**
     * Passes both flags straight to the channel and writes no trace line.
     */
    public static void copyCfg(boolean copyAccessConfig,boolean copyAccessIni) {
        getChannelInterface().copyCfg(copyAccessConfig,copyAccessIni);
    }

    /**
     * 登录方法
     */
    public static void login() {
        Logger.data(TAG, "FastSdk.login");
        // isFastDoubleClick uses the key "fastSdkLogin", so a repeat it reports as too fast is
        // dropped after the trace line and before reaching the channel.
        if(ViewUtils.isFastDoubleClick("fastSdkLogin")) return;
        getChannelInterface().login();
    }


    /**
     * 登出
     */
    public static void logout() {
        Logger.data(TAG, "FastSdk.logout");
        getChannelInterface().logout();
    }

    /**
     * 支付方法
     */
    @Deprecated
    public static void pay(Activity activity, final PayParams payParams){
        // The activity argument is ignored; this logs and then delegates to pay(PayParams), so one
        // call writes two trace lines.
        Logger.data(TAG, "FastSdk.oldPay - " + payParams.toString());
        pay(payParams);
    }

    public static void pay(final PayParams payParams){
        // payParams must be non-null, because toString() is called here before the listener check.
        Logger.data(TAG, "FastSdk.pay - " + payParams.toString());
        // Without a payment listener the request never reaches the channel. queryGoodsInfo below
        // applies the same rule.
        if (hlPaymentListener == null) {
            ToastUtils.toast("");
            return;
        }

        getChannelInterface().pay(payParams);
    }

    public static void queryGoodsInfo() {
        Logger.data(TAG, "FastSdk.queryGoodsInfo");
        if (hlPaymentListener == null) {
            ToastUtils.toast("");
            return;
        }

        getChannelInterface().queryGoodsInfo();
    }

    /**
     * 退出游戏
     */
    public static void exit() {
        Logger.data(TAG, "FastSdk.exit");
        getChannelInterface().exit();
    }

    /**
     * 数据上报接口
     */
    public static void report(EventType eventType, PlayerInfo info) {
        // info must be non-null because its toString() is called. A null eventType is only
        // concatenated, so it prints as "null".
        Logger.data(TAG, "FastSdk.report - eventType:" + eventType + " " + info.toString());
        getChannelInterface().report(eventType, info);
    }


    /**
     * The lifecycle forwards from here to onDestroy do no checks of their own; they write a trace
     * line and hand the activity to the channel unchanged.
     */
    public static void onStart(Activity activity){
        Logger.data(TAG, "FastSdk.onStart");
        getChannelInterface().onStart(activity);
    }

    public static void onResume(Activity activity){
        Logger.data(TAG, "FastSdk.onResume");
        getChannelInterface().onResume(activity);
    }

    public static void onPause(Activity activity){
        Logger.data(TAG, "FastSdk.onPause");
        getChannelInterface().onPause(activity);
    }

    public static void onStop(Activity activity){
        Logger.data(TAG, "FastSdk.onStop");
        getChannelInterface().onStop(activity);
    }

    public static void onRestart(Activity activity){
        Logger.data(TAG, "FastSdk.onRestart");
        getChannelInterface().onRestart(activity);
    }

    public static void onDestroy(Activity activity){
        Logger.data(TAG, "FastSdk.onDestroy");
        getChannelInterface().onDestroy(activity);
    }

    /**
     * Returns whatever the channel derives from the given Resources and writes no trace line.
     */
    public static Resources getResources(Resources resources){
        return getChannelInterface().getResources(resources);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        Logger.data(TAG, "FastSdk.onActivityResult - " + requestCode + ", " + resultCode);
        getChannelInterface().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        Logger.data(TAG, "FastSdk.onNewIntent");
        getChannelInterface().onNewIntent(intent);
    }

    public static void onSaveInstanceState(Bundle outState) {
        Logger.data(TAG, "FastSdk.onSaveInstanceState");
        getChannelInterface().onSaveInstanceState(outState);
    }

    public static void onBackPressed() {
        Logger.data(TAG, "FastSdk.onBackPressed");
        getChannelInterface().onBackPressed();
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        Logger.data(TAG, "FastSdk.onRestoreInstanceState");
        getChannelInterface().onRestoreInstanceState(savedInstanceState);
    }

    public static void onWindowFocusChanged(boolean hasFocus){
        Logger.data(TAG, "FastSdk.onWindowFocusChanged hasFocus:" + hasFocus);
        getChannelInterface().onWindowFocusChanged(hasFocus);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        Logger.data(TAG, "FastSdk.onRequestPermissionsResult - " + Arrays.toString(permissions));
        getChannelInterface().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * True only when requestCode equals the absolute hashCode of the permission and
     * grantResults[0] is granted. For example, a name whose hashCode is -1234 matches requestCode
     * 1234. An empty grantResults array throws ArrayIndexOutOfBoundsException.
     */
    public static boolean hasPermission(int requestCode, String permission,
                                 int[] grantResults){
        Logger.data(TAG, "FastSdk.hasPermission - " + permission);
        return requestCode == Math.abs(permission.hashCode())
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The expected code comes from permissions[0] alone, while the grant result is read at
     * position. position must be a valid index in grantResults, and permissions must not be empty.
     */
    public static boolean hasPermission(int requestCode, int position, String[] permissions,
                                 int[] grantResults){
        Logger.data(TAG, "FastSdk.hasPermission - " + Arrays.toString(permissions));
        return requestCode == Math.abs(permissions[0].hashCode())
                && grantResults[position] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The activity lifecycle listener is registered on the Application before the application
     * implementation's onApplicationCreate runs.
     */
    public static void onApplicationCreate(Application application) {
        Logger.data(TAG, "FastSdk.onApplicationCreate");
        AbsActivityManager.getInstance().registerActivityListener(application);
        AbstractApplicationImpl.getInstance(application).onApplicationCreate(application);
    }

    /**
     * Each Application-level method fetches the implementation with getInstance(application) at
     * call time rather than caching it in this class.
     */
    public static void attachBaseContext(Application application, Context base){
        Logger.data(TAG, "FastSdk.attachBaseContext");
        AbstractApplicationImpl.getInstance(application).attachBaseContext(application, base);
    }

    public static void onTrimMemory(Application application, int level){
        Logger.data(TAG, "FastSdk.onTrimMemory");
        AbstractApplicationImpl.getInstance(application).onTrimMemory(application, level);
    }

    /**
     * This overload goes to the channel with the activity and Resources; the Application overload
     * below goes to the application implementation.
     */
    public static void onConfigurationChanged(Activity activity, Configuration newConfig, Resources resources){
        Logger.data(TAG, "FastSdk.onConfigurationChanged");
        getChannelInterface().onConfigurationChanged(activity, newConfig, resources);
    }

    public static void onConfigurationChanged(Application application, Configuration newConfig){
        Logger.data(TAG, "FastSdk.onConfigurationChanged");
        AbstractApplicationImpl.getInstance(application).onConfigurationChanged(application, newConfig);
    }

    public static void onTerminate(Application application){
        Logger.data(TAG, "FastSdk.onTerminate");
        AbstractApplicationImpl.getInstance(application).onApplicationTerminate(application);
    }

    public static void setRpc(String rpc, String host){
        // Only the host is logged; rpc is forwarded but left out of the trace line.
        Logger.data(TAG, "setRpc - host: " + host);
        getChannelInterface().setRpc(rpc, host);
    }

    public static void setProxy(int type, String pwd, String host, String port){
        // pwd is forwarded but left out of the trace line.
        Logger.data(TAG, "setProxy - host: " + host + ", port: " + port + ", type: " + type);
        getChannelInterface().setProxy(type, pwd, host, port);
    }

    /**
     * 是否有权限
     */
    public static boolean checkPermission(Activity activity, String permission){
        Logger.data(TAG, "FastSdk.checkPermission - " + permission);
        // Same as the three-argument form with showRefusedTip set to false.
        return getChannelInterface().checkPermission(activity, permission, false);
    }

    /**
     * 是否有权限
     */
    public static boolean checkPermission(Activity activity, String permission, boolean showRefusedTip){
        Logger.data(TAG, "FastSdk.checkPermission - " + permission + ", showRefusedTip: " + showRefusedTip);
        return getChannelInterface().checkPermission(activity, permission, showRefusedTip);
    }

    /**
     * 申请权限
     */
    public static void checkPermissions(Activity activity, String[] permissions, boolean showRefusedTip){
        Logger.data(TAG, "FastSdk.checkPermissions - " + Arrays.toString(permissions) + ", showRefusedTip: " + showRefusedTip);
        getChannelInterface().checkPermissions(activity, permissions, showRefusedTip);
    }


    /**
     * Same as the three-argument form with showRefusedTip set to false.
     */
    public static void checkPermissions(Activity activity, String[] permissions){
        Logger.data(TAG, "FastSdk.checkPermissions - " + Arrays.toString(permissions));
        getChannelInterface().checkPermissions(activity, permissions, false);
    }

    /**
     * Runs on the UI thread and drops the share, after a toast, when hlShareListener is null.
     * Because the three-argument share stores a listener in that field, a later call here will
     * pass the check.
     */
    @Deprecated
    public static void share(final Activity activity, final ShareType shareType, final ShareParams shareParams){
        Logger.data(TAG, "share params - " + shareType.getDesc() + ", " + shareParams.toString());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hlShareListener == null) {
                    ToastUtils.toast("");
                    return;
                }
                getChannelInterface().share(activity, shareType, shareParams, hlShareListener);
            }
        });
    }

    /**
     * properties goes to the channel as is; only the action name is logged.
     */
    public static void gameDataReport(String action, Map<String, Object> properties){
        Logger.data(TAG, "gameDataReport action - " + action);
        getChannelInterface().gameDataReport(action, properties);
    }

    public static void share(ShareType shareType, ShareType.ChildType childType, ShareParams shareParams) {
        Logger.i("share params: " + shareType.getDesc() + "， " + shareParams.toString());
        // When no listener is set, an empty one is created and stored in the static field, so this
        // share and every later one have a non-null listener that ignores both outcomes.
        if (hlShareListener == null) {
            Logger.i("");
            hlShareListener = new HLShareListener() {
                @Override
                public void onShareSuccess() {
                }

                @Override
                public void onShareFailed(String failMsg) {
                }
            };
        }
        getChannelInterface().share(shareType, childType, shareParams, hlShareListener);
    }

    public static void openAccountCenter(Activity activity) {
        Logger.data(TAG, "openAccountCenter");
        getChannelInterface().openAccountCenter(activity);
    }

    public static void openService(Activity activity) {
        Logger.data(TAG, "openService");
        getChannelInterface().openService(activity);
    }

    /**
     * activityType and dataInfo must both be non-null, because getDesc() and toString() are called
     * on them in the trace line.
     */
    public static void accessParticipate(AccessActivityType activityType, AccessActivityDataInfo dataInfo) {
        Logger.data(TAG, "accessParticipate type:" + activityType.getDesc() + " info:" + dataInfo.toString());
        getChannelInterface().accessParticipate(activityType, dataInfo);
    }
}
