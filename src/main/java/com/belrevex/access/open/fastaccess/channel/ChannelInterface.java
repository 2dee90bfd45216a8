package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belrevex.access.open.fastaccess.channel.request.AccessActivityDataInfo;
import com.belrevex.access.open.fastaccess.channel.request.AccessActivityType;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;

import java.util.Map;

/**
 * 接入SDK接口类
 *
 */
public interface ChannelInterface {
    // proxy框架初始化
    void getChannelInterface();

    /** 设置TcaRpc CDI **/
    void setRpc(String rpc, String host);

    void setProxy(int type,String secret,String host,String port);

    /** 复制plist/sfx/mp3文件 **/
    void copyCfg(boolean copyAccessConfig, boolean copyAccessIni);

    /**
     * 设置输出日志等级
     */
    void setOutputLevel();

    /**
     * 启动服务
     *
     * @param activity
     */
    void openService(Activity activity);

    /**
     * 登录
     */
    void login();

    /**
     * 登出
     */
    void logout();

    /**
     * 支付
     *
     * @param payParams
     */
    void pay(PayParams payParams);

    /**
     * 获取商品详细信息
     */
    void queryGoodsInfo();

    /**
     * Callback Activity生命周期-onCreate()
     */
    void onCreate(Activity activity);

    /**
     * Callback Activity生命周期-onRestart()
     */
    void onRestart(Activity activity);

    /**
     * Callback Activity生命周期-onStart()
     */
    void onStart(Activity activity);

    /**
     * Callback Activity生命周期-onResume()
     */
    void onResume(Activity activity);

    /**
     * Callback Activity生命周期-onNewIntent()
     *
     * @param intent
     */
    void onNewIntent(Intent intent);

    /**
     * Callback Activity生命周期-onPause()
     */
    void onPause(Activity activity);

    /**
     * Callback Activity生命周期-onStop()
     */
    void onStop(Activity activity);

    /**
     * Callback Activity生命周期-onDestroy()
     */
    void onDestroy(Activity activity);

    /**
     * Callback Activity生命周期-onBackPressed()
     */
    void onBackPressed();

    /**
     * Callback Activity生命周期-onSaveInstanceState()
     *
     * @param outState
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * Callback Activity生命周期-onRestoreInstanceState()
     *
     * @param savedInstanceState
     */
    void onRestoreInstanceState(Bundle savedInstanceState);

    /**
     * Callback Activity生命周期-onActivityResult()
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Callback Activity生命周期-onRequestPermissionsResult()
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Callback Activity生命周期-dispatchKeyEvent()
     *
     * @param event
     */
    boolean dispatchKeyEvent(KeyEvent event);

    /**
     * Callback Activity生命周期-dispatchTouchEvent()
     *
     * @param event
     */
    boolean dispatchTouchEvent(MotionEvent event);

    /**
     * Callback Activity生命周期-onConfigurationChanged()
     *
     * @param newConfig
     */
    void onConfigurationChanged(Activity activity, Configuration newConfig,Resources resources);

    /**
     * 字体缩放恢复默认后的Resources
     */
    Resources getResources(Resources resources);

    /**
     * Callback Activity生命周期-onWindowFocusChanged()
     */
    void onWindowFocusChanged(boolean hasFocus);

    /**
     * Android 6.0 以上系统，检测是否拥有权限
     *
     * @param permission
     */
    boolean checkPermission(Activity activity, String permission, boolean showRefusedTip);

    /**
     * Android 6.0 以上系统，检测是否拥有权限
     *
     * @param permissions
     */
    void checkPermissions(Activity activity, String[] permissions, boolean showRefusedTip);

    /**
     * 退出游戏,显示渠道自己提供的退出页面
     */
    void exit();

    /**
     * 开启渠道的个人账号中心
     *
     * @param activity
     */
    void openAccountCenter(Activity activity);

    /**
     * 角色行为上报
     *
     * @param eventType
     * @param playerInfo
     */
    void report(EventType eventType, PlayerInfo playerInfo);

    /**
     * 数据上报
     * @param eventName
     * @param data
     */
    void gameDataReport(String eventName, Map<String, Object> data);

    /**
     * 分享数据执行分享
     *
     * @param shareType
     * @param shareParams
     * @param hlShareListener
     */
    default void share(Activity activity, ShareType shareType, ShareParams shareParams, HLShareListener hlShareListener){
    };

    /**
     * 分享到媒体类型
     * @param parentShareType
     * @param childType
     * @param shareParams
     * @param hlShareListener
     */
    default void share(ShareType parentShareType,ShareType.ChildType childType,ShareParams shareParams,HLShareListener hlShareListener){
    };

    /** 可访问时的调用 **/
    void accessParticipate(AccessActivityType type, AccessActivityDataInfo dataInfo);
}
