/*
 * Wraps a game's LoginCallback and forwards each login event through
 * ChannelInterfaceProxy.runGlThread, while also driving a heartbeat loop on a main-looper Handler.
 * setContext must run first because it creates that Handler, and until it exists every send is
 * skipped by null checks. The Handler uses codes 1 to start the loop, 2 to send one beat and
 * reschedule, 3 to show a server message dialog, 5 to log out and 6 to leave the app. Login
 * success, failure and logout flip the shared static flags that decide whether the next code 2
 * continues the loop.
 */
package com.belrevex.open.fastaccess.channel.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.ChannelInfo;
import com.belrevex.open.fastaccess.channel.ChannelInterfaceProxy;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.util.AlertUtil;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.RealNameCallBack;
import com.belrevex.open.fastaccess.channel.util.Strings;

import java.util.HashMap;
import java.util.Map;

/**
 * All state is static, so every instance shares one handler, one context and one wrapped callback.
 */
public class LoginCallbackProxy implements LoginCallback {

    public static LoginCallback actualImpl;
    private static AbstractChannelInterfaceImpl channelInterface;
    public static AlertDialog alertDialog;

    /**
     * Each new proxy overwrites the shared actualImpl, so only the most recently wrapped callback
     * receives events.
     */
    public LoginCallbackProxy(LoginCallback callback) {
        actualImpl = callback;
    }

    /**
     * The handler is built once in setContext and is bound to the main looper of the context it
     * had at that time.
     */
    private static Handler handler;
    private static Context context;
    /**
     * This is the "exit game" button of the code 3 dialog; it posts code 6.
     */
    private static View.OnClickListener exit = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(null != handler){
                handler.sendEmptyMessage(6);
            }
        }
    };

    /**
     * This is the "back to login" button of the code 3 dialog; it posts code 5.
     */
    private static View.OnClickListener logout = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(null != handler){
                handler.sendEmptyMessage(5);
            }
        }
    };
    /**
     * This is appended to the access open API URL; when it is null or empty, code 2 returns
     * without sending or rescheduling.
     */
    private static String path;
    /**
     * This is the delay in milliseconds before the next code 2; when it is null, the loop stops
     * after the current beat.
     */
    private static Long beatTime;
    /**
     * This is true while a delayed code 2 is pending, which makes a code 1 a no-op so two loops
     * cannot run.
     */
    private static boolean isStart;
    private static boolean isLoginSuccess;
    private static String initConfigResponse;
    /**
     * A null channelInterface leaves all state unchanged. A null context keeps the handler null,
     * so every later send is skipped. Later calls update the context and config, but the handler
     * keeps its first looper.
     */
    public static void setContext(AbstractChannelInterfaceImpl channelInterface,String initConfigResponse) {
        if(channelInterface==null){
            return;
        }
        LoginCallbackProxy.channelInterface = channelInterface;
        LoginCallbackProxy.initConfigResponse = initConfigResponse;
        context = channelInterface.getCurrentContext();
        if(null ==context){
            return;
        }
        if(null == handler) {
            handler = new Handler(context.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // A code 1 is rewritten to 2 and handled at once by a direct recursive call,
                    // so the first beat is not delayed.
                    if(message.what == 1 && !isStart){
                        message.what = 2;
                        handleMessage(message);
                    }else if(message.what==2) {
                        // The flag is cleared first, so each early return below leaves the loop
                        // stopped; it is set again only when a next beat is scheduled.
                        isStart = false;
                        if (!isLoginSuccess) {
                            return true;
                        }
                        // HttpTask and the dialog both need an Activity, so a plain Context ends
                        // the loop.
                        if(!(context instanceof Activity)){
                            return true;
                        }
                        if(AbstractChannelInterfaceImpl.buildPackageInfo == null
                                || AbstractChannelInterfaceImpl.userLoginResponse == null){
                            return true;
                        }
                        if(path == null
                                || TextUtils.isEmpty(path)) {
                            return true;
                        }
                        try {
                            String url = AbstractChannelInterfaceImpl.buildPackageInfo.getAccessOpenApiUrl();
                            url = url + path;

                            String uid = ""+AbstractChannelInterfaceImpl.userLoginResponse.getUid();
                            LogUtil.d("sdkBeat url:"+url+",uid:"+uid);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("uid", uid);
                            map.put("accessToken", AbstractChannelInterfaceImpl.userLoginResponse.getAccessToken());
                            map.put("channelUid", AbstractChannelInterfaceImpl.userLoginResponse.getChannelUid());
                            map.put("channel", AbstractChannelInterfaceImpl.userLoginResponse.getChannel());
                            ChannelInfo channelInfo = AbstractChannelInterfaceImpl.buildPackageInfo.getChannelInfo();
                            map.put("productId",""+channelInfo.getProductId());
                            map.put("channelId",""+channelInfo.getId());
                            // The request runs asynchronously, and the loop is rescheduled below
                            // without waiting for its reply.
                            new HttpTask((Activity) context, new AsyncHttpResponse() {
                                @Override
                                public void getMsg(int state, String json) {
                                    LogUtil.d("sdkBeat msg:" + json);
                                    try {
                                        String msg = "";
                                        // Only a reply of the form {"value":{"commandType":...,
                                        // "data":{"message":...}}} is acted on. If value or data
                                        // is missing, the resulting exception is caught and
                                        // logged.
                                        if (JSON.isValidObject(json)) {
                                            JSONObject jsonObject = JSON.parseObject(json);
                                            if (null != jsonObject && jsonObject.containsKey("value")) {
                                                JSONObject valueObject = jsonObject.getJSONObject("value");
                                                if(valueObject.containsKey("commandType")){
                                                    String commandType = valueObject.getString("commandType");
                                                    JSONObject data = valueObject.getJSONObject("data");
                                                    msg = data.getString("message");
                                                    // Type "6" forwards data.message to code 3 so that
                                                    // the dialog is shown. Type "2" and every other type
                                                    // are ignored.
                                                    switch (commandType){
                                                        case "2":
                                                            break;
                                                        case "6":
                                                            Message message =new Message();
                                                            message.what = 3;
                                                            message.obj = msg;
                                                            handler.sendMessage(message);
                                                            break;
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        LogUtil.e("心跳请求异常", e);
                                    }
                                }

                            }).setUrl(url).setParams(map).setShowProgressDialog(false).executeOnHttpTaskExecutor();
                        }catch(Exception e){
                            LogUtil.e("sdkBeat err",e);
                        }
                        // For example, with beatTime 60000 the next beat runs one minute after
                        // this request was sent.
                        if (null != beatTime && null != handler) {
                            LogUtil.e("心跳:"+beatTime);
                            handler.sendEmptyMessageDelayed(2, beatTime);
                            isStart = true;
                        }
                    }else if(message.what == 3) {
                        // When obj is missing or is not a String, the dialog shows an empty
                        // message.
                        String content = "";
                        if(message.obj != null && message.obj instanceof String){
                            content = (String) message.obj;
                        }
                        // The dialog is stored in the static alertDialog so that code 5 can
                        // dismiss it later.
                        alertDialog = AlertUtil.showAlertDialog((Activity)context,
                                false, "提示", logout, "返回登陆", exit, "退出游戏", content);
                    }else if(message.what == 5) {
                        // Pending codes 1 and 2 are removed before FastSdk.logout so that no beat
                        // is sent for the departing user.
                        if (null != alertDialog && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        if (null != handler) {
                            handler.removeMessages(1);
                            handler.removeMessages(2);
                        }
                        try {
                            FastSdk.logout(context,null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != alertDialog && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }else if(message.what == 6) {
                        ((Activity) context).moveTaskToBack(true);
                        ((Activity) context).finish();
                        // This opens the home screen and then ends this process, which is what the
                        // "exit game" button does.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Clearing isLoginSuccess makes the next code 2 return early, which stops the heartbeat.
     */
    @Override
    public void onLoginFailed(final String desc) {
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("onLoginFailed");
                isLoginSuccess = false;
                if (null != actualImpl) {
                    actualImpl.onLoginFailed(desc);
                }
            }
        });
    }

    @Override
    public void onLoginSuccess(final UserLoginResponse userLoginResponse) {
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("onLoginSuccess");
                // A null response is still forwarded to actualImpl, but it does not replace the
                // stored userLoginResponse.
                if (null != userLoginResponse) {
                    AbstractChannelInterfaceImpl.userLoginResponse = userLoginResponse;
                }
                isLoginSuccess = true;
                if (null != actualImpl) {
                    actualImpl.onLoginSuccess(userLoginResponse);
                }
                // Only product 1026 goes through the adult real-name query, which casts the shared
                // context to Activity.
                if (AbstractChannelInterfaceImpl.buildPackageInfo != null) {
                    ChannelInfo channelInfo = AbstractChannelInterfaceImpl.buildPackageInfo.getChannelInfo();
                    if (channelInfo != null
                            && channelInfo.getProductId() != null
                            && channelInfo.getProductId().equals(1026)) {
                        RealNameCallBack.queryAdult((Activity) context, userLoginResponse, LoginCallbackProxy.this);
                    }

                }

                // With a null response, getChannel throws, and the catch clears beatTime and path.
                // The next code 2 then returns at the path check and does not reschedule.
                try {
                    String channel = userLoginResponse.getChannel();
                    if(JSON.isValid(initConfigResponse)) {
                        Strings.isNullOrEmpty(channel);
                    }
                } catch (Exception e) {
                    LogUtil.e("sdkBeat getUrl",e);
                    beatTime = null;
                    path = null;
                }
            }
        });
    }

    @Override
    public void onLogout(Object... extras) {
        // Cleared at once, before the posted runnable runs, so a code 1 can restart the beat
        // afterwards; the pending beat is dropped so only that new loop runs.
        isStart = false;
        if (null != handler) {
            handler.removeMessages(2);
        }
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared inside the posted runnable, so a code 2 that runs before it
                // can still send one more beat.
                LogUtil.d("onLogout");
                isLoginSuccess = false;
                if (null != actualImpl) {
                    actualImpl.onLogout(extras);
                }
                // This resets the real-name state after the wrapped callback has seen the logout.
                RealNameCallBack.onLogout();
            }
        });
    }
}
